// Stand-in for io.fabric's CommonUtils, written for this project from its callers.
package io.fabric.sdk.android.services.common;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CommonUtils {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private CommonUtils() {}

    /** The SHA-1 digest of the UTF-8 bytes of the value, in lower-case hex. */
    public static String sha1(String value) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return hexify(digest.digest(value.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes in lower-case hex, two digits each. */
    public static String hexify(byte[] bytes) {
        final char[] digits = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            digits[2 * i] = HEX_DIGITS[(bytes[i] >> 4) & 0xf];
            digits[2 * i + 1] = HEX_DIGITS[bytes[i] & 0xf];
        }
        return new String(digits);
    }

    /** The app's string resource "build_id", or null when the app has none. */
    public static String resolveBuildId(Context context) {
        final int id = context.getResources().getIdentifier("build_id", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
