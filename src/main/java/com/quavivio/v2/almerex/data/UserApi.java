/*
 * Declares the HTTP endpoints the app calls, for Retrofit to turn into a working client; each
 * method only describes a request and returns a Call that the caller must execute or enqueue. Most
 * calls send a prebuilt RequestBody and get the JSON reply as a Gson JsonObject, while getImage
 * and resendUserConfirmation return the raw ResponseBody. Signed-in calls take the Authorization
 * header value as an argument, so the caller supplies the full header string on every call.
 */
package com.quavivio.v2.almerex.data;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p>
 * This interface contains all the API endpoints.
 */
public interface UserApi {

    /**
     * Paths without a leading slash are resolved against the base URL given to Retrofit, including
     * any path it has.
     */
    @POST("api/account/Register")
    Call<JsonObject> register(@Body RequestBody body);

    @POST("api/account/forgotpassword")
    Call<JsonObject> forgotpassword(@Body RequestBody body);

    @GET("api/user/GetUserProfile")
    Call<JsonObject> getUserProfile(
            @Header("Authorization") String authorization);

    @GET("api/user/GetImage")
    Call<ResponseBody> getImage(
            @Header("Authorization") String authorization,
            @Query("imageId") String imageId);

    @POST("api/user/UpdateProfile")
    Call<JsonObject> updateProfile(
            @Header("Authorization") String authorization,
            @Body RequestBody body);

    /**
     * ClientId is fixed in the annotation, so it is sent on every call together with the body and
     * cannot be changed per call.
     */
    @POST("api/user/Delete?ClientId=dc_app")
    Call<JsonObject> deleteAccount(
            @Header("Authorization") String authorization,
            @Body RequestBody body);

    /**
     * Sends its token in an accessToken header rather than Authorization, and its path has no api/
     * prefix.
     */
    @POST("passwordreset")
    Call<JsonObject> resetPassword(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/user/ChangePassword?ClientId=dc_app")
    Call<JsonObject> changePassword(
            @Header("Authorization") String authorization,
            @Body RequestBody body);

    /**
     * Form-encoded request: each map entry becomes one form field, and Retrofit rejects a null key
     * or value in the map.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Call<JsonObject> passwordLogin(
            @FieldMap Map<String, String> map);

    /**
     * Several methods post to graphql/user, so the server cannot tell them apart by path. The
     * RequestBody alone selects the operation, and the Java method name has no effect on the
     * request.
     */
    @POST("graphql/user")
    Call<JsonObject> addFav(
            @Header("Authorization") String authorization,
            @Body RequestBody body);

    @POST("graphql/feedback")
    Call<JsonObject> addFeedback(@Body RequestBody body);

    /**
     * The leading slash makes this path resolve from the host root and drop any path in the base
     * URL. It therefore reaches the intended service only when Retrofit is built with that host.
     */
    @GET("/maps/api/place/details/json")
    Call<JsonObject> getPlace(@Query("placeid") String text,
                              @Query("key") String key,
                              @Query("language") String language);

    @POST("graphql/user")
    Call<JsonObject> getFav(
            @Header("Authorization") String authorization,
            @Body RequestBody body);

    @POST("graphql/user")
    Call<JsonObject> removeFav(
            @Header("Authorization") String authorization,
            @Body RequestBody body);

    @POST("graphql/faq")
    Call<JsonObject> getFaqs(
            @Body RequestBody body);

    @POST("graphql/user")
    Call<JsonObject> getInterests(
            @Header("Authorization") String authorization,
            @Body RequestBody body);

    @POST("graphql/user")
    Call<JsonObject> updateTag(
            @Header("Authorization") String authorization,
            @Body RequestBody body);

    @POST("graphql/interest")
    Call<JsonObject> getTags(@Body RequestBody body);

    @POST("graphql/event")
    Call<JsonObject> event(@Body RequestBody body);

    @POST("graphql/user")
    Call<JsonObject> getUserInterests(
            @Header("Authorization") String authorization,
            @Body RequestBody body);

    @POST("graphql/common")
    Call<JsonObject> getDictionary(@Body RequestBody body);

    @POST("graphql/user")
    Call<JsonObject> registerPushNotifications(
            @Header("Authorization") String authorization,
            @Body RequestBody body);

    @POST("graphql/user")
    Call<JsonObject> registerGuestPushNotifications(
            @Body RequestBody body);

    @POST("graphql/poi")
    Call<JsonObject> getPoi(@Body RequestBody body);

    @POST("graphql/user")
    Call<JsonObject> getTickets(
            @Header("Authorization") String authorization,
            @Body RequestBody body);

    @POST("graphql/user")
    Call<JsonObject> unRegisterPushNotifications(
            @Header("Authorization") String authorization,
            @Body RequestBody body);

    @POST("graphql/user")
    Call<JsonObject> unRegisterGuestPushNotifications(
            @Body RequestBody body);
    
    @POST("api/account/ResendUserConfirmation")
    Call<ResponseBody> resendUserConfirmation(
            @Query("userId") String userId,
            @Query("clientId") String clientId);
}
