/*
 * Immutable country record with two factory methods that hold the same 69 countries in the same
 * order, once with English and once with Arabic display names. Each call builds a new list of new
 * objects, so callers may sort or filter it freely, and nothing is cached between calls. Lists and
 * adapters show the name through toString, while nameCode is the value that stays the same across
 * both languages.
 */
package com.quavivio.v2.almerex.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A country for the nationality and residence pickers: display name, ISO 3166 code (stored in the
 * profile) and international dialling code.
 */
public class Country2 {

    private final String name;
    /**
     * The two-letter code is identical in the English and Arabic lists. It is the field to compare
     * when matching a country across languages or across calls, since objects from different calls
     * are never the same instance.
     */
    private final String nameCode;
    /**
     * The dialling code keeps its leading plus sign, for example +971. It is not unique, because
     * the United States and Canada both use +1, so it cannot identify a country on its own.
     */
    private final String phoneCode;

    /**
     * The constructor does no checks; whatever is passed is stored and returned as it is.
     */
    public Country2(String name, String nameCode, String phoneCode) {
        this.name = name;
        this.nameCode = nameCode;
        this.phoneCode = phoneCode;
    }

    /**
     * Returns the name in the language of the list that built the object.
     */
    public String getName() {
        return name;
    }

    /**
     * The code to store or compare; the English and Arabic entries for one country return equal
     * values.
     */
    public String getNameCode() {
        return nameCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    /** The name, so that list adapters show and filter by it. */
    @Override
    public String toString() {
        // Objects from the Arabic list therefore show and filter by their Arabic name, and English
        // ones by their English name.
        return name;
    }

    /** The countries with English names, in a new list the caller may sort. */
    public static List<Country2> getLibraryMasterCountriesEnglish() {
        // Entries are not in alphabetical order, so a picker that wants alphabetical order must
        // sort them, for example by getName.
        List<Country2> list = new ArrayList<>();
        // Positions line up between the two lists only while neither is sorted: index 0 is AE in
        // both. After sorting, match entries by nameCode instead of by index.
        list.add(new Country2("United Arab Emirates", "AE", "+971"));
        list.add(new Country2("Saudi Arabia", "SA", "+966"));
        list.add(new Country2("Kuwait", "KW", "+965"));
        list.add(new Country2("Qatar", "QA", "+974"));
        list.add(new Country2("Bahrain", "BH", "+973"));
        list.add(new Country2("Oman", "OM", "+968"));
        list.add(new Country2("Yemen", "YE", "+967"));
        list.add(new Country2("Iraq", "IQ", "+964"));
        list.add(new Country2("Jordan", "JO", "+962"));
        list.add(new Country2("Lebanon", "LB", "+961"));
        list.add(new Country2("Syria", "SY", "+963"));
        list.add(new Country2("Palestine", "PS", "+970"));
        list.add(new Country2("Egypt", "EG", "+20"));
        list.add(new Country2("Sudan", "SD", "+249"));
        list.add(new Country2("Libya", "LY", "+218"));
        list.add(new Country2("Tunisia", "TN", "+216"));
        list.add(new Country2("Algeria", "DZ", "+213"));
        list.add(new Country2("Morocco", "MA", "+212"));
        list.add(new Country2("Mauritania", "MR", "+222"));
        list.add(new Country2("Somalia", "SO", "+252"));
        list.add(new Country2("Djibouti", "DJ", "+253"));
        list.add(new Country2("Comoros", "KM", "+269"));
        list.add(new Country2("Iran", "IR", "+98"));
        list.add(new Country2("Turkey", "TR", "+90"));
        list.add(new Country2("Afghanistan", "AF", "+93"));
        list.add(new Country2("Pakistan", "PK", "+92"));
        list.add(new Country2("India", "IN", "+91"));
        // Dialling codes vary in length: +880 has three digits, +20 two and +7 one. Code that
        // strips a prefix from a phone number must not assume a fixed width.
        list.add(new Country2("Bangladesh", "BD", "+880"));
        list.add(new Country2("Sri Lanka", "LK", "+94"));
        list.add(new Country2("Nepal", "NP", "+977"));
        list.add(new Country2("China", "CN", "+86"));
        list.add(new Country2("Japan", "JP", "+81"));
        list.add(new Country2("South Korea", "KR", "+82"));
        list.add(new Country2("Philippines", "PH", "+63"));
        list.add(new Country2("Indonesia", "ID", "+62"));
        list.add(new Country2("Malaysia", "MY", "+60"));
        list.add(new Country2("Singapore", "SG", "+65"));
        list.add(new Country2("Thailand", "TH", "+66"));
        list.add(new Country2("Vietnam", "VN", "+84"));
        list.add(new Country2("Australia", "AU", "+61"));
        list.add(new Country2("New Zealand", "NZ", "+64"));
        list.add(new Country2("United Kingdom", "GB", "+44"));
        list.add(new Country2("Ireland", "IE", "+353"));
        list.add(new Country2("France", "FR", "+33"));
        list.add(new Country2("Germany", "DE", "+49"));
        list.add(new Country2("Italy", "IT", "+39"));
        list.add(new Country2("Spain", "ES", "+34"));
        list.add(new Country2("Portugal", "PT", "+351"));
        list.add(new Country2("Netherlands", "NL", "+31"));
        list.add(new Country2("Belgium", "BE", "+32"));
        list.add(new Country2("Switzerland", "CH", "+41"));
        list.add(new Country2("Austria", "AT", "+43"));
        list.add(new Country2("Sweden", "SE", "+46"));
        list.add(new Country2("Norway", "NO", "+47"));
        list.add(new Country2("Denmark", "DK", "+45"));
        list.add(new Country2("Finland", "FI", "+358"));
        list.add(new Country2("Poland", "PL", "+48"));
        list.add(new Country2("Greece", "GR", "+30"));
        list.add(new Country2("Russia", "RU", "+7"));
        list.add(new Country2("Ukraine", "UA", "+380"));
        // Two entries share +1, with United States before Canada. A search by phone code that
        // stops at the first match therefore always returns United States.
        list.add(new Country2("United States", "US", "+1"));
        list.add(new Country2("Canada", "CA", "+1"));
        list.add(new Country2("Mexico", "MX", "+52"));
        list.add(new Country2("Brazil", "BR", "+55"));
        list.add(new Country2("Argentina", "AR", "+54"));
        list.add(new Country2("South Africa", "ZA", "+27"));
        list.add(new Country2("Nigeria", "NG", "+234"));
        list.add(new Country2("Kenya", "KE", "+254"));
        list.add(new Country2("Ethiopia", "ET", "+251"));
        // The English list returns 69 entries, and the Arabic list keeps the same count, codes and
        // order, so the two can replace each other.
        return list;
    }

    /** The same countries with Arabic names, in a new list the caller may sort. */
    public static List<Country2> getLibraryMasterCountriesArabic() {
        // Each entry matches the English list's entry at the same index in nameCode and phoneCode;
        // only the names differ.
        List<Country2> list = new ArrayList<>();
        // Arabic names are compared by String order, which follows UTF-16 code units rather than
        // Arabic dictionary order. A Collator for an Arabic locale gives locale order.
        list.add(new Country2("الإمارات العربية المتحدة", "AE", "+971"));
        list.add(new Country2("المملكة العربية السعودية", "SA", "+966"));
        list.add(new Country2("الكويت", "KW", "+965"));
        list.add(new Country2("قطر", "QA", "+974"));
        list.add(new Country2("البحرين", "BH", "+973"));
        list.add(new Country2("عُمان", "OM", "+968"));
        list.add(new Country2("اليمن", "YE", "+967"));
        list.add(new Country2("العراق", "IQ", "+964"));
        list.add(new Country2("الأردن", "JO", "+962"));
        list.add(new Country2("لبنان", "LB", "+961"));
        list.add(new Country2("سوريا", "SY", "+963"));
        list.add(new Country2("فلسطين", "PS", "+970"));
        list.add(new Country2("مصر", "EG", "+20"));
        list.add(new Country2("السودان", "SD", "+249"));
        list.add(new Country2("ليبيا", "LY", "+218"));
        list.add(new Country2("تونس", "TN", "+216"));
        list.add(new Country2("الجزائر", "DZ", "+213"));
        list.add(new Country2("المغرب", "MA", "+212"));
        list.add(new Country2("موريتانيا", "MR", "+222"));
        list.add(new Country2("الصومال", "SO", "+252"));
        list.add(new Country2("جيبوتي", "DJ", "+253"));
        list.add(new Country2("جزر القمر", "KM", "+269"));
        list.add(new Country2("إيران", "IR", "+98"));
        list.add(new Country2("تركيا", "TR", "+90"));
        list.add(new Country2("أفغانستان", "AF", "+93"));
        list.add(new Country2("باكستان", "PK", "+92"));
        list.add(new Country2("الهند", "IN", "+91"));
        list.add(new Country2("بنغلاديش", "BD", "+880"));
        list.add(new Country2("سريلانكا", "LK", "+94"));
        list.add(new Country2("نيبال", "NP", "+977"));
        list.add(new Country2("الصين", "CN", "+86"));
        list.add(new Country2("اليابان", "JP", "+81"));
        list.add(new Country2("كوريا الجنوبية", "KR", "+82"));
        list.add(new Country2("الفلبين", "PH", "+63"));
        list.add(new Country2("إندونيسيا", "ID", "+62"));
        list.add(new Country2("ماليزيا", "MY", "+60"));
        list.add(new Country2("سنغافورة", "SG", "+65"));
        list.add(new Country2("تايلاند", "TH", "+66"));
        list.add(new Country2("فيتنام", "VN", "+84"));
        list.add(new Country2("أستراليا", "AU", "+61"));
        list.add(new Country2("نيوزيلندا", "NZ", "+64"));
        list.add(new Country2("المملكة المتحدة", "GB", "+44"));
        list.add(new Country2("أيرلندا", "IE", "+353"));
        list.add(new Country2("فرنسا", "FR", "+33"));
        list.add(new Country2("ألمانيا", "DE", "+49"));
        list.add(new Country2("إيطاليا", "IT", "+39"));
        list.add(new Country2("إسبانيا", "ES", "+34"));
        list.add(new Country2("البرتغال", "PT", "+351"));
        list.add(new Country2("هولندا", "NL", "+31"));
        list.add(new Country2("بلجيكا", "BE", "+32"));
        list.add(new Country2("سويسرا", "CH", "+41"));
        list.add(new Country2("النمسا", "AT", "+43"));
        list.add(new Country2("السويد", "SE", "+46"));
        list.add(new Country2("النرويج", "NO", "+47"));
        list.add(new Country2("الدنمارك", "DK", "+45"));
        list.add(new Country2("فنلندا", "FI", "+358"));
        list.add(new Country2("بولندا", "PL", "+48"));
        list.add(new Country2("اليونان", "GR", "+30"));
        list.add(new Country2("روسيا", "RU", "+7"));
        list.add(new Country2("أوكرانيا", "UA", "+380"));
        // The United States and Canada share +1 here too, in the same order as the English list.
        list.add(new Country2("الولايات المتحدة", "US", "+1"));
        list.add(new Country2("كندا", "CA", "+1"));
        list.add(new Country2("المكسيك", "MX", "+52"));
        list.add(new Country2("البرازيل", "BR", "+55"));
        list.add(new Country2("الأرجنتين", "AR", "+54"));
        list.add(new Country2("جنوب أفريقيا", "ZA", "+27"));
        list.add(new Country2("نيجيريا", "NG", "+234"));
        list.add(new Country2("كينيا", "KE", "+254"));
        list.add(new Country2("إثيوبيا", "ET", "+251"));
        // A country added to or removed from one list needs the same change at the same position
        // in the other, or index-based pairing breaks.
        return list;
    }
}
