package com.quavivio.v2.almerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.introduction.IntroductionActivity;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

/**
 * The launcher: applies the saved language, then opens the introduction on a first run and the
 * dashboard on later runs, with key "language" when LanguageActivity restarted the app, else "home".
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceUtils prefs = PreferenceUtils.sharedInstance();
        // Screens read any saved code other than "en" as Arabic, so a first run saves English.
        if (prefs.getString(AppUtils.SELECTLANGUAGECODE).equals(PreferenceUtils.DEFULT_STRING)) {
            prefs.putString(AppUtils.SELECTLANGUAGE, getString(R.string.english));
            prefs.putString(AppUtils.SELECTLANGUAGECODE, "en");
        }
        AppDubai.setAppLocale(this);

        Intent next;
        if (!prefs.getBooleanDefaultFalse(PreferenceUtils.PREFS.IS_INTRODUCTION_DONE)) {
            next = new Intent(this, IntroductionActivity.class);
        } else {
            String key = "language".equals(getIntent().getStringExtra("key")) ? "language" : "home";
            next = new Intent(this, DashboardActivity.class).putExtra("key", key);
        }
        startActivity(next);
        finish();
    }
}
