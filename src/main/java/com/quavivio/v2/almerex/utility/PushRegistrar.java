/*
 * Registers or unregisters this device's Firebase token with the backend through GraphQL mutations
 * sent with Retrofit. updatePushRegistration picks the path from the ISPUSHON preference. Each
 * path reads the token and the access token from PreferenceUtils. It sends a guest call when no
 * access token is stored and a Bearer-authorized call otherwise. The asynchronous reply goes to
 * PushRegistrationCallback with mode 0 for register and 1 for unregister.
 */
package com.quavivio.v2.almerex.utility;

import android.content.Context;

import com.quavivio.v2.almerex.data.UserApi;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import api.RetrofitClient;
import retrofit2.Call;
import retrofit2.Retrofit;

public final class PushRegistrar {

    public final Context context;

    public PushRegistrar(Context context) {
        this.context = context;
    }

    public final void updatePushRegistration() {
        // A missing ISPUSHON key reads as true, so a device with no stored choice is registered.
        if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISPUSHON)) {
            registerDevice2();
        } else {
            unregisterDevice2();
        }
    }

    public final void registerDevice2() {
        // A missing token or language comes back as "-1" and is sent as that literal text.
        String fcmId = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FCMTOKEN);
        String lang = PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE);
        String lat = AppUtils.getLat();
        String lng = AppUtils.getLong();
        String version = AppUtils.getAppVersion(context);


        // Values are inserted verbatim between quotes in the mutation text.
        String query = "mutation registerDevice{\n" +
                "  registerDevice(registration: {\n" +
                "      registrationId: \"" + fcmId + "\",\n" +
                "      provider: \"Firebase\",\n" +
                "      appName: \"DC\",\n" +
                "      appVersion: \"" + version + "\",\n" +
                "      deviceType: \"Android\",\n" +
                "      language: \"" + lang + "\",\n" +
                "      disableNotifications: false,\n" +
                "      lat: \"" + lat + "\",\n" +
                "      lng: \"" + lng + "\"\n" +
                "  })\n" +
                "}";

        Retrofit retrofit = RetrofitClient.getClient();
        UserApi userApi = retrofit.create(UserApi.class);
        // The raw mutation text is the whole body, sent with the application/graphql media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/graphql"), query);
        String accessToken = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN);

        // "-1" means no access token has been stored, so the guest endpoint is used without an
        // Authorization header.
        if (accessToken.equals(PreferenceUtils.DEFULT_STRING)) {
            Call<JsonObject> call = userApi.registerGuestPushNotifications(body);
            // enqueue is asynchronous; this method returns before any reply arrives.
            call.enqueue(new PushRegistrationCallback(this, 0));
        } else {
            Call<JsonObject> call = userApi.registerPushNotifications("Bearer " + accessToken, body);
            call.enqueue(new PushRegistrationCallback(this, 0));
        }
    }

    public final void unregisterDevice2() {
        String fcmId = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FCMTOKEN);

        String query = "mutation unregisterDevice{" +
                "unregisterDevice(registrationId:\"" + fcmId + "\")}";

        Retrofit retrofit = RetrofitClient.getClient();
        UserApi userApi = retrofit.create(UserApi.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/graphql"), query);
        String accessToken = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN);

        if (accessToken.equals(PreferenceUtils.DEFULT_STRING)) {
            Call<JsonObject> call = userApi.unRegisterGuestPushNotifications(body);
            // Mode 1 tells the callback that this reply belongs to an unregister request.
            call.enqueue(new PushRegistrationCallback(this, 1));
        } else {
            Call<JsonObject> call = userApi.unRegisterPushNotifications("Bearer " + accessToken, body);
            call.enqueue(new PushRegistrationCallback(this, 1));
        }
    }
}
