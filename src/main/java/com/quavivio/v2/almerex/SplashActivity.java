/*
 * Startup screen that fixes the UI language, asks the server for the dictionary in that language
 * with a GraphQL query, stores every entry in preferences and then forwards to the next screen.
 * Routing happens inside the dictionary observer, so the next screen opens only once a value
 * reaches dictionaryResult. storeDictionary accepts a null success value and simply stores
 * nothing.
 */
package com.quavivio.v2.almerex;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.data.model.DictionaryResult;
import com.quavivio.v2.almerex.data.model.DictionaryViewModel;
import com.quavivio.v2.almerex.data.model.ViewModelResponseCallback;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.introduction.IntroductionActivity;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import api.RetrofitClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher: applies the saved language and loads the server's dictionary in it (texts such as the
 * delete-account reasons and the change-password messages, stored under their keys), then opens the
 * introduction on a first run and the dashboard on later runs, with key "language" when LanguageActivity
 * restarted the app, else "home".
 */
public class SplashActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceUtils prefs = PreferenceUtils.sharedInstance();
        // Screens read any saved code other than "en" as Arabic, so a first run saves English.
        if (prefs.getString(AppUtils.SELECTLANGUAGECODE).equals(PreferenceUtils.DEFULT_STRING)) {
            prefs.putString(AppUtils.SELECTLANGUAGE, getString(R.string.english));
            prefs.putString(AppUtils.SELECTLANGUAGECODE, "en");
        }
        // The locale is applied after the default is saved, so a first run also reads a code.
        AppDubai.setAppLocale(this);

        DictionaryViewModel dictionaryViewModel = new ViewModelProvider(this).get(DictionaryViewModel.class);
        // route() runs on every delivered result, whatever it holds. Entries are stored first, so
        // the next screen can already read them.
        dictionaryViewModel.dictionaryResult.observe(this, result -> {
            storeDictionary(((DictionaryResult) result).getSuccess());
            route();
        });
        // The language code is pasted into the GraphQL text without escaping, so it must not
        // contain a double quote.
        RetrofitClient.getClient().create(UserApi.class)
                .getDictionary(RequestBody.create(MediaType.parse("application/graphql"),
                        "query dictionary {dictionary(lang: \"" + prefs.getString(AppUtils.SELECTLANGUAGECODE) + "\"){key,value}}"))
                .enqueue(new ViewModelResponseCallback(dictionaryViewModel, 0));
    }

    /** Stores each entry's value under its key; a failed or empty reply (null, errors, no entries) stores nothing. */
    private static void storeDictionary(JSONObject reply) {
        JSONObject data = reply == null ? null : reply.optJSONObject("data");
        JSONArray entries = data == null ? null : data.optJSONArray("dictionary");
        // For example, {data:{dictionary:[{key:"a",value:"x"},{key:"b"}]}} stores only "a" to "x".
        // isNull is true for a missing key as well as for JSON null, so the second entry is
        // skipped.
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null && !entry.isNull("key") && !entry.isNull("value")) {
                PreferenceUtils.sharedInstance().putString(entry.optString("key"), entry.optString("value"));
            }
        }
    }

    private void route() {
        Intent next;
        // Until the introduction flag is set, every launch opens the introduction, and the key
        // extra is passed only to the dashboard.
        if (!PreferenceUtils.sharedInstance().getBooleanDefaultFalse(PreferenceUtils.PREFS.IS_INTRODUCTION_DONE)) {
            next = new Intent(this, IntroductionActivity.class);
        } else {
            // Any other value becomes home, including a missing extra. equals is called on the
            // constant, so a null extra does not throw.
            String key = "language".equals(getIntent().getStringExtra("key")) ? "language" : "home";
            next = new Intent(this, DashboardActivity.class).putExtra("key", key);
        }
        startActivity(next);
        // finish() removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
