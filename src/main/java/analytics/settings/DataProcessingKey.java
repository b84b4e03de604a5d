/*
 * Three data-processing settings, each constant carrying its string key in key.
 */
package analytics.settings;

public enum DataProcessingKey {
    OPTIONS("data_processing_options"),
    COUNTRY("data_processing_options_country"),
    STATE("data_processing_options_state");

    public final String key;

    DataProcessingKey(String s) {
        this.key = s;
    }
}
