/*
 * Checks the app-wide preference store: its defaults for unset keys, a round trip of a string and
 * a boolean, and that the backing SharedPreferences file holds neither the plain key nor the plain
 * value.
 */
package com.quavivio.v2.almerex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavivio.v2.almerex.utility.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's encrypted preference store keeps values, and keeps them encrypted on disk. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Test
    public void storesAndReadsBackEncrypted() {
        PreferenceUtils prefs = PreferenceUtils.sharedInstance();
        // Unset strings read as the "-1" sentinel; the same unset boolean reads true through
        // getBoolean and false through getBooleanDefaultFalse, so the caller picks the default by
        // method.
        assertEquals("-1", prefs.getString(PreferenceUtils.PREFS.ACCESS_TOKEN));
        assertTrue(prefs.getBoolean(PreferenceUtils.PREFS.ISPUSHON));
        assertFalse(prefs.getBooleanDefaultFalse(PreferenceUtils.PREFS.ISPUSHON));

        prefs.putString(PreferenceUtils.PREFS.ACCESS_TOKEN, "token-123");
        prefs.putBoolean(PreferenceUtils.PREFS.ISPUSHON, false);

        assertEquals("token-123", prefs.getString(PreferenceUtils.PREFS.ACCESS_TOKEN));
        assertFalse(prefs.getBoolean(PreferenceUtils.PREFS.ISPUSHON));

        // Opens the backing preferences file directly, bypassing PreferenceUtils.
        SharedPreferences raw = RuntimeEnvironment.getApplication()
                .getSharedPreferences("DubaiCalendar", Context.MODE_PRIVATE);
        // The file is not empty after the writes, yet it contains neither the key name nor
        // "token-123", so both are stored in transformed form.
        assertFalse(raw.getAll().isEmpty());
        assertFalse(raw.contains(PreferenceUtils.PREFS.ACCESS_TOKEN));
        assertFalse(raw.getAll().toString().contains("token-123"));
    }
}
