/*
 * Stores and reads small user and session values as entries in the app's default
 * SharedPreferences, with one static setter and getter per key. Each key name is held in a private
 * constant, and a setter and its getter must use the same constant and the same type, because
 * reading an int entry as a String, or the reverse, throws ClassCastException. Setters write
 * through apply(), which updates the in-memory values at once and saves to disk in the background,
 * so a getter called right afterwards already sees the new value. Getters return a fixed default
 * when the key was never written.
 */
package com.velnolio.tour_plan_aa.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {
    /**
     * Key names under which the values are saved; renaming one leaves values already saved under
     * the old name unread.
     */
    private static final String SCHEDULE_DELETE_DATE = "deleteDate";
    private static final String TARGET_STATE = "state";
    private static final String REQU_SELECTED_MONTH = "selected_month";
    private static final String LOG_IN_STATUS = "login_status";
    private static final String PREF_POSITION = "position";
    private static final String PREF_USER_NAME = "user_name";
    private static final String PREF_USER_ID = "user_id";
    private static final String MONTH_VALUE = "month_value";
    private static final String ZM_SPINNER_POSITION = "spinner_position";
    private static final String CHILD_CLICK = "child_click";
    private static final String PREF_DELETE_TIMES = "delete_times";
    private static final String PREF_longitude = "longitude";
    private static final String PREF_latitude = "latitude";
    private static final String CAT_CUST_CODE = "cust_code";
    private static final String CAT_CUST_NAME = "cust_name";
    private static final String PREF_userRole = "userRole";
    private static final String PREF_parentId = "parentId";
    private static final String PREF_reqById = "reqById";
    private static final String PREF_areaCode = "areaCode";
    private static final String PREF_areaExecId = "areaExecId";
    private static final String PREF_userImeiNo = "userImeiNo";
    private static final String PREF_activationFlag = "activationFlag";
    private static final String PREF_needVersionUpdate = "needVersionUpdate";
    private static final String PRESCRIPTION_UPLOAD_FLAG = "prescriptionFlag";
    private static final String PRESCRIPTION_MKT_GROUP = "mkt_group";


    /**
     * Passing null to putString removes the entry, so getChildClick then returns "".
     */
    public static void setChildClick(Context context, String childClick) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CHILD_CLICK, childClick);
        editor.apply();
    }

    /**
     * Returns "" until setChildClick has stored a value.
     */
    public static String getChildClick(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(CHILD_CLICK, "");

    }

    /**
     * Saved under month_value exactly as given; no format is checked.
     */
    public static void setMonthValue(Context context, String monthval) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(MONTH_VALUE, monthval);
        editor.apply();
    }

    public static String getMonthValue(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(MONTH_VALUE, "");
    }

    /**
     * The position is kept as a String; the getter defaults to "0", so a caller parsing it gets 0
     * before anything is saved.
     */
    public static void setZmSpinnerPosition(Context context, String spinner_position) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ZM_SPINNER_POSITION, spinner_position);
        editor.apply();
    }

    public static String getZmSpinnerPosition(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(ZM_SPINNER_POSITION, "0");
    }


    /**
     * Saved under deleteDate as text; no date format is checked here.
     */
    public static void setScheduleDeleteDate(Context context, String da) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SCHEDULE_DELETE_DATE, da);
        editor.apply();
    }

    /**
     * Returns "" until a delete date has been saved.
     */
    public static String getScheduleDeleteDate(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(SCHEDULE_DELETE_DATE, "");
    }

    /**
     * Saved under selected_month; a null argument removes the entry.
     */
    public static void setRequSelectedMonth(Context context, String month) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(REQU_SELECTED_MONTH, month);
        editor.apply();
    }

    public static String getRequSelectedMonth(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(REQU_SELECTED_MONTH, "");
    }

    /**
     * Pairs with getCatCustName; both use the cust_name key although the method names differ.
     */
    public static void setCustName(Context context, String name) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CAT_CUST_NAME, name);
        editor.apply();
    }

    public static String getCatCustName(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(CAT_CUST_NAME, "");
    }

    /**
     * Saved under cust_code, separately from the name kept by setCustName.
     */
    public static void setCatCustCode(Context context, String customerCode) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CAT_CUST_CODE, customerCode);
        editor.apply();
    }

    public static String getCatCustCode(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(CAT_CUST_CODE, "");
    }


    /**
     * Stored as an int, so read it only through getTargetState, which returns 0 when unset.
     */
    public static void setTargetState(Context context, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(TARGET_STATE, value);
        editor.apply();
    }

    public static int getTargetState(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(TARGET_STATE, 0);
    }


    /**
     * Saves the int argument under position, whatever the parameter is called; getPositon reads it
     * back.
     */
    public static void setPosition(Context context, int logIngStatus) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_POSITION, logIngStatus);
        editor.apply();
    }

    /**
     * Returns 0 when nothing has been saved, so an unset value cannot be told apart from a saved
     * 0.
     */
    public static int getPositon(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(PREF_POSITION, 0);
    }

    /**
     * Stored as a String under login_status; getLoginStaus returns "" until it is set.
     */
    public static void setLoginStatus(Context context, String logIngStatus) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOG_IN_STATUS, logIngStatus);
        editor.apply();
    }

    public static String getLoginStaus(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(LOG_IN_STATUS, "");
    }


    /**
     * Saved under user_name; a null argument removes the entry.
     */
    public static void setUserName(Context context, String userName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_USER_NAME, userName);
        editor.apply();
    }

    public static String getUserName(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREF_USER_NAME, "");
    }

    /**
     * The count is kept as a String, so callers must convert it; the getter returns "" rather than
     * "0" when unset.
     */
    public static void setDeleteTimes(Context context, String no_of_deleted_times) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_DELETE_TIMES, no_of_deleted_times);
        editor.apply();
    }

    public static String getDeleteTimes(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREF_DELETE_TIMES, "");
    }

    /**
     * Longitude is kept as text; the getter defaults to "0", so with the latitude getter an unset
     * location reads as 0, 0.
     */
    public static void setPREF_longitude(Context context, String longitude) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_longitude, longitude);
        editor.apply();
    }

    public static String getPREF_longitude(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREF_longitude, "0");
    }

    /**
     * Pairs with setPREF_longitude and shares its "0" default.
     */
    public static void setPREF_latitude(Context context, String latitude) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_latitude, latitude);
        editor.apply();
    }

    public static String getPREF_latitude(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREF_latitude, "0");
    }

    /**
     * Stores the argument under user_id, whatever the parameter is called.
     */
    public static void setUserID(Context context, String uName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_USER_ID, uName);
        editor.apply();
    }

    /**
     * Returns "" until setUserID has stored a value.
     */
    public static String getUserID(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREF_USER_ID, "");
    }

    /**
     * Saved under areaExecId; a null argument removes the entry.
     */
    public static void setareaExecId(Context context, String areaExecId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_areaExecId, areaExecId);
        editor.apply();
    }

    public static String getareaExecId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREF_areaExecId, "");
    }

    /**
     * Saved under reqById; the getter returns "" until it is set.
     */
    public static void setreqById(Context context, String reqById) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_reqById, reqById);
        editor.apply();
    }

    public static String getreqById(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREF_reqById, "");
    }

    /**
     * Saved under areaCode; the getter returns "" until it is set.
     */
    public static void setareaCode(Context context, String areaCode) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_areaCode, areaCode);
        editor.apply();
    }

    public static String getareaCode(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREF_areaCode, "");
    }

    /**
     * Saved under parentId; the getter returns "" until it is set.
     */
    public static void setparentId(Context context, String parentId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_parentId, parentId);
        editor.apply();
    }

    public static String getparentId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREF_parentId, "");
    }

    /**
     * Saved under userImeiNo as given; nothing here reads the device.
     */
    public static void setuserImeiNo(Context context, String userImeiNo) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_userImeiNo, userImeiNo);
        editor.apply();
    }

    public static String getuserImeiNo(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREF_userImeiNo, "");
    }

    /**
     * Saved under userRole as text; the getter returns "" until it is set.
     */
    public static void setuserRole(Context context, String userRole) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_userRole, userRole);
        editor.apply();
    }

    public static String getuserRole(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREF_userRole, "");
    }

    /**
     * Kept as a String rather than a boolean, so callers compare text and must treat "" as not
     * set.
     */
    public static void setactivationFlag(Context context, String activationFlag) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_activationFlag, activationFlag);
        editor.apply();
    }

    public static String getactivationFlag(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREF_activationFlag, "");
    }

    /**
     * Also a String flag, with "" returned until it is saved.
     */
    public static void setneedVersionUpdate(Context context, String needVersionUpdate) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_needVersionUpdate, needVersionUpdate);
        editor.apply();
    }

    public static String getneedVersionUpdate(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PREF_needVersionUpdate, "");
    }

    /**
     * Stores the argument under prescriptionFlag, whatever the parameter is called.
     */
    public static void setPrescriptionFlag(Context context, String needVersionUpdate) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PRESCRIPTION_UPLOAD_FLAG, needVersionUpdate);
        editor.apply();
    }

    /**
     * Defaults to "1" when unset, unlike most getters here, which default to "".
     */
    public static String getPrescriptionFlag(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PRESCRIPTION_UPLOAD_FLAG, "1");
    }
    /**
     * Replaces null with "" before saving, so the entry is written rather than removed and
     * getmktGroup returns "" either way.
     */
    public static void setmktGroup(Context context, String value) {
        value = value==null?"":value;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PRESCRIPTION_MKT_GROUP, value);
        editor.apply();
    }

    /**
     * Reads mkt_group, giving "" when unset or cleared.
     */
    public static String getmktGroup(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PRESCRIPTION_MKT_GROUP, "");
    }

}
