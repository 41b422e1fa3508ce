/*
 * Holds two limits used by three checks: validate rejects only null, validateMap caps the number
 * of distinct keys, and sanitize trims and truncates strings. The validate methods log a warning
 * whenever they reject.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * Checks custom attributes for ParamsMap. The validate methods answer true when the value must be dropped.
 */
public class Validator {
    private static final String TAG = "Analytics";

    private final int maxNumAttributes;
    private final int maxStringLength;

    public Validator(int maxNumAttributes, int maxStringLength) {
        this.maxNumAttributes = maxNumAttributes;
        this.maxStringLength = maxStringLength;
    }

    public boolean validate(Object value, String paramName) {
        if (value == null) {
            Log.w(TAG, paramName + " must not be null");
            return true;
        }
        return false;
    }

    /**
     * Trims first, then cuts to the limit. Example: with maxStringLength 5, "  abcdefg " becomes
     * "abcdefg" and then "abcde". A null value throws NullPointerException.
     */
    public String sanitize(String value) {
        final String trimmed = value.trim();
        return trimmed.length() > maxStringLength ? trimmed.substring(0, maxStringLength) : trimmed;
    }

    public boolean validateMap(Map<String, Object> map, String key) {
        // Example: with a limit of 20, a map already holding 20 keys rejects a new key but accepts
        // a replacement of an existing key, because replacing does not grow the map.
        if (map.size() >= maxNumAttributes && !map.containsKey(key)) {
            Log.w(TAG, "Attribute " + key + " dropped: no more than " + maxNumAttributes + " attributes");
            return true;
        }
        return false;
    }
}
