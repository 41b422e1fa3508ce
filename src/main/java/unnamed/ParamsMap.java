/*
 * Collects validated string and number attributes in a ConcurrentHashMap and renders them as a
 * JSON object string.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ParamsMap {
    public final Map<String, Object> params;
    final Validator validator;

    public ParamsMap(Validator validator) {
        this.params = new ConcurrentHashMap<String, Object>();
        this.validator = validator;
    }

    public void putString(String key, String value) {
        // A true result from validate aborts the put, checking the key first and then the value.
        if (validator.validate(key, "key")) return;
        if (validator.validate(value, "value")) return;
        // Strings have both key and value sanitized; putNumber sanitizes only the key.
        putValue(validator.sanitize(key), validator.sanitize(value));
    }

    public void putNumber(String key, Number value) {
        if (validator.validate(key, "key")) return;
        if (validator.validate(value, "value")) return;

        putValue(validator.sanitize(key), value);
    }

    void putValue(String key, Object value) {
        // validateMap sees the whole map and the sanitized key, and a true result leaves the map
        // unchanged.
        if (validator.validateMap(params, key)) return;
        params.put(key, value);
    }

    @Override
    public String toString() {
        return new JSONObject(params).toString();
    }
}
