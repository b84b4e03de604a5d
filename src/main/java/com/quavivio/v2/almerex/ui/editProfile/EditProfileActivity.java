/*
 * Runs the edit-profile screen. onCreate parses the user JSON saved in preferences, builds a
 * sorted country list in the chosen language, and shares that list between the nationality and
 * residency inputs. It then fills the form and wires the listeners and the view model's LiveData
 * observers. On a save click, onClick refuses to send while any error label is visible, checks
 * connectivity, may log an analytics event, shows a progress dialog and calls updateProfile with
 * the two country codes. Fields are public, and the activity itself is handed to each helper
 * listener, watcher and observer.
 */
package com.quavivio.v2.almerex.ui.editProfile;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.Country2;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.list.CountryAdapter;

import network.NetworkUtils;

import editprofile.CountryComparator;
import app.dispatch.CountryItemClickListener;
import app.dispatch.DropDownTouchListener;
import app.dispatch.EditProfileClickListener;
import app.dispatch.FilterHolder;
import app.dispatch.FormTextWatcher;
import app.dispatch.NetworkRecheckListener;
import app.dispatch.UpdateResultObserver;

/**
 * Implements OnClickListener only for the save button: saveButton is the one view given this
 * activity as its listener, and the other views get helper listener objects.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Position passed to setSelection on both country inputs once the country list is non-empty.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the name code of the chosen residency country, not its displayed name. It stays empty
     * unless a match is found in onCreate or set elsewhere through this public field.
     */
    public String countryCode = "";
    /**
     * Holds the nationality's name code, sent in place of the displayed name. It is empty until a
     * country's name code equals the stored user's nationality.
     */
    public String nationalityCode = "";
    public EditProfileViewModel viewModel;
    public EditText firstNameEdit, lastNameEdit, emailEdit, dateOfBirthEdit,
            mobileNumEdit;
    public AutoCompleteTextView nationalityInput, countryOfResidencyInput;
    public AppCompatTextView saveButton;
    public TextView firstNameError, lastNameError, emailError, dateOfBirthError, mobileNumError, countryOfResidencyError, nationalityError;
    public DatePickerDialog datePickerDialog;
    public ImageView backButton;
    public SimpleDateFormat dateFormat;
    public ProgressDialog progressDialog;
    /**
     * Replaced in onCreate by the Arabic or English master list after sorting. The same list
     * object backs the adapter and the code lookups.
     */
    public List<Country2>
            countries = new ArrayList<>();
    public CountryAdapter countryAdapter = null;
    public UserModel user = null;
    /**
     * Built at construction with this activity and handed to the no-internet dialog shown from
     * onClick.
     */
    public final NetworkRecheckListener noInternetListener = new NetworkRecheckListener(this);

    /**
     * Creates the dialog lazily on the first show and reuses that one non-cancelable instance
     * afterwards. Hiding before any show does nothing because the dialog is still null.
     */
    public final void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_btn_save) {
            // The visible error labels serve as the form's validity state. While any of the seven
            // is shown, the click is dropped with no message and no request.
            if (firstNameError.getVisibility() == View.VISIBLE || lastNameError.getVisibility() == View.VISIBLE ||
                    emailError.getVisibility() == View.VISIBLE || dateOfBirthError.getVisibility() == View.VISIBLE
                    || countryOfResidencyError.getVisibility() == View.VISIBLE || nationalityError.getVisibility() == View.VISIBLE
                    || mobileNumError.getVisibility() == View.VISIBLE) {
                return;
            }
            // When offline, a dialog is shown instead and no progress or request is started.
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                Bundle bundle = new Bundle();
                // The event is logged with an empty bundle, and only when the ISFIREBASEON
                // preference is true.
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("update_profile_clicks", bundle);

                }
                // These getters' results are discarded. They are skipped when no stored user was
                // parsed.
                if (user != null) {
                    user.getUserId();
                    user.getSecretToken();
                }
                showProgress(true);
                // The arguments follow updateProfile's order, with the date before the mobile
                // number. Country codes are sent rather than the displayed names, and the email is
                // not sent.
                viewModel.updateProfile(firstNameEdit.getText().toString(), lastNameEdit.getText().toString(), dateOfBirthEdit.getText().toString(),
                        mobileNumEdit.getText().toString(), nationalityCode, countryCode);
            } else {
                AppUtils.noInternetDialog(EditProfileActivity.this, noInternetListener);
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppDubai) getApplication()).setAppLocale(this);
        setContentView(R.layout.activity_edit_profile);
        // ViewModelProvider returns the same view model across configuration changes, so LiveData
        // values outlive a recreated activity.
        viewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        PreferenceUtils.sharedInstance().pushScreen(getApplicationContext(), "EditProfileScreen");

        // A stored value that is empty or "-1" counts as no user: user stays null and the form is
        // not prefilled.
        if (!TextUtils.isEmpty(PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT)) &&
                !PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT).equals("-1")) {
            String userObject = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT);
            if (userObject != null) {
                user = new GsonBuilder().create().fromJson(userObject, UserModel.class);
            }
        }
        firstNameEdit = findViewById(R.id.edt_first_name);
        lastNameEdit = findViewById(R.id.edt_last_name);
        backButton = findViewById(R.id.iv_back);
        emailEdit = findViewById(R.id.edt_email);
        dateOfBirthEdit = findViewById(R.id.edt_date_of_birth);
        mobileNumEdit = findViewById(R.id.edt_mobile_num);
        nationalityInput = findViewById(R.id.auto_nationality);
        countryOfResidencyInput = findViewById(R.id.auto_country_of_residency);
        saveButton = findViewById(R.id.txt_btn_save);
        firstNameError = findViewById(R.id.fname_error);
        lastNameError = findViewById(R.id.lname_error);
        emailError = findViewById(R.id.email_error);
        dateOfBirthError = findViewById(R.id.date_of_birth_error);
        mobileNumError = findViewById(R.id.mobile_num_error);
        countryOfResidencyError = findViewById(R.id.auto_country_of_residency_error);
        nationalityError = findViewById(R.id.auto_nationality_error);

        saveButton.setOnClickListener(this);
        // One helper class serves the seven error labels, the back button and the date field. Each
        // view gets a different integer.
        firstNameError.setOnClickListener(new EditProfileClickListener(this, 7));
        lastNameError.setOnClickListener(new EditProfileClickListener(this, 5));
        emailError.setOnClickListener(new EditProfileClickListener(this, 6));
        dateOfBirthError.setOnClickListener(new EditProfileClickListener(this, 8));
        mobileNumError.setOnClickListener(new EditProfileClickListener(this, 0));
        nationalityError.setOnClickListener(new EditProfileClickListener(this, 2));
        countryOfResidencyError.setOnClickListener(new EditProfileClickListener(this, 1));

        backButton.setOnClickListener(new EditProfileClickListener(this, 3));

        // Only the exact code "ar" selects the Arabic list, sorted with comparator mode 0. Any
        // other code selects the English list with mode 1.
        if (PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE).equals("ar")) {
            this.countries = Country2.getLibraryMasterCountriesArabic();
            Collections.sort(countries, new CountryComparator(0));
        } else {
            this.countries = Country2.getLibraryMasterCountriesEnglish();
            Collections.sort(countries, new CountryComparator(1));

        }
        // One adapter instance is shared by both inputs. It also receives the activity and the
        // list through its public fields.
        countryAdapter = new CountryAdapter(this,
                R.layout.raw_search_text, countries);
        countryAdapter.activity = this;
        countryAdapter.countries = countries;

        nationalityInput.setAdapter(countryAdapter);
        // A threshold of 1 makes the dropdown suggest countries after the first typed character.
        nationalityInput.setThreshold(1);
        // Both inputs use the same helper classes, told apart by the integer: 1 for nationality, 0
        // for residency.
        nationalityInput.setOnTouchListener(new DropDownTouchListener(this, 1));
        nationalityInput.setOnItemClickListener(new CountryItemClickListener(this, 1));
        countryOfResidencyInput.setAdapter(countryAdapter);
        countryOfResidencyInput.setThreshold(1);
        countryOfResidencyInput.setOnTouchListener(new DropDownTouchListener(this, 0));
        countryOfResidencyInput.setOnItemClickListener(new CountryItemClickListener(this, 0));

        if (countries.size() > 0) {
            countryOfResidencyInput.setSelection(DEFAULT_INDEX);
            nationalityInput.setSelection(DEFAULT_INDEX);
        }

        // The observer is registered before the first validation so the result is not missed.
        // LiveData keeps the value and delivers it once the activity is started.
        viewModel.validationResult.observe(this, new FilterHolder(this, 0));
        // This first validation runs on the field text as inflated, before the stored user is
        // filled in below.
        viewModel.validateProfile(firstNameEdit.getText().toString(), lastNameEdit.getText().toString(), emailEdit.getText().toString(),
                mobileNumEdit.getText().toString().trim(), dateOfBirthEdit.getText().toString(),
                nationalityInput.getText().toString().trim(), countryOfResidencyInput.getText().toString().trim());

        // One watcher instance, built with mode 3, is attached to all seven inputs.
        FormTextWatcher filter = new FormTextWatcher(this, 3);
        firstNameEdit.addTextChangedListener(filter);
        lastNameEdit.addTextChangedListener(filter);
        emailEdit.addTextChangedListener(filter);
        mobileNumEdit.addTextChangedListener(filter);
        dateOfBirthEdit.addTextChangedListener(filter);
        nationalityInput.addTextChangedListener(filter);
        countryOfResidencyInput.addTextChangedListener(filter);

        //set on click of date of birth
        dateOfBirthEdit.setFocusable(false);
        dateOfBirthEdit.setOnClickListener(new EditProfileClickListener(this, 4));

        // The shared watcher is already attached, so each setText below triggers it once per
        // field.
        if (user != null) {
            firstNameEdit.setText(user.getFirstName());
            lastNameEdit.setText(user.getLastName());
            emailEdit.setText(user.getEmail());
            // The birth date is shown as MM-dd-yyyy. That text is what onClick later sends as the
            // date.
            String formattedDate = AppUtils.getFomattedDateString(user.getBirthDate(), "MM-dd-yyyy");
            dateOfBirthEdit.setText(formattedDate);
            mobileNumEdit.setText(user.getPhoneNumber());
            // An existing email is locked from editing. onClick does not send the email in any
            // case.
            if (!TextUtils.isEmpty(emailEdit.getText().toString())) {
                emailEdit.setFocusable(false);
                emailEdit.setEnabled(false);
            }

            //set nationality and country of residency
            if (!user.getNationality().equals("") && countries.size() > 0) {
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).getNameCode().equals(user.getNationality())) {
                        nationalityInput.setText(countries.get(i).getName());
                        nationalityCode = countries.get(i).getNameCode();
                        break;
                    }
                }

            }

            // Same lookup for residency, matching the stored country against each name code and
            // filling countryCode.
            if (!user.getCountry().equals("") && countries.size() > 0) {
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).getNameCode().equals(user.getCountry())) {
                        countryOfResidencyInput.setText(countries.get(i).getName());
                        countryCode = countries.get(i).getNameCode();
                        break;
                    }
                }

            }
        }

        // The update observer is registered last, after the form is populated.
        viewModel.updateResult.observe(this, new UpdateResultObserver(this));
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

}
