/*
 * Rebuilds Facebook share-model objects and Firebase Auth objects from an Android Parcel through
 * one Parcelable.Creator, whose integer kind is fixed at construction and picks the target type.
 * createFromParcel switches on kind. Kinds 0 to 12 hand the parcel to the target type's own Parcel
 * constructor, and kind 3 also reads trailing values itself. Kind 13 and every other kind decode
 * the SafeParcelReader layout field by field, then call a constructor or assign fields. newArray
 * switches on the same kind to allocate an array of the matching type, so both switches must map
 * each number to the same type, and any kind outside 0 to 28 falls to ActionCodeSettings in both.
 */
package app.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.facebook.share.model.CameraEffectArguments;
import com.facebook.share.model.CameraEffectTextures;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareCameraEffectContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.ShareMessengerURLActionButton;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.android.gms.internal.firebase_auth_api.zzaft;
import com.google.android.gms.internal.firebase_auth_api.zzagq;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.GithubAuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.TotpMultiFactorInfo;
import com.google.firebase.auth.TwitterAuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.auth.internal.zzac;
import com.google.firebase.auth.internal.zzae;
import com.google.firebase.auth.internal.zzai;
import com.google.firebase.auth.internal.zzaj;
import com.google.firebase.auth.internal.zzbg;
import com.google.firebase.auth.internal.zzu;
import com.google.firebase.auth.internal.zzw;
import com.google.firebase.auth.internal.zzy;
import com.google.firebase.auth.zzf;

import checks.NullChecks;

import java.util.ArrayList;

// One creator shared by many parcelable types; kind selects the type.
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Set once by the caller and never changed afterwards. Both createFromParcel and newArray
     * branch on it, so one instance always produces one type. The values 0 to 28 each select a
     * listed type, and every other value, negatives included, selects ActionCodeSettings.
     */
    public final int kind;

    /**
     * No range check is made here. An unexpected number is accepted and only shows up later as
     * ActionCodeSettings output from both methods.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Reads one object starting at the parcel's current position. Which bytes are consumed, and in
     * what order, depends entirely on kind, so the parcel must hold data laid out the way the
     * selected type expects.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {

        // Every case ends in a return, so no kind falls through into the next one.
        switch (kind) {
            // Kinds 0 to 12 leave all reading to the type's Parcel constructor after the null
            // check. The label passed to the check is either parcel or source, and it varies from
            // case to case.
            case 0: {
                NullChecks.checkNotNull(parcel, "parcel");
                return new CameraEffectArguments(parcel);
            }
            case 1: {
                NullChecks.checkNotNull(parcel, "parcel");
                return new CameraEffectTextures(parcel);
            }
            case 2: {
                NullChecks.checkNotNull(parcel, "parcel");
                return new GameRequestContent(parcel);
            }
            // Unlike the other delegating kinds, this one reads past what the constructor
            // consumes. After new ShareCameraEffectContent(parcel) returns, a string and then two
            // nested parcelables are read in that exact order, so the data in the parcel must
            // follow the constructor's data in the same sequence.
            case 3: {

                NullChecks.checkNotNull(parcel, "parcel");
                ShareCameraEffectContent shareCameraEffectContent = new ShareCameraEffectContent(parcel);
                // This read depends on the parcel position that the constructor left behind.
                // Moving it would shift every later read in this case.
                shareCameraEffectContent.n = parcel.readString();
                // A fresh builder is made even when no arguments object is present, so field o is
                // always assigned a newly built object and is never null.
                BundleBuilder arguments = new BundleBuilder(0);
                // readParcelable finds the creator through the class loader of
                // CameraEffectArguments. It can return null, and the check below handles that
                // case.
                CameraEffectArguments cea = (CameraEffectArguments) parcel.readParcelable(CameraEffectArguments.class.getClassLoader());
                // Entries are copied in with putAll only when an object was read. When the read
                // gave null, the builder's bundle is left as the builder created it.
                if (cea != null) {
                    arguments.bundle.putAll(cea.a);
                }
                // The instance read from the parcel is not stored. A new one is built from the
                // builder, so the stored value holds the entries copied by putAll rather than the
                // parcelled object itself.
                shareCameraEffectContent.o = new CameraEffectArguments(arguments);
                // Same pattern as the arguments above, with builder argument 1 and the textures
                // type. This read must come second to match the order of the data.
                BundleBuilder texturesBuilder = new BundleBuilder(1);
                CameraEffectTextures cet = (CameraEffectTextures) parcel.readParcelable(CameraEffectTextures.class.getClassLoader());
                if (cet != null) {
                    texturesBuilder.bundle.putAll(cet.a);
                }
                // Like field o, field p is always assigned a newly built object, whether or not a
                // textures object was present in the parcel.
                shareCameraEffectContent.p = new CameraEffectTextures(texturesBuilder);
                return shareCameraEffectContent;

            }
            case 4: {
                NullChecks.checkNotNull(parcel, "source");
                return new ShareHashtag(parcel);
            }
            case 5: {
                NullChecks.checkNotNull(parcel, "source");
                return new ShareLinkContent(parcel);
            }
            case 6: {
                NullChecks.checkNotNull(parcel, "source");
                return new ShareMediaContent(parcel);
            }
            case 7: {
                NullChecks.checkNotNull(parcel, "parcel");
                return new ShareMessengerURLActionButton(parcel);
            }
            case 8: {
                NullChecks.checkNotNull(parcel, "source");
                return new SharePhoto(parcel);
            }
            case 9: {
                NullChecks.checkNotNull(parcel, "parcel");
                return new SharePhotoContent(parcel);
            }
            case 10: {
                NullChecks.checkNotNull(parcel, "parcel");
                return new ShareStoryContent(parcel);
            }
            case 11: {
                NullChecks.checkNotNull(parcel, "source");
                return new ShareVideo(parcel);
            }
            case 12: {
                NullChecks.checkNotNull(parcel, "parcel");
                return new ShareVideoContent(parcel);
            }
            // Decodes the SafeParcelReader layout: an object header that gives the end position,
            // followed by tagged fields until that end. Thirteen field ids are recognised. Any
            // field that is absent keeps the initial value declared below: null for objects,
            // strings, lists and the Boolean, and false for the primitive flag.
            case 13: {
                // end is the absolute parcel position where this object's data stops. The loop
                // below compares dataPosition against it.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                zzafm response = null;
                zzy defaultInfo = null;
                String firstString = null;
                String secondString = null;
                ArrayList<zzy> infoList = null;
                ArrayList<String> stringList = null;
                String thirdString = null;
                Boolean flagObject = null;
                zzae metadata = null;
                boolean flag = false;
                zzf extra = null;
                zzbg factors = null;
                ArrayList<zzaft> extraList = null;


                // Fields may arrive in any order because each one is dispatched by its id. If an
                // id appears twice, the later value overwrites the earlier one.
                while (parcel.dataPosition() < end) {
                    // Each field header carries the field id and the field's size. getFieldId
                    // extracts the id that the switch dispatches on.
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            // The nested object is decoded by the given CREATOR, starting at this
                            // field's data.
                            response = SafeParcelReader.createParcelable(parcel, header, zzafm.CREATOR);
                            break;
                        case 2:
                            defaultInfo = SafeParcelReader.createParcelable(parcel, header, zzy.CREATOR);
                            break;
                        case 3:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            // createTypedList decodes each list element with zzy.CREATOR, the same
                            // creator used for the single value at id 2.
                            infoList = SafeParcelReader.createTypedList(parcel, header, zzy.CREATOR);
                            break;
                        case 6:
                            stringList = SafeParcelReader.createStringList(parcel, header);
                            break;
                        case 7:
                            thirdString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            // readBooleanObject keeps the value boxed, so the result can be null.
                            // Field 10, by contrast, uses a primitive that defaults to false.
                            flagObject = SafeParcelReader.readBooleanObject(parcel, header);
                            break;
                        case 9:
                            metadata = SafeParcelReader.createParcelable(parcel, header, zzae.CREATOR);
                            break;
                        case 10:
                            flag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            extra = SafeParcelReader.createParcelable(parcel, header, zzf.CREATOR);
                            break;
                        case 12:
                            factors = SafeParcelReader.createParcelable(parcel, header, zzbg.CREATOR);
                            break;
                        case 13:
                            extraList = SafeParcelReader.createTypedList(parcel, header, zzaft.CREATOR);
                            break;
                        // An unrecognised id is skipped using the size in its header, so the loop
                        // moves on to the next field instead of misreading its bytes.
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Run after the loop to check that reading stopped exactly at end. A nested read
                // that went past the declared size is caught here.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The object is created empty and then filled. Ids 1 to 13 go, in order, to fields
                // a through f and then n through t.
                zzac result = new zzac();
                result.a = response;
                result.b = defaultInfo;
                result.c = firstString;
                result.d = secondString;
                result.e = infoList;
                result.f = stringList;
                result.n = thirdString;
                result.o = flagObject;
                result.p = metadata;
                result.q = flag;
                result.r = extra;
                result.s = factors;
                result.t = extraList;

                return result;
            }
            // Two longs with ids 1 and 2, each 0 when absent, passed to the constructor in id
            // order.
            case 14: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long firstLong = 0, secondLong = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 2:
                            secondLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Kind 13 reads this same type nested at its id 9 through zzae.CREATOR.
                return new zzae(firstLong, secondLong);
            }
            // Reads six values. Id 5 is decoded with zzac.CREATOR, the type kind 13 builds, and id
            // 2 with zzaj.CREATOR, the type kind 16 builds.
            case 15: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList<PhoneMultiFactorInfo> phoneFactors = null;
                zzaj details = null;
                String text = null;
                zzf extra = null;
                zzac account = null;
                ArrayList<TotpMultiFactorInfo> totpFactors = null;

                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            // Each list element is decoded by the PhoneMultiFactorInfo creator,
                            // whose type kind 24 also reads.
                            phoneFactors = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
                            break;
                        case 2:
                            details = SafeParcelReader.createParcelable(parcel, header, zzaj.CREATOR);
                            break;
                        case 3:
                            text = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            extra = SafeParcelReader.createParcelable(parcel, header, zzf.CREATOR);
                            break;
                        case 5:
                            account = SafeParcelReader.createParcelable(parcel, header, zzac.CREATOR);
                            break;
                        case 6:
                            totpFactors = SafeParcelReader.createTypedList(parcel, header, TotpMultiFactorInfo.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Constructor arguments follow id order 1 to 6, with absent values passed as null.
                return new zzai(phoneFactors, details, text, extra, account, totpFactors);
            }
            // Two strings, two factor lists and a nested zzac. After parsing, they are assigned to
            // fields rather than passed to a constructor.
            case 16: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                ArrayList<PhoneMultiFactorInfo> phoneFactors = null;
                ArrayList<TotpMultiFactorInfo> totpFactors = null;
                zzac account = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            phoneFactors = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
                            break;
                        case 4:
                            totpFactors = SafeParcelReader.createTypedList(parcel, header, TotpMultiFactorInfo.CREATOR);
                            break;
                        case 5:
                            account = SafeParcelReader.createParcelable(parcel, header, zzac.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Assigned in id order: ids 1 to 5 go to fields a to e, and each absent id leaves
                // its field null.
                zzaj details = new zzaj();
                details.a = firstString;
                details.b = secondString;
                details.c = phoneFactors;
                details.d = totpFactors;
                details.e = account;
                return details;
            }
            // Only the two factor lists are read, at ids 1 and 2. Either list stays null if its id
            // is absent, and the constructor receives them in id order.
            case 17: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList<PhoneMultiFactorInfo> phoneFactors = null;
                ArrayList<TotpMultiFactorInfo> totpFactors = null;

                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            phoneFactors = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
                            break;
                        case 2:
                            totpFactors = SafeParcelReader.createTypedList(parcel, header, TotpMultiFactorInfo.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new zzbg(phoneFactors, totpFactors);
            }
            // Two strings and a flag with ids 1 to 3. A missing flag is passed as false.
            case 18: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                boolean flag = false;

                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            flag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new zzu(firstString, secondString, flag);
            }
            // Three nested objects, each decoded by its own type's CREATOR, so each nested block
            // must be in that type's layout. They are assigned to fields a, b and c after parsing.
            case 19: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                zzac account = null;
                zzu entry = null;
                zzf extra = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            account = SafeParcelReader.createParcelable(parcel, header, zzac.CREATOR);
                            break;
                        case 2:
                            entry = SafeParcelReader.createParcelable(parcel, header, zzu.CREATOR);
                            break;
                        case 3:
                            extra = SafeParcelReader.createParcelable(parcel, header, zzf.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                zzw result = new zzw();
                result.a = account;
                result.b = entry;
                result.c = extra;
                return result;
            }
            // Eight fields: strings at ids 1 to 6 and 8, and a primitive flag at id 7 that
            // defaults to false.
            case 20: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                String fourthString = null;
                String fifthString = null;
                String sixthString = null;
                boolean flag = false;
                String eighthString = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            thirdString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            fourthString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            fifthString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            sixthString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            flag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 8:
                            // Id 8 lands in eighthString because id 7 is the flag; the name tracks
                            // the id, not the count of strings.
                            eighthString = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Fields 3 and 5 go to the constructor in swapped positions.
                return new zzy(firstString, secondString, fifthString, fourthString, thirdString, sixthString, flag, eighthString);
            }
            // A single string at id 1. Any other id is skipped, and the string stays null if id 1
            // is absent.
            case 21: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            value = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new GithubAuthCredential(value);
            }
            // Two strings with ids 1 and 2, passed to the constructor in that order.
            case 22: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new GoogleAuthCredential(firstString, secondString);
            }
            // Handles ids 1, 2, 4, 5 and 6. Id 3 has no case, so the default branch skips it. The
            // variable names follow declaration order, not ids, so thirdString holds id 4 and
            // fourthString holds id 6.
            case 23: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                String fourthString = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            thirdString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            flag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            fourthString = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments are passed as id 1, id 2, id 4, id 6 and then the id 5 flag, so the
                // flag moves to last place.
                return new PhoneAuthCredential(firstString, secondString, thirdString, fourthString, flag);
            }
            // A long at id 3 and strings at ids 1, 2 and 4.
            case 24: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long number = 0;
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            number = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            thirdString = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The long is passed first even though its id is 3, followed by the strings for
                // ids 1, 2 and 4. A missing long arrives as 0.
                return new PhoneMultiFactorInfo(number, firstString, secondString, thirdString);
            }
            // Same one-string shape as kind 21, but it builds PlayGamesAuthCredential.
            case 25: {

                int end = SafeParcelReader.validateObjectHeader(parcel);
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            value = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new PlayGamesAuthCredential(value);

            }
            // Strings at ids 1 and 2, a long at id 3 and a nested zzagq at id 4, passed to the
            // constructor in id order. Absent values arrive as null, or as 0 for the long.
            case 26: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                long number = 0;
                zzagq details = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            number = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            details = SafeParcelReader.createParcelable(parcel, header, zzagq.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new TotpMultiFactorInfo(firstString, secondString, number, details);
            }

            // Two strings in id order, the same shape as kind 22.
            case 27: {

                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new TwitterAuthCredential(firstString, secondString);
            }
            // Id 1 has no case here, so it is skipped like any unknown id; the handled ids start
            // at 2.
            case 28: {

                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                boolean firstFlag = false, secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        // Read into firstString although its id is 2; every name in this case is
                        // one below its id.
                        case 2:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            firstFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            secondFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Created empty and filled directly. Fields a to d take ids 2 to 5 in order, and
                // field e is derived below rather than read from the parcel.
                UserProfileChangeRequest request = new UserProfileChangeRequest();
                request.a = firstString;
                request.b = secondString;
                request.c = firstFlag;
                request.d = secondFlag;
                // TextUtils.isEmpty is true for both null and a zero-length string, so either case
                // sets e to null. For example, an empty string at id 3 leaves e null, while any
                // non-empty text goes through Uri.parse.
                request.e = !TextUtils.isEmpty(secondString) ? Uri.parse(secondString) : null;
                return request;
            }
            // Reached for kind 29 and for any other number outside 0 to 28, negatives included.
            // For example, kind 100 and kind -1 both decode ActionCodeSettings.
            default: {

                // Ten ids from 1 to 10: strings at 1 to 4, 6, 8 and 10, flags at 5 and 7, and an
                // int at 9.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                String fourthString = null;
                boolean firstFlag = false;
                String fifthString = null;
                boolean secondFlag = false;
                String sixthString = null;
                String seventhString = null;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            thirdString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            fourthString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            firstFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            fifthString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            secondFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 8:
                            sixthString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            // number stays 0 if id 9 never appears.
                            number = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 10:
                            seventhString = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Constructor arguments follow id order 1 to 10 exactly, with absent strings
                // passed as null and absent flags as false.
                return new ActionCodeSettings(firstString, secondString, thirdString, fourthString, firstFlag, fifthString, secondFlag, sixthString, number, seventhString);
            }
        }
    }

    /**
     * Allocates an array of the type that createFromParcel produces for the same kind. A negative
     * size throws NegativeArraySizeException when the array is created, and a size of zero gives
     * an empty array.
     */
    @Override
    public final Object[] newArray(int size) {
        // The case numbers here must match those in createFromParcel one for one. A kind added to
        // only one of the two switches would fall to ActionCodeSettings in the other.
        switch (kind) {
            case 0: {
                return new CameraEffectArguments[size];
            }
            case 1: {
                return new CameraEffectTextures[size];
            }
            case 2: {
                return new GameRequestContent[size];
            }
            case 3: {
                return new ShareCameraEffectContent[size];
            }
            case 4: {
                return new ShareHashtag[size];
            }
            case 5: {
                return new ShareLinkContent[size];
            }
            case 6: {
                return new ShareMediaContent[size];
            }
            case 7: {
                return new ShareMessengerURLActionButton[size];
            }
            case 8: {
                return new SharePhoto[size];
            }
            case 9: {
                return new SharePhotoContent[size];
            }
            case 10: {
                return new ShareStoryContent[size];
            }
            case 11: {
                return new ShareVideo[size];
            }
            case 12: {
                return new ShareVideoContent[size];
            }
            // Matches kind 13 above, the case that fills a zzac field by field.
            case 13: {
                return new zzac[size];
            }
            case 14: {
                return new zzae[size];
            }
            case 15: {
                return new zzai[size];
            }
            case 16: {
                return new zzaj[size];
            }
            case 17: {
                return new zzbg[size];
            }
            case 18: {
                return new zzu[size];
            }
            case 19: {
                return new zzw[size];
            }
            case 20: {
                return new zzy[size];
            }
            case 21: {
                return new GithubAuthCredential[size];
            }
            case 22: {
                return new GoogleAuthCredential[size];
            }
            case 23: {
                return new PhoneAuthCredential[size];
            }
            case 24: {
                return new PhoneMultiFactorInfo[size];
            }
            case 25: {
                return new PlayGamesAuthCredential[size];
            }
            case 26: {
                return new TotpMultiFactorInfo[size];
            }
            case 27: {
                return new TwitterAuthCredential[size];
            }
            case 28: {
                return new UserProfileChangeRequest[size];
            }
            // Mirrors the default branch of createFromParcel, so any kind outside 0 to 28 yields
            // an ActionCodeSettings array.
            default: {
                return new ActionCodeSettings[size];
            }
        }
    }
}
