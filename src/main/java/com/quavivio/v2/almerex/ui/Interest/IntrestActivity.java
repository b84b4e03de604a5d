/*
 * Screen that loads interest tags into a two-column staggered grid, counts the selected ones and
 * saves them once at least three are picked. Network replies and the guest save all arrive as
 * InterestResult values on viewModel.results, which InterestResultObserver handles.
 * refreshCallback is given both to the adapter and to every no-internet dialog.
 */
package com.quavivio.v2.almerex.ui.Interest;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.data.model.TagsModel;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import java.util.ArrayList;

import api.RetrofitClient;
import app.ui.list.MultiViewAdapter;
import network.NetworkUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Interest picker: a grid of the backend's interest tags. Next is enabled once three or more are
 * selected; it saves them for the signed-in user (updateTag) or keeps them locally for a guest.
 * Opened from More and the update prompt (ISUPDATEINTEREST) or right after sign-up/login.
 */
public class IntrestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read by the data observer and by onClick to find the selected tags.
     */
    public final ArrayList<TagsModel> tags = new ArrayList<>();
    public MultiViewAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Stays null for a guest, meaning the stored user object is empty or -1, and that sends Next
     * down the local-save path.
     */
    public UserModel user;
    public InterestViewModel viewModel;
    public AppCompatTextView nextButton;
    public ImageView backButton;
    public ProgressDialog progressDialog;
    /**
     * Built during field initialisation, before onCreate, so the adapter and every no-internet
     * dialog receive the same instance.
     */
    public final RefreshCallback refreshCallback = new RefreshCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDubai.setAppLocale(this);
        setContentView(R.layout.activity_intrest);
        PreferenceUtils.sharedInstance().pushScreen(getApplicationContext(), "InterestScreen");

        recyclerView = findViewById(R.id.rv_interest);
        nextButton = findViewById(R.id.tv_next);
        backButton = findViewById(R.id.back);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Only an update can go back; first-time setup has to choose.
        backButton.setVisibility(AppUtils.ISUPDATEINTEREST ? View.VISIBLE : View.GONE);

        String userObject = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT);
        // isEmpty also covers null, so equals is never called on a null string.
        if (!TextUtils.isEmpty(userObject) && !userObject.equals("-1")) {
            user = new GsonBuilder().create().fromJson(userObject, UserModel.class);
        }

        viewModel = new ViewModelProvider(this).get(InterestViewModel.class);
        adapter = new MultiViewAdapter(this, tags);
        adapter.tag = refreshCallback;
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Next starts disabled until the observer counts three selections.
        setNextEnabled(false);
        // The saved selection arrives as a full refresh: Next follows it too (three or more).
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only a full refresh (notifyDataSetChanged) reaches this method; item-range
                // notifications do not recount. For example, with two of four tags selected the
                // count is 2 and Next stays off, while a third selection makes it 3 and enables
                // it.
                int selected = 0;
                for (TagsModel tag : tags) {
                    selected += tag.isSelected() ? 1 : 0;
                }
                setNextEnabled(selected >= 3);
            }
        });

        // The observer is registered before loadTags and runs only while the activity is at least
        // started.
        viewModel.results.observe(this, new InterestResultObserver(this));
        loadTags();
    }

    /** Asks the backend for the interest tags in the selected language. */
    public final void loadTags() {
        // When offline, the dialog gets refreshCallback, no request is sent and no loading is
        // shown.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            AppUtils.noInternetDialog(this, refreshCallback);
            return;
        }
        showLoading(true);
        String lang = PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE);
        // The language code goes into the query without escaping. It is also passed as the
        // callback's request, which sends it back as the second result.
        RetrofitClient.getClient().create(UserApi.class)
                .getTags(RequestBody.create(MediaType.parse("application/graphql"),
                        "query getInterests{interests(lang:\"" + lang + "\"){id,lang,icon,title,rank}}"))
                .enqueue(new InterestResponseCallback(viewModel, lang, 0));
    }

    @Override
    public void onClick(View view) {
        // The back view is visible only when ISUPDATEINTEREST is set, and it closes the screen
        // without saving.
        if (view.getId() == R.id.back) {
            finish();
            return;
        }
        // Ids are collected in list order; for tags A selected, B, C selected and D selected the
        // list is [A, C, D].
        ArrayList<String> selected = new ArrayList<>();
        for (TagsModel tag : tags) {
            if (tag.isSelected()) {
                selected.add(tag.getId());
            }
        }
        // This check repeats the three-selection rule, because every click other than back ends up
        // here.
        if (selected.size() < 3) {
            return;
        }
        if (user == null) {
            // A guest's choice is kept on the device only.
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.INTERESTS_OBJECT, new Gson().toJson(selected));
            // The guest path posts the same success result that a server save produces, so the
            // observer follows one route for both.
            viewModel.results.setValue(new InterestResult(true, selected));
        } else if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            showLoading(true);
            // Loading is shown before the save. updateInterests2 is the same method
            // InterestResponseCallback calls when it retries a save after a token refresh.
            viewModel.updateInterests2(selected);
        } else {
            // Nothing is saved offline for a signed-in user; the dialog receives the shared
            // callback.
            AppUtils.noInternetDialog(this, refreshCallback);
        }
    }

    public final void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        // setEnabled(false) also stops the view's click handling, and half alpha is the visible
        // cue.
        nextButton.setAlpha(enabled ? 1f : 0.5f);
    }

    public final void showMessage(Object message) {
        // An Integer is treated as a string resource id, like the R.string values InterestResult
        // carries. Anything else, null included, goes through String.valueOf.
        String text = message instanceof Integer ? getString((Integer) message) : String.valueOf(message);
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public final void showLoading(boolean visible) {
        if (visible) {
            // One dialog is built lazily and reused; it is non-cancelable, so the user cannot
            // dismiss it while a request is running.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
