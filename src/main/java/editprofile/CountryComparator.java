/*
 * Compares country names with a locale-aware Collator, so names sort by that language's rules
 * rather than by char codes.
 */
package editprofile;

import com.quavivio.v2.almerex.data.model.Country2;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Sorts the country lists of the edit-profile screen by name: mode 0 Arabic, 1 English.
 */
public final class CountryComparator implements Comparator<Country2> {
    public final int mode;

    public CountryComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Country2 a, Country2 b) {
        // Any mode other than 0 uses English rules.
        Collator collator = Collator.getInstance(mode == 0 ? new Locale("ar") : Locale.ENGLISH);
        return collator.compare(a.getName(), b.getName());
    }
}
