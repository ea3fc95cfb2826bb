package com.huawei.agconnect.applinking.internal;

public final class LinkUtils {
    private LinkUtils() {
    }

    /**
     * Trims a link field; a blank value becomes null, so it is left out of the request.
     */
    public static String normalize(String value) {
        if (value == null) return null;
        // Example: "  a b " becomes "a b", and "   " becomes null.
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
