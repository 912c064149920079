package com.wa.sdk.common.utils;

public final class StringUtil {

    /**
     * @return true for null or "".
     */
    public static boolean isEmpty(String str) {
        return null == str || str.length() == 0;
    }

    private StringUtil() {}
}
