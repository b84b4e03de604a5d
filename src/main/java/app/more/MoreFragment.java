/*
 * Builds the account and settings screen: it inflates the layout, binds its views, and picks the
 * legal links and language label from the saved language code. It sets the push, analytics and
 * cookie toggles from stored preferences before their listeners are attached, and sends every
 * other tap through the one onClick switch, keyed by view id. The profile header shows either the
 * logged-in or the guest layout, depending on the stored user object, and is redrawn on create, on
 * resume and when the login screen returns. A new profile photo comes from the camera (request 0)
 * or the gallery (request 1). onActivityResult compresses it into one fixed file and hands the
 * path to an upload task together with the view model. Request codes 0, 1, 2, 3 and 124 are shared
 * across onRequestPermissionsResult, onActivityResult and the launch sites.
 */
package app.more;

import static android.app.Activity.RESULT_OK;
import static android.content.Intent.ACTION_DIAL;
import static android.content.Intent.ACTION_SENDTO;
import static android.content.Intent.ACTION_VIEW;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;

import androidx.core.app.ActivityCompat;

import analytics.AnalyticsLogger;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.customui.RoundedImageViewIv;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.Interest.IntrestActivity;
import com.quavivio.v2.almerex.ui.about_app.AboutDubaiCalenderAppActivity;
import com.quavivio.v2.almerex.ui.about_app.AboutTheAppTutorialActivity;
import com.quavivio.v2.almerex.ui.change_password.ChangePasswordActivity;
import com.quavivio.v2.almerex.ui.contact_us.ContactUsActivity;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.dashboard.profile.UpdateProfileViewModel;
import com.quavivio.v2.almerex.ui.delete.DeleteAccountActivity;
import com.quavivio.v2.almerex.ui.editProfile.EditProfileActivity;
import com.quavivio.v2.almerex.ui.faq.FaqsActivity;
import com.quavivio.v2.almerex.ui.language.LanguageActivity;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Because the class implements View.OnClickListener, each button registered with
 * setOnClickListener(this) in onCreateView lands in onClick. There the view id decides the action.
 * The toggles are the exception, since they get their own listener objects.
 */
public class MoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled from the JSON in the USER_OBJECT preference by refreshProfileSection, and stays null
     * until a logged-in state has been seen. onActivityResult and the profile header read it.
     */
    public UserModel userModel = null;
    public AppCompatTextView selectedLangText;
    public AppCompatTextView updateInternetText;
    public AppCompatTextView faqText;
    public AppCompatTextView aboutAppText;
    public AppCompatTextView contactUsText;
    public AppCompatTextView aboutTutorialText;
    public AppCompatTextView rateAppText;
    public AppCompatTextView languageText;
    public AppCompatTextView changePasswordText;
    public AppCompatTextView logoutText;
    public AppCompatTextView editProfileText;
    public AppCompatTextView userNameText;
    public RoundedImageViewIv userImage;
    public ImageView addIcon;
    public View updateView;
    public View topView;
    public ToggleButton cookieToggle;
    public AppCompatTextView privacyText;
    public RelativeLayout layoutChangePassword;
    public RelativeLayout layoutDeleteAccount;
    public View changeView;
    public View changeDeleteView;
    public AppCompatTextView deleteAccountText;
    public LinearLayout layoutWithoutLogin;
    public LinearLayout layoutWithLogin;
    public LinearLayout layoutNotification;
    public ImageView callIcon;
    public ImageView messageIcon;
    public ImageView facebookIcon;
    public ImageView instagramIcon;
    public ImageView twitterIcon;
    public ImageView youtubeIcon;
    public AppCompatTextView signUpOrLoginText;
    public ToggleButton firebaseToggle;
    public ToggleButton locationToggle;
    public ToggleButton notificationToggle;
    /**
     * True when the GPS provider is enabled. It is written in onCreateView and by
     * updateLocationToggle, so it reflects the most recent of those checks.
     */
    public boolean gpsEnabled;
    public final NoInternetRetryListener fragmentHelper = new NoInternetRetryListener(this);
    public UpdateProfileViewModel profileViewModel;
    public Intent intent;
    /**
     * Content Uri of the empty MediaStore row created in openCamera. The camera app writes the
     * photo there, and onActivityResult reads it back under code 0. The field has to hold the
     * value across the camera round trip, because the result Intent is not used for this case.
     */
    public Uri cameraImageUri;

    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * The three legal links start empty and are filled in onCreateView according to the saved
     * language.
     */
    public String termsLink = "";
    public String privacyLink = "";
    public String cookieLink = "";

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // The cast fails with a ClassCastException when the host is not a DashboardActivity. The
        // catch only prints it, so the screen still builds; the dashboard just does not get
        // navigation index 4 selected.
        try {
            ((DashboardActivity)getActivity()).selectNavigationItem(4);
        } catch (Exception e){
            e.printStackTrace();
        }
        // A VmPolicy built with no detections replaces the VM policy for the whole process, so no
        // StrictMode VM checks stay active after this fragment creates its view.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());


        // A provider scoped to this fragment returns the same UpdateProfileViewModel for as long
        // as the fragment's ViewModelStore lives. The observer below and the upload task share
        // that instance.
        profileViewModel = new ViewModelProvider(this).get(UpdateProfileViewModel.class);
        userImage = view.findViewById(R.id.imgUser);
        updateInternetText = view.findViewById(R.id.tv_update_internet);
        faqText = view.findViewById(R.id.tv_faq);
        aboutAppText = view.findViewById(R.id.tv_about_dubai_calender);
        contactUsText = view.findViewById(R.id.tv_contact_us);
        aboutTutorialText = view.findViewById(R.id.tv_about_the_app);
        rateAppText = view.findViewById(R.id.tv_rate_the_app);
        languageText = view.findViewById(R.id.tv_language);
        changePasswordText = view.findViewById(R.id.tv_change_password);
        logoutText = view.findViewById(R.id.tv_logout);
        addIcon = view.findViewById(R.id.ic_plus);
        editProfileText = view.findViewById(R.id.tv_edit_profile);
        userNameText = view.findViewById(R.id.tv_user_name);
        updateView = view.findViewById(R.id.view_update);
        topView = view.findViewById(R.id.view_top);
        changeView = view.findViewById(R.id.view_change);
        changeDeleteView = view.findViewById(R.id.view_change_delete);
        privacyText = view.findViewById(R.id.txt_privacy);
        deleteAccountText = view.findViewById(R.id.deleteTxt);
        layoutWithoutLogin = view.findViewById(R.id.layoutWithoutLogin);
        layoutWithLogin = view.findViewById(R.id.layoutWithLogin);
        signUpOrLoginText = view.findViewById(R.id.tv_signUp_or_login);
        layoutNotification = view.findViewById(R.id.layoutNotification);
        RelativeLayout layoutUpdateInterest = view.findViewById(R.id.layout_update_interest);
        layoutChangePassword = view.findViewById(R.id.layout_change_password);
        layoutDeleteAccount = view.findViewById(R.id.layout_deleteAccount);
        locationToggle = view.findViewById(R.id.select_location);
        notificationToggle = view.findViewById(R.id.select_notification);
        firebaseToggle = view.findViewById(R.id.select_firebase);
        cookieToggle = view.findViewById(R.id.select_cookie);
        selectedLangText = view.findViewById(R.id.txt_selected_lang);
        callIcon = view.findViewById(R.id.imgCall);
        messageIcon = view.findViewById(R.id.imgMessage);
        facebookIcon = view.findViewById(R.id.iv_social_media_facebook);
        instagramIcon = view.findViewById(R.id.iv_social_media_instagram);
        twitterIcon = view.findViewById(R.id.iv_social_media_twitter);
        youtubeIcon = view.findViewById(R.id.iv_social_media_youtube);

        // Only the exact code "en" selects the English links. Any other stored value, empty
        // included, selects the Arabic set.
        if (PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE).equals("en")) {
            termsLink = AppUtils.termsLink;
            privacyLink = AppUtils.privacyLink;
            cookieLink = AppUtils.cookieLink;
        } else {
            termsLink = AppUtils.termsLinkAr;
            privacyLink = AppUtils.privacyLinkAr;
            cookieLink = AppUtils.cookieLinkAr;
        }

        // Three anchors are joined into one HTML string, and Html.fromHtml turns them into URL
        // spans. The spans only respond to taps after onClick installs LinkMovementMethod on the
        // first tap of this text.
        String text = "<a href=\"" + termsLink + "\">" + getString(R.string.str_terms) + "</a>, <a href=\"" + privacyLink + "\">" + getString(R.string.str_policy) + "</a> , <a href=\"" + cookieLink + "\">" + getString(R.string.cookie_notice_txt_) + "</a>";
        privacyText.setText(Html.fromHtml(text));

        // Sets the location toggle from the GPS provider state. That toggle only gets a click
        // listener, so this setChecked call triggers nothing.
        updateLocationToggle();

        if (PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE).equals("en")) {
            selectedLangText.setText(getString(R.string.english));
        } else {
            selectedLangText.setText(getString(R.string.arabic));
        }

        locationToggle.setOnClickListener(new LocationSettingsClickListener(this));
        gpsEnabled = false;
        final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsEnabled = true;
        }
        // Decides between the logged-in and the guest layout before the toggles are wired.
        refreshProfileSection();
        // Notification toggle
        String token = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FCMTOKEN);
        // The checked state is set before the listener is attached because OnCheckedChangeListener
        // also fires on programmatic setChecked. Reversing the order would run the push listener
        // on every screen open. The analytics and cookie toggles below follow the same order for
        // the same reason.
        if (PreferenceUtils.sharedInstance().getBoolean(PREFS.ISPUSHON)) {
            notificationToggle.setChecked(true);
        } else notificationToggle.setChecked(false);
        notificationToggle.setOnCheckedChangeListener(new PushNotificationToggleListener(this, token));

        if (PreferenceUtils.sharedInstance().getBoolean(PREFS.ISFIREBASEON)) {
            firebaseToggle.setChecked(true);
        } else {
            firebaseToggle.setChecked(false);
        }
        firebaseToggle.setOnCheckedChangeListener(new FirebaseToggleListener());

        if (PreferenceUtils.sharedInstance().getBoolean(PREFS.ISCookieON)) {
            cookieToggle.setChecked(true);
        } else {
            cookieToggle.setChecked(false);
        }
        cookieToggle.setOnCheckedChangeListener(new CookieToggleListener());

        // Each of these views is dispatched by its id in onClick, so a new button needs both a
        // registration here and a case there.
        updateInternetText.setOnClickListener(this);
        faqText.setOnClickListener(this);
        aboutAppText.setOnClickListener(this);
        contactUsText.setOnClickListener(this);
        aboutTutorialText.setOnClickListener(this);
        rateAppText.setOnClickListener(this);
        languageText.setOnClickListener(this);
        changePasswordText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        signUpOrLoginText.setOnClickListener(this);
        userImage.setOnClickListener(this);
        editProfileText.setOnClickListener(this);
        callIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        deleteAccountText.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        instagramIcon.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);
        youtubeIcon.setOnClickListener(this);

        //---- permissions
        ArrayList<String> permissionsRequired = new ArrayList<>();
        ArrayList<String> permissionsList = new ArrayList<>();
        if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionsList))
            permissionsRequired.add("Write Storage");
        if (!checkPermission(Manifest.permission.CAMERA, permissionsList))
            permissionsRequired.add("Camera");
        if (!checkPermission(Manifest.permission.CALL_PHONE, permissionsList))
            permissionsRequired.add("Call");

        // Whenever at least one permission is missing, all missing ones are requested in a single
        // call under code 124, whichever branch is taken.
        if (permissionsList.size() > 0) {
            if (permissionsRequired.size() > 0) {
                // Need Rationale
                String message = "You need to grant access to " + permissionsRequired.get(0);
                for (int i = 1; i < permissionsRequired.size(); i++) message = message + ", " + permissionsRequired.get(i);
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 124);
            } else {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 124);
            }
        }
        //---- end permissions


        profileViewModel.status.observe(getViewLifecycleOwner(), new ProfileUpdateObserver(this));

        return view;
    }

    /**
     * Returns true when the permission is granted, or when it is denied but
     * shouldShowRequestPermissionRationale is true. It returns false when it is denied with no
     * rationale, as on a first request or after the user blocked further prompts. Every denied
     * permission is appended to permissionsList as a side effect, so calling twice with one list
     * adds duplicates.
     */
    public final boolean checkPermission(String permission, ArrayList<String> permissionsList) {
        boolean isAllowed = true;
        if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            isAllowed = false;
            permissionsList.add(permission);
            if (shouldShowRequestPermissionRationale(permission)) isAllowed = true;
        }
        return isAllowed;
    }

    /**
     * Mirrors whether the GPS provider is on, not whether location permission is held. onResume
     * decides which of the two applies before calling this.
     */
    public final void updateLocationToggle() {
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsEnabled = true;
            locationToggle.setChecked(true);
        } else {
            gpsEnabled = false;
            locationToggle.setChecked(false);
        }
    }

    /**
     * Request codes here match the ones used by the launch sites: 124 for the batch in
     * onCreateView, 0 for camera permission, 3 for the gallery.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 124:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    // Permissions Granted
                }
                break;
            case 0:
                // The length check guards against the empty results array the platform delivers
                // when the permission dialog is interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Permission granted
                    openCamera();
                }
                break;
            case 3:
                // When granted, this launches the gallery picker under request code 1, which
                // onActivityResult handles like any gallery pick.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Permission granted
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                }
                break;

        }
    }

    /**
     * Code 0 is the camera capture, 1 the gallery pick and 2 the return from the login screen.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    try {
                        // compressImageToFile returns null when the resolver gives no stream, and
                        // that null is handed to the upload task unchanged.
                        String compressedImagePath = compressImageToFile(cameraImageUri);
                        new UploadImageTask(profileViewModel).execute(compressedImagePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Sits outside the try, so the add icon is hidden after any successful
                    // capture, even when compression threw.
                    addIcon.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // A gallery pick carries its Uri in the result Intent. This is unlike the
                    // camera case, which uses cameraImageUri. The add icon is left as it is here.
                    if (data != null) {
                        Uri imageUri = data.getData();
                        try {
                            String compressedImagePath = compressImageToFile(imageUri);
                            new UploadImageTask(profileViewModel).execute(compressedImagePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 2:
                // Runs for any result code, so a cancelled login just redraws the same guest
                // layout.
                refreshProfileSection();
                break;
        }
    }

    /**
     * Decodes the whole image into a Bitmap and writes it as JPEG at quality 50 to
     * compressed_image.jpg in the app's internal files directory. It returns that absolute path.
     * Each call overwrites the previous file. Decoding happens before the FileOutputStream opens,
     * so a failed decode throws IOException and leaves the last file untouched. The input stream
     * is closed by try-with-resources on every path.
     */
    public final String compressImageToFile(Uri uri) throws IOException {
        String filePath;

        try (InputStream is = getActivity().getContentResolver().openInputStream(uri)) {
            if (is != null) {
                File compressedImageFile = new File(getActivity().getFilesDir(), "compressed_image.jpg");
                filePath = compressedImageFile.getAbsolutePath();
                Bitmap originalBitmap = BitmapFactory.decodeStream(is);
                if (originalBitmap == null) {
                    throw new IOException("Unable to decode image");
                }

                // Compress the Bitmap
                try (FileOutputStream fos = new FileOutputStream(compressedImageFile)) {
                    // Quality runs from 0 to 100. JPEG has no alpha channel, so any transparency
                    // in the source is lost.
                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.close();
                    // Recycling frees the pixel memory at once, which matters because the
                    // full-size decode can be large.
                    originalBitmap.recycle();
                }
            } else {
                filePath = null;
            }
        }

        return filePath;
    }

    /**
     * Without camera permission, this only requests it under code 0. With permission, it inserts
     * an empty image row into MediaStore and passes its Uri as EXTRA_OUTPUT, so the camera writes
     * the full-size photo there instead of returning a thumbnail. If no app handles
     * ACTION_IMAGE_CAPTURE, nothing happens.
     */
    public final void openCamera() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            //Permission not granted, lets ask
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null){
                ContentValues values = new ContentValues();
                // The title is "Image_" followed by the current epoch milliseconds, so each
                // capture gets its own row title.
                values.put(MediaStore.Images.Media.TITLE,  "Image_" + System.currentTimeMillis());
                cameraImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * A user counts as logged in when USER_OBJECT is neither empty nor "-1", the value logout
     * writes. The JSON is parsed with Gson into userModel. An empty SOURCE preference shows the
     * change-password row and loads the server image URL through the view model. Otherwise the
     * image comes from the PROFILE_PIC preference through Picasso.
     */
    public final void refreshProfileSection() {
        if (!TextUtils.isEmpty(PreferenceUtils.sharedInstance().getString(PREFS.USER_OBJECT)) && !PreferenceUtils.sharedInstance().getString(PREFS.USER_OBJECT).equals("-1")) {
            String userObject = PreferenceUtils.sharedInstance().getString(PREFS.USER_OBJECT);
            if (userObject != null) {
                Gson gson = new GsonBuilder().create();
                userModel = gson.fromJson(userObject, UserModel.class);
            }
            if (PreferenceUtils.sharedInstance().getString(PREFS.SOURCE).equals("")){
                layoutChangePassword.setVisibility(View.VISIBLE);
                changeView.setVisibility(View.VISIBLE);
            }
            layoutDeleteAccount.setVisibility(View.VISIBLE);
            changeDeleteView.setVisibility(View.VISIBLE);
            layoutWithLogin.setVisibility(View.VISIBLE);
            layoutWithoutLogin.setVisibility(View.GONE);
            logoutText.setVisibility(View.VISIBLE);
            layoutNotification.setVisibility(View.VISIBLE);
            // The greeting is the "hi" string, a space, and the parsed first name.
            userNameText.setText(getString(R.string.hi) + " " + userModel.getFirstName());

            if (PreferenceUtils.sharedInstance().getString(PREFS.SOURCE).equals("")) {
                // An empty image URL leaves the add icon visible, so the user still sees the
                // prompt to add a photo.
                if (userModel.getProfileImageUrl().length() > 0) {
                    addIcon.setVisibility(View.GONE);
                    profileViewModel.loadProfileImage(userModel.getProfileImageUrl());
                }
            } else {
                String image_url = PreferenceUtils.sharedInstance().getString(PREFS.PROFILE_PIC);
                if (!image_url.equals("")) {
                    // The user_img placeholder shows until the download finishes. The null
                    // callback means a failure is not reported here.
                    RequestCreator requestCreator = Picasso.get().load(image_url);
                    requestCreator.placeholder(R.drawable.user_img);
                    requestCreator.into(userImage, null);
                    addIcon.setVisibility(View.GONE);
                }
            }

        } else {
            layoutWithLogin.setVisibility(View.GONE);
            layoutWithoutLogin.setVisibility(View.VISIBLE);
            logoutText.setVisibility(View.GONE);
            layoutNotification.setVisibility(View.GONE);
            userNameText.setText(getString(R.string.whats_on));
            layoutChangePassword.setVisibility(View.GONE);
            layoutDeleteAccount.setVisibility(View.GONE);
            changeView.setVisibility(View.GONE);
            changeDeleteView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the header so changes made in the edit-profile or login screens appear on return.
     * The location toggle shows GPS state only when both coarse and fine permission are granted.
     * Otherwise it is forced off, even if GPS itself is on.
     */
    @Override
    public final void onResume() {
        refreshProfileSection();
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionCheckFine = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED && permissionCheckFine == PackageManager.PERMISSION_GRANTED) {
            updateLocationToggle();
        } else {
            locationToggle.setChecked(false);
        }
        super.onResume();
    }

    /**
     * Most cases log an analytics event only when the ISFIREBASEON preference is true, each with
     * an empty Bundle. Some also push a DataLayer event inside try/catch, so a failing push never
     * blocks the navigation that follows. overridePendingTransition(0, 0) turns off the transition
     * animation.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgUser:
                // The photo dialog opens only when SOURCE is empty, the same condition under which
                // the header loads the server image.
                if (PreferenceUtils.sharedInstance().getString(PREFS.SOURCE).equals("")) {
                    Bundle bundle = new Bundle();
                    if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                        AnalyticsLogger.logEvent(bundle, "update_photo_clicks");
                    }
                    // custom dialog
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    // A dim of 0.8 darkens the screen behind strongly. The transparent window
                    // background lets the dialog layout's own shape show.
                    dialog.getWindow().setDimAmount(0.8f);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.dialog_pick_image);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.show();

                    final AppCompatTextView tv_gallery = dialog.findViewById(R.id.tv_gallery);
                    final AppCompatTextView tv_camera = dialog.findViewById(R.id.tv_camera);
                    // The listener gets 0 for the gallery row and 1 for the camera row. These
                    // values are separate from the request codes used in onActivityResult.
                    tv_gallery.setOnClickListener(new PickImageDialogClickListener(this, dialog, 0));
                    tv_camera.setOnClickListener(new PickImageDialogClickListener(this, dialog, 1));
                }
                break;

            case R.id.tv_update_internet:
                Bundle bundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle, "update_interests_clicks");
                }
                // This static flag is set before the launch, so it is already true when
                // IntrestActivity starts.
                AppUtils.ISUPDATEINTEREST = true;
                startActivity(new Intent(getActivity(), IntrestActivity.class));
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.tv_faq:
                bundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle, "faq_clicks");
                }
                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "Profile", "item", "FAQ"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(getActivity(), FaqsActivity.class));
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.tv_about_dubai_calender:
                bundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle, "about_clicks");
                }
                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "Profile", "item", "About App"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(getActivity(), AboutDubaiCalenderAppActivity.class));
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.tv_contact_us:
                bundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle, "contact_us_clicks");
                }
                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "Profile", "item", "Contact Us"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.tv_about_the_app:
                bundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle, "about_app_clicks");
                }
                startActivity(new Intent(getActivity(), AboutTheAppTutorialActivity.class));
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.tv_rate_the_app:
                bundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle, "rate_app_clicks");
                }
                final String appPackageName = getActivity().getPackageName();
                // The market scheme opens the store app. If none can handle it,
                // ActivityNotFoundException triggers the web fallback below. NO_HISTORY keeps the
                // store page off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it in a
                // separate task.
                Intent rateIntent = new Intent(ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.tv_language:
                bundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle, "set_language_clicks");
                }
                startActivity(new Intent(getActivity(), LanguageActivity.class));
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.tv_change_password:
                bundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle, "change_password_clicks");
                }
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                getActivity().overridePendingTransition(0, 0);
                break;
            // Unlike the other rows, delete account logs no analytics event.
            case R.id.deleteTxt:
                startActivity(new Intent(getActivity(), DeleteAccountActivity.class));
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.tv_logout:
                bundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle, "logout");
                }
                // Writing "-1" makes refreshProfileSection treat the app as a guest. The saved
                // filters and lists below are reset to the same sentinel.
                PreferenceUtils.sharedInstance().putString(PREFS.USER_OBJECT, "-1");

                PreferenceUtils.sharedInstance().putString(PREFS.HOMEDATEFILTER, "-1");
                PreferenceUtils.sharedInstance().putString(PREFS.DATEFILTER, "-1");
                PreferenceUtils.sharedInstance().putString(PREFS.SORTBYFILTER, "-1");
                PreferenceUtils.sharedInstance().putString(PREFS.CATEGORYFILTERID, "-1");
                PreferenceUtils.sharedInstance().putString(PREFS.CATEGORYFILTER, "-1");
                PreferenceUtils.sharedInstance().putString(PREFS.PRICEFILTER, "-1");
                PreferenceUtils.sharedInstance().putString(PREFS.FAVOURITESLIST, "-1");
                PreferenceUtils.sharedInstance().putString(PREFS.PASTTICKETSLIST, "-1");

                // Restarts the dashboard on its home tab. finishAffinity then closes this activity
                // and those below it in the task that share its affinity, so Back cannot return to
                // logged-in screens.
                startActivity(new Intent(getActivity(), DashboardActivity.class).putExtra("key", "home"));
                getActivity().overridePendingTransition(0, 0);
                getActivity().finishAffinity();
                getActivity().setResult(RESULT_OK);
                break;
            case R.id.txt_privacy:
                bundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle, "terms_clicks");
                }
                // The first tap only installs LinkMovementMethod. Later taps on a span open its
                // link.
                privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case R.id.tv_edit_profile:
                bundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle, "edit_profile_clicks");
                }
                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "Profile", "item", "Edit Profile"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.imgCall:
                bundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle, "help_call_clicks");
                }
                // ACTION_DIAL only fills in the dialer and needs no CALL_PHONE permission. The
                // user still has to place the call.
                Intent intent = new Intent(ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getString(R.string.call_number)));
                startActivity(intent);
                break;
            case R.id.imgMessage:
                bundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle, "help_email_clicks");
                }
                // A mailto: Uri with ACTION_SENDTO limits the handlers to email apps. The chooser
                // is titled "Send Mail", and the subject comes from a string resource.
                Intent mailIntent = new Intent(ACTION_SENDTO);
                mailIntent.setData(Uri.parse("mailto:" + getString(R.string.message_mail)));
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.message_subject));
                startActivity(Intent.createChooser(mailIntent, "Send Mail"));
                break;
            case R.id.iv_social_media_instagram:
                // The social icons pass fixed profile addresses to the AppUtils helpers, which
                // open them with the given context.
                AppUtils.openInstagramSocialURLLink(requireContext(), "https://www.instagram.com/city_events/?hl=en", "https://www.instagram.com/_u/city_events");
                break;
            case R.id.iv_social_media_twitter:
                AppUtils.openSocialURLLink(requireContext(), "https://twitter.com/City_Events");
                break;
            case R.id.iv_social_media_youtube:
                AppUtils.openSocialURLLink(requireContext(), "https://www.youtube.com/channel/UC0000000000000000000000");
                break;
            case R.id.tv_signUp_or_login:
                // ISFROMLOGIN records this screen as the login origin before launch. Request code
                // 2 makes onActivityResult redraw the header when the login screen returns.
                PreferenceUtils.sharedInstance().putString(PREFS.ISFROMLOGIN, getString(R.string.more));
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 2);
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.iv_social_media_facebook:
                AppUtils.openFacebookSocialViaPageID(requireContext());
                break;
        }
    }
}
