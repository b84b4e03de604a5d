/*
 * Fetches and updates the signed-in user's interest events through GraphQL requests sent as raw
 * text, each authorised with a Bearer header built from the stored access token. Responses go to
 * callback objects that are given this ViewModel, and outcomes reach observers as InterestResult
 * values set on results.
 */
package com.quavivio.v2.almerex.ui.Interest;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import api.RetrofitClient;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

public class InterestViewModel extends ViewModel {

    public final MutableLiveData results = new MutableLiveData();
    public final ArrayList<String> interests = new ArrayList<>();
    public final ArrayList<String> updatedInterests = new ArrayList<>();

    public final void fetchInterests() {

        UserApi userApi = RetrofitClient.getClient().create(UserApi.class);

        String jsonString = "{user{interestEvents{date,eventTagId}}}";

        RequestBody body = RequestBody.create(MediaType.parse("application/graphql"), jsonString);

        userApi.getInterests("Bearer " + PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN), body)
                .enqueue(new UserInterestsCallback(this));

    }

    /**
     * Adds the new ids to updatedInterests, which grows across calls and keeps duplicates, then
     * publishes that same list. setValue throws when called off the main thread; here the
     * exception is only printed.
     */
    public final void appendUpdates(ArrayList<String> addedInterests){

        ArrayList<String> updates = this.updatedInterests;

        try{

            updates.addAll(addedInterests);

            results.setValue(new InterestResult(false, updates));

        }catch(Exception e){

            try{

                e.printStackTrace();
                //something wrong with live data update

            }catch(Exception e2){

                e2.printStackTrace();

            }

        }

    }

    public final void updateInterests2(ArrayList<String> eventIds) {

        // The ids are written as a JSON array literal inside the mutation, e.g. ["7","9"] gives
        // updateInterests(eventIds: ["7","9"]){id}.
        JSONArray eventIdArr = new JSONArray(eventIds);
        String jsonString = eventIdArr.toString();

        UserApi api = RetrofitClient.getClient().create(UserApi.class);

        String jsonString2 = "mutation updateInterests{updateInterests(eventIds: "+ jsonString +"){id}}";

        RequestBody body2 = RequestBody.create(MediaType.parse("application/graphql"), jsonString2);

        api.updateTag("Bearer " + PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN), body2)
                .enqueue(new InterestResponseCallback(this, eventIds, 1));

    }

}
