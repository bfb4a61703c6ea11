/*
 * Stores the app's local data in one SQLite database. A single SQLiteOpenHelper creates fifteen
 * tables on first open, and it drops and rebuilds them all when the schema version rises. It also
 * offers insert, query, update and delete methods for schedules, synced customers, HCP records,
 * products, hospitals, sample products, notification ids and marketing users. Bulk loaders write
 * each list inside one transaction, and readers run SELECT * and read values by column position,
 * so every reader depends on the column order of its CREATE TABLE string. Flags such as
 * IS_SUBMITTED are kept as the text "true" or "false". Many methods close the shared database when
 * done, so the next getReadableDatabase or getWritableDatabase call opens it again.
 */
package com.velnolio.tour_plan_aa.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteAbortException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velnolio.tour_plan_aa.common.model.Customer;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;
import com.velnolio.tour_plan_aa.common.model.LoginTimeCount;
import com.velnolio.tour_plan_aa.common.model.ScheduleInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.common.schedule.NewSyncCustomerInfo;
import com.velnolio.tour_plan_aa.executive.expandListView.MpoNotifyInfo;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;
import com.velnolio.tour_plan_aa.schedule.model.ScheduleInfoNew;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.zm.model.AmInfo;
import com.velnolio.tour_plan_aa.zm.model.MktUserInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmMpoInfo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Android calls onCreate when the TOUR_PLAN database does not exist yet, and onUpgrade when the
 * stored version is below DATABASE_VERSION. getInstance hands out one shared helper, but the
 * public constructor can still create more.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    //-----------------------------------Constant Field------------------------------------------
    public static final String COLUMN_PRES_MST_NO = "PRES_MST_NO";
    /**
     * These names are shared by the prescription master and child tables. PRES_MST_NO is the
     * master's autoincrement key, and it appears again as a plain INTEGER column in the child
     * table to link each page row to its master row.
     */
    public static final String COLUMN_DB_PRES_MST_NO = "DB_PRES_MST_NO";
    public static final String COLUMN_DOCTOR_NO = "DOCTOR_NO";
    public static final String COLUMN_DOCTOR_NAME = "DOCTOR_NAME";
    public static final String COLUMN_PRES_CHD_NO = "PRES_CHD_NO";
    public static final String COL_DB_PRES_CHD_NO = "DB_PRES_CHD_NO";
    public static final String COLUMN_PRES_TAKEN_DATE = "PRES_TAKEN_DATE";
    public static final String COLUMN_PRES_PAGE_IMG = "PRES_PAGE_IMG";
    /**
     * The shared helper that getInstance creates on its first call; it then stays for the life of
     * the process.
     */
    private static DatabaseHandler instance = null;
    /**
     * These are the userInfo column names that addUser writes. getUserDetails reads them back by
     * position, not by name.
     */
    private static String KEY_AREA_EXEC_ID ="AREA_EXEC_ID";
    private static String KEY_REQ_BY_ID ="REQ_BY_ID";
    private static String KEY_USER_ID ="USER_ID";
    private static String KEY_USER_PASS ="USER_PASS";
    /**
     * hid is the hospital table's key and _id is the sample product key. getSampleProduct returns
     * _id at cursor position 0, and delete_byID and update_byID match rows on it.
     */
    public static final String KEY_HS_ID = "hid";
    /**
     * The name _id is written as a literal in CREATE_TABLE_SAMPLE_PRODUCT, so changing this
     * constant alone would make the query in getSampleProduct ask for a column that does not
     * exist.
     */
    public static final String KEY_SAMPLE_ID = "_id";
    public static final String KEY_SAMPLE_PRODUCT_ID = "PRODUCT_ID";
    public static final String KEY_SAMPLE_PRODUCT_NAME = "PRODUCT_NAME";
    public static final String KEY_SAMPLE_QNTY = "QNTY";
    private static final String KEY_UID = "uid";
    /**
     * AREA_CODE is not final, and the userInfo CREATE string reads it when the class loads.
     */
    private static String KEY_AREA_CODE = "AREA_CODE";


    /**
     * KEY_ID, KEY_MID and KEY_TID all hold the same text "id", which is the key name of MPO_INFO
     * and TIME_COUNT.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_MID = "id";
    private static final String KEY_TID = "id";
    /**
     * Both schedule tables use "sid" as their key, so updateScheduleSubmitTrue and
     * updateScheduleSubmitTrue2 can both use this one constant in their WHERE clause.
     */
    private static final String KEY_SCH_ID = "sid";
    /**
     * cid is the autoincrement key of customerInfo and sits at position 0 of its rows.
     */
    private static final String KEY_CID = "cid";

    //----------------------------------------Database Info-------------------------------------------
    private static final int DATABASE_VERSION = 19;
    /**
     * SQLiteOpenHelper receives this file name and the version number above it. Raising the
     * version makes the next open run onUpgrade, which empties every table.
     */
    private static final String DATABASE_NAME = "TOUR_PLAN";
    private static String TABLE_USER = "userInfo";
    private static final String TABLE_PRODUCT = "product_info";
    /**
     * customerInfo is filled by addCustomer, addCustomerForExe and addCustomerForZm. It is read by
     * position in several getters, and deleteSchedules and related methods work on the separate
     * scheduleInfo table.
     */
    private static final String TABLE_CUSTOMER = "customerInfo";
    private static final String TABLE_SAMPLE_PRODUCT = "sampleProduct";
    private static final String TABLE_HOSPITAL = "hospitalInfo";
    /**
     * scheduleInfo is the older schedule table, keyed by customer code. schedules holds the newer,
     * wider layout keyed by the UD customer number.
     */
    private static final String TABLE_SCHEDULE = "scheduleInfo";
    private static final String TABLE_SCHEDULE_NEW = "schedules";
    /**
     * Synced customers for the newer schedule flow live here. insertNewSyncCutomer appends to it,
     * deleteCustomers empties it, and getAllCustomersInfo2 joins it to schedules.
     */
    private static final String TABLE_SYNC_CUSTOMER = "schedule_customerInfo";
    private static final String TABLE_PRES_MST = "PRES_MST";
    private static final String TABLE_PRES_CHD = "PRES_CHD";
    /**
     * DATA_ENTRY is dropped in onUpgrade, and getDataCount and getDatEntryInfo read it by column
     * position.
     */
    private static final String TABLE_DATA_ENTRY = "DATA_ENTRY";
    private static final String TABLE_MPO_INFO = "MPO_INFO";
    private static final String TABLE_NOTIFICATION = "NOTIFICATION";
    private static final String TABLE_MKT_USER = "mktUserInfo";
    /**
     * HCP records live in MKV_CRMINFO. addHcpInfos, getAllHcpInfo, updateHcpInfo,
     * deleteDoctorRequest and resetHcpTables all go through this name.
     */
    private static final String TABLE_HCP_INFO = "MKV_CRMINFO";
    /**
     * TIME_COUNT holds one row per recorded session event and is written only by
     * insertLoginTimeCountInfo.
     */
    private static final String TABLE_TIME_COUNT = "TIME_COUNT";



    //--------------------------------------Users Common Fields-----------------------------------------------
    private static final String TAG_USER_CODE = "USER_CODE";
    /**
     * These TAG_ names are the column names of customerInfo and scheduleInfo. Several of them,
     * such as CUST_ID, AREA_CODE and ENTRY_TIME, have the same text as COL_ constants used in
     * other tables.
     */
    private static final String TAG_AREA_NAME = "AREA_NAME";
    private static final String TAG_AREA_CODE = "AREA_CODE";
    private static final String TAG_AREA_ID = "AREA_ID";
    private static final String TAG_CUST_ID = "CUST_ID";
    private static final String TAG_SCH_MONTH = "SCH_MONTH";
    private static final String TAG_SCH_TYPE = "SCH_TYPE";
    /**
     * SCH_DATE is the date column of scheduleInfo; the newer schedules table uses SCHED_DATE
     * instead.
     */
    private static final String TAG_SCH_DATE = "SCH_DATE";
    private static final String TAG_START_TIME = "START_TIME";
    private static final String TAG_END_TIME = "END_TIME";
    private static final String TAG_CUSTOMER_CODE = "CUSTOMER_CODE";
    private static final String TAG_CUSTOMER_NAME = "CUSTOMER_NAME";
    private static final String TAG_CUSTOMER_TYPE = "CUSTOMER_TYPE";
    private static final String TAG_ADDRESS_ONE ="ADDRESS_ONE";
    private static final String TAG_CUST_NAME = "CUST_NAME";
    private static final String TAG_CUST_TYPE = "CUST_TYPE";
    private static final String TAG_ENTRY_TIME = "ENTRY_TIME";
    private static final String TAG_UPDATE_TIME = "UPDATE_TIME";
    private static final String TAG_AREA_EXEC_ID = "AREA_EXEC_ID";
    private static final String TAG_PARENT_ID = "PARENT_ID";
    private static final String TAG_APPROVE_STATUS = "APPROVE_STATUS";
    /**
     * In scheduleInfo, IS_SUBMITTED holds the text "true" or "false" written by String.valueOf on
     * a boolean.
     */
    private static final String TAG_IS_SUBMITTED = "IS_SUBMITTED";
    /**
     * These are the TIME_COUNT columns after its id key. insertLoginTimeCountInfo fills all four.
     */
    private static final String TAG_SESSION_TYPE_ID = "session_type_id" ;
    private static final String TAG_CURRENT_TIME = "c_time";
    private static final String TAG_CURRENT_DATE = "c_date";
    private static final String TAG_USER_ID = "userId" ;
    /**
     * mktId is the autoincrement key of mktUserInfo and sits at position 0 of its rows.
     */
    public  final static String COL_MKT_ID = "mktId";


    //---------------------------------Delete Request---------------------------------
    private static final String TAG_DEL_REQ_FLAG = "DEL_REQ_FLAG";
    /**
     * These delete-request columns belong to customerInfo. addHcpInfos also uses TAG_DEL_REQ_FLAG,
     * because MKV_CRMINFO has a column with the same DEL_REQ_FLAG text.
     */
    private static final String TAG_DEL_APV_FLAG = "DEL_APV_FLAG";
    private static final String TAG_DEL_REQ_REASON = "DEL_REQ_REASON";
    private static final String TAG_DR_TYPE = "DR_TYPE";


    //-----------------------------customer-----------------------------------------
    public static final String COL_CUST_UID = "UNIQUE_MKT_CUST_ID";
    /**
     * The COL_ names are shared by MKV_CRMINFO, schedule_customerInfo and schedules. One constant
     * can appear in several CREATE strings, so changing its text renames the column in every table
     * that uses it.
     */
    private static final String COL_CRMCUST_ID ="CRMCUST_ID";
    private static final String COL_UD_CUST_ID ="UD_CUST_ID";
    private static final String COL_CSTMR_NAME ="CSTMR_NAME";
    private static final String COL_MKGPROF_ID ="MKGPROF_ID";
    private static final String COL_MKT_AREA_ID ="MKGAREA_ID";
    private static final String COL_SUBCRM_TYP ="SUBCRM_TYP";
    private static final String COL_CSTMR_TYPE ="CSTMR_TYPE";
    private static final String COL_CSTMR_DPCT ="CSTMR_DPCT";
    private static final String COL_CUST_ADRES ="CUST_ADRES";
    private static final String COL_AVSITST_FG ="AVSITST_FG";
    private static final String COL_SCHSTUS_FG ="SCHSTUS_FG";
    private static final String COL_ROPGIFT_FG ="ROPGIFT_FG";
    private static final String COL_SKD_REASON="SKD_REASON";
    private static final String COL_VFYSTUS_FG ="VFYSTUS_FG";
    private static final String COL_DIL_CRM_FG ="DIL_CRM_FG";
    private static final String COL_WAREA_NAME ="WAREA_NAME";
    private static final String COL_VST_REASON ="VST_REASON";
    private static final String COL_SCEDCHD_ID ="SCEDCHD_ID";
    private static final String COL_PTGSCHD_ID ="PTGSCHD_ID";
    private static final String COL_REFSCHD_ID ="REFSCHD_ID";
    private static final String COL_SCEDMST_ID ="SCEDMST_ID";
    private static final String COL_WORK_SHIFT_ID ="WKSHIFT_ID";
    /**
     * CUST_ID is declared INTEGER in schedules and schedule_customerInfo, while customerInfo
     * declares its CUST_ID column as TEXT through TAG_CUST_ID.
     */
    private static final String COL_CUST_ID ="CUST_ID";
    private static final String COL_CUST_NAME ="CUST_NAME";
    private static final String COL_CUST_ADDRESS ="CUST_ADDRESS";
    private static final String COL_CUST_TYPE ="CUST_TYPE";
    private static final String COL_SUB_CUST_TYPE ="SUB_CUST_TYPE";
    /**
     * Coordinates and distance values are stored as TEXT and read back with getString.
     */
    private static final String COL_CUST_LATITUDE="CRM_LATUDE";
    private static final String COL_CUST_LONGITUDE="CRM_LOTUDE";
    private static final String COL_CUST_ALTITUDE="CRM_ALTUDE";
    private static final String COL_MIN_DISRNG="MIN_DISRNG";
    private static final String COL_DISTANCE_AREA="DISTN_AREA";
    private static final String COL_PROF_LATITUDE="USR_LATUDE";
    private static final String COL_PROF_LONGITUDE="USR_LOTUDE";
    private static final String COL_PROF_ALTITUDE="USR_ALTUDE";
    private static final String COL_SM_PROF_WISE_CUST_ID="SM_PROF_WISE_CUST_ID";
    private static final String COL_SM_AREA_WISE_CUST_ID="SM_AREA_WISE_CUST_ID";
    private static final String COL_MKT_AREA_CODE ="MAREA_CODE";
    private static final String COL_MKT_AREA_NAME ="MKT_AREA_NAME";
    private static final String COL_AREA_EXEC_ID ="AREA_EXEC_ID";
    private static final String COL_PARENT_ID ="PARENT_ID";
    private static final String COL_REF_CUSTOMER_ID ="REF_CUSTOMER_ID";
    private static final String COL_REF_CUSTOMER_UD_ID ="REF_CUSTOMER_UD_ID";
    private static final String COL_REF_CUSTOMER_NAME ="REF_CUSTOMER_NAME";
    private static final String COL_PARENT_CUSTOMER_ID ="PARENT_CUSTOMER_ID";
    private static final String COL_PARENT_CUSTOMER_UD_ID ="PARENT_CUSTOMER_UD_ID";
    private static final String COL_PARENT_CUSTOMER_NAME ="PARENT_CUSTOMER_NAME";
    private static final String COL_ENTRY_TIME ="ENTRY_TIME";
    private static final String COL_UPDATE_TIME ="UPDATE_TIME";
    private static final String COL_DEL_REQ_REASON ="DEL_REQ_REASON";
    private static final String COL_DEL_APV_FLAG ="DEL_APV_FLAG";
    private static final String COL_APPROVE_STATUS ="APPROVE_STATUS";
    private static final String COL_CRM_CAT_ID ="CRM_CAT_ID";
    private static final String COL_EMPLOYEE_ID ="EMPLOYE_ID";
    private static final String COL_MKT_PROF_ID ="MKT_PROF_ID";
    private static final String COL_PTGCUST_ID ="PTGCUST_ID";
    private static final String COL_PTGCRMNAME ="PTGCRMNAME";
    private static final String COL_UD_PTGC_ID ="UD_PTGC_ID";
    private static final String COL_DR_TYPE ="DR_TYPE";
    private static final String COL_CUSTOMER_NAME ="CUSTOMER_NAME";
    /**
     * The CUSTOMER_AREA_NAME text is written out in the SELECT of getAllCustomersInfo2, so
     * renaming it here also needs that query string changed.
     */
    private static final String COL_CUST_AREA_NAME ="CUSTOMER_AREA_NAME";
    private static final String COL_CUST_AREA_ID ="CUST_AREA_ID";
    private static final String COL_CUST_AREA_CODE ="CUST_AREA_CODE";
    private static final String COL_CUST_CAT_ID ="CUST_CATEGORY_ID";
    private static final String COL_CUST_DIL_REQ_FLAG ="CUST_DEL_REQ_FLAG";
    private static final String COL_UD_CUST_NO ="UD_CUST_NO";
    /**
     * syncId is the autoincrement key of schedule_customerInfo, at position 0.
     */
    private static final String COL_SYNC_ID ="syncId";
    private static final String COL_CUSTOMER_REQ_TYPE ="CUSTOMER_REQ_TYPE";
    private static final String COL_EDIT_REQ_TYPE ="EDIT_REQ_TYPE";
    private static final String COL_EDIT_PERFORM_FLAG ="EDIT_PERFORM_FLAG";
    private static final String COL_REQ_STAT_MSG ="REQ_STAT_MSG";
    private static final String COL_STAT_COLOR_CODE ="STAT_COLOR_CODE";
    private static final String COL_CUST_PERCENT_VALUE ="CUST_PERCENT_VALUE";
    private static final String COL_ACTIVE_STATUS ="ACTIVE_STATUS";

    //-----------------------------schedule (new)-----------------------------------------
    private static final String COL_SCH_ID ="sid";
    /**
     * The schedules table stores its date under SCHED_DATE, and getAllCustomersInfo2 spells this
     * name out in its subquery text.
     */
    private static final String COL_SCH_DATE ="SCHED_DATE";
    private static final String COL_SCH_MONTH ="SCH_MONTH";
    private static final String COL_SCH_TYPE ="SCH_TYPE";
    private static final String COL_START_TIME ="START_TIME";
    private static final String COL_END_TIME ="END_TIME";
    private static final String COL_SCH_V_REMARKS ="SCH_V_REMARKS";
    /**
     * In schedules, IS_SUBMITTED holds "true" or "false". The delete and save queries compare it
     * with those exact literals.
     */
    private static final String COL_IS_SUBMITTED ="IS_SUBMITTED";

    /**
     * Positions read back from schedules are sid 0, EMPLOYE_ID 3, MKT_PROF_ID 4, SCHED_DATE 5,
     * SCH_MONTH 6, SCH_TYPE 7, WKSHIFT_ID 8, START_TIME 9, END_TIME 10, CUST_ID 11, UD_CUST_NO 12,
     * CUSTOMER_NAME 13, CUST_AREA_CODE 14, SCH_V_REMARKS 29, MAREA_CODE 32, AREA_EXEC_ID 33,
     * PARENT_ID 34, APPROVE_STATUS 35, AVSITST_FG 36 and IS_SUBMITTED 44. Inserting or moving a
     * column shifts every later position, and getSchedulesByDate2 and getScheduleForSaveNew would
     * then read the wrong fields.
     */
    private static String CREATE_TABLE_SCHEDULE_NEW = "CREATE TABLE " + TABLE_SCHEDULE_NEW
            + "(" + COL_SCH_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_SCEDCHD_ID + " TEXT,"
            + COL_SCEDMST_ID + " TEXT,"
            + COL_EMPLOYEE_ID + " TEXT,"
            + COL_MKT_PROF_ID + " TEXT,"
            + COL_SCH_DATE + " TEXT,"
            + COL_SCH_MONTH + " TEXT,"
            + COL_SCH_TYPE + " TEXT,"
            + COL_WORK_SHIFT_ID + " TEXT,"
            + COL_START_TIME + " TEXT,"
            + COL_END_TIME + " TEXT,"
            + COL_CUST_ID + " INTEGER ,"
            + COL_UD_CUST_NO + " TEXT,"
            + COL_CUSTOMER_NAME + " TEXT,"
            + COL_CUST_AREA_CODE + " TEXT,"
            + COL_CUST_TYPE + " TEXT,"
            + COL_SUB_CUST_TYPE + " TEXT,"
            + COL_CUST_LATITUDE + " TEXT,"
            + COL_CUST_LONGITUDE + " TEXT,"
            + COL_CUST_ALTITUDE + " TEXT,"
            + COL_MIN_DISRNG + " TEXT,"
            + COL_DISTANCE_AREA + " TEXT,"
            + COL_PROF_LATITUDE + " TEXT,"
            + COL_PROF_LONGITUDE + " TEXT,"
            + COL_PROF_ALTITUDE + " TEXT,"
            + COL_SM_PROF_WISE_CUST_ID + " TEXT,"
            + COL_SM_AREA_WISE_CUST_ID + " TEXT,"
            + COL_REF_CUSTOMER_ID + " TEXT,"
            + COL_REF_CUSTOMER_UD_ID + " TEXT,"
            + COL_SCH_V_REMARKS + " TEXT,"
            + COL_ENTRY_TIME + " TEXT,"
            + COL_UPDATE_TIME + " TEXT,"
            + COL_MKT_AREA_CODE + " TEXT,"
            + COL_AREA_EXEC_ID + " TEXT,"
            + COL_PARENT_ID + " TEXT,"
            + COL_APPROVE_STATUS + " TEXT,"
            + COL_AVSITST_FG + " TEXT,"
            + COL_PTGSCHD_ID + " TEXT,"
            + COL_REFSCHD_ID + " TEXT,"
            + COL_ROPGIFT_FG + " TEXT,"
            + COL_SCHSTUS_FG + " TEXT,"
            + COL_SKD_REASON + " TEXT,"
            + COL_VFYSTUS_FG + " TEXT,"
            + COL_VST_REASON + " TEXT,"
            + COL_IS_SUBMITTED + " TEXT" + ")";

    /**
     * Positions start with syncId 0, CUST_ID 1, UD_CUST_NO 2, CUST_NAME 3, CUST_TYPE 4,
     * SUB_CUST_TYPE 5 and CUST_ADDRESS 6. getAllCustomersInfo2 selects its columns by name, so
     * this table's order matters less than that of the other tables.
     */
    private static String CREATE_TABLE_SYNC_CUSTOMER = "CREATE TABLE " + TABLE_SYNC_CUSTOMER
            + "(" + COL_SYNC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_CUST_ID + " INTEGER ,"
            + COL_UD_CUST_NO + " TEXT,"
            + COL_CUST_NAME + " TEXT,"
            + COL_CUST_TYPE + " TEXT,"
            + COL_SUB_CUST_TYPE + " TEXT,"
            + COL_CUST_ADDRESS + " TEXT,"
            + COL_CUST_AREA_ID + " TEXT,"
            + COL_CUST_AREA_CODE + " TEXT,"
            + COL_CUST_AREA_NAME + " TEXT,"
            + COL_CUST_LATITUDE + " TEXT,"
            + COL_CUST_LONGITUDE + " TEXT,"
            + COL_CUST_ALTITUDE + " TEXT,"
            + COL_MIN_DISRNG + " TEXT,"
            + COL_EMPLOYEE_ID + " TEXT,"
            + COL_MKT_PROF_ID + " TEXT,"
            + COL_MKT_AREA_ID + " TEXT,"
            + COL_MKT_AREA_CODE + " TEXT,"
            + COL_MKT_AREA_NAME + " TEXT,"
            + COL_CUST_DIL_REQ_FLAG + " TEXT,"
            + COL_CUST_CAT_ID + " TEXT,"
            + COL_SM_PROF_WISE_CUST_ID + " TEXT,"
            + COL_SM_AREA_WISE_CUST_ID + " TEXT,"
            + COL_REF_CUSTOMER_ID + " TEXT,"
            + COL_REF_CUSTOMER_UD_ID + " TEXT,"
            + COL_REF_CUSTOMER_NAME + " TEXT,"
            + COL_PARENT_CUSTOMER_ID + " TEXT,"
            + COL_PARENT_CUSTOMER_UD_ID + " TEXT,"
            + COL_PARENT_CUSTOMER_NAME + " TEXT,"
            + COL_CUSTOMER_REQ_TYPE + " TEXT,"
            + COL_EDIT_REQ_TYPE + " TEXT,"
            + COL_EDIT_PERFORM_FLAG + " TEXT,"
            + COL_REQ_STAT_MSG + " TEXT,"
            + COL_STAT_COLOR_CODE + " TEXT,"
            + COL_CUST_PERCENT_VALUE + " TEXT,"
            + COL_ACTIVE_STATUS + " TEXT" + ")";



    /**
     * getUserDetails reads these positions: uid 0, AREA_EXEC_ID 1, AREA_CODE 2, REQ_BY_ID 3,
     * USER_ID 4 and USER_PASS 5. The key name uid is written as a literal here.
     */
    public static String CREATE_TABLE_USER = "CREATE TABLE " + TABLE_USER
            + "(uid INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_AREA_EXEC_ID + " TEXT,"
            + KEY_AREA_CODE + " TEXT,"+ KEY_REQ_BY_ID + " TEXT," + KEY_USER_ID + " TEXT," + KEY_USER_PASS + " TEXT)";

    /**
     * The column order is id, userId, session_type_id, c_time, c_date. All values are TEXT apart
     * from the key.
     */
    public static String CREATE_TABLE_TIME_COUNT = "CREATE TABLE "+ TABLE_TIME_COUNT + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"+ TAG_USER_ID +" TEXT," + TAG_SESSION_TYPE_ID + " TEXT,"
            + TAG_CURRENT_TIME + " TEXT,"+ TAG_CURRENT_DATE + " TEXT" + ")";


    //--------------------------------------- product Info -------------------------------------------------
    private static final String PRODUCT_CODE = "product_code";
    /**
     * product_code, product_name, product_type and product_group sit at positions 1 to 4 of
     * product_info, after the product_id key.
     */
    private static final String PRODUCT_NAME = "product_name";
    private static final String PRODUCT_TYPE = "product_type";
    private static final String PRODUCT_GROUP = "product_group";

    /**
     * getAllProductList reads positions 1 to 3. product_group at position 4 is used only in that
     * method's WHERE filter.
     */
    private static String CREATE_TABLE_PRODUCT = "CREATE TABLE " + TABLE_PRODUCT
            + "(product_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + PRODUCT_CODE + " TEXT,"
            + PRODUCT_NAME + " TEXT,"
            + PRODUCT_TYPE + " TEXT,"
            + PRODUCT_GROUP + " TEXT)";

    //-------------------------------------- customer Info ------------------------------------------------
    public static String CREATE_TABLE_CUSTOMER= "CREATE TABLE " + TABLE_CUSTOMER
            + "(cid INTEGER PRIMARY KEY AUTOINCREMENT,"+ TAG_CUST_ID +" TEXT,"
            + TAG_USER_CODE + " TEXT,"
            + TAG_CUST_NAME + " TEXT,"
            + TAG_ADDRESS_ONE + " TEXT,"
            + TAG_CUST_TYPE + " TEXT,"
            + TAG_AREA_ID + " TEXT,"
            + TAG_AREA_NAME + " TEXT,"
            + TAG_DEL_REQ_FLAG + " TEXT,"
            + TAG_DEL_APV_FLAG + " TEXT,"
            + TAG_DEL_REQ_REASON + " TEXT,"
            + TAG_DR_TYPE + " TEXT"+ ")";


    /**
     * Positions are UNIQUE_MKT_CUST_ID 0, then CRMCUST_ID 1 through DIL_CRM_FG 10 in declared
     * order, CRM_CAT_ID 11, DEL_REQ_FLAG 12, DEL_APV_FLAG 13, CRM_REQ_TYPE 14, CRM_CURR_PROCESS
     * 15, TEXT_COLOR_CODE 16, DEL_REQ_REASON 17, CSTMR_DPCT 18, PTGCUST_ID 19, UD_PTGC_ID 20 and
     * PTGCRMNAME 21. Five names here are literals, and addHcpInfos repeats the literals for three
     * of them.
     */
    public static String CREATE_TABLE_HCP_INFO= "CREATE TABLE " + TABLE_HCP_INFO
            + "(UNIQUE_MKT_CUST_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_CRMCUST_ID + " TEXT,"
            + COL_UD_CUST_ID + " TEXT,"
            + COL_CSTMR_NAME + " TEXT,"
            + COL_CSTMR_TYPE + " TEXT,"
            + COL_MKGPROF_ID + " TEXT,"
            + COL_SUBCRM_TYP + " TEXT,"
            + COL_CUST_ADRES + " TEXT,"
            + COL_MKT_AREA_ID + " TEXT,"
            + COL_WAREA_NAME + " TEXT,"
            + COL_DIL_CRM_FG + " TEXT,"
            + COL_CRM_CAT_ID + " TEXT,"
            + "DEL_REQ_FLAG TEXT,"
            + "DEL_APV_FLAG TEXT,"
            + "CRM_REQ_TYPE TEXT,"
            + "CRM_CURR_PROCESS TEXT,"
            + "TEXT_COLOR_CODE TEXT,"
            + COL_DEL_REQ_REASON + " TEXT,"
            + COL_CSTMR_DPCT + " TEXT,"
            + COL_PTGCUST_ID + " TEXT,"
            + COL_UD_PTGC_ID + " TEXT,"
            + COL_PTGCRMNAME + " TEXT"+ ")";

    //---------------------------------------Sample Product Info-----------------------------------------
    public static String CREATE_TABLE_SAMPLE_PRODUCT= "CREATE TABLE " + TABLE_SAMPLE_PRODUCT
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"+ KEY_SAMPLE_PRODUCT_ID +" TEXT,"
            + KEY_SAMPLE_PRODUCT_NAME + " TEXT,"
            + KEY_SAMPLE_QNTY + " INTEGER"+ ")";

    //-------------------------------------- hospital Info ------------------------------------------------
    private static final String TAG_HP_ID = "HP_ID";
    /**
     * UD_ID, HP_LATITUDE and HP_LONGITUDE are written only by addHospital. addHospitalInfo writes
     * HP_ADDRESS instead.
     */
    private static final String TAG_UD_ID = "UD_ID";
    private static final String TAG_HP_NAME = "HP_NAME";
    private static final String TAG_HP_ADDRESS = "HP_ADDRESS";
    private static final String TAG_HP_LATITUDE = "HP_LATITUDE";
    private static final String TAG_HP_LONGITUDE = "HP_LONGITUDE";

    /**
     * Positions are hid 0, HP_ID 1, UD_ID 2, HP_NAME 3, HP_ADDRESS 4, HP_LATITUDE 5 and
     * HP_LONGITUDE 6. getAllHospitals reads only positions 1, 3 and 4.
     */
    public static String CREATE_TABLE_HOSPITAL= "CREATE TABLE " + TABLE_HOSPITAL
            + "(hid INTEGER PRIMARY KEY AUTOINCREMENT,"+ TAG_HP_ID +" TEXT,"
            + TAG_UD_ID + " TEXT,"
            + TAG_HP_NAME + " TEXT,"
            + TAG_HP_ADDRESS + " TEXT,"
            + TAG_HP_LATITUDE + " TEXT,"
            + TAG_HP_LONGITUDE + " TEXT"+ ")";

    //----------------------------------------- schedule info ------------------------------------------------
    public static String CREATE_TABLE_SCHEDULE= "CREATE TABLE " + TABLE_SCHEDULE
            + "(sid INTEGER PRIMARY KEY AUTOINCREMENT,"+ TAG_SCH_DATE +" TEXT,"
            + TAG_SCH_MONTH + " TEXT,"
            + TAG_SCH_TYPE + " TEXT,"
            + TAG_START_TIME + " TEXT,"
            + TAG_END_TIME + " TEXT,"
            + TAG_CUSTOMER_CODE + " TEXT,"
            + TAG_CUSTOMER_NAME + " TEXT,"
            + TAG_CUSTOMER_TYPE + " TEXT,"
            + TAG_ENTRY_TIME + " TEXT,"
            + TAG_UPDATE_TIME + " TEXT,"
            + TAG_AREA_CODE + " TEXT,"
            + TAG_AREA_EXEC_ID + " TEXT,"
            + TAG_USER_CODE + " TEXT,"
            + TAG_PARENT_ID + " TEXT,"
            + TAG_APPROVE_STATUS + " TEXT,"
            + TAG_IS_SUBMITTED + " TEXT"+ ")";

    //-------------------------------------Prescription Master-------------------------------------------
    public static String CREATE_TABLE_PRES_MASTER= "CREATE TABLE " + TABLE_PRES_MST
            + "(" + COLUMN_PRES_MST_NO + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_DB_PRES_MST_NO + " TEXT,"
            + COLUMN_DOCTOR_NO + " TEXT,"
            + COLUMN_DOCTOR_NAME + " TEXT,"
            + COLUMN_PRES_TAKEN_DATE + " TEXT"
            + ")";

    //-------------------------------------Prescription Child-------------------------------------------
    public static String CREATE_TABLE_PRES_CHILD= "CREATE TABLE " + TABLE_PRES_CHD
            + "(" + COLUMN_PRES_CHD_NO + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_DB_PRES_CHD_NO + " TEXT,"
            + COLUMN_PRES_MST_NO + " INTEGER,"
            + COLUMN_PRES_PAGE_IMG + " TEXT"
            + ")";

    //--------------------------------------------MPO Info ---------------------------------------------------------
    private static final String TAG_MPO_ID ="MPO_ID";
    /**
     * insertMPOINfo fills MPO_ID from getReqById and MPO_NAME from getMrName.
     */
    private static final String TAG_MPO_NAME = "MPO_NAME";
    /**
     * Positions are id 0, MPO_ID 1, MPO_NAME 2. They are read by getAllMpoInfo, mpoInofs and
     * getMpoInfos.
     */
    public static String CREATE_TABLE_MPO_INFO= "CREATE TABLE " + TABLE_MPO_INFO
            + "(id INTEGER PRIMARY KEY AUTOINCREMENT," + TAG_MPO_ID + " TEXT,"+ TAG_MPO_NAME + " TEXT" +  ")";


    //--------------------------------------------Mkt User Info ---------------------------------------------------------
    private static final String COL_MKT_USER_ID ="USER_CODE";
    /**
     * USER_CODE here has the same text as TAG_USER_CODE. PARENT_CODE holds the USER_CODE of the
     * user's parent, and the parent-based queries below walk the hierarchy through it.
     */
    private static final String COL_MKT_USER_NAME = "USER_NAME";
    private static final String COL_MKT_PARENT_ID = "PARENT_CODE";
    private static final String COL_MKT_ROLE = "USER_ROLE";

    /**
     * Every mktUserInfo reader takes USER_CODE from position 1, USER_NAME from 2, PARENT_CODE from
     * 3 and USER_ROLE from 4. The role queries filter USER_ROLE on the exact values 'ZM', 'AM' and
     * 'MPO'.
     */
    public static String CREATE_TABLE_MKT_USER= "CREATE TABLE " + TABLE_MKT_USER
            + "(mktId INTEGER PRIMARY KEY AUTOINCREMENT," + COL_MKT_USER_ID + " TEXT,"
            + COL_MKT_USER_NAME + " TEXT,"
            + COL_MKT_PARENT_ID + " TEXT,"
            + COL_MKT_ROLE + " TEXT"
            + ")";

    //-------------------------------------------- FCM ID Store Info ---------------------------------------------------------
    private static final String COLUMN_USER_CODE ="USER_CODE";
    /**
     * Stored messaging registration ids go in the NOTIFICATION table, one row per user code.
     */
    private static final String COLUMN_FCM_REG_ID = "FCM_REG_ID";
    private static final String COLUMN_PARENT_ID = "PARENT_ID";
    private static final String COLUMN_FCM_ID = "FCM_ID";
    /**
     * Positions are FCM_ID 0, USER_CODE 1, FCM_REG_ID 2 and PARENT_ID 3. Both notification getters
     * read 1 to 3.
     */
    public static String CREATE_TABLE_NOTIFICATION= "CREATE TABLE " + TABLE_NOTIFICATION
            + "(FCM_ID INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_USER_CODE + " TEXT,"
            + COLUMN_FCM_REG_ID + " TEXT,"
            + COLUMN_PARENT_ID + " TEXT"
            + ")";

    /**
     * The shared helper is created lazily on the first call and returned after that. The Context
     * passed on that first call is the one kept, and later arguments are ignored.
     */
    public static DatabaseHandler getInstance(Context ctx){
        if(instance == null)
            instance = new DatabaseHandler(ctx);
        return instance;
    }

    /**
     * A null CursorFactory gives the default cursors. The version argument decides whether
     * onCreate or onUpgrade runs the first time the database is opened.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The stored context is used only to read the marketing product group in
        // getAllProductList.
        this.context = context;
    }

    private Context context;

    /**
     * This runs once, when the database file is first created, and again from onUpgrade after
     * every table has been dropped.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All CREATE statements share one try, so a failure in one skips every statement after it.
        // The error is only logged, and the tables created before it remain.
        try {
            db.execSQL(CREATE_TABLE_USER);
            db.execSQL(CREATE_TABLE_PRODUCT);
            db.execSQL(CREATE_TABLE_CUSTOMER);
            db.execSQL(CREATE_TABLE_SAMPLE_PRODUCT);
            db.execSQL(CREATE_TABLE_HOSPITAL);
            db.execSQL(CREATE_TABLE_SCHEDULE);
            // The child table is created before its master. No foreign key is declared, so SQLite
            // does not check the PRES_MST_NO link and the order makes no difference.
            db.execSQL(CREATE_TABLE_PRES_CHILD);
            db.execSQL(CREATE_TABLE_PRES_MASTER);
            db.execSQL(CREATE_TABLE_MPO_INFO);
            db.execSQL(CREATE_TABLE_NOTIFICATION);
            db.execSQL(CREATE_TABLE_MKT_USER);
            db.execSQL(CREATE_TABLE_HCP_INFO);
            db.execSQL(CREATE_TABLE_TIME_COUNT);
            db.execSQL(CREATE_TABLE_SYNC_CUSTOMER);
            db.execSQL(CREATE_TABLE_SCHEDULE_NEW);
        } catch (Exception e) {
            Log.e("dbAdapter", e.getMessage());
        }
    }

    /**
     * SQLiteOpenHelper calls this when the stored version is lower than DATABASE_VERSION. The
     * schema is not migrated: every table is dropped and onCreate rebuilds it empty, so all local
     * rows are lost on each version bump.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CUSTOMER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SAMPLE_PRODUCT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HOSPITAL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHEDULE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRES_MST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRES_CHD);
        // IF EXISTS keeps a drop from failing when the table is not present, which lets this list
        // also name tables that onCreate does not build.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA_ENTRY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MPO_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MKT_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HCP_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIME_COUNT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SYNC_CUSTOMER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHEDULE_NEW);
        // Rebuilding through onCreate keeps the two lists tied together. Any new table added to
        // onCreate also needs a drop here; otherwise its CREATE fails on upgrade, and because
        // onCreate catches errors, every table after it is skipped.
        onCreate(db);
    }

    // Returns whether the last insert succeeded
    public boolean addScheduleInfo2(List<ScheduleInfoNew> scheduleList) {
        // The result starts false, so an empty list returns false even though the empty
        // transaction still commits.
        boolean insert = false;
        SQLiteDatabase db = this.getWritableDatabase();
        // The whole list is written in one transaction, so all rows commit together. An uncaught
        // exception, such as a null getUserInfo(), rolls back every row inserted so far when
        // endTransaction runs in finally.
        db.beginTransaction();
        try {
            // A single ContentValues is reused for every row. Each pass puts the same fourteen
            // keys again, so no value from the previous schedule carries over.
            ContentValues values = new ContentValues();
            for (ScheduleInfoNew scheduleInfo : scheduleList) {
                values.put(COL_SCH_DATE, scheduleInfo.getScheduleDate());
                values.put(COL_SCH_MONTH, scheduleInfo.getScheduleMonth());
                values.put(COL_SCH_TYPE, scheduleInfo.getScheduleType());
                values.put(COL_START_TIME, scheduleInfo.getStartTime());
                values.put(COL_END_TIME, scheduleInfo.getEndTime());
                values.put(COL_UD_CUST_NO, scheduleInfo.getUdCustomerCode());
                values.put(COL_CUSTOMER_NAME, scheduleInfo.getCustomerName());
                values.put(COL_CUST_TYPE, scheduleInfo.getCustomerType());
                values.put(COL_ENTRY_TIME, scheduleInfo.getEntryTime());
                // The area code, executive id, user code and parent come from the nested UserInfo,
                // which must be non-null. The user code is stored in MKT_PROF_ID, where
                // getScheduleForSaveNew reads it back into a new UserInfo.
                values.put(COL_MKT_AREA_CODE, scheduleInfo.getUserInfo().getAreaCode());
                values.put(COL_AREA_EXEC_ID, scheduleInfo.getUserInfo().getAreaExecId());
                values.put(COL_MKT_PROF_ID, scheduleInfo.getUserInfo().getUserCode());
                values.put(COL_PARENT_ID, scheduleInfo.getUserInfo().getParentId());
                // String.valueOf stores the flag as "true" or "false", and
                // deleteSubmittedSchedules2, getScheduleForSaveNew and
                // deleteNonSubmittedSchedules2 match those exact strings.
                values.put(COL_IS_SUBMITTED, String.valueOf(scheduleInfo.isSubmitted()));
                // insert() reports failure as -1 instead of throwing, and each pass overwrites the
                // flag, so only the last row decides the result. For example, with three rows
                // where the second fails and the third succeeds, the method returns true.
                insert = (db.insert(TABLE_SCHEDULE_NEW, null, values) > -1);
            }
            Log.d("Schedule List Count : ", String.valueOf(scheduleList.size()));
            // Marking the transaction successful before endTransaction is what commits the rows;
            // without this call endTransaction would roll them back.
            db.setTransactionSuccessful();
        } catch (SQLiteAbortException sqlEx) {
            // An abort lands here before setTransactionSuccessful, so the finally block rolls the
            // batch back and the method returns false.
            insert = false;
        } finally {
            db.endTransaction();
        }
        return insert;
    }

    /**
     * Old-model ScheduleInfo items are copied into the newer schedules table in one transaction.
     * Unlike addScheduleInfo2, the area, executive, user and parent values come straight from
     * ScheduleInfo, and insert results are not returned.
     */
    public void addSubmittedScheduleInfo2(List<ScheduleInfo> scheduleList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (ScheduleInfo scheduleInfo : scheduleList) {
                values.put(COL_SCH_DATE, scheduleInfo.getScheduleDate());
                values.put(COL_SCH_MONTH, scheduleInfo.getScheduleMonth());
                values.put(COL_SCH_TYPE, scheduleInfo.getScheduleType());
                values.put(COL_START_TIME, scheduleInfo.getStartTime());
                values.put(COL_END_TIME, scheduleInfo.getEndTime());
                values.put(COL_UD_CUST_NO, scheduleInfo.getCustomerCode());
                values.put(COL_CUSTOMER_NAME, scheduleInfo.getCustomerName());
                values.put(COL_CUST_TYPE, scheduleInfo.getCustomerType());
                values.put(COL_ENTRY_TIME, scheduleInfo.getEntryTime());
                values.put(COL_MKT_AREA_CODE, scheduleInfo.getAreaCode());
                values.put(COL_AREA_EXEC_ID, scheduleInfo.getAreaExecId());
                values.put(COL_MKT_PROF_ID, scheduleInfo.getUserCode());
                values.put(COL_PARENT_ID, scheduleInfo.getParentId());
                // Each item's own submitted flag is copied, so items that are already submitted
                // land where deleteSubmittedSchedules2 will later remove them.
                values.put(COL_IS_SUBMITTED, String.valueOf(scheduleInfo.isSubmitted()));
                db.insert(TABLE_SCHEDULE_NEW, null, values);
            }
            Log.d("Schedule List Count : ", String.valueOf(scheduleList.size()));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Returns one SCHED_DATE's schedules for display. Only date, month, start and end time,
     * customer number and name, position 14 and the submitted flag are filled; everything else is
     * left unset.
     */
    public List<ScheduleInfoNew> getSchedulesByDate2(String scheduleDate) {
        List<ScheduleInfoNew> scheduleList = new ArrayList<>();
        // The ORDER BY sorts on the same column the WHERE fixes, so all rows tie and SQLite
        // decides their order.
        String selectQuery = "SELECT * FROM " + TABLE_SCHEDULE_NEW + " WHERE " + COL_SCH_DATE
                + "= ? ORDER BY " + COL_SCH_DATE + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null date into the text "null", which is then bound as the
        // argument.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(scheduleDate)});
        cursor.moveToFirst();
        // The loop runs getCount() times and advances the cursor by hand, so each pass reads the
        // row the cursor is on. An empty result skips the loop and returns an empty list.
        for (int i = 0; i < cursor.getCount(); i++) {
            ScheduleInfoNew scheduleInfo = new ScheduleInfoNew();
            scheduleInfo.setScheduleDate(cursor.getString(5));
            scheduleInfo.setScheduleMonth(cursor.getString(6));
            scheduleInfo.setStartTime(cursor.getString(9));
            scheduleInfo.setEndTime(cursor.getString(10));
            scheduleInfo.setUdCustomerCode(cursor.getString(12));
            scheduleInfo.setCustomerName(cursor.getString(13));

            // Position 14 of schedules is CUST_AREA_CODE.
            scheduleInfo.setCustAreaId(cursor.getString(14));
            // Boolean.valueOf returns true only for "true" in any letter case; null or any other
            // text gives false.
            scheduleInfo.setSubmitted(Boolean.valueOf(cursor.getString(44)));
            scheduleList.add(scheduleInfo);
            cursor.moveToNext();
        }
        cursor.close();
        // Closing the database the helper returned means the next getReadableDatabase or
        // getWritableDatabase call opens it again.
        db.close();
        return scheduleList;
    }

    /**
     * Removes every schedule whose IS_SUBMITTED text is "true", across all dates.
     */
    public void deleteSubmittedSchedules2() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Concatenating the boolean true produces the literal 'true', the same text
        // addScheduleInfo2 stores for submitted items.
        db.execSQL("DELETE FROM " + TABLE_SCHEDULE_NEW + " WHERE " + COL_IS_SUBMITTED + " = '" + true + "'");
        db.close();
    }

    /**
     * Returns one object per schedule row carrying only SCHED_DATE, sorted as text. A date with
     * three schedules appears three times, so any caller that needs distinct dates has to drop the
     * repeats itself.
     */
    public List<ScheduleInfoNew> getScheduledDates2() {
        List<ScheduleInfoNew> scheduleList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_SCHEDULE_NEW + " ORDER BY "
                + COL_SCH_DATE + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            ScheduleInfoNew scheduleInfo = new ScheduleInfoNew();
            scheduleInfo.setScheduleDate(cursor.getString(5));
            scheduleList.add(scheduleInfo);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return scheduleList;
    }

    /**
     * Collects every unsubmitted row of schedules, ordered by SCHED_DATE text, copying nearly
     * every column so the rows can be sent on. The sid key is kept so that
     * updateScheduleSubmitTrue2 can later flag exactly these rows.
     */
    public List<ScheduleInfoNew> getScheduleForSaveNew() {
        List<ScheduleInfoNew> scheduleList = new ArrayList<>();
        // 'false' is the exact text written for unsubmitted items. Rows holding NULL or any other
        // text are not returned.
        String selectQuery = "SELECT * FROM " + TABLE_SCHEDULE_NEW + " WHERE " + COL_IS_SUBMITTED + " = '" + false + "'"
                + " ORDER BY " + COL_SCH_DATE + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            ScheduleInfoNew scheduleInfo = new ScheduleInfoNew();
            // Position 0 is the integer sid, returned here as its text form, such as "17".
            scheduleInfo.setSchId(cursor.getString(0));
            scheduleInfo.setEmployeeId(cursor.getString(3));
            scheduleInfo.setMktProfCode(cursor.getString(4));
            scheduleInfo.setScheduleDate(cursor.getString(5));
            scheduleInfo.setScheduleMonth(cursor.getString(6));
            scheduleInfo.setScheduleType(cursor.getString(7));
            scheduleInfo.setWorkShiftId(cursor.getString(8));
            scheduleInfo.setStartTime(cursor.getString(9));
            scheduleInfo.setEndTime(cursor.getString(10));
            scheduleInfo.setCustomerId(cursor.getString(11));
            scheduleInfo.setUdCustomerCode(cursor.getString(12));
            scheduleInfo.setCustomerName(cursor.getString(13));
            scheduleInfo.setCustAreaCode(cursor.getString(14));
            scheduleInfo.setCustomerType(cursor.getString(15));
            scheduleInfo.setSubCustomerType(cursor.getString(16));
            scheduleInfo.setCustomerLat(cursor.getString(17));
            scheduleInfo.setCustomerLng(cursor.getString(18));
            scheduleInfo.setCustomerAlt(cursor.getString(19));
            scheduleInfo.setMinAcptDistance(cursor.getString(20));
            scheduleInfo.setDistanceArea(cursor.getString(21));
            scheduleInfo.setUserLat(cursor.getString(22));
            scheduleInfo.setUserLng(cursor.getString(23));
            scheduleInfo.setUserAlt(cursor.getString(24));
            scheduleInfo.setSmProfCustomerId(cursor.getString(25));
            scheduleInfo.setSmAreaCustomerId(cursor.getString(26));
            scheduleInfo.setRefCustomerId(cursor.getString(27));
            scheduleInfo.setUdRefCustomerId(cursor.getString(28));
            scheduleInfo.setScheduleRemarks(cursor.getString(29));
            scheduleInfo.setMktAreaCode(cursor.getString(32));
            scheduleInfo.setScheduleRemarks(cursor.getString(29));
            scheduleInfo.setApproveStatus(cursor.getString(35));
            scheduleInfo.setActualVisitFlag(cursor.getString(36));
            scheduleInfo.setActualVisitFlag(cursor.getString(36));
            // UserInfo is rebuilt from MAREA_CODE 32, AREA_EXEC_ID 33, MKT_PROF_ID 4 and PARENT_ID
            // 34, the same columns addScheduleInfo2 filled from the original UserInfo. A saved
            // item therefore reloads with the same user fields.
            UserInfo userInfo = new UserInfo();
            userInfo.setAreaCode(cursor.getString(32));
            userInfo.setAreaExecId(cursor.getString(33));
            userInfo.setUserCode(cursor.getString(4));
            userInfo.setParentId(cursor.getString(34));
            scheduleInfo.setUserInfo(userInfo);
            scheduleInfo.setSubmitted(Boolean.valueOf(cursor.getString(44)));
            scheduleList.add(scheduleInfo);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return scheduleList;
    }

    /**
     * Flags the given schedule keys as submitted with one UPDATE per id and no surrounding
     * transaction. If a later id fails, the earlier ones stay updated.
     */
    public void updateScheduleSubmitTrue2(List<String> scheduleIds) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (String sId : scheduleIds) {
            // Integer.valueOf throws NumberFormatException for a non-numeric id, which ends the
            // loop before db.close. An id such as "17" becomes sid = '17', and it still matches
            // the INTEGER key because SQLite applies the column's numeric affinity to the quoted
            // text.
            db.execSQL("UPDATE " + TABLE_SCHEDULE_NEW + " SET " + COL_IS_SUBMITTED + " = 'true' "
                    + "WHERE " + KEY_SCH_ID + " = '" + Integer.valueOf(sId) + "'");
        }
        db.close();
    }

    /**
     * Removes only the rows of one SCHED_DATE that are still marked 'false'; submitted rows of
     * that date stay.
     */
    public void deleteNonSubmittedSchedules2(String scheduledDate) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_SCHEDULE_NEW + " WHERE " + COL_SCH_DATE + " = ? AND "
                + COL_IS_SUBMITTED + " = 'false'", new Object[]{String.valueOf(scheduledDate)});
        db.close();
    }

    /**
     * Lists every synced customer in UD_CUST_NO text order and marks which ones have a schedule on
     * the given date. The scalar subquery returns IS_SUBMITTED from schedules for that date and
     * UD_CUST_NO, giving NULL when there is no schedule; if several match, SQLite uses the first
     * row the subquery yields.
     */
    public List<NewSyncCustomerInfo> getAllCustomersInfo2(String scheduleDate)
    {
        List<NewSyncCustomerInfo> customerList=new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        // The columns come back in the order named: UD_CUST_NO 0, CUST_NAME 1, CUST_ADDRESS 2,
        // CUST_TYPE 3, CUST_AREA_CODE 4, CUSTOMER_AREA_NAME 5, and the subquery result at 6. The
        // alias C ties the subquery to the outer customer row.
        String selectQuery="SELECT UD_CUST_NO,CUST_NAME,CUST_ADDRESS,CUST_TYPE,CUST_AREA_CODE,CUSTOMER_AREA_NAME,(SELECT IS_SUBMITTED FROM schedules WHERE SCHED_DATE=? AND UD_CUST_NO=C.UD_CUST_NO) IS_SUBMITTED  FROM " + TABLE_SYNC_CUSTOMER + " C"
                +" ORDER BY UD_CUST_NO ASC";
        Log.e("Customer ",selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(scheduleDate)});
        cursor.moveToFirst();
        for (int i=0;i<cursor.getCount();i++)
        {
            NewSyncCustomerInfo customerInfo=new NewSyncCustomerInfo();
            customerInfo.setUdCustomerId(cursor.getString(0));
            customerInfo.setCustomerName(cursor.getString(1));
            customerInfo.setCustomerAddress(cursor.getString(2));
            customerInfo.setCustomerType(cursor.getString(3));
            customerInfo.setCustomerAreaCode(cursor.getString(4));
            customerInfo.setCustomerAreaName(cursor.getString(5));
            // A customer is selected when a schedule exists for it on that date, whatever the flag
            // says. It is submitted only when the flag is exactly "true". For example, a stored
            // 'false' gives selected true and submitted false, and no schedule gives both false.
            customerInfo.setSelected(cursor.getString(6)!=null);
            if(cursor.getString(6) != null)
                customerInfo.setSubmited(cursor.getString(6).equals("true")?true:false);
            else
                customerInfo.setSubmited(false);
            Log.e("Is submitted", cursor.getString(6)!=null?cursor.getString(6):"null");
            // The cursor moves before the object is added, which does no harm because every value
            // was already copied.
            cursor.moveToNext();
            customerList.add(customerInfo);
        }
        cursor.close();
        db.close();
        return customerList;
    }

    /**
     * Empties schedule_customerInfo. insertNewSyncCutomer only appends, and the table has no
     * unique column besides syncId, so loading the same list twice without this call stores each
     * customer twice.
     */
    public void deleteCustomers()
    {
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("DELETE FROM "+TABLE_SYNC_CUSTOMER);
        db.close();
    }

    /**
     * Appends each synced customer as a new row, all inside one transaction, with a single
     * ContentValues reused across passes.
     */
    public boolean insertNewSyncCutomer(List< NewSyncCustomerInfo> cutomerkList)
    {
        boolean insert=false;
        SQLiteDatabase db=this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values=new ContentValues();
        try {
            // An empty list commits an empty transaction and returns false. A null list throws
            // NullPointerException here, and endTransaction then ends without committing.
            if(!cutomerkList.isEmpty())
            {
                for(NewSyncCustomerInfo customerInfo:cutomerkList)
                {
                    values.put(COL_CUST_ID,customerInfo.getCustomerId());
                    values.put(COL_UD_CUST_NO,customerInfo.getUdCustomerId());
                    values.put(COL_CUST_NAME,customerInfo.getCustomerName());
                    values.put(COL_CUST_TYPE,customerInfo.getCustomerType());
                    values.put(COL_CUST_ADDRESS,customerInfo.getCustomerAddress());
                    values.put(COL_CUST_AREA_ID,customerInfo.getCustomerAreaId());
                    values.put(COL_CUST_AREA_CODE,customerInfo.getCustomerAreaCode());
                    values.put(COL_CUST_AREA_NAME,customerInfo.getCustomerAreaName());
                    values.put(COL_CUST_LATITUDE,customerInfo.getCustomerLat());
                    values.put(COL_CUST_LONGITUDE,customerInfo.getCustomerLng());
                    values.put(COL_CUST_ALTITUDE,customerInfo.getCustomerAlt());
                    values.put(COL_MIN_DISRNG,customerInfo.getMinDistance());
                    values.put(COL_EMPLOYEE_ID,customerInfo.getEmployeeId());
                    values.put(COL_MKT_PROF_ID,customerInfo.getMktProfId());
                    values.put(COL_MKT_AREA_ID,customerInfo.getMktAreaId());
                    values.put(COL_MKT_AREA_CODE,customerInfo.getMktAreaCode());
                    values.put(COL_MKT_AREA_NAME,customerInfo.getMktAreaName());
                    values.put(COL_CUST_DIL_REQ_FLAG,customerInfo.getCustomerDilFlag());
                    values.put(COL_CUST_CAT_ID,customerInfo.getCustomerCatId());
                    values.put(COL_SM_PROF_WISE_CUST_ID,customerInfo.getSmProfWiseCustId());
                    values.put(COL_SM_AREA_WISE_CUST_ID,customerInfo.getSmAreaWiseCustId());
                    values.put(COL_REF_CUSTOMER_ID,customerInfo.getRefCustomerId());
                    values.put(COL_REF_CUSTOMER_UD_ID,customerInfo.getUdRefCustomerId());
                    values.put(COL_REF_CUSTOMER_NAME,customerInfo.getRefCustomerName());
                    values.put(COL_PARENT_CUSTOMER_ID,customerInfo.getParentCustomerId());
                    values.put(COL_PARENT_CUSTOMER_UD_ID,customerInfo.getUdParentCustomerId());
                    values.put(COL_PARENT_CUSTOMER_NAME,customerInfo.getParentCustomerName());
                    values.put(COL_CUSTOMER_REQ_TYPE,customerInfo.getCustomerReqType());
                    values.put(COL_EDIT_REQ_TYPE,customerInfo.getEditReqFlag());
                    values.put(COL_EDIT_PERFORM_FLAG,customerInfo.getEditPerformFlag());
                    values.put(COL_REQ_STAT_MSG,customerInfo.getReqStatMsg());
                    values.put(COL_STAT_COLOR_CODE,customerInfo.getStatusColorCode());
                    values.put(COL_CUST_PERCENT_VALUE,customerInfo.getCustPercentValue());
                    values.put(COL_ACTIVE_STATUS,customerInfo.getActiveFlag());
                    // As with the other loaders, each pass overwrites insert, so the result
                    // reflects only the last row.
                    insert=(db.insert(TABLE_SYNC_CUSTOMER,null,values)>-1);

                }
            }
            db.setTransactionSuccessful();
        }
        catch (SQLiteAbortException e) {
            insert=false;
        }
        finally {
            db.endTransaction();
        }
        return insert;
    }

    //******** insert Product Information *****************************************************************************
    public boolean insertProductInfo(List<SalesTargetProductQty> productList) {
        // Products are bulk loaded in one transaction. The product_group value taken from
        // getMktProductGroup is what getAllProductList filters on, and an empty list returns
        // false.
        boolean insert = false;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        try {
            if (!productList.isEmpty()) {
                for (SalesTargetProductQty productInfo : productList) {
                    values.put(PRODUCT_CODE, productInfo.getUdProductCode());
                    values.put(PRODUCT_NAME, productInfo.getBrandName());
                    values.put(PRODUCT_TYPE, productInfo.getProductType());
                    values.put(PRODUCT_GROUP, productInfo.getMktProductGroup());
                    insert = (db.insert(TABLE_PRODUCT, null, values) > -1);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLiteAbortException e) {
            Log.e("TAG", "insertProductInfo: ",e );
            insert = false;
        } finally {
            db.endTransaction();
        }
        return insert;
    }

    /**
     * Deletes every product row but keeps the table. AUTOINCREMENT keeps its counter, so new
     * product_id values continue after the old highest one.
     */
    public void resetProductTable() {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        db.delete(TABLE_PRODUCT, null, null);
        db.close();
    }

    /**
     * Returns products for the marketing group stored in preferences, or every product when
     * showAll is 1. Any exception is logged and reported to Crashlytics, and the rows read before
     * it are returned.
     */
    public List<SalesTargetProductQty> getAllProductList(int showAll) {
        List<SalesTargetProductQty> list = new ArrayList<>();
        try {
            String mktProdGroup = PrefUtils.getmktGroup(context.getApplicationContext());
            SQLiteDatabase db = this.getReadableDatabase();

            String selectQuery;
            // The group switches the filter off when it is null, empty, N or O, ignoring case, so
            // "n" and "o" also give the full list.
            if (mktProdGroup != null && !mktProdGroup.isEmpty() && !mktProdGroup.equalsIgnoreCase("N") && !mktProdGroup.equalsIgnoreCase("O")){
                // The group is spliced into the SQL text inside quotes. For example, "X" produces
                // IN('X', 'O', 'H', 'U', 'N'), which keeps group X plus the four shared groups.
                selectQuery = "SELECT * FROM " + TABLE_PRODUCT + " WHERE " + PRODUCT_GROUP + " IN("+"'"+ mktProdGroup +"',"+" 'O', 'H', 'U', 'N')";
            }else {
                selectQuery = "SELECT * FROM " + TABLE_PRODUCT;
            }
            // showAll == 1 overrides whichever query was built above, so the group value is then
            // ignored; any other value keeps the group logic.
            if (showAll == 1) {
                selectQuery = "SELECT * FROM " + TABLE_PRODUCT;
            }
            Cursor c = db.rawQuery(selectQuery, null);
            c.moveToFirst();

            for (int i = 0; i < c.getCount(); i++) {
                SalesTargetProductQty prodInfo = new SalesTargetProductQty();
                prodInfo.setUdProductCode(c.getString(1));
                prodInfo.setBrandName(c.getString(2));
                prodInfo.setProductType(c.getString(3));
                list.add(prodInfo);
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            Log.e("TAG", "getAllProductList: ", e);
            FirebaseCrashlytics.getInstance().log("Fetch products error");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return list;
    }

    /**
     * HCP records are bulk loaded into MKV_CRMINFO in one transaction. Each written field falls
     * back to a default when null: "0" for the two ids, the name, DIL_CRM_FG, DEL_REQ_FLAG and
     * CSTMR_DPCT, and "" for the rest. DEL_APV_FLAG and DEL_REQ_REASON are not written, so they
     * stay NULL.
     */
    public boolean addHcpInfos(List<CustomerInfo> customerList) {
        boolean insert = false;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (CustomerInfo customerInfo : customerList) {
                // CRMCUST_ID comes from getuClientCode and UD_CUST_ID from getClientCode.
                // getAllHcpInfo maps them back the same way, and updateHcpInfo rewrites CRMCUST_ID
                // by matching UD_CUST_ID.
                values.put(COL_CRMCUST_ID, customerInfo.getuClientCode() != null ? customerInfo.getuClientCode() : "0");
                values.put(COL_UD_CUST_ID, customerInfo.getClientCode() != null ? customerInfo.getClientCode() : "0");
                values.put(COL_CSTMR_NAME, customerInfo.getClientName() != null ? customerInfo.getClientName() : "0");
                values.put(COL_CSTMR_TYPE, customerInfo.getClientType() != null ? customerInfo.getClientType() : "");
                values.put(COL_MKGPROF_ID, customerInfo.getUserCode() != null ? customerInfo.getUserCode() : "");
                values.put(COL_SUBCRM_TYP, customerInfo.getSubClientType() != null ? customerInfo.getSubClientType() : "");
                values.put(COL_CUST_ADRES, customerInfo.getAddressOne() != null ? customerInfo.getAddressOne() : "");
                values.put(COL_MKT_AREA_ID, customerInfo.getAreaCode() != null ? customerInfo.getAreaCode() : "");
                values.put(COL_WAREA_NAME, customerInfo.getAreaName() != null ? customerInfo.getAreaName() : "");
                values.put(COL_DIL_CRM_FG, customerInfo.getDilFlag() != null ? customerInfo.getDilFlag() : "0");
                values.put(COL_CRM_CAT_ID, customerInfo.getDrType() != null ? customerInfo.getDrType() : "");
                values.put("CRM_REQ_TYPE", customerInfo.getClientReqType() != null ? customerInfo.getClientReqType() : "");
                values.put("CRM_CURR_PROCESS", customerInfo.getClientCurrentProcess() != null ? customerInfo.getClientCurrentProcess() : "");
                values.put("TEXT_COLOR_CODE", customerInfo.getTextColorCode() != null ? customerInfo.getTextColorCode() : "");
                // TAG_DEL_REQ_FLAG belongs to the customerInfo constants, but its text,
                // DEL_REQ_FLAG, also names a column of MKV_CRMINFO.
                values.put(TAG_DEL_REQ_FLAG, customerInfo.getDelReqFlag() != null ? customerInfo.getDelReqFlag() : "0");
                values.put(COL_CSTMR_DPCT, customerInfo.getClientDataPercentage() != null ? customerInfo.getClientDataPercentage() : "0");
                values.put(COL_PTGCUST_ID, customerInfo.getParentClientCode() != null ? customerInfo.getParentClientCode() : "");
                values.put(COL_UD_PTGC_ID, customerInfo.getUdParentClientCode() != null ? customerInfo.getUdParentClientCode() : "");
                values.put(COL_PTGCRMNAME, customerInfo.getParentClientName() != null ? customerInfo.getParentClientName() : "");
                // There is no catch here, so any exception skips setTransactionSuccessful and
                // endTransaction rolls back the whole batch before the exception leaves the
                // method.
                insert = (db.insert(TABLE_HCP_INFO, null, values) != -1);
            }
            Log.d("Customer List Count : ", String.valueOf(customerList.size()));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return insert;
    }

    /**
     * Reads every HCP row ordered by UD_CUST_ID as text, so "100" sorts before "99".
     */
    public List<CustomerInfo> getAllHcpInfo() {
        List<CustomerInfo> customerList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_HCP_INFO + " ORDER BY UD_CUST_ID ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            CustomerInfo customerInfo = new CustomerInfo();
            customerInfo.setuClientCode(cursor.getString(1));
            customerInfo.setClientCode(cursor.getString(2));
            customerInfo.setClientName(cursor.getString(3));
            customerInfo.setClientType(cursor.getString(4));
            customerInfo.setUserCode(cursor.getString(5));
            customerInfo.setSubClientType(cursor.getString(6));
            customerInfo.setAddressOne(cursor.getString(7));
            customerInfo.setAreaCode(cursor.getString(8));
            customerInfo.setAreaName(cursor.getString(9));
            customerInfo.setDilFlag(cursor.getString(10));
            customerInfo.setDrType(cursor.getString(11));
            // DEL_APV_FLAG at position 13 and DEL_REQ_REASON at position 17 are skipped. The other
            // positions map back to the fields addHcpInfos wrote.
            customerInfo.setDelReqFlag(cursor.getString(12));
            customerInfo.setClientReqType(cursor.getString(14));
            customerInfo.setClientCurrentProcess(cursor.getString(15));
            customerInfo.setTextColorCode(cursor.getString(16));
            customerInfo.setClientDataPercentage(cursor.getString(18));
            customerInfo.setParentClientCode(cursor.getString(19));
            customerInfo.setUdParentClientCode(cursor.getString(20));
            customerInfo.setParentClientName(cursor.getString(21));
            cursor.moveToNext();
            customerList.add(customerInfo);
        }
        cursor.close();
        db.close();
        return customerList;
    }

    /**
     * Sets CRMCUST_ID to clientCode on every row whose UD_CUST_ID equals the second argument,
     * clientName. A null argument is bound as the text "null".
     */
    public void updateHcpInfo(String clientCode, String clientName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE " + TABLE_HCP_INFO + " SET "
                + COL_CRMCUST_ID + " = ?" + " WHERE "
                + COL_UD_CUST_ID + " = ?", new Object[]{String.valueOf(clientCode), String.valueOf(clientName)});
        db.close();
    }

    /**
     * Deletes the HCP row whose UNIQUE_MKT_CUST_ID key equals custUid and returns true only if a
     * row was removed. A numeric string such as "12" matches the INTEGER key through the column's
     * affinity.
     */
    public boolean deleteDoctorRequest(String custUid) {
        SQLiteDatabase db = this.getWritableDatabase();
        int rows = db.delete(TABLE_HCP_INFO, COL_CUST_UID + "=?", new String[]{custUid});
        db.close();
        return rows > 0;
    }

    // Returns whether the last insert succeeded
    public boolean addScheduleInfo(List<ScheduleInfo> scheduleList) {
        // Follows the same pattern as addScheduleInfo2, but writes to scheduleInfo under the TAG_
        // column names. The nested UserInfo must be non-null, and an empty list returns false.
        boolean insert = false;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (ScheduleInfo scheduleInfo : scheduleList) {
                values.put(TAG_SCH_DATE, scheduleInfo.getScheduleDate());
                values.put(TAG_SCH_MONTH, scheduleInfo.getScheduleMonth());
                values.put(TAG_SCH_TYPE, scheduleInfo.getScheduleType());
                values.put(TAG_START_TIME, scheduleInfo.getStartTime());
                values.put(TAG_END_TIME, scheduleInfo.getEndTime());
                values.put(TAG_CUSTOMER_CODE, scheduleInfo.getCustomerCode());
                values.put(TAG_CUSTOMER_NAME, scheduleInfo.getCustomerName());
                values.put(TAG_CUSTOMER_TYPE, scheduleInfo.getCustomerType());
                values.put(TAG_ENTRY_TIME, scheduleInfo.getEntryTime());
                values.put(TAG_AREA_CODE, scheduleInfo.getUserInfo().getAreaCode());
                values.put(TAG_AREA_EXEC_ID, scheduleInfo.getUserInfo().getAreaExecId());
                values.put(TAG_USER_CODE, scheduleInfo.getUserInfo().getUserCode());
                values.put(TAG_PARENT_ID, scheduleInfo.getUserInfo().getParentId());
                // "true" or "false" is stored here and later matched by getScheduleForSave,
                // deleteSubmittedSchedules and the non-submitted deletes.
                values.put(TAG_IS_SUBMITTED, String.valueOf(scheduleInfo.isSubmitted()));
                insert = (db.insert(TABLE_SCHEDULE, null, values) > -1);
            }
            Log.d("Schedule List Count : ", String.valueOf(scheduleList.size()));
            db.setTransactionSuccessful();
        } catch (SQLiteAbortException sqlEx) {
            insert = false;
        } finally {
            db.endTransaction();
        }
        return insert;
    }

    /**
     * Copies schedules into scheduleInfo, taking the area and user fields straight from
     * ScheduleInfo. A fresh ContentValues is created for each item, so every row starts from an
     * empty set, and insert results are not reported.
     */
    public void addSubmittedScheduleInfo(List<ScheduleInfo> scheduleList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values;
            for (ScheduleInfo scheduleInfo : scheduleList) {
                values = new ContentValues();
                values.put(TAG_SCH_DATE, scheduleInfo.getScheduleDate());
                values.put(TAG_SCH_MONTH, scheduleInfo.getScheduleMonth());
                values.put(TAG_SCH_TYPE, scheduleInfo.getScheduleType());
                values.put(TAG_START_TIME, scheduleInfo.getStartTime());
                values.put(TAG_END_TIME, scheduleInfo.getEndTime());
                values.put(TAG_CUSTOMER_CODE, scheduleInfo.getCustomerCode());
                values.put(TAG_CUSTOMER_NAME, scheduleInfo.getCustomerName());
                values.put(TAG_CUSTOMER_TYPE, scheduleInfo.getCustomerType());
                values.put(TAG_ENTRY_TIME, scheduleInfo.getEntryTime());
                values.put(TAG_AREA_CODE, scheduleInfo.getAreaCode());
                values.put(TAG_AREA_EXEC_ID, scheduleInfo.getAreaExecId());
                values.put(TAG_USER_CODE, scheduleInfo.getUserCode());
                values.put(TAG_PARENT_ID, scheduleInfo.getParentId());
                values.put(TAG_PARENT_ID, scheduleInfo.getParentId());
                values.put(TAG_PARENT_ID, scheduleInfo.getParentId());
                values.put(TAG_IS_SUBMITTED, String.valueOf(scheduleInfo.isSubmitted()));
                Log.d("TAG", "addSubmittedScheduleInfo: "+scheduleInfo.isSubmitted());
                db.insert(TABLE_SCHEDULE, null, values);
            }
            Log.d("Schedule List Count : ", String.valueOf(scheduleList.size()));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * scheduleInfo positions are sid 0, SCH_DATE 1, SCH_MONTH 2, SCH_TYPE 3, START_TIME 4,
     * END_TIME 5, CUSTOMER_CODE 6, CUSTOMER_NAME 7, CUSTOMER_TYPE 8, ENTRY_TIME 9, UPDATE_TIME 10,
     * AREA_CODE 11, AREA_EXEC_ID 12, USER_CODE 13, PARENT_ID 14, APPROVE_STATUS 15 and
     * IS_SUBMITTED 16. This getter returns one date's rows with times, customer, area, approval
     * and submitted flag.
     */
    public List<ScheduleInfo> getSchedulesByDate(String scheduleDate) {
        List<ScheduleInfo> scheduleList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_SCHEDULE + " WHERE " + TAG_SCH_DATE
                + " = ? ORDER BY " + TAG_SCH_DATE + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(scheduleDate)});
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            ScheduleInfo scheduleInfo = new ScheduleInfo();
            scheduleInfo.setScheduleDate(cursor.getString(1));
            scheduleInfo.setScheduleMonth(cursor.getString(2));
            scheduleInfo.setStartTime(cursor.getString(4));
            scheduleInfo.setEndTime(cursor.getString(5));
            scheduleInfo.setCustomerCode(cursor.getString(6));
            scheduleInfo.setCustomerName(cursor.getString(7));
            scheduleInfo.setAreaCode(cursor.getString(11));
            scheduleInfo.setApproveStatus(cursor.getString(15));
            scheduleInfo.setSubmitted(Boolean.valueOf(cursor.getString(16)));
            scheduleList.add(scheduleInfo);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return scheduleList;
    }

    /**
     * Uses the same mapping as getSchedulesByDate, but filters on CUSTOMER_CODE and sorts by
     * SCH_DATE text. The customer name is not copied.
     */
    public List<ScheduleInfo> getSchedulesByClient(String clientCode) {
        List<ScheduleInfo> scheduleList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_SCHEDULE + " WHERE " + TAG_CUSTOMER_CODE
                + " = ? ORDER BY " + TAG_SCH_DATE + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(clientCode)});
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            ScheduleInfo scheduleInfo = new ScheduleInfo();
            scheduleInfo.setScheduleDate(cursor.getString(1));
            scheduleInfo.setScheduleMonth(cursor.getString(2));
            scheduleInfo.setStartTime(cursor.getString(4));
            scheduleInfo.setEndTime(cursor.getString(5));
            scheduleInfo.setCustomerCode(cursor.getString(6));
            scheduleInfo.setAreaCode(cursor.getString(11));
            scheduleInfo.setApproveStatus(cursor.getString(15));
            scheduleInfo.setSubmitted(Boolean.valueOf(cursor.getString(16)));
            scheduleList.add(scheduleInfo);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return scheduleList;
    }

    /**
     * Removes every schedule on that date, submitted or not, unlike deleteNonSubmittedSchedules,
     * which keeps submitted rows.
     */
    public void deleteSchedules(String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_SCHEDULE + " WHERE " + TAG_SCH_DATE + " = ?", new Object[]{String.valueOf(date)});
        db.close();
    }

    public void deleteSubmittedSchedules() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The concatenation produces the literal 'true', matching what the scheduleInfo loaders
        // store.
        db.execSQL("DELETE FROM " + TABLE_SCHEDULE + " WHERE " + TAG_IS_SUBMITTED + " = '" + true + "'");
        db.close();
    }

    public void deleteNonSubmittedSchedules(String scheduledDate) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the date's rows still marked 'false' go; rows holding NULL or other text stay.
        db.execSQL("DELETE FROM " + TABLE_SCHEDULE + " WHERE " + TAG_SCH_DATE + " = ? AND "
                + TAG_IS_SUBMITTED + " = 'false'", new Object[]{String.valueOf(scheduledDate)});
        db.close();
    }

    public void deleteNonSubmittedSchedulesByClient(String clientCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        // This clears one client's unsubmitted schedules on every date, while
        // deleteNonSubmittedSchedules clears one date for every client.
        db.execSQL("DELETE FROM " + TABLE_SCHEDULE + " WHERE " + TAG_CUSTOMER_CODE + " = ? AND "
                + TAG_IS_SUBMITTED + " = 'false'", new Object[]{String.valueOf(clientCode)});
        db.close();
    }

    /**
     * Returns one object per scheduleInfo row holding only SCH_DATE, sorted as text, so a date
     * repeats once for each schedule on it.
     */
    public List<ScheduleInfo> getScheduledDates() {
        List<ScheduleInfo> scheduleList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_SCHEDULE + " ORDER BY "
                + TAG_SCH_DATE + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            ScheduleInfo scheduleInfo = new ScheduleInfo();
            scheduleInfo.setScheduleDate(cursor.getString(1));
            scheduleList.add(scheduleInfo);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return scheduleList;
    }

    public List<ScheduleInfo> getScheduleForSave() {
        List<ScheduleInfo> scheduleList = new ArrayList<>();
        // Selects every scheduleInfo row still marked 'false', oldest date text first, and keeps
        // sid at position 0 so that updateScheduleSubmitTrue can flag the same rows after they are
        // sent.
        String selectQuery = "SELECT * FROM " + TABLE_SCHEDULE + " WHERE " + TAG_IS_SUBMITTED + " = '" + false + "'"
                + " ORDER BY " + TAG_SCH_DATE + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            ScheduleInfo scheduleInfo = new ScheduleInfo();
            scheduleInfo.setsId(cursor.getString(0));
            scheduleInfo.setScheduleDate(cursor.getString(1));
            scheduleInfo.setScheduleType(cursor.getString(3));
            scheduleInfo.setStartTime(cursor.getString(4));
            scheduleInfo.setEndTime(cursor.getString(5));
            scheduleInfo.setCustomerCode(cursor.getString(6));
            scheduleInfo.setCustomerType(cursor.getString(8));
            // UserInfo is rebuilt from AREA_CODE 11, AREA_EXEC_ID 12, USER_CODE 13 and PARENT_ID
            // 14, the columns addScheduleInfo filled from the original UserInfo.
            UserInfo userInfo = new UserInfo();
            userInfo.setAreaCode(cursor.getString(11));
            userInfo.setAreaExecId(cursor.getString(12));
            userInfo.setUserCode(cursor.getString(13));
            userInfo.setParentId(cursor.getString(14));
            scheduleInfo.setUserInfo(userInfo);
            scheduleInfo.setSubmitted(Boolean.valueOf(cursor.getString(16)));
            scheduleList.add(scheduleInfo);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return scheduleList;
    }

    public void updateScheduleSubmitTrue(List<String> scheduleIds) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (String sId : scheduleIds) {
            // This works the same way as updateScheduleSubmitTrue2, but on scheduleInfo. A
            // non-numeric id throws NumberFormatException, and the ids updated before it stay
            // updated.
            db.execSQL("UPDATE " + TABLE_SCHEDULE + " SET " + TAG_IS_SUBMITTED + " = 'true' "
                    + "WHERE " + KEY_SCH_ID + " = '" + Integer.valueOf(sId) + "'");
        }
        db.close();
    }

    /**
     * Appends one login row. getUserDetails returns only the first row, so a user added while an
     * older row exists is not the one it reports; resetUserTables empties the table.
     */
    public void addUser(String AREA_EXEC_ID,String REQ_BY_ID,String USER_ID,String USER_PASS,String AREA_CODE)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_AREA_EXEC_ID,AREA_EXEC_ID);
        values.put(KEY_REQ_BY_ID,REQ_BY_ID);
        values.put(KEY_USER_ID, USER_ID);
        values.put(KEY_USER_PASS, USER_PASS);
        values.put(KEY_AREA_CODE, AREA_CODE);

        db.insert(TABLE_USER, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Returns the first row SQLite yields as a map with the keys areaExecId, areaCode, reqById,
     * userId and userPass. With no rows the map is empty, so get on any key returns null.
     */
    public HashMap<String, String> getUserDetails(){
        HashMap<String,String> user = new HashMap<String,String>();
        String selectQuery = "SELECT  * FROM " + TABLE_USER;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        if(cursor.getCount() > 0){
            user.put("areaExecId", cursor.getString(1));
            user.put("areaCode", cursor.getString(2));
            user.put("reqById", cursor.getString(3));
            user.put("userId", cursor.getString(4));
            user.put("userPass", cursor.getString(5));
        }
        cursor.close();
        db.close();
        // return user
        return user;
    }

    //******** add Customer Information *****************************************************************************
    public boolean addCustomer(List<CustomerInfo> customerList) {
        // customerInfo rows are bulk loaded in one transaction. Only a null client type is
        // replaced, with "", and every other null value is stored as NULL.
        boolean insert = false;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (CustomerInfo custInfo : customerList) {
                values.put(TAG_CUST_ID, custInfo.getClientCode());
                values.put(TAG_USER_CODE, custInfo.getUserCode());
                values.put(TAG_CUST_NAME, custInfo.getClientName());
                values.put(TAG_ADDRESS_ONE, custInfo.getAddressOne());
                values.put(TAG_CUST_TYPE, custInfo.getClientType()==null?"":custInfo.getClientType());
                values.put(TAG_AREA_ID, custInfo.getAreaCode());
                values.put(TAG_AREA_NAME, custInfo.getAreaName());
                values.put(TAG_DEL_REQ_FLAG, custInfo.getDelReqFlag());
                values.put(TAG_DEL_APV_FLAG, custInfo.getDelApvFlag());
                values.put(TAG_DEL_REQ_REASON, custInfo.getDelReqReason());
                values.put(TAG_DR_TYPE, custInfo.getDrType());
                // Each pass overwrites the flag, so only the last customer's insert decides the
                // result, and an empty list returns false.
                insert = (db.insert(TABLE_CUSTOMER, null, values) != -1);
            }
            Log.d("Customer List Count : ", String.valueOf(customerList.size()));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return insert;
    }

    //******** add Notification Information *****************************************************************************
    public boolean addNotificationInfo(List<UserInfo> notificationList) {
        // Notification rows are bulk loaded in one transaction, and the result reflects only the
        // last insert. Nothing stops a second row with the same USER_CODE, and the getters below
        // then report only the last one they read.
        boolean insert = false;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (UserInfo userInfo : notificationList) {
                values.put(COLUMN_USER_CODE, userInfo.getUserCode());
                values.put(COLUMN_FCM_REG_ID, userInfo.getFcmRegId());
                values.put(COLUMN_PARENT_ID, userInfo.getParentId());

                insert = (db.insert(TABLE_NOTIFICATION, null, values) != -1);
            }
            Log.d("User FCM List Count : ", String.valueOf(notificationList.size()));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return insert;
    }

    //**************** get notification Info **********************************************************
    public UserInfo getNotificationInfos(String parentId) {
        // Reads NOTIFICATION rows whose USER_CODE equals the argument into one UserInfo. Each row
        // overwrites the previous one, so with several matches the last row the cursor yields
        // wins, and with none the returned object has nothing set.
        UserInfo notifyInfo = new UserInfo();
        String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATION + " WHERE "
                + COLUMN_USER_CODE + " = ? ORDER BY "
                + COLUMN_USER_CODE + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(parentId)});
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            notifyInfo.setUserCode(cursor.getString(1));
            notifyInfo.setFcmRegId(cursor.getString(2));
            notifyInfo.setParentId(cursor.getString(3));
            cursor.moveToNext();

        }
        cursor.close();
        db.close();
        return notifyInfo;
    }

    //**************** get notification Info **********************************************************
    public UserInfo getNotificationInfoForParent(String parentId) {
        // Runs the same query and mapping as getNotificationInfos, so the parentId argument is
        // compared with USER_CODE, not with PARENT_ID.
        UserInfo notifyInfo = new UserInfo();
        String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATION + " WHERE "
                + COLUMN_USER_CODE + " = ? ORDER BY "
                + COLUMN_USER_CODE + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(parentId)});
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            notifyInfo.setUserCode(cursor.getString(1));
            notifyInfo.setFcmRegId(cursor.getString(2));
            notifyInfo.setParentId(cursor.getString(3));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return notifyInfo;
    }

    //******** add Customer Information *****************************************************************************
    public void addCustomerForExe(List<Customer> customerList) {
        // Writes only CUST_ID, CUST_NAME, AREA_ID, AREA_NAME and CUST_TYPE, leaving the other
        // customerInfo columns NULL. Single insert failures are not reported.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (Customer custInfo : customerList) {
                values.put(TAG_CUST_ID, custInfo.getClientCode());
                values.put(TAG_CUST_NAME, custInfo.getClientName());
                values.put(TAG_AREA_ID, custInfo.getAreaCode());
                values.put(TAG_AREA_NAME, custInfo.getAreaName());
                values.put(TAG_CUST_TYPE, custInfo.getClientType());
                db.insert(TABLE_CUSTOMER, null, values);
            }
            Log.d("Customer List Count : ", String.valueOf(customerList.size()));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //******** add Customer Information For ZM*****************************************************************************
    public void addCustomerForZm(List<Customer> customerList) {
        // The writes are identical to addCustomerForExe, in the same single transaction.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (Customer custInfo : customerList) {
                values.put(TAG_CUST_ID, custInfo.getClientCode());
                values.put(TAG_CUST_NAME, custInfo.getClientName());
                values.put(TAG_AREA_ID, custInfo.getAreaCode());
                values.put(TAG_AREA_NAME, custInfo.getAreaName());
                values.put(TAG_CUST_TYPE, custInfo.getClientType());
                db.insert(TABLE_CUSTOMER, null, values);
            }
            Log.d("Customer List Count : ", String.valueOf(customerList.size()));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //******** get All Hospital Information *****************************************************************************
    public List<HospitalInfo> getAllHospitals() {
        // Sorted by HP_NAME, this reads HP_ID from position 1, HP_NAME from 3 and HP_ADDRESS from
        // 4. Rows added through addHospital, which writes no address, come back with a null
        // address.
        List<HospitalInfo> hospitalList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_HOSPITAL + " ORDER BY " + TAG_HP_NAME + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            HospitalInfo hospitalInfo = new HospitalInfo();
            hospitalInfo.setHospitalId(cursor.getString(1));
            hospitalInfo.setHospitalName(cursor.getString(3));
            hospitalInfo.setHospitalAddress(cursor.getString(4));
            cursor.moveToNext();

            hospitalList.add(hospitalInfo);
        }
        cursor.close();
        db.close();
        return hospitalList;
    }

    //******** add Hospital Information *****************************************************************************
    public void addHospital(HospitalInfo hospitalInfo) {
        // Inserts one hospital with its id, UD id, name and coordinates, outside any transaction.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TAG_HP_ID, hospitalInfo.getHospitalId());
            values.put(TAG_UD_ID, hospitalInfo.getUdId());
            values.put(TAG_HP_NAME, hospitalInfo.getHospitalName());
            values.put(TAG_HP_LATITUDE, hospitalInfo.getLatitude());
            values.put(TAG_HP_LONGITUDE, hospitalInfo.getLongitude());

            db.insert(TABLE_HOSPITAL, null, values);
            db.close();
        } catch (SQLException e) {
            // getStackTrace only returns the trace array and nothing uses it, so a SQLException
            // ends the call quietly, and db.close is skipped on that path.
            e.getStackTrace();
        }
    }

    //******** add Hospital Information list *****************************************************************************
    public boolean addHospitalInfo(List<HospitalInfo> hospitalList) {
        // Loads hospitals with id, name and address in one transaction, and the result reflects
        // only the last insert. No coordinates are written on this path.
        boolean insert = false;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (HospitalInfo hospitalInfo : hospitalList) {
                values.put(TAG_HP_ID, hospitalInfo.getHospitalId());
                values.put(TAG_HP_NAME, hospitalInfo.getHospitalName());
                values.put(TAG_HP_ADDRESS, hospitalInfo.getHospitalAddress());
                insert = (db.insert(TABLE_HOSPITAL, null, values) != -1);
            }
            Log.d("Hospital List Count : ", String.valueOf(hospitalList.size()));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return insert;
    }

    //******** get All Customers as "id name" *****************************************************************************
    public String[] getAllcustomers() {
        String[] customerList = null;
        String selectQuery = "SELECT * FROM " + TABLE_CUSTOMER + " ORDER BY " + TAG_CUST_ID + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The array is sized from getCount before the loop, so it has one slot per row; an empty
        // table gives a zero-length array, not null.
        customerList = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            // CUST_ID from position 1 and CUST_NAME from position 3 are joined with one space.
            // getCustomerByIdName matches this same form, for example "C7 North Clinic", and a
            // null part becomes the text "null".
            customerList[i] = cursor.getString(1) + " " + cursor.getString(3);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return customerList;
    }

    /**
     * Maps every customerInfo column back by position: cid 0, CUST_ID 1, USER_CODE 2, CUST_NAME 3,
     * ADDRESS_ONE 4, CUST_TYPE 5, AREA_ID 6, AREA_NAME 7, DEL_REQ_FLAG 8, DEL_APV_FLAG 9,
     * DEL_REQ_REASON 10 and DR_TYPE 11. Rows are ordered by CUST_ID as text.
     */
    public List<CustomerInfo> getAllCustomersInfo() {
        List<CustomerInfo> customerList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_CUSTOMER + " ORDER BY " + TAG_CUST_ID + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            CustomerInfo customerInfo = new CustomerInfo();
            customerInfo.setClientCode(cursor.getString(1));
            customerInfo.setUserCode(cursor.getString(2));
            customerInfo.setClientName(cursor.getString(3));
            customerInfo.setAddressOne(cursor.getString(4));
            customerInfo.setClientType(cursor.getString(5));
            customerInfo.setAreaCode(cursor.getString(6));
            customerInfo.setAreaName(cursor.getString(7));
            customerInfo.setDelReqFlag(cursor.getString(8));
            customerInfo.setDelApvFlag(cursor.getString(9));
            customerInfo.setDelReqReason(cursor.getString(10));
            customerInfo.setDrType(cursor.getString(11));
            cursor.moveToNext();
            customerList.add(customerInfo);
        }
        cursor.close();
        db.close();
        return customerList;
    }

    /**
     * Does what getAllCustomersInfo2 does, but over customerInfo and scheduleInfo: each customer
     * is marked selected or submitted from the scheduleInfo row with that SCH_DATE and a
     * CUSTOMER_CODE equal to its CUST_ID.
     */
    public List<CustomerInfo> getAllCustomersInfo(String scheduleDate) {
        List<CustomerInfo> customerList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // scheduleInfo has no CUST_ID column, so inside the subquery SQLite resolves CUST_ID to
        // the outer customerInfo row, and that is what ties the two queries together. The query
        // names its columns, so the subquery result is at position 6.
        String selectQuery = "SELECT "+TAG_CUST_ID+","+TAG_CUST_NAME+","+TAG_ADDRESS_ONE+","+TAG_CUST_TYPE+","+TAG_AREA_ID+","+TAG_AREA_NAME+",(SELECT "+TAG_IS_SUBMITTED+" FROM "+TABLE_SCHEDULE+" WHERE "+TAG_SCH_DATE+"=? AND "+TAG_CUSTOMER_CODE+"="+TAG_CUST_ID+") "+TAG_IS_SUBMITTED+"  FROM " + TABLE_CUSTOMER
                                  +" ORDER BY "+TAG_CUST_ID+" ASC";
        Log.e("Customer ",selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(scheduleDate)});
        cursor.moveToFirst();
        for (int i=0;i<cursor.getCount();i++)
        {
            CustomerInfo customerInfo=new CustomerInfo();
            customerInfo.setClientCode(cursor.getString(0));
            customerInfo.setClientName(cursor.getString(1));
            customerInfo.setAddressOne(cursor.getString(2));
            customerInfo.setClientType(cursor.getString(3));
            customerInfo.setAreaCode(cursor.getString(4));
            customerInfo.setAreaName(cursor.getString(5));
            // With no schedule on the date the subquery gives NULL, so the customer is neither
            // selected nor submitted. A stored 'false' gives selected only, and 'true' gives both.
            customerInfo.setSelected(cursor.getString(6)!=null);
            if(cursor.getString(6) != null)
                customerInfo.setSubmited(cursor.getString(6).equals("true")?true:false);
            else
                customerInfo.setSubmited(false);
            Log.e("Is submitted", cursor.getString(6)!=null?cursor.getString(6):"null");
            cursor.moveToNext();
            customerList.add(customerInfo);
        }
        cursor.close();
        db.close();
        return customerList;
    }

    /**
     * Drops the date condition, so a customer counts as selected when any scheduleInfo row names
     * it, and the flag comes from whichever matching row SQLite yields first.
     */
    public List<CustomerInfo> getAllCustomersInfos()
    {
        List<CustomerInfo> customerList=new ArrayList<>();

        SQLiteDatabase db=this.getReadableDatabase();
        // As in getAllCustomersInfo with a date, the unqualified CUST_ID inside the subquery
        // resolves to the outer customerInfo row.
        String selectQuery="SELECT "+TAG_CUST_ID+","+TAG_CUST_NAME+","+TAG_ADDRESS_ONE+","+TAG_CUST_TYPE+","+TAG_AREA_ID+","+TAG_AREA_NAME+",(SELECT "+TAG_IS_SUBMITTED+" FROM "+TABLE_SCHEDULE+" WHERE "+TAG_CUSTOMER_CODE+"="+TAG_CUST_ID+") "+TAG_IS_SUBMITTED+"  FROM " + TABLE_CUSTOMER
                +" ORDER BY "+TAG_CUST_ID+" ASC";
        Log.e("Customer ",selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for (int i=0;i<cursor.getCount();i++)
        {
            CustomerInfo customerInfo=new CustomerInfo();
            customerInfo.setClientCode(cursor.getString(0));
            customerInfo.setClientName(cursor.getString(1));
            customerInfo.setAddressOne(cursor.getString(2));
            customerInfo.setClientType(cursor.getString(3));
            customerInfo.setAreaCode(cursor.getString(4));
            customerInfo.setAreaName(cursor.getString(5));
            customerInfo.setSelected(cursor.getString(6)!=null);
            if(cursor.getString(6) != null)
                customerInfo.setSubmited(cursor.getString(6).equals("true")?true:false);
            else
                customerInfo.setSubmited(false);
            Log.e("Is submitted", cursor.getString(6)!=null?cursor.getString(6):"null");
            cursor.moveToNext();
            customerList.add(customerInfo);
        }
        cursor.close();
        db.close();
        return customerList;
    }
    /**
     * Builds the same "id name" strings as getAllcustomers, limited to rows whose CUST_TYPE equals
     * clientType exactly.
     */
    public String[] getAllcustomersBySearch(String clientType) {
        String[] customerList = null;
        String selectQuery = "SELECT * FROM " + TABLE_CUSTOMER + " where " + TAG_CUST_TYPE + " = ? ORDER BY " + TAG_CUST_ID + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(clientType)});
        customerList = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            customerList[i] = cursor.getString(1) + " " + cursor.getString(3);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return customerList;
    }

    /**
     * Inserts one sample line with its quantity as an INTEGER. A SQLException is caught and
     * ignored, and db.close is then skipped.
     */
    public void addSampleProduct(String productId, String productName, int productQnty) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_SAMPLE_PRODUCT_ID, productId);
            values.put(KEY_SAMPLE_PRODUCT_NAME, productName);
            values.put(KEY_SAMPLE_QNTY, productQnty);

            db.insert(TABLE_SAMPLE_PRODUCT, null, values);
            db.close();
        } catch (SQLException e) {
            e.getStackTrace();
        }
    }

    /**
     * Returns an open cursor over _id, PRODUCT_ID, PRODUCT_NAME and QNTY, newest _id first. The
     * caller owns the cursor and has to close it; the database stays open here because the cursor
     * still reads from it.
     */
    public Cursor getSampleProduct() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor mCursor = db.query(TABLE_SAMPLE_PRODUCT, new String[]{KEY_SAMPLE_ID, KEY_SAMPLE_PRODUCT_ID
                , KEY_SAMPLE_PRODUCT_NAME, KEY_SAMPLE_QNTY}, null, null, null, null, KEY_SAMPLE_ID + " DESC");
        return mCursor;
    }

    public void delete_byID(int index) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The int index is appended to the clause, as in "_id=5", so no argument array is needed,
        // and an id that does not exist deletes nothing.
        db.delete(TABLE_SAMPLE_PRODUCT, "_id=" + index, null);
        db.close();
    }

    public void update_byID(int index, int qnty) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_SAMPLE_QNTY, qnty);
        // Only QNTY of the row with that _id changes, and an id that does not exist updates
        // nothing.
        db.update(TABLE_SAMPLE_PRODUCT, initialValues, "_id=" + index, null);
        db.close();
    }

    // getting Doctor details from customer code
    public Customer getCustomerDetails(String customerCode) {
        // Returns the first customerInfo row with that CUST_ID, filling its code, name, area id
        // and area name. When nothing matches, an empty Customer comes back rather than null.
        Customer customerInfo = new Customer();
        String selectQuery = "SELECT  * FROM " + TABLE_CUSTOMER + " WHERE " + TAG_CUST_ID + " = ? ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerCode)});
        // Move to first row
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            customerInfo = new Customer();
            customerInfo.setClientCode(cursor.getString(1));
            customerInfo.setClientName(cursor.getString(3));
            customerInfo.setAreaCode(cursor.getString(6));
            customerInfo.setAreaName(cursor.getString(7));
        }
        cursor.close();
        db.close();
        // return doctor
        return customerInfo;
    }

    // getting Doctor details from customer code
    public Customer getCustomerType(String customerCode) {
        // Runs the same lookup as getCustomerDetails, but copies CUST_TYPE from position 5 instead
        // of the area fields. No match gives an empty Customer.
        Customer customerInfo = new Customer();
        String selectQuery = "SELECT  * FROM " + TABLE_CUSTOMER + " WHERE " + TAG_CUST_ID + " = ? ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerCode)});
        // Move to first row
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            customerInfo = new Customer();
            customerInfo.setClientCode(cursor.getString(1));
            customerInfo.setClientName(cursor.getString(3));
            customerInfo.setClientType(cursor.getString(5));
        }
        cursor.close();
        db.close();
        // return doctor
        return customerInfo;
    }

    // getting Doctor details from "id name" key
    public Customer getCustomerByIdName(String customerKey) {
        // The reverse of getAllcustomers: this matches rows whose CUST_ID, one space and
        // CUST_NAME, joined with SQLite's || operator, equal the key. The key "C7 North Clinic"
        // matches CUST_ID C7 with the name North Clinic, and a NULL in either column makes the
        // joined value NULL, so that row never matches.
        Customer customerInfo = new Customer();
        String selectQuery = "SELECT  * FROM " + TABLE_CUSTOMER + " WHERE " + TAG_CUST_ID + " ||' '|| " + TAG_CUST_NAME + " = ? ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerKey)});
        // Move to first row
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            customerInfo = new Customer();
            customerInfo.setClientCode(cursor.getString(1));
            customerInfo.setClientName(cursor.getString(3));
            customerInfo.setAreaCode(cursor.getString(6));
            customerInfo.setAreaName(cursor.getString(7));
        }
        cursor.close();
        db.close();
        // return doctor
        return customerInfo;
    }

    public int getRowCount() {
        String countQuery = "SELECT  * FROM " + TABLE_PRES_CHD;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // Counts PRES_CHD rows by fetching all of them and reading the cursor's count.
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();
        return rowCount;
    }

    /**
     * Deletes every userInfo row but keeps the table, and getUserDetails then returns an empty
     * map.
     */
    public void resetUserTables() {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        db.delete(TABLE_USER, null, null);
        db.close();
    }

    /**
     * The reset methods in this group all delete every row of one table and keep the table.
     * AUTOINCREMENT keys continue after their previous highest value.
     */
    public void resetCustomerTables() {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        db.delete(TABLE_CUSTOMER, null, null);
        db.close();
    }

    /**
     * Empties MKV_CRMINFO. addHcpInfos only appends, so this call is what keeps a reload from
     * duplicating records.
     */
    public void resetHcpTables() {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        db.delete(TABLE_HCP_INFO, null, null);
        db.close();
    }

    public void resetMpoTable() {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        db.delete(TABLE_MPO_INFO,null,null);
        db.close();
    }

    public void resetMktUser() {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        db.delete(TABLE_MKT_USER,null,null);
        db.close();
    }

    //******** Delete sample product Table ***********************
    public void resetSampleProductTables() {
        // Empties the sample list that getSampleProduct, delete_byID and update_byID work on.
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        db.delete(TABLE_SAMPLE_PRODUCT, null, null);
        db.close();
    }

    public void resetHospitalTables() {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        db.delete(TABLE_HOSPITAL, null, null);
        db.close();
    }

    //******** Delete Schedule Table ***********************
    public void resetScheduleTable() {
        // Clears the whole scheduleInfo table, submitted rows included, unlike the date and client
        // deletes above.
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        db.delete(TABLE_SCHEDULE, null, null);
        db.close();
    }

    //******** Delete notification Table ***********************
    public void resetNotificationTable() {
        // Empties NOTIFICATION, after which both notification getters return a UserInfo with
        // nothing set.
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        db.delete(TABLE_NOTIFICATION, null, null);
        db.close();
    }

    /**
     * Counts DATA_ENTRY rows by fetching all of them and reading the cursor's count.
     */
    public int getDataCount() {
        String countQuery = "SELECT  * FROM " + TABLE_DATA_ENTRY;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();
        return rowCount;

    }

    /**
     * Reads DATA_ENTRY by position: position 2 becomes the master id, 5 the quantity and 3 the
     * product code.
     */
    public List<UploadedProductInfos> getDatEntryInfo() {
        List<UploadedProductInfos> prodEntryList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_DATA_ENTRY;
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            UploadedProductInfos prodInfo = new UploadedProductInfos();
            prodInfo.setMstID(cursor.getString(2));
            prodInfo.setProductQty(cursor.getString(5));
            prodInfo.setProductCode(cursor.getString(3));
            cursor.moveToNext();
            prodEntryList.add(prodInfo);
        }
        cursor.close();
        db.close();
        return prodEntryList;
    }

    /**
     * Records one session entry in TIME_COUNT inside a transaction, passing each field through
     * DataConversion.replaceNull first. A null argument writes nothing, commits and returns false.
     */
    public boolean insertLoginTimeCountInfo(LoginTimeCount loginTimeCount)
    {
        boolean insert=false;
        SQLiteDatabase db=this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values=new ContentValues();
        try {
            if(loginTimeCount!=null)
            {
                values.put(TAG_USER_ID, DataConversion.replaceNull(loginTimeCount.getUserId()));
                values.put(TAG_SESSION_TYPE_ID,DataConversion.replaceNull(loginTimeCount.getSessionTypeId()));
                values.put(TAG_CURRENT_TIME, DataConversion.replaceNull(loginTimeCount.getCurrentTime()));
                values.put(TAG_CURRENT_DATE,DataConversion.replaceNull(loginTimeCount.getCurrentDate()));
                insert=(db.insert(TABLE_TIME_COUNT,null,values)>-1);
            }
            db.setTransactionSuccessful();
        }
        catch (SQLiteAbortException e) {
            insert=false;
        }
        finally {
            db.endTransaction();
        }
        return insert;
    }

    //******** insert MPO Information *****************************************************************************
    public boolean insertMPOINfo(List<MpoInfo> mpolist) {
        // MPO rows are loaded in one transaction with each field passed through
        // DataConversion.replaceNull. A null list and an empty list both return false because no
        // insert runs.
        boolean insert = false;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        try {
            if (mpolist!=null) {
                for (MpoInfo mPOinfo : mpolist) {
                    values.put(TAG_MPO_ID, DataConversion.replaceNull(mPOinfo.getReqById()));
                    values.put(TAG_MPO_NAME, DataConversion.replaceNull(mPOinfo.getMrName()));

                    insert = (db.insert(TABLE_MPO_INFO, null, values) > -1);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLiteAbortException e) {
            insert = false;
        } finally {
            db.endTransaction();
        }
        return insert;
    }

    /**
     * Returns MPO_INFO rows in the order SQLite yields them, with no ORDER BY. MPO_ID goes back
     * into reqById and MPO_NAME into mrName, the reverse of insertMPOINfo.
     */
    public List<MpoInfo> getAllMpoInfo() {
        List<MpoInfo> mpoList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_MPO_INFO;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {
            MpoInfo mPoinfo = new MpoInfo();
            mPoinfo.setReqById(cursor.getString(1));
           mPoinfo.setMrName(cursor.getString(2));

            cursor.moveToNext();

            mpoList.add(mPoinfo);
        }
        cursor.close();
        db.close();
        return mpoList;
    }


    //******** get MPO notify Information *****************************************************************************
    public List<MpoNotifyInfo> mpoInofs() {
        // Reads the same rows as getAllMpoInfo into MpoNotifyInfo. The list is created first, so
        // an exception part way through returns the rows read so far instead of null.
        List<MpoNotifyInfo> mpoList = null;
       try{
        mpoList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " +  TABLE_MPO_INFO;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            MpoNotifyInfo mInfo = new MpoNotifyInfo();
            mInfo.setMpoId(cursor.getString(1));
            mInfo.setMpoName(cursor.getString(2));
            cursor.moveToNext();
            mpoList.add(mInfo);

        }
        cursor.close();
        db.close();
       } catch (Exception e) {
           e.printStackTrace();
       }
        return mpoList;
    }


    //******** add Mkt user Information *****************************************************************************
    public void addMktUserList(List<MktUserInfo> userList) {
        // Loads mktUserInfo in one transaction, with one ContentValues reused and every key put
        // again on each pass. Insert results are not returned.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (MktUserInfo userInfo : userList) {
                values.put(COL_MKT_USER_ID, userInfo.getUserCode());
                values.put(COL_MKT_USER_NAME, userInfo.getUserFullName());
                values.put(COL_MKT_PARENT_ID, userInfo.getParentId());
                values.put(COL_MKT_ROLE, userInfo.getRole());

                db.insert(TABLE_MKT_USER, null, values);
            }
            db.setTransactionSuccessful();
            Log.d("Mkt User List Count : ", String.valueOf(userList.size()));
        } finally {
            db.endTransaction();
            // This loader closes the database in finally, after endTransaction has committed or
            // rolled back, so the close runs even when an insert throws.
            db.close();
        }
    }

    //******** get Mkt user Information *****************************************************************************

    public List<ZmInfo> getZmList(){
        // Returns users whose role is exactly 'ZM', ordered by USER_CODE as text, so "Z10" comes
        // before "Z9".
        List<ZmInfo> zmList = new ArrayList<>();
        String selectQuery= "SELECT  * FROM " + TABLE_MKT_USER + " WHERE "
                + COL_MKT_ROLE + " = 'ZM' ORDER BY " + COL_MKT_USER_ID ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The do-while runs only when moveToFirst found a row, so an empty result gives an empty
        // list.
        if (cursor.moveToFirst()) {
            do {
                ZmInfo zmInfo = new ZmInfo();
                zmInfo.setUserCode(cursor.getString(1));
                zmInfo.setUserFullName(cursor.getString(2));
                zmInfo.setParentId(cursor.getString(3));
                zmInfo.setRole(cursor.getString(4));
                zmList.add(zmInfo);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return zmList;
    }

    /**
     * Returns 'AM' rows in the order SQLite yields them. The = comparison is case-sensitive, so a
     * role stored as 'am' is not returned.
     */
    public List<AmInfo> getAmList(){
        List<AmInfo> amList = new ArrayList<>();
        String selectQuery= "SELECT  * FROM " + TABLE_MKT_USER + " WHERE "
                + COL_MKT_ROLE + " = 'AM' " ;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                AmInfo amInfo = new AmInfo();
                amInfo.setUserCode(cursor.getString(1));
                amInfo.setUserFullName(cursor.getString(2));
                amInfo.setParentId(cursor.getString(3));
                amInfo.setRole(cursor.getString(4));

                amList.add(amInfo);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return amList;
    }

    /**
     * Returns 'MPO' rows with the same mapping and the same case-sensitive match as getAmList.
     */
    public List<ZmMpoInfo> getMpoList(){
        List<ZmMpoInfo> mpoList = new ArrayList<>();
        String selectQuery= "SELECT  * FROM " + TABLE_MKT_USER + " WHERE "
                + COL_MKT_ROLE + " = 'MPO' " ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ZmMpoInfo mpoInfo = new ZmMpoInfo();
                mpoInfo.setUserCode(cursor.getString(1));
                mpoInfo.setUserFullName(cursor.getString(2));
                mpoInfo.setParentId(cursor.getString(3));
                mpoInfo.setRole(cursor.getString(4));
                mpoList.add(mpoInfo);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return mpoList;
    }

    /**
     * Returns every user whose PARENT_CODE equals zmId, whatever its role, ordered by USER_CODE
     * text. Each row is typed as ZmInfo regardless of its role.
     */
    public List<ZmInfo> getMktUsersZm(String zmId) {
        List<ZmInfo> zmList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_MKT_USER + " WHERE "
                + COL_MKT_PARENT_ID + " = ? ORDER BY "
                + COL_MKT_USER_ID;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(zmId)});
        if (cursor.moveToFirst()) {
            do {
                ZmInfo zmInfo = new ZmInfo();
                zmInfo.setUserCode(cursor.getString(1));
                zmInfo.setUserFullName(cursor.getString(2));
                zmInfo.setParentId(cursor.getString(3));
                zmInfo.setRole(cursor.getString(4));
                zmList.add(zmInfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return zmList;
    }

    public List<AmInfo> getMktUsersAm(String parentId){
        List<AmInfo> amList = new ArrayList<>();
        // A null or empty parentId counts as no parent, so the query returns every 'AM' user.
        boolean hasParent = parentId != null && !parentId.isEmpty();
        // The placeholder and its argument array are added under the same condition, which keeps
        // the count of ? marks and bound values equal in both cases.
        String selectQuery= "SELECT  * FROM " + TABLE_MKT_USER + " WHERE "
                + COL_MKT_ROLE + " = 'AM' "
                +(hasParent?" AND " + COL_MKT_PARENT_ID + " = ? ":"");

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, hasParent ? new String[]{parentId} : null);
        if (cursor.moveToFirst()) {
            do {
                AmInfo amInfo = new AmInfo();
                amInfo.setUserCode(cursor.getString(1));
                amInfo.setUserFullName(cursor.getString(2));
                amInfo.setParentId(cursor.getString(3));
                amInfo.setRole(cursor.getString(4));

                amList.add(amInfo);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return amList;
    }

    /**
     * Works like getMktUsersAm for the 'MPO' role: with a parent it returns that parent's MPOs,
     * and without one it returns all of them.
     */
    public List<ZmMpoInfo> getMktUsersMpo(String parentId){
        List<ZmMpoInfo> mpoList = new ArrayList<>();
        boolean hasParent = parentId != null && !parentId.isEmpty();
        String selectQuery= "SELECT  * FROM " + TABLE_MKT_USER + " WHERE "
                + COL_MKT_ROLE + " = 'MPO' "
                +(hasParent?" AND " + COL_MKT_PARENT_ID + " = ? ":"");


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, hasParent ? new String[]{parentId} : null);
        if (cursor.moveToFirst()) {
            do {
                ZmMpoInfo mpoInfo = new ZmMpoInfo();
                mpoInfo.setUserCode(cursor.getString(1));
                mpoInfo.setUserFullName(cursor.getString(2));
                mpoInfo.setParentId(cursor.getString(3));
                mpoInfo.setRole(cursor.getString(4));
                mpoList.add(mpoInfo);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return mpoList;
    }

    /**
     * Returns the first mktUserInfo row with this USER_CODE. When nothing matches, a UserInfo with
     * no fields set comes back.
     */
    public UserInfo getMktUserInfos(String userId) {
        UserInfo userInfo = new UserInfo();
        String selectQuery = "SELECT  * FROM " + TABLE_MKT_USER + " WHERE "
                + COL_MKT_USER_ID + " = ? ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
        // Move to first row
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            userInfo.setUserCode(cursor.getString(1));
            userInfo.setUserFullName(cursor.getString(2));
            userInfo.setParentId(cursor.getString(3));
            userInfo.setRole(cursor.getString(4));
        }
        cursor.close();
        db.close();
        return userInfo;
    }

    /**
     * Runs one query per ZM in list order and appends that ZM's direct children. For example, ZMs
     * Z1 and Z2, with child A1 under Z1 and A2 and A3 under Z2, give A1, A2, A3.
     */
    public List<AmInfo> getMktUsersAmListByZmList(List<ZmInfo> zmInfoList) {
        List<AmInfo> amList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        for(int i=0;i<zmInfoList.size();i++) {
            // Only PARENT_CODE is filtered, so children of any role are included, not only 'AM'
            // users.
            String selectQuery = "SELECT  * FROM " + TABLE_MKT_USER + " WHERE "
                    + COL_MKT_PARENT_ID + " = ? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(zmInfoList.get(i).getUserCode())});
            if (cursor.moveToFirst()) {
                do {
                    AmInfo amInfo = new AmInfo();
                    amInfo.setUserCode(cursor.getString(1));
                    amInfo.setUserFullName(cursor.getString(2));
                    amInfo.setParentId(cursor.getString(3));
                    amInfo.setRole(cursor.getString(4));
                    amList.add(amInfo);
                } while (cursor.moveToNext());
            }
            // Each pass closes its own cursor, while the one database handle serves every query
            // and is closed after the loop.
            cursor.close();
        }
        db.close();
        return amList;
    }

    /**
     * Runs one query per AM, in list order, and collects that AM's direct children of any role
     * into a single list.
     */
    public List<ZmMpoInfo> getMktUsersMpoListByAmList(List<AmInfo> regionsAmList) {
        List<ZmMpoInfo> mpoList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        for(int i=0;i<regionsAmList.size();i++) {
            String selectQuery = "SELECT  * FROM " + TABLE_MKT_USER + " WHERE "
                    + COL_MKT_PARENT_ID + " = ? ";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(regionsAmList.get(i).getUserCode())});
            if (cursor.moveToFirst()) {
                do {
                    ZmMpoInfo mpoInfo = new ZmMpoInfo();
                    mpoInfo.setUserCode(cursor.getString(1));
                    mpoInfo.setUserFullName(cursor.getString(2));
                    mpoInfo.setParentId(cursor.getString(3));
                    mpoInfo.setRole(cursor.getString(4));
                    mpoList.add(mpoInfo);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();
        return mpoList;
    }

    /**
     * Reads MPO_INFO, not mktUserInfo, into ZmMpoInfo: MPO_ID becomes the user code and MPO_NAME
     * the full name, while parent and role stay unset.
     */
    public List<ZmMpoInfo> getMpoInfos(){
        List<ZmMpoInfo> mpoUserList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_MPO_INFO;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for (int i=0; i<cursor.getCount();i++){
            ZmMpoInfo mpoInfo = new ZmMpoInfo();
            mpoInfo.setUserCode(cursor.getString(1));
            mpoInfo.setUserFullName(cursor.getString(2));
            cursor.moveToNext();
            mpoUserList.add(mpoInfo);
        }
        cursor.close();
        db.close();
        return mpoUserList;
    }


    /**
     * Sets DEL_REQ_FLAG to '1' on the customerInfo rows with this CUST_ID. The DEL_REQ_FLAG column
     * of MKV_CRMINFO is not touched.
     */
    public void updateDoctorDeleteRequestByMpo(String custId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE " + TABLE_CUSTOMER + " SET "
                + TAG_DEL_REQ_FLAG + " = '1'" + " WHERE "
                + TAG_CUST_ID + " = ?", new Object[]{String.valueOf(custId)});

        db.close();
    }

    public MktUserInfo getSingleUserInfo(String userCode) {
        MktUserInfo userInfo = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_MKT_USER + " WHERE "+COL_MKT_USER_ID+" = ?";
        // Try-with-resources closes the cursor even when a read throws.
        try(Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userCode)})){
            cursor.moveToFirst();

                // With no matching row, the object is created before getString throws, so the
                // catch leaves an empty MktUserInfo to return. The method returns null only if the
                // query itself fails.
                userInfo = new MktUserInfo();
                userInfo.setUserCode(cursor.getString(1));
                userInfo.setUserFullName(cursor.getString(2));
                userInfo.setParentId(cursor.getString(3));
                userInfo.setRole(cursor.getString(4));
        } catch (Exception e){
            Log.e("DbError", "getSingleUserInfo: "+e.getMessage() );
        }
        return userInfo;
    }
}
