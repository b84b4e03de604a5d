/*
 * Bundles many unrelated callback behaviours into one class that implements LiveData's Observer
 * and the app's BooleanCallback. The integer kind picks the behaviour, which then acts on whatever
 * object target holds. Callers build an instance with a target and a kind. onResult then advances
 * or fails login, signup, profile-update, favourite and push-registration flows. onChanged pushes
 * observed state into the edit-profile, event-detail, FAQ and reset-password screens, and m
 * handles dashboard bottom-navigation clicks. Each branch casts target to the type it expects, so
 * a kind paired with the wrong target fails with ClassCastException at the first cast.
 */
package app.dispatch;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.list.MultiViewAdapter;

import analytics.AnalyticsLogger;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.customui.PasswordView.OtpEditText;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.dashboard.discover.DiscoverFragment;
import com.quavivio.v2.almerex.ui.dashboard.favourite.FavouriteFragment;
import com.quavivio.v2.almerex.ui.editProfile.EditProfileActivity;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.ui.event_detail.FavouriteEventViewModel;
import com.quavivio.v2.almerex.ui.faq.FaqsActivity;
import com.quavivio.v2.almerex.ui.resetPassword.ResetPasswordActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.BooleanCallback;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PushRegistrationCallback;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.compat.DelegatingRunnable;

import app.eventdetail.listeners.FavouritesApiCallback;
import app.eventdetail.listeners.FavouritesResult;

import app.dashboard.events.EventsResult;

import faq.FaqsState;

import app.home.ui.HomeFragment;
import app.tickets.TicketsFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import listeners.LoginApiCallback;
import app.login.callbacks.LoginResult;

import app.more.MoreFragment;

import v4.PasswordValidationState;

import app.signup.LoginCallback;

/**
 * Both fields are public and mutable, so kind can be changed after construction; each method reads
 * it at call time rather than caching it.
 */
public final class FilterHolder implements Observer, BooleanCallback {
    // Selects which of the callback behaviours this instance provides.
    public int kind;
    /**
     * Null for the no-argument constructor; every other constructor
     * stores its argument here.
     */
    public Object target;

    /**
     * General constructor: stores target as given along with the kind that every later call
     * dispatches on; nothing here checks that the target's type suits the kind.
     */
    public FilterHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 15 is not an explicit case in onResult, onChanged or m, so all three take their default
     * branch, here with a null target.
     */
    public FilterHolder() {
        kind = 15;
        target = null;
    }

    /**
     * Delegates to the single-argument Field constructor, so the field is also made accessible;
     * kind ends as 25 either way.
     */
    public FilterHolder(Field field, int i) {
        this(field);
        kind = 25;
    }

    /**
     * Stores a reflective Field and calls setAccessible(true) so later reflective reads or writes
     * through it are not blocked by Java access checks.
     */
    public FilterHolder(Field field) {
        kind = 25;
        this.target = field;
        field.setAccessible(true);
    }

    /**
     * Receives the outcome of an asynchronous step and, per kind, either starts the next step of a
     * flow on the target's view model or posts a failure result to a LiveData for the screen to
     * observe.
     */
    @Override
    public final void onResult(boolean success) {
        // Resolved once before the switch because kinds 7 and 9 both report this same message id.
        Integer loginFailedResId = R.string.login_failed;
        switch (kind) {
            // Profile update: on success the form values stored on the callback are forwarded to
            // updateProfile; on failure an UpdateResult carrying the update_failed message is
            // posted to updateResult.
            case 1:
                if (success) {
                    ProfileUpdateCallback callback = (ProfileUpdateCallback) target;
                    callback.viewModel.updateProfile(callback.email, callback.firstName, callback.lastName,
                            callback.country, callback.phone, callback.nationality);
                } else {
                    ((ProfileUpdateCallback) target).viewModel.updateResult.setValue(new UpdateResult(Integer.valueOf(R.string.update_failed)));
                }
                break;
            // Kinds 3 and 4 share one shape: success adds or removes favourites using the stored
            // mode and request list, failure posts a FavouritesResult built without arguments to
            // favouriteResult.
            case 3:
                if (success) {
                    FavouritesApiCallback callback = (FavouritesApiCallback) target;
                    FavouriteEventViewModel viewModel = (FavouriteEventViewModel) callback.viewModel;
                    ArrayList request = (ArrayList) callback.request;
                    viewModel.addFavourite(callback.addMode, request);
                } else {
                    ((FavouriteEventViewModel) ((FavouritesApiCallback) target).viewModel).favouriteResult.setValue(new FavouritesResult());
                }
                break;
            // Removal counterpart of kind 3, with the identical failure path.
            case 4:
                if (success) {
                    FavouritesApiCallback callback = (FavouritesApiCallback) target;
                    FavouriteEventViewModel viewModel = (FavouriteEventViewModel) callback.viewModel;
                    ArrayList request = (ArrayList) callback.request;
                    viewModel.removeFavourite(callback.addMode, request);
                } else {
                    ((FavouriteEventViewModel) ((FavouritesApiCallback) target).viewModel).favouriteResult.setValue(new FavouritesResult());
                }
                break;
            // Login chain: after a successful login step the user profile is fetched next; failure
            // posts a LoginResult holding the login_failed message id.
            case 7:
                if (success) {
                    ((LoginApiCallback) target).viewModel.fetchUserProfile();
                } else {
                    ((LoginApiCallback) target).viewModel.loginResult.setValue(new LoginResult(loginFailedResId));
                }
                break;
            // Next link of the same chain: success moves on to fetching interests, while failure
            // posts LoginResult(false) instead of a message id.
            case 8:
                if (success) {
                    ((LoginApiCallback) target).viewModel.fetchUserInterests();
                } else {
                    ((LoginApiCallback) target).viewModel.loginResult.setValue(new LoginResult(false));
                }
                break;
            // The signup-side login uses its own view model field loginState and its own result
            // class, app.signup.LoginResult, with the same message id.
            case 9:
                if (success) {
                    ((LoginCallback) target).viewModel.fetchUserProfile();
                } else {
                    ((LoginCallback) target).viewModel.loginState.setValue(new app.signup.LoginResult(loginFailedResId));
                }
                break;
            // Push registration: only success triggers registerDevice2; a failed result does
            // nothing.
            case 11:
                if (success) {
                    ((PushRegistrationCallback) target).registrar.registerDevice2();
                }
                break;
            // Every kind not listed above, including 15 and 25, lands here and unregisters the
            // device on success; a target that is not a PushRegistrationCallback throws
            // ClassCastException.
            default:
                if (success) {
                    ((PushRegistrationCallback) target).registrar.unregisterDevice2();
                }
                break;
        }
    }

    /**
     * Observer entry point: each kind maps an observed state object onto the views of the screen
     * held in target; a null state leaves all views untouched.
     */
    @Override
    public final void onChanged(Object o) {
        switch (this.kind) {
            // Edit-profile validation: each nullable message id either shows that message on one
            // error view and input, or hides it. The pairing goes by the code, not the field
            // names: nameError drives the first-name views, emailError the last-name views,
            // nationalityError the date-of-birth views, passwordError the mobile-number views,
            // birthDateError the email views, countryError the nationality views and phoneError
            // the country-of-residency views.
            case 0: {
                ErrorResIds errors = (ErrorResIds) o;
                if (errors != null) {
                    Integer nameError = errors.nameError;
                    if (nameError != null) {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.showError(activity.firstNameError, activity.firstNameEdit, activity.getString(nameError.intValue()));
                    } else {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.hideError(activity.firstNameError, activity.firstNameEdit);
                    }
                    Integer emailError = errors.emailError;
                    if (emailError != null) {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.showError(activity.lastNameError, activity.lastNameEdit, activity.getString(emailError.intValue()));
                    } else {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.hideError(activity.lastNameError, activity.lastNameEdit);
                    }
                    Integer nationalityError = errors.nationalityError;
                    // The date-of-birth error is shown by setting visibility and text directly
                    // rather than through AppUtils.showError, but it is hidden through
                    // AppUtils.hideError.
                    if (nationalityError != null) {
                        ((EditProfileActivity) this.target).dateOfBirthError.setVisibility(0);
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        activity.dateOfBirthError.setText(activity.getString(nationalityError.intValue()));
                    } else {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.hideError(activity.dateOfBirthError, activity.dateOfBirthEdit);
                    }
                    Integer passwordError = errors.passwordError;
                    if (passwordError != null) {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.showError(activity.mobileNumError, activity.mobileNumEdit, activity.getString(passwordError.intValue()));
                    } else {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.hideError(activity.mobileNumError, activity.mobileNumEdit);
                    }
                    Integer birthDateError = errors.birthDateError;
                    if (birthDateError != null) {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        // Only the email pair passes an explicit colour argument to both showError
                        // and hideError.
                        AppUtils.showError(activity.emailError, activity.emailEdit, activity.getString(birthDateError.intValue()), -65536);
                    } else {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.hideError(activity.emailError, activity.emailEdit, -12303292);
                    }
                    Integer countryError = errors.countryError;
                    // For the two dropdown inputs the drop-down arrow drawable is removed while an
                    // error shows and restored when it clears, so the arrow is absent whenever the
                    // error text is visible.
                    if (countryError != null) {
                        ((EditProfileActivity) this.target).nationalityInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.showError(activity.nationalityError, activity.nationalityInput, activity.getString(countryError.intValue()));
                    } else {
                        ((EditProfileActivity) this.target).nationalityInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down, 0);
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.hideError(activity.nationalityError, activity.nationalityInput);
                    }
                    Integer phoneError = errors.phoneError;
                    if (phoneError != null) {
                        ((EditProfileActivity) this.target).countryOfResidencyInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.showError(activity.countryOfResidencyError, activity.countryOfResidencyInput, activity.getString(phoneError.intValue()));
                    } else {
                        ((EditProfileActivity) this.target).countryOfResidencyInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down, 0);
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.hideError(activity.countryOfResidencyError, activity.countryOfResidencyInput);
                    }
                }
                break;
            }
            // Event detail: a non-null address is stored on the activity and shown in venueText.
            // The location row is visible only when that stored address is non-empty, and a null
            // address also hides it.
            case 2: {
                EventsResult result = (EventsResult) o;
                if (result != null) {
                    String message = result.address;
                    if (message != null) {
                        EventDetailActivity activity = (EventDetailActivity) this.target;
                        activity.address = message;
                        activity.venueText.setText(message);
                        if (((EventDetailActivity) this.target).address.equals("")) {
                            ((EventDetailActivity) this.target).locationLayout.setVisibility(8);
                        } else {
                            ((EventDetailActivity) this.target).locationLayout.setVisibility(0);
                        }
                    } else {
                        ((EventDetailActivity) this.target).locationLayout.setVisibility(8);
                    }
                }
                break;
            }
            // FAQ screen: the progress indicator is hidden first whenever any state arrives. An
            // optional message is then shown as a toast, and an optional FAQ list replaces the one
            // on screen.
            case 5: {
                FaqsState state = (FaqsState) o;
                if (state != null) {
                    FaqsActivity activity = (FaqsActivity) this.target;
                    activity.showProgress(false);
                    Object message = state.message;
                    if (message != null) {
                        FaqsActivity activity2 = (FaqsActivity) this.target;
                        activity2.getClass();
                        // The message may be a literal String or an Integer string-resource id;
                        // any other type fails the Integer cast.
                        if (message instanceof String) {
                            Toast.makeText(activity2.getApplicationContext(), (String) message, 0).show();
                        } else {
                            Toast.makeText(activity2.getApplicationContext(), activity2.getResources().getString(((Integer) message).intValue()), 0).show();
                        }
                    }
                    ArrayList faqs = state.faqs;
                    // The old list is cleared before the field is repointed at the new list. A
                    // fresh MultiViewAdapter is then built over it and attached to faqList, rather
                    // than the existing adapter being notified.
                    if (faqs != null) {
                        ((FaqsActivity) this.target).faqItems.clear();
                        ((FaqsActivity) this.target).faqItems = faqs;
                        faqs.size();
                        FaqsActivity activity2 = (FaqsActivity) this.target;
                        activity2.faqAdapter = new MultiViewAdapter(activity2, activity2.faqItems, 0);
                        FaqsActivity activity3 = (FaqsActivity) this.target;
                        activity3.faqList.setAdapter(activity3.faqAdapter);
                    }
                }
                break;
            }
            // Reset password, used for all remaining kinds: shows or hides the two password
            // errors, holding an error back while its field still has focus and the entry looks
            // unfinished.
            default: {
                PasswordValidationState state = (PasswordValidationState) o;
                if (state != null) {
                    Integer passwordError = state.passwordErrorId;
                    // The new-password error shows when the field has lost focus, or when it is
                    // focused but holds exactly 9 characters; for example, 5 typed characters in
                    // the focused field keep the error hidden, and the ninth character shows it.
                    if (passwordError != null && (!((OtpEditText) ((ResetPasswordActivity) this.target).newPasswordField.get()).hasFocus()
                            || ((OtpEditText) ((ResetPasswordActivity) this.target).newPasswordField.get()).getText().toString().length() == 9)) {
                        ResetPasswordActivity activity = (ResetPasswordActivity) this.target;
                        activity.passwordErrorView.setText(activity.getString(passwordError.intValue()));
                        ((ResetPasswordActivity) this.target).passwordHideToggle.setVisibility(4);
                        ((ResetPasswordActivity) this.target).passwordShowToggle.setVisibility(4);
                        ((ResetPasswordActivity) this.target).passwordErrorView.setVisibility(0);
                    } else {
                        // With no error shown, the hide toggle is made visible only for an
                        // unmasked field, while the show toggle is always restored and the error
                        // view is removed from layout.
                        if (!((OtpEditText) ((ResetPasswordActivity) this.target).newPasswordField.get()).masked) {
                            ((ResetPasswordActivity) this.target).passwordHideToggle.setVisibility(0);
                        }
                        ((ResetPasswordActivity) this.target).passwordShowToggle.setVisibility(0);
                        ((ResetPasswordActivity) this.target).passwordErrorView.setVisibility(8);
                    }
                    Integer reenterPasswordError = state.reenterPasswordErrorId;
                    // The re-entry error waits until the re-entered text is at least as long as
                    // the new password: with 8 characters in the new field, a focused re-entry
                    // field holding 6 characters stays clean, and the error appears at 8.
                    if (reenterPasswordError != null && (!((OtpEditText) ((ResetPasswordActivity) this.target).reenterPasswordField.get()).hasFocus()
                            || ((OtpEditText) ((ResetPasswordActivity) this.target).reenterPasswordField.get()).getText().toString().length()
                            >= ((OtpEditText) ((ResetPasswordActivity) this.target).newPasswordField.get()).getText().toString().length())) {
                        ResetPasswordActivity activity = (ResetPasswordActivity) this.target;
                        activity.reenterPasswordErrorView.setText(activity.getString(reenterPasswordError.intValue()));
                        ((ResetPasswordActivity) this.target).reenterHideToggle.setVisibility(4);
                        ((ResetPasswordActivity) this.target).reenterShowToggle.setVisibility(4);
                        // After the text is set, AppUtils.showError is applied to the error view
                        // and the txt_reenter_password view, which is looked up with findViewById
                        // on every change.
                        ResetPasswordActivity activity2 = (ResetPasswordActivity) this.target;
                        AppUtils.showError(activity2.reenterPasswordErrorView, (TextView) activity2.findViewById(R.id.txt_reenter_password),
                                ((ResetPasswordActivity) this.target).getResources().getString(reenterPasswordError.intValue()));
                    } else {
                        // Mirrors the new-password branch: the hide toggle appears only when the
                        // re-entry field is unmasked, then the error is cleared through
                        // AppUtils.hideError.
                        if (!((OtpEditText) ((ResetPasswordActivity) this.target).reenterPasswordField.get()).masked) {
                            ((ResetPasswordActivity) this.target).reenterHideToggle.setVisibility(0);
                        }
                        ((ResetPasswordActivity) this.target).reenterShowToggle.setVisibility(0);
                        ResetPasswordActivity activity = (ResetPasswordActivity) this.target;
                        AppUtils.hideError(activity.reenterPasswordErrorView, (TextView) activity.findViewById(R.id.txt_reenter_password));
                    }
                }
                break;
            }
        }
    }

    /**
     * Handles a navigation item selection and returns whether it was consumed; only kind 18 does
     * any work.
     */
    public final boolean m(Object menu, MenuItem item) {
        int level = kind;
        boolean handled = false;
        switch (level) {
            // A null target returns false; otherwise the DashboardActivity is reached through the
            // runnable's own target field.
            case 18:
                // target is the DelegatingRunnable set on the bottom navigation.
                Object listener = this.target;
                if (listener == null) break;
                DashboardActivity dashboard = (DashboardActivity) ((DelegatingRunnable) listener).target;
                String[] locationPermissions = DashboardActivity.locationPermissions;
                dashboard.getClass();
                // Reselecting the current tab consumes the click without rebuilding the fragment
                // or sending any tracking.
                if (item.getItemId() == dashboard.bottomNavigation.getSelectedItemId()) {
                    handled = true;
                    break;
                } else {

                    switch (item.getItemId()) {
                        case R.id.bottom_navigation_item_discover:
                            // Tag-manager screen tracking is wrapped so any exception is only
                            // printed, and navigation still proceeds.
                            try {
                                PreferenceUtils.sharedInstance().pushScreen(dashboard.getApplicationContext(), "DiscoverScreen");
                                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "menuClick", "menuItem", "Discover"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            Bundle bundle = AnalyticsLogger.createBundle("item_name", "discover");
                            // Firebase events are sent only while the ISFIREBASEON preference is
                            // true; the bundle is built either way.
                            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                                FirebaseAnalytics.getInstance(dashboard.getApplicationContext()).logEvent("app_nav", bundle);
                            }

                            // Entering Discover resets the home date, date, sort, category id,
                            // category, price and home search-text preferences to "-1", and sets
                            // EVENTSFROM to the events string, before the fragment is created and
                            // shown.
                            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.HOMEDATEFILTER, "-1");
                            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.DATEFILTER, "-1");
                            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.SORTBYFILTER, "-1");
                            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.CATEGORYFILTERID, "-1");
                            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.CATEGORYFILTER, "-1");
                            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.PRICEFILTER, "-1");
                            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.HOMESEARCHTEXT, "-1");
                            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.EVENTSFROM, dashboard.getString(R.string.events));

                            dashboard.showFragment(new DiscoverFragment());
                            break;
                        case R.id.bottom_navigation_item_favourite:
                            try {
                                PreferenceUtils.sharedInstance().pushScreen(dashboard.getApplicationContext(), "FavouriteScreen");
                                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "menuClick", "menuItem", "Favourite"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            Bundle bundle3 = AnalyticsLogger.createBundle("item_name", "favourites");
                            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                                FirebaseAnalytics.getInstance(dashboard.getApplicationContext()).logEvent("app_nav", bundle3);
                            }
                            dashboard.showFragment(new FavouriteFragment());


                            break;
                        case R.id.bottom_navigation_item_home:
                            try {
                                PreferenceUtils.sharedInstance().pushScreen(dashboard.getApplicationContext(), "HomeScreen");
                                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "menuClick", "menuItem", "Home"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            Bundle bundle1 = AnalyticsLogger.createBundle("item_name", "home");
                            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                                FirebaseAnalytics.getInstance(dashboard.getApplicationContext()).logEvent("app_nav", bundle1);
                            }

                            dashboard.showFragment(new HomeFragment());
                            break;
                        case R.id.bottom_navigation_item_more:
                            try {
                                // The more tab is tracked under the MyProfileScreen screen name
                                // and the My Profile menu label, while its Firebase item_name is
                                // more.
                                PreferenceUtils.sharedInstance().pushScreen(dashboard.getApplicationContext(), "MyProfileScreen");
                                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "menuClick", "menuItem", "My Profile"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            Bundle bundle4 = AnalyticsLogger.createBundle("item_name", "more");
                            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                                FirebaseAnalytics.getInstance(dashboard.getApplicationContext()).logEvent("app_nav", bundle4);
                            }


                            dashboard.showFragment(new MoreFragment());
                            break;
                        // Tickets switches fragment with no screen tracking and no analytics
                        // event.
                        case R.id.bottom_navigation_item_tickets:
                            dashboard.showFragment(new TicketsFragment());
                            break;
                    }


                    // Reached for any item id; ids outside the five cases above show no fragment
                    // but still report true.
                    handled = true;
                    break;
                }
            // Any other kind only casts target to NavigationView and calls getClass, so it returns
            // false, or throws if target is null or of another type.
            default:
                ((NavigationView) this.target).getClass();
                break;
        }
        return handled;
    }
}
