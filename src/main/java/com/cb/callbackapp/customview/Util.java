package com.cb.callbackapp.customview;

import java.util.Locale;

public class Util {

    /**
     * The locale used to format the reminder dates; the device's default.
     */
    public static Locale getLocale() {
        // Read on each call rather than kept.
        return Locale.getDefault();
    }
}
