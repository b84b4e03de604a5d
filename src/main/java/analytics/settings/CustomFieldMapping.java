/*
 * Holds one pairing of a Conversions API section with a custom event field, so it can serve as a
 * hash key: equals and hashCode both depend only on the two public fields, which callers may
 * reassign, changing the hash.
 */
package analytics.settings;

import com.facebook.appevents.cloudbridge.ConversionsAPISection;
import com.facebook.appevents.cloudbridge.ConversionsAPICustomEventField;

public final class CustomFieldMapping {
    public ConversionsAPISection section;
    public ConversionsAPICustomEventField field;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CustomFieldMapping)) {
            return false;
        } else {
            CustomFieldMapping other = (CustomFieldMapping) o;
            // Both fields are compared by reference, so two mappings are equal only when they hold
            // the same section object and the same field object.
            if (this.section != other.section) {
                return false;
            } else {
                return this.field == other.field;
            }
        }
    }

    @Override
    public final int hashCode() {
        ConversionsAPISection section = this.section;
        int sectionHash;
        if (section == null) {
            sectionHash = 0;
        } else {
            sectionHash = section.hashCode();
        }

        // Combines the two parts as 31 * sectionHash + field hash, with a null section
        // contributing 0.
        int result = sectionHash * 31;
        return this.field.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "SectionCustomEventFieldMapping(section=" + String.valueOf(this.section) + ", field=" + String.valueOf(this.field) + ")";
    }
}
