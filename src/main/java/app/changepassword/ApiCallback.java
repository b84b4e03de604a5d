/*
 * Handles a Retrofit reply for one of two requests, chosen by the mode given at construction. Mode
 * 0 turns a change-password reply into a ResetPasswordResult posted on the
 * ChangePasswordViewModel's changePasswordResult. Every other mode parses a list of interests into
 * TagsModel entries on a TagViewModel and posts TagResult values. The target is cast to the type
 * its mode expects, so mode and target must be paired when the callback is built. A failed call
 * posts the same failure results as an unsuccessful reply, and every post uses LiveData setValue,
 * which requires the main thread.
 */
package app.changepassword;

import androidx.lifecycle.ViewModel;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.TagsModel;
import com.quavivio.v2.almerex.ui.change_password.ChangePasswordViewModel;
import com.quavivio.v2.almerex.ui.filter.TagResult;
import com.quavivio.v2.almerex.ui.filter.TagViewModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tasks.BackgroundTask;

import listeners.QueryTextListener;

import json.JsonUtils;

public final class ApiCallback implements Callback {

    /**
     * Picks the branch in both callbacks: 0 means change password, and any other value means the
     * interest list.
     */
    public final int mode;
    public final ViewModel target;
    /**
     * Read only in the interest branch, where it is posted as the languageCode of a second
     * TagResult.
     */
    public final String selectedTag;


    public ApiCallback(ViewModel target, String selectedTag, int mode)
    {
        this.mode = mode;
        this.target = target;
        this.selectedTag= selectedTag;

    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (mode)
        {

            case 0:
                if(response.isSuccessful()){
                    // A 2xx reply can still report failure through its isSuccess flag, and the
                    // body is read as a JsonObject holding that key.
                    if(((JsonObject) response.body()).get("isSuccess").getAsBoolean())
                    {
                        ResetPasswordResult result = new ResetPasswordResult();
                        result.success = true;
                        ((ChangePasswordViewModel)this.target).changePasswordResult.setValue(result);
                    }
                    else
                    {
                        try {
                            // Only the first entry of errors is used. Its code is taken with
                            // toString, so a JSON string keeps its quotes, which
                            // ChangePasswordObserver removes before the lookup. An empty or
                            // missing array throws here and is caught, and no result is posted.
                            JsonArray jsonErrors = ((JsonObject) response.body()).getAsJsonArray("errors");
                            JsonObject errorResult = (JsonObject) jsonErrors.get(0);
                            String code = errorResult.get("code").toString();
                            ((ChangePasswordViewModel)this.target).changePasswordResult.setValue(new ResetPasswordResult(code));
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                else if(response.code()== 401)
                {
                    // A 401 starts a BackgroundTask with a QueryTextListener that wraps this
                    // callback and the value 15, and it posts no result on this path.
                    BackgroundTask task = new BackgroundTask(new QueryTextListener(this, 15));
                    task.execute(new String[0]);
                }
                else
                {
                    ((ChangePasswordViewModel)this.target).changePasswordResult.setValue(new ResetPasswordResult(R.string.change_pass_failed));
                }
                break;
            default:
                if(response.isSuccessful()){
                    try {
                        ((TagViewModel)this.target).tags.clear();
                        // The Gson body is turned back into text and parsed with org.json, so the
                        // optional data and interests keys can be checked with has. If either key
                        // is missing, the empty list is still posted.
                        String result = ((JsonObject) response.body()).toString();
                        JSONObject obj = new JSONObject(result);
                        if (obj.has("data")) {
                            JSONObject objData = obj.getJSONObject("data");
                            if (objData.has("interests")) {
                                JSONArray arr = objData.getJSONArray("interests");
                                for(int i = 0; i < arr.length(); i++){
                                    JSONObject tagObj = arr.getJSONObject(i);

                                    String id = JsonUtils.getString("id", tagObj);
                                    JsonUtils.getString("lang", tagObj);
                                    String icon = JsonUtils.getString("icon", tagObj);
                                    String name = JsonUtils.getString("title", tagObj);
                                    String ranking = JsonUtils.getString("rank", tagObj);

                                    // Fields go in the order icon, rank, id, title, and every tag
                                    // gets 0L as its last argument.
                                    TagsModel tag= new TagsModel(icon, ranking,id,name,0L);
                                    ((TagViewModel)this.target).tags.add(tag);
                                }
                            }
                        }

                        // Two separate TagResults are set in turn: first the tag list, then one
                        // that holds only selectedTag as languageCode. An active observer receives
                        // both values.
                        TagResult tagsResult = new TagResult();
                        tagsResult.tags = ((TagViewModel)this.target).tags;
                        ((TagViewModel)this.target).tagResult.setValue(tagsResult);
                        TagResult selectedResult = new TagResult();
                        selectedResult.languageCode = selectedTag;
                        ((TagViewModel)this.target).tagResult.setValue(selectedResult);
                    }catch (Exception e) {
                        // Any JSON error while parsing reports no_data_found in place of the list.
                        e.printStackTrace();
                        ((TagViewModel)this.target).tagResult.setValue(new TagResult(R.string.no_data_found));
                    }

                }
                else
                {
                    ((TagViewModel)this.target).tagResult.setValue(new TagResult(R.string.no_data_found));
                }
                break;
        }

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Runs on transport errors such as a lost connection or a timeout, and posts the same
        // failure as a non-2xx reply.
        switch (mode)
        {
            case 0:
                ((ChangePasswordViewModel)this.target).changePasswordResult.setValue(new ResetPasswordResult(R.string.change_pass_failed));
                break;
            default:
                ((TagViewModel)this.target).tagResult.setValue(new TagResult(R.string.no_data_found));
                break;
        }
    }
}
