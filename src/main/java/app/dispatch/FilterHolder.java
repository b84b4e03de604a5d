package app.dispatch;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.list.MultiViewAdapter;

import analytics.AnalyticsLogger;

import androidx.lifecycle.a0_2;

import c8.v_2;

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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.crypto.tink.shaded.protobuf.f0_2;
import com.google.crypto.tink.shaded.protobuf.j1_2;
import com.google.crypto.tink.shaded.protobuf.p_2;
import com.google.crypto.tink.shaded.protobuf.z_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.compat.DelegatingRunnable;

import app.eventdetail.listeners.FavouritesApiCallback;
import app.eventdetail.listeners.FavouritesResult;

import app.dashboard.events.EventsResult;

import faq.FaqsState;

import h8.a1_2;
import h8.d1_2;
import h8.f1_2;
import h8.h1_2;
import h8.i1_2;
import h8.t1_2;

import app.home.ui.HomeFragment;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.WeakHashMap;

import k.n_2;

import login.LoginListener;
import login.LoginResult;

import app.more.MoreFragment;

import o0.b0_2;
import o0.b1_2;
import o0.k0_2;
import o0.v1_2;
import o0.w1_2;

import resetpassword.ResetPasswordState2;

import app.signup.LoginCallback;
import signup.SignUpResult;

import state.ViewState;

import v7.q_2;

/**
 * Each instance plays one role, picked by kind; target holds the object that role acts on and is
 * cast to a kind-specific type, so kind and target must be set as a matching pair or the first
 * cast throws ClassCastException.
 */
public final class FilterHolder implements a0_2, BooleanCallback, androidx.activity.result.a_2, b0_2, n_2, p0.d_2 {
    // Selects which of the callback behaviours this instance provides.
    public int kind;
    /**
     * Null for the no-argument and SwipeDismissBehavior constructors; every other constructor
     * stores its argument here.
     */
    public Object target;

    public FilterHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * kind 15 with no target. In onResult this kind reaches the default branch, which casts target
     * to PushRegistrationCallback on success.
     */
    public FilterHolder() {
        kind = 15;
        target = null;
    }

    /**
     * Protobuf writer role (kind 29). The write* methods below assume target is this p_2 stream.
     */
    public FilterHolder(p_2 output) {
        this.kind = 29;
        Charset charset = f0_2.a;
        // Rejects null before any field is touched, so no half-built writer is linked to a stream.
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.target = output;
        // Links the stream back to this writer; writeGroup and writeMessage pass output.b on to
        // nested writers, so nested messages are written through this same object.
        output.b = this;
    }

    /**
     * The int argument is ignored; this gives the same result as the one-argument Field
     * constructor.
     */
    public FilterHolder(Field field, int i) {
        this(field);
        kind = 25;
    }

    public FilterHolder(Field field) {
        kind = 25;
        this.target = field;
        // Lets later reflective reads and writes reach non-public fields. Without this they fail
        // with IllegalAccessException.
        field.setAccessible(true);
    }

    /**
     * Configures the given behaviour and keeps no reference to it; target stays null.
     */
    public FilterHolder(SwipeDismissBehavior behavior) {
        kind = 22;
        behavior.getClass();
        // Each value is clamped to [0, 1], so these calls store 0.1 and 0.6 unchanged. Clamping
        // only matters if the literals are changed.
        behavior.e = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        behavior.f = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        behavior.c = 0;
    }

    // Protobuf field writing, delegated to the wrapped output stream.
    public final void writeBool(int fieldNumber, boolean value) {
        p_2 output = (p_2) target;
        // Wire type 0 is the varint type. The tag is written first, then a single byte of 1 or 0.
        output.D0(fieldNumber, 0);
        output.u0((byte) (value ? 1 : 0));
    }

    public final void writeBytes(int fieldNumber, com.google.crypto.tink.shaded.protobuf.l_2 value) {
        p_2 output = (p_2) target;
        // Wire type 2 is length-delimited, the type protobuf uses for bytes fields.
        output.D0(fieldNumber, 2);
        output.w0(value);
    }

    public final void writeDouble(int fieldNumber, double value) {
        p_2 output = (p_2) target;
        output.getClass();
        // Raw bits keep NaN payloads as they are, so the field is written as a 64-bit fixed value
        // exactly as held in memory.
        output.z0(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public final void writeEnum(int fieldNumber, int value) {
        p_2 output = (p_2) target;
        output.D0(fieldNumber, 0);
        output.B0(value);
    }

    public final void writeFixed32(int fieldNumber, int value) {
        ((p_2) target).x0(fieldNumber, value);
    }

    public final void writeFixed64(int fieldNumber, long value) {
        ((p_2) target).z0(fieldNumber, value);
    }

    public final void writeFloat(int fieldNumber, float value) {
        p_2 output = (p_2) target;
        output.getClass();
        output.x0(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeGroup(int fieldNumber, j1_2 writer, Object value) {
        p_2 output = (p_2) target;
        com.google.crypto.tink.shaded.protobuf.b_2 message = (com.google.crypto.tink.shaded.protobuf.b_2) value;
        // Groups have no length prefix. Start-group tag (3), body, then end-group tag (4) with the
        // same field number; both tags must match for a reader to find the end.
        output.D0(fieldNumber, 3);
        writer.i(message, output.b);
        output.D0(fieldNumber, 4);
    }

    /**
     * Per protobuf, a negative int32 is sign-extended and costs ten varint bytes. It goes through
     * B0 here, while writeUInt32 uses E0, so keep the two paths apart.
     */
    public final void writeInt32(int fieldNumber, int value) {
        p_2 output = (p_2) target;
        output.D0(fieldNumber, 0);
        output.B0(value);
    }

    public final void writeMessage(int fieldNumber, j1_2 writer, Object value) {
        p_2 output = (p_2) target;
        com.google.crypto.tink.shaded.protobuf.b_2 message = (com.google.crypto.tink.shaded.protobuf.b_2) value;
        // The body's size is written before the body, so message.b(writer) must report exactly the
        // number of bytes writer.i later emits, or every field after this one is misread.
        output.D0(fieldNumber, 2);
        output.E0(message.b(writer));
        writer.i(message, output.b);
    }

    public final void writeSFixed32(int fieldNumber, int value) {
        ((p_2) target).x0(fieldNumber, value);
    }

    public final void writeSFixed64(int fieldNumber, long value) {
        ((p_2) target).z0(fieldNumber, value);
    }

    public final void writeSInt32(int fieldNumber, int value) {
        p_2 output = (p_2) target;
        output.D0(fieldNumber, 0);
        // ZigZag mapping, so small negative numbers get short varints: 0 -> 0, -1 -> 1, 1 -> 2, -2
        // -> 3, 2147483647 -> 4294967294 (as unsigned).
        output.E0((value >> 31) ^ (value << 1));
    }

    /**
     * Same ZigZag mapping over 64 bits; the arithmetic shift by 63 yields all ones for negative
     * values and zero otherwise.
     */
    public final void writeSInt64(int fieldNumber, long value) {
        ((p_2) target).F0(fieldNumber, (value >> 63) ^ (value << 1));
    }

    public final void writeUInt32(int fieldNumber, int value) {
        p_2 output = (p_2) target;
        output.D0(fieldNumber, 0);
        output.E0(value);
    }

    public final void writeUInt64(int fieldNumber, long value) {
        ((p_2) target).F0(fieldNumber, value);
    }

    public final void writeInt64(int fieldNumber, long value) {
        ((p_2) target).F0(fieldNumber, value);
    }

    @Override
    public final void a(Object o) {
        ViewState value = (ViewState) o;
    }

    /**
     * Builds a key with a fresh id, then appends it to the keyset in target (an f1_2 builder). The
     * nested lock is on the same monitor and is reentrant, so it cannot deadlock with itself.
     */
    public final void addKey(d1_2 keyTemplate) throws GeneralSecurityException {
        synchronized (this) {
            h1_2 key;
            synchronized (this) {
                // The id is picked and the key appended under one lock, so another thread cannot
                // add a key with the same id in between.
                key = newKey(q_2.d(keyTemplate), keyTemplate.C());
            }
            z_2 builder = (f1_2) this.target;
            builder.e();
            i1_2.z((i1_2) builder.b, key);
        }
    }

    /**
     * Dispatches a yes/no result by kind. On failure, most kinds post an error result to the view
     * model's LiveData; kind 11 and the default do nothing.
     */
    @Override
    public final void onResult(boolean success) {
        Integer loginFailedResId = R.string.login_failed;
        switch (kind) {
            case 1:
                if (success) {
                    ProfileUpdateCallback callback = (ProfileUpdateCallback) target;
                    callback.viewModel.updateProfile(callback.email, callback.firstName, callback.lastName,
                            callback.country, callback.phone, callback.nationality);
                } else {
                    ((ProfileUpdateCallback) target).viewModel.updateResult.j(new UpdateResult(Integer.valueOf(R.string.update_failed)));
                }
                break;
            case 3:
                if (success) {
                    FavouritesApiCallback callback = (FavouritesApiCallback) target;
                    FavouriteEventViewModel viewModel = (FavouriteEventViewModel) callback.viewModel;
                    ArrayList request = (ArrayList) callback.request;
                    viewModel.addFavourite(callback.addMode, request);
                } else {
                    ((FavouriteEventViewModel) ((FavouritesApiCallback) target).viewModel).favouriteResult.j(new FavouritesResult());
                }
                break;
            case 4:
                if (success) {
                    FavouritesApiCallback callback = (FavouritesApiCallback) target;
                    FavouriteEventViewModel viewModel = (FavouriteEventViewModel) callback.viewModel;
                    ArrayList request = (ArrayList) callback.request;
                    viewModel.removeFavourite(callback.addMode, request);
                } else {
                    ((FavouriteEventViewModel) ((FavouritesApiCallback) target).viewModel).favouriteResult.j(new FavouritesResult());
                }
                break;
            case 7:
                if (success) {
                    ((LoginListener) target).viewModel.performLogin();
                } else {
                    ((LoginListener) target).viewModel.loginResult.j(new LoginResult(loginFailedResId));
                }
                break;
            // Unlike kind 7, failure here posts LoginResult(false), not a message resource id.
            case 8:
                if (success) {
                    ((LoginListener) target).viewModel.continueLogin();
                } else {
                    ((LoginListener) target).viewModel.loginResult.j(new LoginResult(false));
                }
                break;
            case 9:
                if (success) {
                    ((LoginCallback) target).viewModel.performLogin();
                } else {
                    ((LoginCallback) target).viewModel.loginResult.j(new SignUpResult(loginFailedResId));
                }
                break;
            case 11:
                if (success) {
                    ((PushRegistrationCallback) target).registrar.registerDevice();
                }
                break;
            // Every kind not listed above ends here, including 15 from the no-argument
            // constructor, and target must then be a PushRegistrationCallback.
            default:
                if (success) {
                    ((PushRegistrationCallback) target).registrar.refreshRegistration();
                }
                break;
        }
    }

    /**
     * Builds a single key with an id that does not yet occur in the keyset. It does not add the
     * key; addKey does that.
     */
    public final h1_2 newKey(a1_2 keyData, t1_2 outputPrefixType) throws GeneralSecurityException {
        synchronized (this) {
            int keyId;
            synchronized (this) {
                // Draw random ids until one is not yet used in the keyset.
                for (keyId = v_2.a(); hasKeyId(keyId); keyId = v_2.a()) {
                }
            }
            // Checked after the id is chosen, so a rejected prefix type leaves the keyset
            // unchanged.
            if (outputPrefixType == t1_2.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }
            // Each change to builder.b is preceded by builder.e(); keep that pairing for any field
            // added here.
            z_2 builder = h1_2.I();
            builder.e();
            h1_2.y((h1_2) builder.b, keyData);
            builder.e();
            h1_2.B((h1_2) builder.b, keyId);
            builder.e();
            h1_2.A((h1_2) builder.b);
            builder.e();
            h1_2.z((h1_2) builder.b, outputPrefixType);
            h1_2 key = (h1_2) builder.b();
            return key;
        }
    }

    /**
     * Snapshot of the keyset as built so far; keys added later do not show up in this handle.
     */
    public final synchronized v7.i_2 getKeysetHandle() throws GeneralSecurityException {
        return v7.i_2.a((i1_2) ((f1_2) target).b());
    }

    /**
     * Linear scan over all keys, so cost grows with keyset size; called once per random draw in
     * newKey.
     */
    public final synchronized boolean hasKeyId(int keyId) {
        for (Iterator iterator = Collections.unmodifiableList(((i1_2) ((f1_2) target).b).C()).iterator(); iterator.hasNext(); ) {
            h1_2 key = (h1_2) iterator.next();
            if (key.D() == keyId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Window-insets callback. Kind 16 returns the insets it was given; the other kinds return
     * v.c() instead.
     */
    @Override
    public final w1_2 g(View view, w1_2 contentViewHit) {
        v1_2 v = contentViewHit.a;
        int level = kind;
        w1_2 appliedInsets = null;
        switch (level) {
            case 16: {
                AppBarLayout appBar = (AppBarLayout) target;
                appBar.getClass();
                WeakHashMap viewTags = b1_2.a;
                if (k0_2.b(appBar)) {
                    appliedInsets = contentViewHit;
                }
                // Cached values a, b and c are reset to -1 only when the stored insets actually
                // change, so they are recomputed at the next use and not on every dispatch.
                if (!n0.b_2.a(appBar.f, appliedInsets)) {
                    appBar.f = appliedInsets;
                    appBar.a = -1;
                    appBar.b = -1;
                    appBar.c = -1;
                }
                // Returns the insets untouched, so children still receive them.
                return contentViewHit;
            }
            case 17: {
                CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) target;
                collapsingToolbar.getClass();
                WeakHashMap viewTags = b1_2.a;
                if (!k0_2.b(collapsingToolbar)) {
                    contentViewHit = null;
                }
                // requestLayout runs only on a change, which stops repeated identical dispatches
                // from looping layout passes.
                if (!n0.b_2.a(collapsingToolbar.D, contentViewHit)) {
                    collapsingToolbar.D = contentViewHit;
                    collapsingToolbar.requestLayout();
                }
                break;
            }
            default: {
                ScrimInsetsFrameLayout layout = (ScrimInsetsFrameLayout) target;
                // The Rect is created once and reused. Rect.set takes left, top, right, bottom,
                // which fixes the b/d/c/a accessor order on the next line. Drawing is then skipped
                // when the insets equal f0.c_2.e or the layout's a is null.
                if (layout.b == null) {
                    layout.b = new Rect();
                }
                ((ScrimInsetsFrameLayout) target).b.set(contentViewHit.b(), contentViewHit.d(), contentViewHit.c(), contentViewHit.a());
                ((ScrimInsetsFrameLayout) target).a(contentViewHit);
                ((ScrimInsetsFrameLayout) target).setWillNotDraw(v.g().equals(f0.c_2.e) || ((ScrimInsetsFrameLayout) target).a == null);
                ScrimInsetsFrameLayout layout1 = (ScrimInsetsFrameLayout) target;
                WeakHashMap viewTags = b1_2.a;
                k0_2.k(layout1);
                break;
            }
        }
        // Kind 17 and the default fall through to here, so their insets are not handed on
        // unchanged the way kind 16's are.
        return v.c();
    }

    @Override
    public final void q(k.p_2 menu) {
    }

    /**
     * LiveData observer; kind picks the screen. A null value is ignored in every branch.
     */
    @Override
    public final void i(Object o) {
        switch (this.kind) {
            case 0: {
                ErrorResIds errors = (ErrorResIds) o;
                if (errors != null) {
                    Integer nameError = errors.firstNameErrorId;
                    if (nameError != null) {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.showError(activity.firstNameError, activity.firstNameEdit, activity.getString(nameError.intValue()));
                    } else {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.hideError(activity.firstNameError, activity.firstNameEdit);
                    }
                    Integer emailError = errors.lastNameErrorId;
                    if (emailError != null) {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.showError(activity.lastNameError, activity.lastNameEdit, activity.getString(emailError.intValue()));
                    } else {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.hideError(activity.lastNameError, activity.lastNameEdit);
                    }
                    // Date of birth shows its error by setting visibility and text directly, but
                    // clears it through AppUtils.hideError like the other fields.
                    Integer nationalityError = errors.dateOfBirthErrorId;
                    if (nationalityError != null) {
                        ((EditProfileActivity) this.target).dateOfBirthError.setVisibility(0);
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        activity.dateOfBirthError.setText(activity.getString(nationalityError.intValue()));
                    } else {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.hideError(activity.dateOfBirthError, activity.dateOfBirthEdit);
                    }
                    Integer passwordError = errors.mobileNumErrorId;
                    if (passwordError != null) {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.showError(activity.mobileNumError, activity.mobileNumEdit, activity.getString(passwordError.intValue()));
                    } else {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.hideError(activity.mobileNumError, activity.mobileNumEdit);
                    }
                    Integer birthDateError = errors.emailErrorId;
                    if (birthDateError != null) {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        // -65536 is 0xFFFF0000 (opaque red) and -12303292 is 0xFF444444 (dark
                        // gray); only the email field passes explicit colours.
                        AppUtils.showError(activity.emailError, activity.emailEdit, activity.getString(birthDateError.intValue()), -65536);
                    } else {
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.hideError(activity.emailError, activity.emailEdit, -12303292);
                    }
                    Integer countryError = errors.nationalityErrorId;
                    // The drop-down arrow is removed while an error is shown and restored to
                    // ic_drop_down when it clears. Residency below follows the same rule.
                    if (countryError != null) {
                        ((EditProfileActivity) this.target).nationalityInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.showError(activity.nationalityError, activity.nationalityInput, activity.getString(countryError.intValue()));
                    } else {
                        ((EditProfileActivity) this.target).nationalityInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down, 0);
                        EditProfileActivity activity = (EditProfileActivity) this.target;
                        AppUtils.hideError(activity.nationalityError, activity.nationalityInput);
                    }
                    Integer phoneError = errors.countryOfResidencyErrorId;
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
            case 2: {
                EventsResult result = (EventsResult) o;
                if (result != null) {
                    String message = result.address;
                    if (message != null) {
                        EventDetailActivity activity = (EventDetailActivity) this.target;
                        activity.address = message;
                        activity.venueText.setText(message);
                        // An empty address hides the location row just as a null one does;
                        // visibility 8 is GONE and 0 is VISIBLE.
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
            case 5: {
                FaqsState state = (FaqsState) o;
                if (state != null) {
                    FaqsActivity activity = (FaqsActivity) this.target;
                    int defaultValue = FaqsActivity.defaultValue;
                    activity.showProgress(false);
                    Object message = state.message;
                    // The message is either a String or an Integer string resource id; any other
                    // type throws ClassCastException at the cast below. Toast duration 0 is
                    // LENGTH_SHORT.
                    if (message != null) {
                        FaqsActivity activity2 = (FaqsActivity) this.target;
                        activity2.getClass();
                        if (message instanceof String) {
                            Toast.makeText(activity2.getApplicationContext(), (String) message, 0).show();
                        } else {
                            Toast.makeText(activity2.getApplicationContext(), activity2.getResources().getString(((Integer) message).intValue()), 0).show();
                        }
                    }
                    ArrayList faqs = state.faqs;
                    // A null list leaves the current items and adapter as they are; a non-null
                    // list replaces both, and a new adapter is created each time.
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
            default: {
                ResetPasswordState2 state = (ResetPasswordState2) o;
                if (state != null) {
                    Integer passwordError = state.passwordErrorId;
                    // The password error is shown only when the field has lost focus or its text
                    // is exactly 9 characters long, so partial typing is not flagged. Visibility 4
                    // (INVISIBLE) keeps the toggles' space in the layout.
                    if (passwordError != null && (!((OtpEditText) ((ResetPasswordActivity) this.target).newPasswordField.get()).hasFocus()
                            || ((OtpEditText) ((ResetPasswordActivity) this.target).newPasswordField.get()).getText().toString().length() == 9)) {
                        ResetPasswordActivity activity = (ResetPasswordActivity) this.target;
                        activity.passwordErrorView.setText(activity.getString(passwordError.intValue()));
                        ((ResetPasswordActivity) this.target).passwordHideToggle.setVisibility(4);
                        ((ResetPasswordActivity) this.target).passwordShowToggle.setVisibility(4);
                        ((ResetPasswordActivity) this.target).passwordErrorView.setVisibility(0);
                    } else {
                        // The hide toggle becomes visible only while the text is unmasked; the
                        // show toggle is always made visible.
                        if (!((OtpEditText) ((ResetPasswordActivity) this.target).newPasswordField.get()).passwordMasked) {
                            ((ResetPasswordActivity) this.target).passwordHideToggle.setVisibility(0);
                        }
                        ((ResetPasswordActivity) this.target).passwordShowToggle.setVisibility(0);
                        ((ResetPasswordActivity) this.target).passwordErrorView.setVisibility(8);
                    }
                    Integer reenterPasswordError = state.reenterPasswordErrorId;
                    // The re-entered password is judged once the field loses focus or it is at
                    // least as long as the new password.
                    if (reenterPasswordError != null && (!((OtpEditText) ((ResetPasswordActivity) this.target).reenterPasswordField.get()).hasFocus()
                            || ((OtpEditText) ((ResetPasswordActivity) this.target).reenterPasswordField.get()).getText().toString().length()
                            >= ((OtpEditText) ((ResetPasswordActivity) this.target).newPasswordField.get()).getText().toString().length())) {
                        ResetPasswordActivity activity = (ResetPasswordActivity) this.target;
                        activity.reenterPasswordErrorView.setText(activity.getString(reenterPasswordError.intValue()));
                        ((ResetPasswordActivity) this.target).reenterHideToggle.setVisibility(4);
                        ((ResetPasswordActivity) this.target).reenterShowToggle.setVisibility(4);
                        ResetPasswordActivity activity2 = (ResetPasswordActivity) this.target;
                        AppUtils.showError(activity2.reenterPasswordErrorView, (TextView) activity2.findViewById(R.id.txt_reenter_password),
                                ((ResetPasswordActivity) this.target).getResources().getString(reenterPasswordError.intValue()));
                    } else {
                        if (!((OtpEditText) ((ResetPasswordActivity) this.target).reenterPasswordField.get()).passwordMasked) {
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
     * Menu item callback. Only kind 18 can report an item as handled; every other kind returns
     * false.
     */
    @Override
    public final boolean m(k.p_2 menu, MenuItem item) {
        int level = kind;
        boolean handled = false;
        switch (level) {
            case 18:
                BottomNavigationView bottomNav = (BottomNavigationView) this.target;
                int bottomNavFlags = BottomNavigationView.f;
                bottomNav.getClass();
                com.google.android.material.bottomnavigation.e_2 listener = ((BottomNavigationView) this.target).e;
                // With no listener attached, the selection is reported as unhandled.
                if (listener == null) break;
                DashboardActivity dashboard = (DashboardActivity) ((DelegatingRunnable) listener).target;
                String[] locationPermissions = DashboardActivity.locationPermissions;
                dashboard.getClass();
                // Reselecting the current tab reports it handled without reloading the fragment or
                // logging analytics.
                if (item.getItemId() == dashboard.bottomNavigation.getSelectedItemId()) {
                    handled = true;
                    break;
                } else {

                    switch (item.getItemId()) {
                        case R.id.bottom_navigation_item_discover:
                            // Tag-manager failures are printed and swallowed so that navigation
                            // still happens.
                            try {
                                PreferenceUtils.sharedInstance().pushScreen(dashboard.getApplicationContext(), "DiscoverScreen");
                                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "menuClick", "menuItem", "Discover"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            Bundle bundle = AnalyticsLogger.bundleOf("item_name", "discover");
                            // Firebase events are sent only when the ISFIREBASEON preference is
                            // set; the DataLayer push above is not gated.
                            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                                FirebaseAnalytics.getInstance(dashboard.getApplicationContext()).a(bundle, "app_nav");
                            }

                            // Opening Discover from the bar resets every stored filter and the
                            // search text to "-1", so it starts unfiltered.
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

                            Bundle bundle3 = AnalyticsLogger.bundleOf("item_name", "favourites");
                            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                                FirebaseAnalytics.getInstance(dashboard.getApplicationContext()).a(bundle3, "app_nav");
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

                            Bundle bundle1 = AnalyticsLogger.bundleOf("item_name", "home");
                            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                                FirebaseAnalytics.getInstance(dashboard.getApplicationContext()).a(bundle1, "app_nav");
                            }

                            dashboard.showFragment(new HomeFragment());
                            break;
                        case R.id.bottom_navigation_item_more:
                            try {
                                PreferenceUtils.sharedInstance().pushScreen(dashboard.getApplicationContext(), "MyProfileScreen");
                                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "menuClick", "menuItem", "My Profile"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            Bundle bundle4 = AnalyticsLogger.bundleOf("item_name", "more");
                            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                                FirebaseAnalytics.getInstance(dashboard.getApplicationContext()).a(bundle4, "app_nav");
                            }


                            dashboard.showFragment(new MoreFragment());
                            break;
                    }


                    // Reached for any item id; ids outside the four cases above show no fragment
                    // but still report true.
                    handled = true;
                    break;
                }
            // Not reached from kind 18, since every path in that case breaks first.
            default:
                ((NavigationView) this.target).getClass();
                break;
        }
        return handled;
    }
}
