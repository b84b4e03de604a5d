/*
 * Names three value kinds: array, boolean and integer.
 */
package analytics.settings;

public enum ValueType {
    ARRAY,
    BOOL,
    INT;
}
