/*
 * Sends the account deletion request: requestDeletion posts a JSON body with the language and
 * reason, authorised by the stored access token, and hands the reply to a DeleteAccountCallback
 * that is given this view model and both values. deleteResult and formState are the LiveData
 * fields the deletion screen observes.
 */
package com.quavivio.v2.almerex.ui.delete;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import deleteaccount.DeleteAccountCallback;

import api.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DeleteAccountViewModel extends ViewModel {

    public final MutableLiveData deleteResult;
    public final MutableLiveData formState;
    public UserApi api;

    public DeleteAccountViewModel() {

        this.deleteResult = new MutableLiveData();
        this.formState = new MutableLiveData();
    }

    /**
     * str is the language code and str2 the reason; for "en" and "Other" they become
     * {"Lang":"en","Reason":"Other"}, sent as application/json.
     */
    public final void requestDeletion(String str, String str2) {

        try {
            // The api field is replaced with a new Retrofit service on every request.
            this.api = RetrofitClient.getClient().create(UserApi.class);
            MediaType mediaType = MediaType.parse("application/json");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("Lang", str);
            jSONObject.put("Reason", str2);
            UserApi bookingApi = this.api;
            String string = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN);
            bookingApi.deleteAccount("Bearer " + string
                    , RequestBody.create(mediaType, jSONObject.toString())).enqueue(new DeleteAccountCallback(this, str, str2));
        } catch (Exception e) {
            // A failure while building the request is only printed; no value is posted to
            // deleteResult here.
            e.printStackTrace();
        }
    }

}
