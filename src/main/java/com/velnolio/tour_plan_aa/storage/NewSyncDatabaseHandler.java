/*
 * Keeps a local SQLite store of synced customers, visit schedules and two product lists, using
 * SQLiteOpenHelper with four tables that onCreate builds and onUpgrade drops and rebuilds. Callers
 * can share one helper through getInstance. Bulk inserts run in one transaction per call and reuse
 * a single ContentValues, while readers walk a cursor row by row and often fetch columns by
 * position. The customers and schedules tables are linked by the UD_CUST_NO column: the customer
 * readers use a correlated subquery on schedules to mark which customers have a schedule and
 * whether it was submitted. Schedule rows carry an IS_SUBMITTED flag stored as the text 'true' or
 * 'false', so unsubmitted rows can be read for saving, flagged by sid, then cleared. Many methods
 * close the database when done, and the next get…Database call reopens it.
 */
package com.velnolio.tour_plan_aa.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteAbortException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.Manufacture;
import com.velnolio.tour_plan_aa.common.model.ProductNew;
import com.velnolio.tour_plan_aa.common.model.ScheduleInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.common.schedule.NewSyncCustomerInfo;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;
import com.velnolio.tour_plan_aa.schedule.model.ScheduleInfoNew;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class NewSyncDatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Any change to this number makes SQLiteOpenHelper call onUpgrade, which drops all four tables
	 * with their rows and recreates them empty.
	 */
	private static final int DATABASE_VERSION = 11;
	private static final String DATABASE_NAME = "NewSyncCustomerInfo";
	private static final String TABLE_SYNC_CUSTOMER = "customerInfo";
	/**
	 * Held only so getAllProductList can read the marketing group preference through PrefUtils.
	 */
	private final Context context;

	// customer table
	private static final String COL_SYNC_ID = "syncId";
	/**
	 * CUST_ID is the only INTEGER column besides syncId; every other customer column has TEXT
	 * affinity, so numbers arriving as strings are stored as given.
	 */
	private static final String COL_CUST_ID = "CUST_ID";
	private static final String COL_UD_CUST_NO = "UD_CUST_NO";
	private static final String COL_CUST_NAME = "CUST_NAME";
	private static final String COL_CUST_TYPE = "CUST_TYPE";
	private static final String COL_SUB_CUST_TYPE = "SUB_CUST_TYPE";
	private static final String COL_CUST_ADDRESS = "CUST_ADDRESS";
	private static final String COL_CUST_AREA_ID = "CUST_AREA_ID";
	private static final String COL_CUST_AREA_CODE = "CUST_AREA_CODE";
	private static final String COL_CUST_AREA_NAME = "CUSTOMER_AREA_NAME";
	private static final String COL_CUST_LATITUDE = "CRM_LATUDE";
	private static final String COL_CUST_LONGITUDE = "CRM_LOTUDE";
	private static final String COL_CUST_ALTITUDE = "CRM_ALTUDE";
	private static final String COL_MIN_DISRNG = "MIN_DISRNG";
	/**
	 * Same column name as COL_EMPLOYE_ID in the schedules table.
	 */
	private static final String COL_EMPLOYEE_ID = "EMPLOYE_ID";
	private static final String COL_MKT_PROF_ID = "MKT_PROF_ID";
	private static final String COL_MKT_AREA_ID = "MKGAREA_ID";
	private static final String COL_MKT_AREA_CODE = "MAREA_CODE";
	private static final String COL_MKT_AREA_NAME = "MKT_AREA_NAME";
	private static final String COL_CUST_DIL_REQ_FLAG = "CUST_DEL_REQ_FLAG";
	private static final String COL_CUST_CAT_ID = "CUST_CATEGORY_ID";
	private static final String COL_SM_PROF_WISE_CUST_ID = "SM_PROF_WISE_CUST_ID";
	private static final String COL_SM_AREA_WISE_CUST_ID = "SM_AREA_WISE_CUST_ID";
	private static final String COL_REF_CUSTOMER_ID = "REF_CUSTOMER_ID";
	private static final String COL_REF_CUSTOMER_UD_ID = "REF_CUSTOMER_UD_ID";
	private static final String COL_REF_CUSTOMER_NAME = "REF_CUSTOMER_NAME";
	private static final String COL_PARENT_CUSTOMER_ID = "PARENT_CUSTOMER_ID";
	private static final String COL_PARENT_CUSTOMER_UD_ID = "PARENT_CUSTOMER_UD_ID";
	private static final String COL_PARENT_CUSTOMER_NAME = "PARENT_CUSTOMER_NAME";
	private static final String COL_CUSTOMER_REQ_TYPE = "CUSTOMER_REQ_TYPE";
	private static final String COL_EDIT_REQ_TYPE = "EDIT_REQ_TYPE";
	private static final String COL_EDIT_PERFORM_FLAG = "EDIT_PERFORM_FLAG";
	private static final String COL_REQ_STAT_MSG = "REQ_STAT_MSG";
	private static final String COL_STAT_COLOR_CODE = "STAT_COLOR_CODE";
	private static final String COL_CUST_PERCENT_VALUE = "CUST_PERCENT_VALUE";
	private static final String COL_ACTIVE_STATUS = "ACTIVE_STATUS";

	/**
	 * Column order here fixes the positions getAllcustomersBySearch reads: 0 is syncId, 1 is
	 * CUST_ID, 2 is UD_CUST_NO.
	 */
	private static final String CREATE_TABLE_SYNC_CUSTOMER = "CREATE TABLE " + TABLE_SYNC_CUSTOMER + "(" + COL_SYNC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ COL_CUST_ID + " INTEGER ," + COL_UD_CUST_NO + " TEXT," + COL_CUST_NAME + " TEXT," + COL_CUST_TYPE + " TEXT," + COL_SUB_CUST_TYPE + " TEXT," + COL_CUST_ADDRESS
			+ " TEXT," + COL_CUST_AREA_ID + " TEXT," + COL_CUST_AREA_CODE + " TEXT," + COL_CUST_AREA_NAME + " TEXT," + COL_CUST_LATITUDE + " TEXT," + COL_CUST_LONGITUDE
			+ " TEXT," + COL_CUST_ALTITUDE + " TEXT," + COL_MIN_DISRNG + " TEXT," + COL_EMPLOYEE_ID + " TEXT," + COL_MKT_PROF_ID + " TEXT," + COL_MKT_AREA_ID
			+ " TEXT," + COL_MKT_AREA_CODE + " TEXT," + COL_MKT_AREA_NAME + " TEXT," + COL_CUST_DIL_REQ_FLAG + " TEXT," + COL_CUST_CAT_ID + " TEXT," + COL_SM_PROF_WISE_CUST_ID + " TEXT,"
			+ COL_SM_AREA_WISE_CUST_ID + " TEXT," + COL_REF_CUSTOMER_ID + " TEXT," + COL_REF_CUSTOMER_UD_ID + " TEXT," + COL_REF_CUSTOMER_NAME + " TEXT," + COL_PARENT_CUSTOMER_ID
			+ " TEXT," + COL_PARENT_CUSTOMER_UD_ID + " TEXT," + COL_PARENT_CUSTOMER_NAME + " TEXT," + COL_CUSTOMER_REQ_TYPE + " TEXT," + COL_EDIT_REQ_TYPE + " TEXT," + COL_EDIT_PERFORM_FLAG + " TEXT,"
			+ COL_REQ_STAT_MSG + " TEXT," + COL_STAT_COLOR_CODE + " TEXT," + COL_CUST_PERCENT_VALUE + " TEXT," + COL_ACTIVE_STATUS + " TEXT" + ")";

	// Schedule table fields
	private static final String TABLE_SCHEDULE_NEW = "schedules";
	/**
	 * Auto-increment key at position 0; getScheduleForSave exposes it as schId and
	 * updateScheduleSubmitTrue flags rows by it.
	 */
	private static final String COL_SCH_ID = "sid";
	private static final String COL_SCEDCHD_ID = "SCEDCHD_ID";
	private static final String COL_SCEDMST_ID = "SCEDMST_ID";
	private static final String COL_EMPLOYE_ID = "EMPLOYE_ID";
	private static final String COL_MKTPROF_ID = "MKT_PROF_ID";
	private static final String COL_SCH_DATE = "SCHED_DATE";
	private static final String COL_SCH_MONTH = "SCH_MONTH";
	private static final String COL_SCH_TYPE = "SCH_TYPE";
	private static final String COL_WORK_SHIFT_ID = "WKSHIFT_ID";
	private static final String COL_START_TIME = "START_TIME";
	private static final String COL_END_TIME = "END_TIME";
	/**
	 * Same text as COL_UD_CUST_NO, so this name refers to the customer number column in both
	 * tables, which the correlated subqueries in getAllCustomersInfo and getAllCustomersInfos
	 * depend on.
	 */
	private static final String COL_CUST_UD_ID = "UD_CUST_NO";
	private static final String COL_CUSTOMER_NAME = "CUSTOMER_NAME";
	private static final String COL_MIN_DISTANCE = "MIN_DISRNG";
	private static final String COL_ACTUAL_DISTANCE = "DISTN_AREA";
	private static final String COL_PROF_LATITUDE = "USR_LATUDE";
	private static final String COL_PROF_LONGITUDE = "USR_LOTUDE";
	private static final String COL_PROF_ALTITUDE = "USR_ALTUDE";
	private static final String COL_SM_PROF_CUST_ID = "SM_PROF_WISE_CUST_ID";
	private static final String COL_SM_AREA_CUST_ID = "SM_AREA_WISE_CUST_ID";
	private static final String COL_REF_CUST_ID = "REF_CUSTOMER_ID";
	private static final String COL_REF_CUST_UD_ID = "REF_CUSTOMER_UD_ID";
	private static final String COL_SCH_REMARKS = "SCH_V_REMARKS";
	private static final String COL_ENTRY_TIME = "ENTRY_TIME";
	private static final String COL_UPDATE_TIME = "UPDATE_TIME";
	/**
	 * Same text as COL_MKT_AREA_CODE; in schedules this column sits at position 32.
	 */
	private static final String COL_AREA_CODE = "MAREA_CODE";
	private static final String COL_AREA_EXEC_ID = "AREA_EXEC_ID";
	private static final String COL_PARENT_ID = "PARENT_ID";
	private static final String COL_APPROVE_STATUS = "APPROVE_STATUS";
	private static final String COL_AVSITST_FG = "AVSITST_FG";
	private static final String COL_PTGSCHD_ID = "PTGSCHD_ID";
	private static final String COL_REFSCHD_ID = "REFSCHD_ID";
	private static final String COL_ROPGIFT_FG = "ROPGIFT_FG";
	private static final String COL_SCHSTUS_FG = "SCHSTUS_FG";
	private static final String COL_SKD_REASON = "SKD_REASON";
	private static final String COL_VFYSTUS_FG = "VFYSTUS_FG";
	private static final String COL_VST_REASON = "VST_REASON";
	/**
	 * Holds String.valueOf of a boolean, so the text 'true' or 'false'; the delete, save and
	 * update methods compare against those literal strings.
	 */
	private static final String COL_IS_SUBMITTED = "IS_SUBMITTED";

	/**
	 * Readers of this table fetch by position, so this order is a contract: 0 sid, 4 MKT_PROF_ID,
	 * 5 SCHED_DATE, 12 UD_CUST_NO, 14 CUST_AREA_CODE, 32 MAREA_CODE, 33 AREA_EXEC_ID, 34
	 * PARENT_ID, 44 IS_SUBMITTED. Adding or moving a column shifts those indexes, and every
	 * cursor.getString(n) in the schedule readers must move with it. Several customer column
	 * constants, such as CUST_ID and the CRM coordinates, are reused here.
	 */
	private static final String CREATE_TABLE_SCHEDULE_NEW = "CREATE TABLE " + TABLE_SCHEDULE_NEW + "(" + COL_SCH_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"

			+ COL_SCEDCHD_ID + " TEXT," + COL_SCEDMST_ID + " TEXT," + COL_EMPLOYE_ID + " TEXT," + COL_MKTPROF_ID + " TEXT," + COL_SCH_DATE + " TEXT," + COL_SCH_MONTH
			+ " TEXT," + COL_SCH_TYPE + " TEXT," + COL_WORK_SHIFT_ID + " TEXT," + COL_START_TIME + " TEXT," + COL_END_TIME + " TEXT," + COL_CUST_ID
			+ " INTEGER ," + COL_CUST_UD_ID + " TEXT," + COL_CUSTOMER_NAME + " TEXT," + COL_CUST_AREA_CODE + " TEXT," + COL_CUST_TYPE + " TEXT," + COL_SUB_CUST_TYPE
			+ " TEXT," + COL_CUST_LATITUDE + " TEXT," + COL_CUST_LONGITUDE + " TEXT," + COL_CUST_ALTITUDE + " TEXT," + COL_MIN_DISTANCE + " TEXT," + COL_ACTUAL_DISTANCE
			+ " TEXT," + COL_PROF_LATITUDE + " TEXT," + COL_PROF_LONGITUDE + " TEXT," + COL_PROF_ALTITUDE + " TEXT," + COL_SM_PROF_CUST_ID + " TEXT," + COL_SM_AREA_CUST_ID
			+ " TEXT," + COL_REF_CUST_ID + " TEXT," + COL_REF_CUST_UD_ID + " TEXT," + COL_SCH_REMARKS + " TEXT," + COL_ENTRY_TIME + " TEXT," + COL_UPDATE_TIME + " TEXT,"
			+ COL_AREA_CODE + " TEXT," + COL_AREA_EXEC_ID + " TEXT," + COL_PARENT_ID + " TEXT," + COL_APPROVE_STATUS + " TEXT," + COL_AVSITST_FG + " TEXT," + COL_PTGSCHD_ID
			+ " TEXT," + COL_REFSCHD_ID + " TEXT," + COL_ROPGIFT_FG + " TEXT," + COL_SCHSTUS_FG + " TEXT," + COL_SKD_REASON + " TEXT," + COL_VFYSTUS_FG + " TEXT," + COL_VST_REASON
			+ " TEXT," + COL_IS_SUBMITTED + " TEXT)";


	//Product table
	private static final String TABLE_PRODUCT = "product_info";
	private static final String COL_PRODUCT_ID = "product_id";
	private static final String PRODUCT_CODE = "product_code";
	private static final String PRODUCT_NAME = "product_name";
	private static final String PRODUCT_TYPE = "product_type";
	private static final String PRODUCT_GROUP = "product_group";

	/**
	 * Positions 1 to 3 (code, name, type) are what getAllProductList reads back; product_id is the
	 * auto-increment key at 0.
	 */
	private static String
			CREATE_TABLE_PRODUCT = "CREATE TABLE " + TABLE_PRODUCT
			+ "(" + COL_PRODUCT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ PRODUCT_CODE + " TEXT," + PRODUCT_NAME + " TEXT," + PRODUCT_TYPE + " TEXT," + PRODUCT_GROUP + " TEXT)";

	private static final String TABLE_NEW_PRODUCT = "new_product_info";
	/**
	 * Auto-increment key at position 0; the product id from ProductNew is stored separately in
	 * product_id at position 1.
	 */
	private static final String COL_PROD_ID = "product__col_id";
	private static final String PROD_ID = "product_id";
	private static final String PROD_CODE = "product_code";
	private static final String PROD_NAME = "product_name";
	private static final String PROD_DESC = "product_desc";
	private static final String PROD_PTGPRODID = "product_ptgProdId";
	private static final String PROD_STRENGTH = "product_strength";
	private static final String PROD_TYPEID = "product_typeid";
	private static final String PROD_TYPENAME = "product_typename";
	private static final String PROD_PACKSIZE = "product_packsize";
	private static final String PROD_UNITPRICE = "product_unitprice";
	private static final String PROD_CATID = "product_catid";
	private static final String PROD_CATNAME = "product_catname";
	private static final String PROD_IMAGELINK = "product_imglink";
	private static final String PROD_FLAG = "product_flag";
	private static final String PROD_BRANDID = "product_brandid";
	private static final String PROD_BRANDNAME = "product_brandname";
	private static final String PROD_GENERICID = "product_genericid";
	private static final String PROD_GENERICNAME = "product_genericname";
	private static final String PROD_THERAPYID = "product_therapyid";
	private static final String PROD_THERAPYNAME = "product_therapyname";
	private static final String PROD_MANUFACTUREID = "product_menufactureid";
	private static final String PROD_MANUFACTURENAME = "product_menufacturename";
	private static final String PROD_NEWFLAG = "product_newflag";
	private static final String PROD_SHOWFLAG = "product_showflag";
	private static final String PROD_SWNPNEWDT = "product_swnpnewdt";
	private static final String PROD_USERDSLNO = "product_userdslno";
	private static final String PROD_ACTIVEFLAG = "product_activeflag";
	private static final String PROD_REMARKS = "product_remarks";

	/**
	 * getAllnewProductList reads this table by positions 1 to 28 in exactly this order, so a
	 * column added anywhere but the end shifts its reads.
	 */
	private static String
			CREATE_TABLE_NEW_PRODUCT = "CREATE TABLE " + TABLE_NEW_PRODUCT
			+ "(" + COL_PROD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ PROD_ID + " INTEGER ,"
			+ PROD_CODE + " TEXT,"
			+ PROD_NAME + " TEXT,"
			+ PROD_DESC + " TEXT,"
			+ PROD_PTGPRODID + " TEXT,"
			+ PROD_STRENGTH + " TEXT,"
			+ PROD_TYPEID + " TEXT,"
			+ PROD_TYPENAME + " TEXT,"
			+ PROD_PACKSIZE + " TEXT,"
			+ PROD_UNITPRICE + " TEXT,"
			+ PROD_CATID + " TEXT,"
			+ PROD_CATNAME + " TEXT,"
			+ PROD_IMAGELINK + " TEXT,"
			+ PROD_FLAG + " TEXT,"
			+ PROD_BRANDID + " TEXT,"
			+ PROD_BRANDNAME + " TEXT,"
			+ PROD_GENERICID + " TEXT,"
			+ PROD_GENERICNAME + " TEXT,"
			+ PROD_THERAPYID + " TEXT,"
			+ PROD_THERAPYNAME + " TEXT,"
			+ PROD_MANUFACTUREID + " TEXT,"
			+ PROD_MANUFACTURENAME + " TEXT,"
			+ PROD_NEWFLAG + " TEXT,"
			+ PROD_SHOWFLAG +  " TEXT,"
			+ PROD_SWNPNEWDT + " TEXT,"
			+ PROD_USERDSLNO +  " TEXT,"
			+ PROD_ACTIVEFLAG +  " TEXT,"
			+ PROD_REMARKS + " TEXT)";


	/**
	 * Public, so code can build its own helper besides the shared one from getInstance; each
	 * SQLiteOpenHelper instance manages its own database connection.
	 */
	public NewSyncDatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;

	}

	/**
	 * volatile so a thread that sees a non-null reference in the unsynchronized first check also
	 * sees a fully constructed helper.
	 */
	private static volatile NewSyncDatabaseHandler sInstance;
	/**
	 * Double-checked locking: the lock is taken only while no instance exists, and the second
	 * check inside it stops two racing threads from both building one. The application context is
	 * stored rather than the caller's, so a short-lived context is not held by the singleton.
	 */
	public static NewSyncDatabaseHandler getInstance(Context context) {
		if (sInstance == null) {
			synchronized (NewSyncDatabaseHandler.class) {
				if (sInstance == null) {
					sInstance = new NewSyncDatabaseHandler(context.getApplicationContext());
				}
			}
		}
		return sInstance;
	}

	/**
	 * Runs when the database file is first created, building all four tables; onUpgrade calls it
	 * again after dropping them.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SYNC_CUSTOMER);
		db.execSQL(CREATE_TABLE_SCHEDULE_NEW);
		db.execSQL(CREATE_TABLE_PRODUCT);
		db.execSQL(CREATE_TABLE_NEW_PRODUCT);
	}

	/**
	 * Ignores oldVersion and newVersion: any version change drops all four tables and rebuilds
	 * them, so locally stored customers, schedules (including unsubmitted ones) and products are
	 * lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SYNC_CUSTOMER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHEDULE_NEW);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEW_PRODUCT);
		onCreate(db);
	}


	/**
	 * Appends each synced customer as a new row inside one transaction; nothing checks for an
	 * existing CUST_ID, so inserting the same list twice without deleteCustomers in between stores
	 * duplicates. Returns the outcome of the last insert only, and false for an empty list, which
	 * still commits an empty transaction.
	 */
	public boolean insertNewSyncCutomer(List<NewSyncCustomerInfo> customerInfo) {
		boolean insert = false;
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		// One ContentValues is reused across the loop; every listed key is put again for each
		// customer, so no value carries over from the previous row, and SUB_CUST_TYPE is never
		// put, leaving that column null.
		ContentValues contentValues = new ContentValues();
		try {

			// A null list throws NullPointerException here; the catch below does not handle it, so
			// endTransaction rolls back and the exception reaches the caller.
			if (!customerInfo.isEmpty()) {
				for (NewSyncCustomerInfo sync : customerInfo) {
					contentValues.put(COL_CUST_ID, sync.getCustomerId());
					contentValues.put(COL_UD_CUST_NO, sync.getUdCustomerId());
					contentValues.put(COL_CUST_NAME, sync.getCustomerName());
					contentValues.put(COL_CUST_TYPE, sync.getCustomerType());
					contentValues.put(COL_CUST_ADDRESS, sync.getCustomerAddress());
					contentValues.put(COL_CUST_AREA_ID, sync.getCustomerAreaId());
					contentValues.put(COL_CUST_AREA_CODE, sync.getCustomerAreaCode());
					contentValues.put(COL_CUST_AREA_NAME, sync.getCustomerAreaName());
					contentValues.put(COL_CUST_LATITUDE, sync.getCustomerLat());
					contentValues.put(COL_CUST_LONGITUDE, sync.getCustomerLng());
					contentValues.put(COL_CUST_ALTITUDE, sync.getCustomerAlt());
					contentValues.put(COL_MIN_DISRNG, sync.getMinDistance());
					contentValues.put(COL_EMPLOYEE_ID, sync.getEmployeeId());
					contentValues.put(COL_MKT_PROF_ID, sync.getMktProfId());
					contentValues.put(COL_MKT_AREA_ID, sync.getMktAreaId());
					contentValues.put(COL_MKT_AREA_CODE, sync.getMktAreaCode());
					contentValues.put(COL_MKT_AREA_NAME, sync.getMktAreaName());
					contentValues.put(COL_CUST_DIL_REQ_FLAG, sync.getCustomerDilFlag());
					contentValues.put(COL_CUST_CAT_ID, sync.getCustomerCatId());
					contentValues.put(COL_SM_PROF_WISE_CUST_ID, sync.getSmProfWiseCustId());
					contentValues.put(COL_SM_AREA_WISE_CUST_ID, sync.getSmAreaWiseCustId());
					contentValues.put(COL_REF_CUSTOMER_ID, sync.getRefCustomerId());
					contentValues.put(COL_REF_CUSTOMER_UD_ID, sync.getUdRefCustomerId());
					contentValues.put(COL_REF_CUSTOMER_NAME, sync.getRefCustomerName());
					contentValues.put(COL_PARENT_CUSTOMER_ID, sync.getParentCustomerId());
					contentValues.put(COL_PARENT_CUSTOMER_UD_ID, sync.getUdParentCustomerId());
					contentValues.put(COL_PARENT_CUSTOMER_NAME, sync.getParentCustomerName());
					contentValues.put(COL_CUSTOMER_REQ_TYPE, sync.getCustomerReqType());
					contentValues.put(COL_EDIT_REQ_TYPE, sync.getEditReqFlag());
					contentValues.put(COL_EDIT_PERFORM_FLAG, sync.getEditPerformFlag());
					contentValues.put(COL_REQ_STAT_MSG, sync.getReqStatMsg());
					contentValues.put(COL_STAT_COLOR_CODE, sync.getStatusColorCode());
					contentValues.put(COL_CUST_PERCENT_VALUE, sync.getCustPercentValue());
					contentValues.put(COL_ACTIVE_STATUS, sync.getActiveFlag());
					// result reflects the last insert
					if (db.insert(TABLE_SYNC_CUSTOMER, null, contentValues) > -1){
						insert = true;
					} else {
						insert = false;
					}
				}
			}
			// Reached only when nothing threw; db.insert reports an error by returning -1 rather
			// than throwing, so a single failed row still lets the others commit.
			db.setTransactionSuccessful();
		}catch( SQLiteAbortException ex ){
			// Only SQLiteAbortException is caught; any other exception skips
			// setTransactionSuccessful, so endTransaction rolls back every row of this call and
			// the exception propagates.
			insert = false;
		}
		finally {db.endTransaction();}
		return insert;
	}


	/**
	 * Lists every stored customer sorted by UD_CUST_NO, each marked with its schedule state for
	 * the given date. The scalar subquery takes IS_SUBMITTED from a schedules row with that date
	 * and the same customer number; if several match SQLite uses the first one it finds, and if
	 * none match it yields NULL.
	 */
	public List<NewSyncCustomerInfo> getAllCustomersInfo(String scheduleDate) {
		List<NewSyncCustomerInfo> clientInfoList = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT " +
				COL_CUST_UD_ID + "," +
				COL_CUST_NAME  + "," +
				COL_CUST_ADDRESS + "," +
				COL_CUST_TYPE + "," +
				COL_CUST_AREA_CODE + "," +
				COL_CUST_AREA_NAME + "," +
				"(SELECT "+ COL_IS_SUBMITTED +" FROM "+ TABLE_SCHEDULE_NEW +" WHERE "+ COL_SCH_DATE +"=? AND "+ COL_CUST_UD_ID +
				"=C."+ COL_CUST_UD_ID +") "+  COL_IS_SUBMITTED + "  FROM " + TABLE_SYNC_CUSTOMER + " C ORDER BY " + COL_CUST_UD_ID + " ASC";

		Log.e("Customer ", selectQuery);
		// The date binds to the single ? inside the subquery; String.valueOf turns a null date
		// into the text 'null', so the query still runs.
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(scheduleDate)});
		cursor.moveToFirst();
		// moveToFirst plus a loop bounded by getCount visits each row once; an empty result has
		// count 0 and the loop never runs.
		for (int i = 0; i < cursor.getCount(); i++) {
			NewSyncCustomerInfo clientInfo = new NewSyncCustomerInfo();
			clientInfo.setUdCustomerId(cursor.getString(0));
			clientInfo.setCustomerName(cursor.getString(1));
			clientInfo.setCustomerAddress(cursor.getString(2));
			clientInfo.setCustomerType(cursor.getString(3));
			clientInfo.setCustomerAreaCode(cursor.getString(4));
			clientInfo.setCustomerAreaName(cursor.getString(5));
			// Selected means a schedule row exists for that date, submitted or not; submitted
			// needs the stored text to be exactly 'true'. Example: a row holding 'false' gives
			// selected true, submitted false; no row gives NULL and both false.
			clientInfo.setSelected(cursor.getString(6) !=null);
			clientInfo.setSubmited(cursor.getString(6) != null && cursor.getString(6).equals("true"));

			// Null is replaced by the text 'null' only so Log.e gets a non-null message; the value
			// is not used otherwise.
			String status =  cursor.getString(6);
			if(status!=null){
				status = cursor.getString(6) ;
			}else {
				status = "null";
			}

			Log.e("Is submitted", status);
			cursor.moveToNext();
			clientInfoList.add(clientInfo);
		}
		cursor.close();
		// Closes the helper's shared connection; the next getReadableDatabase or
		// getWritableDatabase call opens it again.
		db.close();
		return clientInfoList;
	}


	/**
	 * Same query and mapping as getAllCustomersInfo but into CustomerInfo and without the date
	 * filter, so a customer counts as selected when it has a schedule on any date, and as
	 * submitted when the first matching row found holds 'true'.
	 */
	public List<CustomerInfo> getAllCustomersInfos() {
		List<CustomerInfo> clientInfoList = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT " +
				COL_CUST_UD_ID + "," +
				COL_CUST_NAME  + "," +
				COL_CUST_ADDRESS + "," +
				COL_CUST_TYPE + "," +
				COL_CUST_AREA_CODE + "," +
				COL_CUST_AREA_NAME + "," +
				"(SELECT "+ COL_IS_SUBMITTED +" FROM "+ TABLE_SCHEDULE_NEW +" WHERE "+ COL_CUST_UD_ID +
				"=C."+ COL_CUST_UD_ID +") "+  COL_IS_SUBMITTED + "  FROM " + TABLE_SYNC_CUSTOMER + " C ORDER BY " + COL_CUST_UD_ID + " ASC";

		Log.e("Customer ", selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			CustomerInfo clientInfo = new CustomerInfo();
			clientInfo.setClientCode(cursor.getString(0));
			clientInfo.setClientName(cursor.getString(1));
			clientInfo.setAddressOne(cursor.getString(2));
			clientInfo.setClientType(cursor.getString(3));
			clientInfo.setAreaCode(cursor.getString(4));
			clientInfo.setAreaName(cursor.getString(5));
			clientInfo.setSelected(cursor.getString(6) !=null);
			clientInfo.setSubmited(cursor.getString(6) != null && cursor.getString(6).equals("true"));

			String status =  cursor.getString(6);
			if(status!=null){
				status = cursor.getString(6) ;
			}else {
				status = "null";
			}

			Log.e("Is submitted", status);
			cursor.moveToNext();
			clientInfoList.add(clientInfo);
		}
		cursor.close();
		db.close();
		return clientInfoList;
	}



	/**
	 * An exact match on CUST_TYPE, not a partial search. Each result joins column 1 and column 2
	 * of SELECT *, which by table order are CUST_ID and UD_CUST_NO, with one space; id 42 and
	 * number C-7 give '42 C-7'.
	 */
	public String[] getAllcustomersBySearch(String query) {
		String selectQuery = "SELECT * FROM " + TABLE_SYNC_CUSTOMER + " where " + COL_CUST_TYPE + " = ? ORDER BY " + COL_CUST_UD_ID + " ASC";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(query)});
		// The array length comes from the row count, so each slot is filled once and an empty
		// result returns an empty array rather than null.
		String[] arrClient = new String[cursor.getCount()];
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			arrClient[i] = cursor.getString(1) + " " + cursor.getString(2);
			cursor.moveToNext();

		}
		cursor.close();
		db.close();
		return arrClient;
	}


	/**
	 * Inserts one schedules row per item inside one transaction, filling only the listed columns;
	 * the rest stay null. Area code, area executive, profile and parent come from each item's
	 * UserInfo, so a null getUserInfo throws NullPointerException, which is not caught, and the
	 * whole batch rolls back. Returns the outcome of the last insert only, and false for an empty
	 * list.
	 */
	public boolean addScheduleInfo(List<ScheduleInfoNew> scheduleList) {
		boolean insert = false;
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			for (ScheduleInfoNew scheduleInfo : scheduleList) {
				values.put(COL_SCH_DATE, scheduleInfo.getScheduleDate());
				values.put(COL_SCH_MONTH, scheduleInfo.getScheduleMonth());
				values.put(COL_SCH_TYPE, scheduleInfo.getScheduleType());
				values.put(COL_START_TIME, scheduleInfo.getStartTime());
				values.put(COL_END_TIME, scheduleInfo.getEndTime());
				values.put(COL_CUST_UD_ID, scheduleInfo.getUdCustomerCode());
				values.put(COL_CUSTOMER_NAME, scheduleInfo.getCustomerName());
				values.put(COL_CUST_TYPE, scheduleInfo.getCustomerType());
				values.put(COL_ENTRY_TIME, scheduleInfo.getEntryTime());
				values.put(COL_AREA_CODE, scheduleInfo.getUserInfo().getAreaCode());
				values.put(COL_AREA_EXEC_ID, scheduleInfo.getUserInfo().getAreaExecId());
				values.put(COL_MKTPROF_ID, scheduleInfo.getUserInfo().getUserCode());
				values.put(COL_PARENT_ID, scheduleInfo.getUserInfo().getParentId());
				// Stored as the text 'true' or 'false', the form every IS_SUBMITTED filter in this
				// class compares against.
				values.put(COL_IS_SUBMITTED, String.valueOf(scheduleInfo.isSubmitted()));
				// result reflects the last insert
				if (db.insert(TABLE_SCHEDULE_NEW, null, values) > -1) {
					insert = true;
				} else {
					insert = false;
				}
			}
			Log.d("Schedule List Count : ", String.valueOf(scheduleList.size()));
			db.setTransactionSuccessful();
		} catch( SQLiteAbortException ex ){
			insert = false;
		}
		finally {
			db.endTransaction();
		}
		return insert;
	}

	/**
	 * Same insert as addScheduleInfo but for the flat ScheduleInfo model, whose area and user
	 * fields sit on the item itself. Nothing is returned: an insert that returns -1 goes
	 * unnoticed, and any exception rolls back the batch and propagates since there is no catch.
	 */
	public void addSubmittedScheduleInfo(List<ScheduleInfo> scheduleList) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			for (ScheduleInfo scheduleInfo : scheduleList) {
				values.put(COL_SCH_DATE, scheduleInfo.getScheduleDate());
				values.put(COL_SCH_MONTH, scheduleInfo.getScheduleMonth());
				values.put(COL_SCH_TYPE, scheduleInfo.getScheduleType());
				values.put(COL_START_TIME, scheduleInfo.getStartTime());
				values.put(COL_END_TIME, scheduleInfo.getEndTime());
				values.put(COL_CUST_UD_ID, scheduleInfo.getCustomerCode());
				values.put(COL_CUSTOMER_NAME, scheduleInfo.getCustomerName());
				values.put(COL_CUST_TYPE, scheduleInfo.getCustomerType());
				values.put(COL_ENTRY_TIME, scheduleInfo.getEntryTime());
				values.put(COL_AREA_CODE, scheduleInfo.getAreaCode());
				values.put(COL_AREA_EXEC_ID, scheduleInfo.getAreaExecId());
				values.put(COL_MKTPROF_ID, scheduleInfo.getUserCode());
				values.put(COL_PARENT_ID, scheduleInfo.getParentId());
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
	 * Differs from addScheduleInfo by taking MAREA_CODE from the item's own market area code
	 * instead of UserInfo, and by returning nothing; area executive, profile and parent still come
	 * from UserInfo, which must not be null.
	 */
	public void addSubmittedScheduleInfoNew(List<ScheduleInfoNew> scheduleList) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			for (ScheduleInfoNew scheduleInfo : scheduleList) {
				values.put(COL_SCH_DATE, scheduleInfo.getScheduleDate());
				values.put(COL_SCH_MONTH, scheduleInfo.getScheduleMonth());
				values.put(COL_SCH_TYPE, scheduleInfo.getScheduleType());
				values.put(COL_START_TIME, scheduleInfo.getStartTime());
				values.put(COL_END_TIME, scheduleInfo.getEndTime());
				values.put(COL_CUST_UD_ID, scheduleInfo.getUdCustomerCode());
				values.put(COL_CUSTOMER_NAME, scheduleInfo.getCustomerName());
				values.put(COL_CUST_TYPE, scheduleInfo.getCustomerType());
				values.put(COL_ENTRY_TIME, scheduleInfo.getEntryTime());
				values.put(COL_AREA_CODE, scheduleInfo.getMktAreaCode());
				values.put(COL_AREA_EXEC_ID, scheduleInfo.getUserInfo().getAreaExecId());
				values.put(COL_MKTPROF_ID, scheduleInfo.getUserInfo().getUserCode());
				values.put(COL_PARENT_ID, scheduleInfo.getUserInfo().getParentId());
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
	 * Reads every schedule row whose date text equals the argument. All rows share that date, so
	 * the ORDER BY leaves their relative order to SQLite. Fields come by position: 5 date, 6
	 * month, 9 and 10 start and end times, 12 customer number, 13 name, 14 area column, 44
	 * submitted flag.
	 */
	public List<ScheduleInfoNew> getSchedulesByDate(String date) {
		List<ScheduleInfoNew> scheduleList = new ArrayList<>();
		String selectQuery = "SELECT * FROM " + TABLE_SCHEDULE_NEW + " WHERE " + COL_SCH_DATE + "= ? ORDER BY " + COL_SCH_DATE + " ASC";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date)});
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			ScheduleInfoNew scheduleInfo = new ScheduleInfoNew();
			scheduleInfo.setScheduleDate(cursor.getString(5));
			scheduleInfo.setScheduleMonth(cursor.getString(6));
			scheduleInfo.setStartTime(cursor.getString(9));
			scheduleInfo.setEndTime(cursor.getString(10));
			scheduleInfo.setUdCustomerCode(cursor.getString(12));
			scheduleInfo.setCustomerName(cursor.getString(13));
			scheduleInfo.setCustAreaId(cursor.getString(14));
			// Boolean.valueOf gives true only for 'true' in any letter case; null or 'false' give
			// false.
			scheduleInfo.setSubmitted(Boolean.valueOf(cursor.getString(44)));
			scheduleList.add(scheduleInfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return scheduleList;
	}

	/**
	 * Same mapping as getSchedulesByDate, filtered on one customer number and ordered by
	 * SCHED_DATE as text, so dates come out chronological only if their format also sorts
	 * correctly as strings.
	 */
	public List<ScheduleInfoNew> getSchedulesByClient(String clientCode) {
		List<ScheduleInfoNew> scheduleList = new ArrayList<>();
		String selectQuery = "SELECT * FROM " + TABLE_SCHEDULE_NEW + " WHERE " + COL_CUST_UD_ID + " = ? ORDER BY " + COL_SCH_DATE + " ASC";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(clientCode)});
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			ScheduleInfoNew scheduleInfo = new ScheduleInfoNew();
			scheduleInfo.setScheduleDate(cursor.getString(5));
			scheduleInfo.setScheduleMonth(cursor.getString(6));
			scheduleInfo.setStartTime(cursor.getString(9));
			scheduleInfo.setEndTime(cursor.getString(10));
			scheduleInfo.setUdCustomerCode(cursor.getString(12));
			scheduleInfo.setCustomerName(cursor.getString(13));
			scheduleInfo.setCustAreaId(cursor.getString(14));
			scheduleInfo.setSubmitted(Boolean.valueOf(cursor.getString(44)));
			scheduleList.add(scheduleInfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return scheduleList;
	}

	/**
	 * Removes every schedule row for that date, submitted or not; deleteNonSubmittedSchedules
	 * keeps the submitted ones.
	 */
	public void deleteSchedules(String date) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_SCHEDULE_NEW + " WHERE " + COL_SCH_DATE + " = ?", new Object[]{String.valueOf(date)});
		db.close();
	}

	/**
	 * Removes all customers but leaves schedules alone, so schedule rows for those customers
	 * remain and mark them selected again once they are reinserted.
	 */
	public void deleteCustomers() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_SYNC_CUSTOMER);
		db.close();
	}

	/**
	 * The boolean concatenates to the literal 'true', matching rows flagged by
	 * updateScheduleSubmitTrue or inserted with isSubmitted true.
	 */
	public void deleteSubmittedSchedules() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_SCHEDULE_NEW + " WHERE " + COL_IS_SUBMITTED + " = '" + true + "'");
		db.close();
	}

	/**
	 * Clears only the unsubmitted rows of one date; rows already flagged 'true' and rows with a
	 * NULL flag stay.
	 */
	public void deleteNonSubmittedSchedules(String date) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_SCHEDULE_NEW + " WHERE " + COL_SCH_DATE + " = ? AND " + COL_IS_SUBMITTED + " = 'false'", new Object[]{String.valueOf(date)});
		db.close();
	}

	/**
	 * Same as deleteNonSubmittedSchedules but keyed on the customer number, across all dates.
	 */
	public void deleteNonSubmittedSchedulesByClient(String udClientCode) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_SCHEDULE_NEW + " WHERE " + COL_CUST_UD_ID + " = ? AND " + COL_IS_SUBMITTED + " = 'false'", new Object[]{String.valueOf(udClientCode)});
		db.close();
	}

	/**
	 * Returns one entry per schedule row holding only its date; there is no DISTINCT, so a date
	 * with three rows appears three times, in ascending text order.
	 */
	public List<ScheduleInfoNew> getScheduledDates() {
		String selectQuery = "SELECT * FROM " + TABLE_SCHEDULE_NEW + " ORDER BY " + COL_SCH_DATE + " ASC";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		List<ScheduleInfoNew> scheduledDateList = new ArrayList<>();
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			ScheduleInfoNew scheduleInfo = new ScheduleInfoNew();
			scheduleInfo.setScheduleDate(cursor.getString(5));
			scheduledDateList.add(scheduleInfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return scheduledDateList;
	}

	/**
	 * Collects unsubmitted rows with the fields needed to send them, rebuilding the UserInfo that
	 * addScheduleInfo split into columns: area code from 32, area executive from 33, user code
	 * from 4 (MKT_PROF_ID), parent from 34. The sid at 0 becomes schId, the key
	 * updateScheduleSubmitTrue takes.
	 */
	public List<ScheduleInfoNew> getScheduleForSave() {
		// Compares against the literal 'false', so rows whose IS_SUBMITTED is NULL are left out
		// along with submitted ones.
		String selectQuery = "SELECT * FROM " + TABLE_SCHEDULE_NEW + " WHERE " + COL_IS_SUBMITTED + " = '" + "false" + "' ORDER BY " + COL_SCH_DATE + " ASC";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		List<ScheduleInfoNew> scheduleList = new ArrayList<>();
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			ScheduleInfoNew scheduleInfo = new ScheduleInfoNew();
			scheduleInfo.setSchId(cursor.getString(0));
			scheduleInfo.setScheduleDate(cursor.getString(5));
			scheduleInfo.setScheduleType(cursor.getString(7));
			scheduleInfo.setStartTime(cursor.getString(9));
			scheduleInfo.setEndTime(cursor.getString(10));
			scheduleInfo.setUdCustomerCode(cursor.getString(12));
			scheduleInfo.setCustomerType(cursor.getString(15));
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
	 * Reads the same unsubmitted rows as getScheduleForSave but copies nearly every column into
	 * ScheduleInfoNew. Here the UserInfo area code comes from position 14 (CUST_AREA_CODE), while
	 * the market area code field gets position 32 (MAREA_CODE).
	 */
	public List<ScheduleInfoNew> getScheduleForSaveNew() {
		String selectQuery = "SELECT * FROM " + TABLE_SCHEDULE_NEW + " WHERE " + COL_IS_SUBMITTED + " = '" + "false" + "' ORDER BY " + COL_SCH_DATE + " ASC";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		List<ScheduleInfoNew> scheduleList = new ArrayList<>();
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			ScheduleInfoNew scheduleInfoNew = new ScheduleInfoNew();
			scheduleInfoNew.setSchId(cursor.getString(0));
			scheduleInfoNew.setEmployeeId(cursor.getString(3));
			scheduleInfoNew.setMktProfCode(cursor.getString(4));
			scheduleInfoNew.setScheduleDate(cursor.getString(5));
			scheduleInfoNew.setScheduleMonth(cursor.getString(6));
			scheduleInfoNew.setScheduleType(cursor.getString(7));
			scheduleInfoNew.setWorkShiftId(cursor.getString(8));
			scheduleInfoNew.setStartTime(cursor.getString(9));
			scheduleInfoNew.setEndTime(cursor.getString(10));
			scheduleInfoNew.setCustomerId(cursor.getString(11));
			scheduleInfoNew.setUdCustomerCode(cursor.getString(12));
			scheduleInfoNew.setCustomerName(cursor.getString(13));
			scheduleInfoNew.setCustAreaCode(cursor.getString(14));
			scheduleInfoNew.setCustomerType(cursor.getString(15));
			scheduleInfoNew.setSubCustomerType(cursor.getString(16));
			scheduleInfoNew.setCustomerLat(cursor.getString(17));
			scheduleInfoNew.setCustomerLng(cursor.getString(18));
			scheduleInfoNew.setCustomerAlt(cursor.getString(19));
			scheduleInfoNew.setMinAcptDistance(cursor.getString(20));
			scheduleInfoNew.setDistanceArea(cursor.getString(21));
			scheduleInfoNew.setUserLat(cursor.getString(22));
			scheduleInfoNew.setUserLng(cursor.getString(23));
			scheduleInfoNew.setUserAlt(cursor.getString(24));
			scheduleInfoNew.setSmProfCustomerId(cursor.getString(25));
			scheduleInfoNew.setSmAreaCustomerId(cursor.getString(26));
			scheduleInfoNew.setRefCustomerId(cursor.getString(27));
			scheduleInfoNew.setUdRefCustomerId(cursor.getString(28));
			scheduleInfoNew.setScheduleRemarks(cursor.getString(29));
			scheduleInfoNew.setMktAreaCode(cursor.getString(32));
			scheduleInfoNew.setScheduleRemarks(cursor.getString(29));
			scheduleInfoNew.setApproveStatus(cursor.getString(35));
			scheduleInfoNew.setActualVisitFlag(cursor.getString(36));
			scheduleInfoNew.setActualVisitFlag(cursor.getString(36));
			UserInfo userInfo = new UserInfo();
			userInfo.setAreaCode(cursor.getString(14));
			userInfo.setAreaExecId(cursor.getString(33));
			userInfo.setUserCode(cursor.getString(4));
			userInfo.setParentId(cursor.getString(34));
			scheduleInfoNew.setUserInfo(userInfo);

			scheduleInfoNew.setSubmitted(Boolean.valueOf(cursor.getString(44)));
			scheduleList.add(scheduleInfoNew);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return scheduleList;
	}

	/**
	 * Flags each listed sid as submitted with one UPDATE per id and no transaction.
	 * Integer.valueOf throws NumberFormatException for a non-numeric id, and ids earlier in the
	 * list stay updated. Because the id is parsed to an int first, only an integer's text is
	 * concatenated into the SQL.
	 */
	public void updateScheduleSubmitTrue(List<String> ids) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (String id : ids) {
			int schId = Integer.valueOf(id);
			// sid has INTEGER affinity, so SQLite compares the quoted text numerically; '7'
			// matches the row with sid 7.
			db.execSQL("UPDATE " + TABLE_SCHEDULE_NEW + " SET " + COL_IS_SUBMITTED + " = '" + true + "' WHERE " + COL_SCH_ID + " = '" + schId + "'");
		}
		db.close();
	}

	/**
	 * Appends one new_product_info row per ProductNew inside one transaction; existing rows are
	 * kept, so the same product inserted twice is stored twice, and resetNewProductTable empties
	 * the table. Returns the outcome of the last insert only, and false for an empty list.
	 */
	public boolean insertNewProductInfo(List<ProductNew> productnewlist) {
		boolean insert = false;
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues contentValues = new ContentValues();
		try {
			if (!productnewlist.isEmpty()) {
				for (ProductNew sync : productnewlist) {
					contentValues.put(PROD_ID, sync.getProdID());
					contentValues.put(PROD_CODE, sync.getUdProdCode());
					contentValues.put(PROD_NAME, sync.getProdName());
					contentValues.put(PROD_DESC, sync.getProdDescription());
					contentValues.put(PROD_PTGPRODID, sync.getPtgProdId());
					contentValues.put(PROD_STRENGTH, sync.getProdStrength());
					contentValues.put(PROD_TYPEID, sync.getProdTypeID());
					contentValues.put(PROD_TYPENAME, sync.getProdTypeName());
					contentValues.put(PROD_PACKSIZE, sync.getPackSize());
					contentValues.put(PROD_UNITPRICE, sync.getUnitPrice());
					contentValues.put(PROD_CATID, sync.getProdCatID());
					contentValues.put(PROD_CATNAME, sync.getProdCatName());
					contentValues.put(PROD_IMAGELINK, sync.getProdImageLink());
					contentValues.put(PROD_FLAG, sync.getProdFlag());
					contentValues.put(PROD_BRANDID, sync.getBrandID());
					contentValues.put(PROD_BRANDNAME, sync.getBrandName());
					contentValues.put(PROD_GENERICID, sync.getGenericID());
					contentValues.put(PROD_GENERICNAME, sync.getGenericName());
					contentValues.put(PROD_THERAPYID, sync.getTherapyID());
					contentValues.put(PROD_THERAPYNAME, sync.getTherapyName());
					contentValues.put(PROD_MANUFACTUREID, sync.getMenufactureID());
					contentValues.put(PROD_MANUFACTURENAME, sync.getMenufactureName());
					contentValues.put(PROD_NEWFLAG, sync.getNewFlag());
					contentValues.put(PROD_SHOWFLAG, sync.getShowFlag());
					contentValues.put(PROD_SWNPNEWDT, sync.getSwnpnewDt());
					contentValues.put(PROD_USERDSLNO, sync.getUserDSLNO());
					contentValues.put(PROD_ACTIVEFLAG, sync.getActiveFlag());
					contentValues.put(PROD_REMARKS, sync.getRemarks());

					// result reflects the last insert
					if (db.insert(TABLE_NEW_PRODUCT, null, contentValues) > -1){
						insert = true;
					} else {
						insert = false;
					}
				}
			}
			db.setTransactionSuccessful();
		}catch( SQLiteAbortException ex ){
			insert = false;
			// Logged under the same message as insertProductInfo, so the stack trace, not the
			// text, shows which method failed.
			Log.e("TAG","insertProductInfo: ",  ex);
		}
		finally {db.endTransaction();}
		return insert;
	}

	/**
	 * Fills the product_info table that getAllProductList reads: the brand name goes into
	 * product_name and the market product group into product_group, which that method filters on.
	 * Same transaction, catch and last-insert result rules as the other bulk inserts.
	 */
	public boolean insertProductInfo(List<SalesTargetProductQty> productInfo) {
		boolean insert = false;
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues contentValues = new ContentValues();
		try {
			if (!productInfo.isEmpty()) {
				for (SalesTargetProductQty sync : productInfo) {
					contentValues.put(PRODUCT_CODE, sync.getUdProductCode());
					contentValues.put(PRODUCT_NAME, sync.getBrandName());
					contentValues.put(PRODUCT_TYPE, sync.getProductType());
					contentValues.put(PRODUCT_GROUP, sync.getMktProductGroup());
					// result reflects the last insert
					if (db.insert(TABLE_PRODUCT, null, contentValues) > -1){
						insert = true;
					} else {
						insert = false;
					}
				}
			}
			db.setTransactionSuccessful();
		}catch( SQLiteAbortException ex ){
			insert = false;
			Log.e("TAG","insertProductInfo: ",  ex);
		}
		finally {db.endTransaction();}
		return insert;
	}

	/**
	 * Deletes every row but keeps the table; AUTOINCREMENT keeps its counter, so new product_id
	 * keys do not restart at 1.
	 */
	public void resetProductTable(){
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_PRODUCT, null,null);
		db.close();
	}

	/**
	 * Empties new_product_info; its product__col_id counter likewise keeps counting from the
	 * highest key used.
	 */
	public void resetNewProductTable(){
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NEW_PRODUCT, null,null);
		db.close();
	}

	/**
	 * An empty manufacturer id returns every product; otherwise only rows whose
	 * product_menufactureid equals it. A null argument throws NullPointerException at isEmpty.
	 * Columns are read by positions 1 to 28 in table order, skipping the key at 0.
	 */
	public List<ProductNew> getAllnewProductList(String manufactureid){

		List<ProductNew> productNew = new ArrayList<>();
		String selectQuery;
		String[] selectionArgs = null;
		if (manufactureid.isEmpty()){
			selectQuery = "SELECT * FROM " + TABLE_NEW_PRODUCT;
		}
		else {
			selectQuery = "SELECT * FROM " + TABLE_NEW_PRODUCT + " WHERE " + PROD_MANUFACTUREID + " = ? ";
			selectionArgs = new String[]{manufactureid};
		}

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			ProductNew productnew = new ProductNew();
			// The numeric getters convert the stored TEXT values; a NULL column reads as 0, so a
			// product with no unit price gets 0.0.
			productnew.setProdID(cursor.getLong(1));
			productnew.setUdProdCode(cursor.getString(2));
			productnew.setProdName(cursor.getString(3));
			productnew.setProdDescription(cursor.getString(4));
			productnew.setPtgProdId(cursor.getString(5));
			productnew.setProdStrength(cursor.getString(6));
			productnew.setProdTypeID(cursor.getInt(7));
			productnew.setProdTypeName(cursor.getString(8));
			productnew.setPackSize(cursor.getString(9));
			productnew.setUnitPrice(cursor.getDouble(10));
			productnew.setProdCatID(cursor.getInt(11));
			productnew.setProdCatName(cursor.getString(12));
			productnew.setProdImageLink(cursor.getString(13));
			productnew.setProdFlag(cursor.getString(14));
			productnew.setBrandID(cursor.getString(15));
			productnew.setBrandName(cursor.getString(16));
			productnew.setGenericID(cursor.getString(17));
			productnew.setGenericName(cursor.getString(18));
			productnew.setTherapyID(cursor.getString(19));
			productnew.setTherapyName(cursor.getString(20));
			productnew.setMenufactureID(cursor.getString(21));
			productnew.setMenufactureName(cursor.getString(22));
			productnew.setNewFlag(cursor.getInt(23));
			productnew.setShowFlag(cursor.getInt(24));
			productnew.setSwnpnewDt(cursor.getString(25));
			productnew.setUserDSLNO(cursor.getInt(26));
			productnew.setActiveFlag(cursor.getInt(27));
			productnew.setRemarks(cursor.getString(28));
			productNew.add(productnew);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return productNew;
	}

	/**
	 * One pair per product row, with no DISTINCT or filter, so a manufacturer with five products
	 * appears five times in the result.
	 */
	public List<Manufacture> getManufactureList(){
		List<Manufacture> manufacture = new ArrayList<>();
		String selectQuery = "SELECT " + PROD_MANUFACTUREID + " , "+ PROD_MANUFACTURENAME + " FROM " + TABLE_NEW_PRODUCT;

		Log.d("TAG", "getManufacture : " + selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			Manufacture menu = new Manufacture();
			menu.setMenufactureID(cursor.getString(0));
			menu.setMenufactureName(cursor.getString(1));
			manufacture.add(menu);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return manufacture;
	}

	/**
	 * Chooses between all products and a group-filtered list. A stored group that is non-null,
	 * non-empty and not N or O in any case restricts rows to that group plus 'O', 'H', 'U' and
	 * 'N'; group 'A' keeps A, O, H, U and N rows. isDrugRepo equal to 1 overrides both and returns
	 * every row. Any exception is logged and sent to Crashlytics, and whatever rows were gathered,
	 * possibly none, are returned.
	 */
	public List<SalesTargetProductQty> getAllProductList(int isDrugRepo) {
		List<SalesTargetProductQty> productInfoList = new ArrayList<>();
		String productQuery = "";
		String[] queryArgs = null;
		try {
			String productGroup = PrefUtils.getmktGroup(context.getApplicationContext());
			boolean isProductGroup = productGroup != null && !productGroup.isEmpty()
					&& !productGroup.equalsIgnoreCase("N")
					&& !productGroup.equalsIgnoreCase("O");

			if (isProductGroup) {
				// The group binds through ?, while the four fixed codes are literals in the SQL.
				productQuery = "SELECT * FROM " + TABLE_PRODUCT + " WHERE " + PRODUCT_GROUP + " IN( ?, 'O', 'H', 'U', 'N')";
				queryArgs = new String[]{productGroup};
			} else {
				productQuery = "SELECT * FROM " + TABLE_PRODUCT;
			}

			// Checked after the group choice so it wins over it; queryArgs is cleared because the
			// unfiltered query has no placeholder and rawQuery rejects extra bind arguments.
			if (isDrugRepo == 1) {
				productQuery = "SELECT * FROM " + TABLE_PRODUCT;
				queryArgs = null;
			}

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(productQuery, queryArgs);
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				SalesTargetProductQty productInfo = new SalesTargetProductQty();
				// Positions 1 to 3 are product_code, product_name (where insertProductInfo stored
				// the brand name) and product_type; product_group is not copied back.
				productInfo.setUdProductCode(cursor.getString(1));
				productInfo.setBrandName(cursor.getString(2));
				productInfo.setProductType(cursor.getString(3));
				productInfoList.add(productInfo);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("TAG", "getAllProductList: ", e);
			FirebaseCrashlytics.getInstance().log("Fetch products error");
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return productInfoList;
	}

	/**
	 * Returns new_product_info rows whose product_code is not in a comma-separated list;
	 * TextUtils.isEmpty makes a null or empty list return all rows. Each entry is trimmed, loses
	 * one surrounding pair of single quotes, and is bound as a parameter: "'P1', 'P2'" binds P1
	 * and P2 against NOT IN (?,?).
	 */
	public List<SalesTargetProductQty> getDrugProductListnoIn(String productIdList) {
		List<SalesTargetProductQty> productInfoList = new ArrayList<>();
		String[] selectionArgs = null;
		String notInClause = "";
		if (!TextUtils.isEmpty(productIdList)) {
			String[] ids = productIdList.split(",");
			selectionArgs = new String[ids.length];
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < ids.length; i++) {
				String id = ids[i].trim();
				// The length check keeps a lone quote untouched; without it substring(1, 0) on "'"
				// would throw StringIndexOutOfBoundsException.
				if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
					id = id.substring(1, id.length() - 1);
				}
				selectionArgs[i] = id;
				// One placeholder per id, so the number of ? always equals selectionArgs.length.
				placeholders.append(i == 0 ? "?" : ",?");
			}
			notInClause = "AND " + PROD_CODE + " NOT IN  (" + placeholders + ")";
		}
		// WHERE 1=1 lets the optional clause begin with AND whether or not it is present.
		String selectQuery  = "SELECT * FROM " + TABLE_NEW_PRODUCT + " WHERE 1=1 " + notInClause;
		Log.i("SQL", selectQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			SalesTargetProductQty productInfo = new SalesTargetProductQty();
			productInfo.setUdProductCode(cursor.getString(1));
			productInfo.setBrandName(cursor.getString(2));
			productInfoList.add(productInfo);
			cursor.moveToNext();
		}
		cursor.close();
		return productInfoList;
	}

}
