/*
 * Handles replies to the push register (mode 0) and unregister (mode 1) calls. A successful HTTP
 * reply whose GraphQL body has no "data" field is checked further. If the first error's extensions
 * code is "authorization", a BackgroundTask is started with a FilterHolder built from this
 * callback and code 11 for register or 12 for unregister. Transport failures, unsuccessful
 * statuses, other errors and parse exceptions end with no further action.
 */
package com.quavivio.v2.almerex.utility;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import tasks.BackgroundTask;
import app.dispatch.FilterHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PushRegistrationCallback implements Callback {
    public final int responseMode;
    public final PushRegistrar registrar;

    public PushRegistrationCallback(PushRegistrar pushRegistrar, int mode) {
        this.responseMode = mode;
        this.registrar = pushRegistrar;
    }

    /**
     * Network failures are dropped; no retry or state change follows.
     */
    @Override
    public final void onFailure(Call call, Throwable throwable) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        BackgroundTask backgroundTask;
        switch (responseMode) {
            case 0:
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is converted to org.json through its string form.
                        JSONObject json = new JSONObject(((JsonObject) response.body()).toString());
                        if (!json.has("data")) {
                            // Throws if "errors" is missing or empty; the catch below then ends
                            // handling.
                            JSONObject error = (JSONObject) json.getJSONArray("errors").get(0);
                            if (error.getJSONObject("extensions").getString("code").equals("authorization")) {
                                backgroundTask = new BackgroundTask(new FilterHolder(this, 11));
                                backgroundTask.execute(new String[0]);
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            // Any mode other than 0 is handled as an unregister reply.
            default:
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(((JsonObject) response.body()).toString());
                        if (!json.has("data")) {
                            JSONObject error = (JSONObject) json.getJSONArray("errors").get(0);

                            if (error.getJSONObject("extensions").getString("code").equals("authorization")) {
                                backgroundTask = new BackgroundTask(new FilterHolder(this, 12));
                                backgroundTask.execute(new String[0]);
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
        }
    }
}
