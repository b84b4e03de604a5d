/*
 * Pairs a Conversions API section with a user-and-app data field. Equality compares both public
 * fields by reference, and hashing combines them, so instances work as hash keys as long as the
 * fields are not reassigned.
 */
package analytics.settings;

import com.facebook.appevents.cloudbridge.ConversionsAPISection;
import com.facebook.appevents.cloudbridge.ConversionsAPIUserAndAppDataField;

public final class SectionFieldMapping {
    public ConversionsAPISection section;
    public ConversionsAPIUserAndAppDataField field;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SectionFieldMapping)) {
            return false;
        } else {
            SectionFieldMapping other = (SectionFieldMapping) o;
            // Equal mappings must hold the very same section and field objects, not merely equal
            // ones.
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
        int fieldHash = 0;
        // Hash is 31 * section hash plus field hash. A null field contributes 0.
        int result = section.hashCode() * 31;
        ConversionsAPIUserAndAppDataField field = this.field;
        if (field != null) {
            fieldHash = field.hashCode();
        }

        return result + fieldHash;
    }

    @Override
    public final String toString() {
        return "SectionFieldMapping(section=" + String.valueOf(this.section) + ", field=" + String.valueOf(this.field) + ")";
    }
}
