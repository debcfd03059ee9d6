package com.cb.callbackapp.app;

public class Constants {
    public static final String TAG_PLANTYPE = "PlanType";
    /**
     * This is the preference key name, not a default value; both keys share the text "false".
     */
    public static final String IS_PAY = "false";

    public static final String IS_FIRST_CLICKED = "false";

    /**
     * The shape of a reminder's date field, "dd-MM-yyyy ,H:m", which setNotification splits apart.
     */
    public static final String DATE_TIME_PATTERN = "\\d{2}-\\d{2}-\\d{4} ,\\d{1,2}:\\d{1,2}";
}
