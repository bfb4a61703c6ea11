package com.velnolio.tour_plan_aa.config;

/**
 * This class only holds constants.
 */
public class Config {
    /**
     * URL ends in a slash and WEB has none in front, so URL + WEB joins with exactly one slash.
     * The system property "tourplan.server" points it at another server. By default every call,
     * the older full URLs included, goes over HTTPS.
     */
    public static final String URL = System.getProperty("tourplan.server", "https://api.example:8088/");
    public static final String WEB = "tourplan_ws/";

    public static final String TOPIC_GLOBAL = "global";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static final String SHARED_PREF = "tourplan_firebase";

    /**
     * The private constructor means this class is never instantiated.
     */
    private Config() {
    }
}
