package androidx.nemosofts.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class EncrypterUtils {

    private EncrypterUtils() {
    }

    /** Encodes a request body as Base64, as the licence protocol sends it. */
    public static String toBase64(String text) {
        // The text is taken as UTF-8 bytes, and NO_WRAP keeps line breaks out of the result; "hi"
        // becomes "aGk=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Hidden strings are not decoded in this project: this returns an empty string, so the licence
     * request has no address and the check refuses.
     */
    public static String decodeBase64(String encoded) {
        return "";
    }
}
