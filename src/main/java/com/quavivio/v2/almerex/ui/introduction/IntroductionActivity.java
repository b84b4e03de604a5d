/*
 * Shows a three-page swipeable introduction and, on first run, asks for push, analytics and cookie
 * consent before sending the user on to login. onCreate builds the page list, hands it to the
 * pager adapter, and links the page indicator and a page-change listener to the pager. onClick
 * either advances the pager or ends the introduction. Both methods use introductionItems, whose
 * size decides which page counts as the last. Ending by either button stores the same two
 * preferences, logs an analytics event only when the Firebase flag is on, and replaces this screen
 * with LoginActivity.
 */
package com.quavivio.v2.almerex.ui.introduction;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.chahinem.pageindicator.PageIndicator;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.IntroductionModel;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.ConsentDialog;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.ui.list.IntroPagerAdapter;
import listeners.CookieConsentListener;
import listeners.FirebaseConsentListener;
import listeners.PageChangeListener;
import listeners.PushConsentListener;

/**
 * This class is used to display introduction with 3 different images
 */
public class IntroductionActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView proceedView;
    public PageIndicator pageIndicator;
    public ViewPager viewPager;
    /**
     * Holds this activity so the adapter setup and the Intents in onClick can use it as the
     * Context.
     */
    public IntroductionActivity activity;
    /**
     * Page models in display order. The adapter is given this same list, and onClick compares the
     * pager position with its size, so adding an item here adds a page and moves the last-page
     * check with it.
     */
    public final ArrayList<IntroductionModel> introductionItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppDubai) getApplication()).setAppLocale(IntroductionActivity.this);
        setContentView(R.layout.activity_introduction);
        activity = this;

        viewPager = findViewById(R.id.viewPager);
        proceedView = findViewById(R.id.tv_proceed);
        proceedView.setOnClickListener(this);
        findViewById(R.id.tv_skip).setOnClickListener(this);
        pageIndicator = findViewById(R.id.pageIndicator);

        //These are the items of ViewPager
        introductionItems.add(new IntroductionModel(R.drawable.introductory_new,
                getResources().getString(R.string.label_welcome_message), ""));
        introductionItems.add(new IntroductionModel(R.drawable.burj_splash,
                getResources().getString(R.string.label_welcome_message_2),
                getResources().getString(R.string.label_welcome_message_2_desc)));
        introductionItems.add(new IntroductionModel(R.drawable.camels,
                getResources().getString(R.string.label_welcome_message_3),
                getResources().getString(R.string.label_welcome_message_3_desc)));
        // Context, items and inflater are assigned as public fields before setAdapter, which is
        // the point where the pager starts asking the adapter for pages.
        IntroPagerAdapter introductionAdapter = new IntroPagerAdapter();
        introductionAdapter.context = activity;
        introductionAdapter.items = introductionItems;
        introductionAdapter.inflater = LayoutInflater.from(activity);
        viewPager.setAdapter(introductionAdapter);
        viewPager.setCurrentItem(0);
        {
            //Firebase
            Bundle bundle = new Bundle();
            bundle.putString("page_name", "first");
            // The event is logged only when the stored Firebase flag is true; otherwise the bundle
            // is built and dropped.
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                mFirebaseAnalytics.logEvent("intro_page", bundle);
            }
        }
        // Attached after setAdapter, so the indicator is tied to a pager that already has its
        // three pages.
        pageIndicator.attachTo(viewPager);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        // Each consent block runs only while its displayed flag is false. The flag is stored
        // before the dialog is shown, so a later onCreate skips it even if the user never
        // answered.
        if (!PreferenceUtils.sharedInstance().getBooleanDefaultFalse(PreferenceUtils.PREFS.ISPUSH_CONSENT_DISPLAYED)) {
            PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.ISPUSH_CONSENT_DISPLAYED, true);
            String token = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FCMTOKEN);
            // The push listener is given this activity and the FCM token as read now. The number
            // argument differs per dialog: 1 for push, 2 for Firebase, 3 for cookies.
            DialogFragment fragment = ConsentDialog.newInstance(getString(R.string.notification_consent),
                    1,
                    getString(R.string.allow),
                    getString(R.string.deny),
                    new PushConsentListener(this, token));
            // Not cancelable, so back presses and outside taps do not dismiss the dialog.
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "consentDialog");
        }

        // All three dialogs share the tag consentDialog; on a first run all three blocks pass and
        // each dialog is shown from this one onCreate.
        if (!PreferenceUtils.sharedInstance().getBooleanDefaultFalse(PreferenceUtils.PREFS.ISFIREBASE_CONSENT_DISPLAYED)) {
            PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.ISFIREBASE_CONSENT_DISPLAYED, true);
            DialogFragment fragment = ConsentDialog.newInstance(getString(R.string.firebase_consent),
                    2,
                    getString(R.string.allow),
                    getString(R.string.deny),
                    new FirebaseConsentListener());
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "consentDialog");
        }

        if (!PreferenceUtils.sharedInstance().getBooleanDefaultFalse(PreferenceUtils.PREFS.ISCOOKIE_CONSENT_DISPLAYED)) {
            PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.ISCOOKIE_CONSENT_DISPLAYED, true);
            DialogFragment fragment = ConsentDialog.newInstance(getString(R.string.cookie_consent),
                    3,
                    getString(R.string.allow),
                    getString(R.string.deny),
                    new CookieConsentListener());
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "consentDialog");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_proceed:
                // Example with three items: positions 0 and 1 move one page right; at position 2,
                // which equals 3 - 1, the introduction ends.
                if (viewPager.getCurrentItem() == introductionItems.size() - 1) {

                    PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.ISFROMLOGIN, getString(R.string.home));
                    // The skip branch below writes these same two values.
                    PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.IS_INTRODUCTION_DONE, true);
                    //Firebase
                    Bundle bundle = new Bundle();
                    if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                        mFirebaseAnalytics.logEvent("intro_get_started", bundle);
                    }
                    startActivity(new Intent(activity, LoginActivity.class));
                    // finish removes the introduction from the back stack, so pressing back from
                    // login does not return here.
                    finish();

                } else {
                    // The true argument animates the scroll; the page-change listener added in
                    // onCreate also receives this change.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
                break;
            // Skip ends the introduction from any page, with the same stored values and navigation
            // as proceed on the last page; only the analytics event name differs.
            case R.id.tv_skip:
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.ISFROMLOGIN, getString(R.string.home));
                PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.IS_INTRODUCTION_DONE, true);
                //Firebase
                Bundle bundle1 = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                    mFirebaseAnalytics.logEvent("intro_skip", bundle1);
                }
                startActivity(new Intent(activity, LoginActivity.class));
                finish();
                break;
        }
    }
}
