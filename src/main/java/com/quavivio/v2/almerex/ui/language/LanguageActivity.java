/*
 * Lets the user pick English or Arabic and, on save, stores the choice and restarts the app so it
 * takes effect. Tapping a language row only moves the tick and sets isEnglish; nothing is stored
 * until the save button is pressed, and back closes the screen without saving. Save writes the
 * display name and the code, logs an analytics event when Firebase is on, applies the locale, and
 * relaunches SplashActivity in a fresh task.
 */
package com.quavivio.v2.almerex.ui.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.SplashActivity;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * This class is used for language selection.
 * There are 2 languages options ie English or Arabic.
 * By clicking on save button app sets default locale for the app.
 */

public class LanguageActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton, englishTick, arabicTick;
    public AppCompatTextView saveButton;
    /**
     * Pending selection: set from the stored code in onCreate, changed by the row taps, and read
     * only when saving.
     */
    public boolean isEnglish = false;
    public AppCompatTextView englishText, arabicText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //This method is used to set locale of the application to the saved locale.
        ((AppDubai) getApplication()).setAppLocale(LanguageActivity.this);
        setContentView(R.layout.activity_language);

        saveButton = findViewById(R.id.tv_save_changes);
        englishTick = findViewById(R.id.tick_english);
        arabicTick = findViewById(R.id.tick_arabic);
        englishText = findViewById(R.id.tv_english);
        arabicText = findViewById(R.id.tv_arabic);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        englishText.setOnClickListener(this);
        arabicText.setOnClickListener(this);

        // set the selected language tick
        if (PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE).equals("en")) {
            englishTick.setVisibility(View.VISIBLE);
            arabicTick.setVisibility(View.GONE);
            isEnglish = true;
        } else {
            englishTick.setVisibility(View.GONE);
            arabicTick.setVisibility(View.VISIBLE);
            isEnglish = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_english:
                englishTick.setVisibility(View.VISIBLE);
                arabicTick.setVisibility(View.GONE);
                isEnglish = true;
                break;
            case R.id.tv_arabic:
                englishTick.setVisibility(View.GONE);
                arabicTick.setVisibility(View.VISIBLE);
                isEnglish = false;
                break;
            case R.id.tv_save_changes:

                Bundle bundle = new Bundle();

                // The display name comes from string resources in the current locale. The code is
                // fixed as "en" or "ar", which is the value onCreate compares against.
                if (isEnglish) {
                    bundle.putString("language", "English");
                    PreferenceUtils.sharedInstance().putString(AppUtils.SELECTLANGUAGE, getString(R.string.english));
                    PreferenceUtils.sharedInstance().putString(AppUtils.SELECTLANGUAGECODE, "en");
                } else {
                    bundle.putString("language", "Arabic");
                    PreferenceUtils.sharedInstance().putString(AppUtils.SELECTLANGUAGE, getString(R.string.arabic));
                    PreferenceUtils.sharedInstance().putString(AppUtils.SELECTLANGUAGECODE, "ar");
                }

                //Firebase
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                    mFirebaseAnalytics.logEvent("set_language_clicks", bundle);
                }

                ((AppDubai) getApplication()).setAppLocale(LanguageActivity.this);
                // finishAffinity closes this activity and the ones below it in the task. With
                // CLEAR_TASK and NEW_TASK, the splash screen then starts with no older screens
                // left behind, and it receives the extra key with value language.
                finishAffinity();
                startActivity(new Intent(this, SplashActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("key", "language"));
                // Zero for both animations makes the restart switch without a visible transition.
                overridePendingTransition(0, 0);
                break;
        }
    }
}
