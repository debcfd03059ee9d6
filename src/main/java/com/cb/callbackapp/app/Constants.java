package com.cb.callbackapp.app;

public class Constants {
    public static final String TAG_PLANTYPE = "PlanType";
    /**
     * This is the preference key name, not a default value; both keys share the text "false".
     */
    public static final String IS_PAY = "false";

    public static final String IS_FIRST_CLICKED = "false";
}
