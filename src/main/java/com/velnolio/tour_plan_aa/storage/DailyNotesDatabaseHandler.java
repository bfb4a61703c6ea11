/*
 * Stores daily-note images and sales-target product data in one local SQLite database reached
 * through a single shared helper. Each image capture is saved as one master row plus one child row
 * per page, stamped with the day's date. submitDailyNotesImage gathers unsent batches, and
 * updateDailyNotes writes the server-assigned numbers back. The date queries and deletes act only
 * on rows that already have those numbers. Product and target rows are bulk-inserted from lists,
 * read back by column position and cleared wholesale, so the CREATE statements fix the indexes the
 * readers use.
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

import com.velnolio.tour_plan_aa.common.model.DailyNotesChdInfo;
import com.velnolio.tour_plan_aa.common.model.DailyNotesMstInfo;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;
import com.velnolio.tour_plan_aa.sales_target_setup.model.TargetProductInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyNotesDatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops every table and all
     * stored notes and targets before recreating them.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "DailyNotes";

    // Table Names //
    private static String TABLE_DAILY_NOTES_MST = "dn_mst";
    private static final String TABLE_DAILY_NOTES_CHD = "dn_chd";
    private static final String TABLE_PRODUCT_INFO = "product_info";
    private static final String TABLE_TARGET_PRODUCT_INFO = "target_product_info";

    // Common Column Names //
    private static final String COLUMN_DAILY_NOTES_MST_NO = "PRES_MST_NO";
    private static final String COLUMN_DAILY_NOTES_CHD_NO = "PRES_CHD_NO";
    /**
     * Null until updateDailyNotes stores the server's number. The queries use IS NULL to mean "not
     * yet sent" and IS NOT NULL to mean "sent".
     */
    private static final String COLUMN_DB_DAILY_NOTES_MST_NO = "DB_PRES_MST_NO";
    private static final String COLUMN_DB_DAILY_NOTES_CHD_NO = "DB_PRES_CHD_NO";
    /**
     * Present in both note tables and always written as yyyy-MM-dd text. Because of that format,
     * equality and BETWEEN comparisons on plain strings work by date.
     */
    private static final String COLUMN_PRES_TAKEN_DATE = "PRES_TAKEN_DATE";

    // Daily Notes Column Names //
    private static final String COLUMN_PRES_PAGE_IMG = "PRES_PAGE_IMG";


    // Product Column Names //
    private static final String COL_PRODUCT_INFO_UID = "product_uid";
    private static final String COL_PRODUCT_CODE = "product_code";
    private static final String COL_PRODUCT_NAME = "product_name";
    private static final String COL_UNIT_PRICE = "unit_price";
    /**
     * Also reused as column names in the target table, so one name serves both tables.
     */
    private static final String COL_PACK_SIZE = "pack_size";

    // Target Product Column Name //
    private static final String COL_TARGET_PRODUCT_INFO_UID = "target_product_uid";
    private static final String COL_TARGET_REQ_ID = "target_req_id";
    private static final String COL_EMPLOYEE_ID = "employee_id";
    private static final String COL_MPO_CODE = "mpo_code";
    private static final String COL_AREA_CODE = "area_code";
    private static final String COL_PRODUCT_TYPE = "product_type";
    private static final String COL_PRODUCT_GROUP = "product_group";
    private static final String COL_PRODUCT_CATEGORY_ID = "product_category_id";
    private static final String COL_TARGET_MONTH_ID = "target_month_id";
    private static final String COL_TARGET_MONTH = "target_month";
    private static final String COL_TARGET_YEAR = "target_year";
    private static final String COL_PRODUCT_GROUP_ID = "product_group_id";
    private static final String COL_UD_ITEM_NO = "ud_item_no";
    private static final String COL_BRAND_NAME = "brand_name";
    private static final String COL_GENERIC_NAME = "generic_name";
    private static final String COL_TARGET_QTY_18 = "target_qty_18";
    private static final String COL_TARGET_QTY_19 = "target_qty_19";
    private static final String COL_PACK_IT_QTY = "pack_it_qty";
    private static final String COL_MPO_TARGET_QTY = "mpo_target_qty";
    private static final String COL_AM_TARGET_QTY = "am_target_qty";
    private static final String COL_ZM_TARGET_QTY = "zm_target_qty";
    private static final String COL_MONTH_TARGET_QTY = "month_target_qty";
    private static final String COL_TARGET_TOTAL = "target_total";
    /**
     * Holds the text form of a boolean, "true" or "false", as written by String.valueOf and read
     * back by Boolean.valueOf.
     */
    private static final String COL_IS_SUBMITTED = "is_submitted";


    // Creating Daily Notes Master Table
    private static String CREATE_TABLE_PRES_MASTER = "CREATE TABLE " + TABLE_DAILY_NOTES_MST
            + "(" + COLUMN_DAILY_NOTES_MST_NO + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_DB_DAILY_NOTES_MST_NO + " TEXT,"
            + COLUMN_PRES_TAKEN_DATE + " TEXT"
            + ")";

    // Creating Daily Notes Child Table
    private static String CREATE_TABLE_PRES_CHILD = "CREATE TABLE " + TABLE_DAILY_NOTES_CHD
            + "(" + COLUMN_DAILY_NOTES_CHD_NO + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_DB_DAILY_NOTES_CHD_NO + " TEXT,"
            + COLUMN_DAILY_NOTES_MST_NO + " INTEGER,"
            + COLUMN_PRES_PAGE_IMG + " TEXT,"
            + COLUMN_PRES_TAKEN_DATE + " TEXT"
            + ")";

    // Create Product Table
    private static String CREATE_TABLE_PRODUCT_INFO = "CREATE TABLE " + TABLE_PRODUCT_INFO
            + "(" + COL_PRODUCT_INFO_UID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_PRODUCT_CODE + " TEXT,"
            + COL_PRODUCT_NAME + " TEXT,"
            + COL_UNIT_PRICE + " TEXT,"
            + COL_PACK_SIZE + " TEXT"
            + ")";

    // Create Target Product Info Table
    private static String CREATE_TABLE_TARGET_PRODUCT_INFO = "CREATE TABLE " + TABLE_TARGET_PRODUCT_INFO
            + "(" + COL_TARGET_PRODUCT_INFO_UID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_TARGET_REQ_ID + " TEXT,"
            + COL_EMPLOYEE_ID + " TEXT,"
            + COL_MPO_CODE + " TEXT,"
            + COL_AREA_CODE + " TEXT,"
            + COL_PRODUCT_TYPE + " TEXT,"
            + COL_PRODUCT_GROUP + " TEXT,"
            + COL_PRODUCT_CATEGORY_ID + " TEXT,"
            + COL_TARGET_MONTH_ID + " TEXT,"
            + COL_TARGET_MONTH + " TEXT,"
            + COL_TARGET_YEAR + " TEXT,"
            + COL_PRODUCT_GROUP_ID + " TEXT,"
            + COL_UD_ITEM_NO + " TEXT,"
            + COL_BRAND_NAME + " TEXT,"
            + COL_GENERIC_NAME + " TEXT,"
            + COL_TARGET_QTY_18 + " TEXT,"
            + COL_TARGET_QTY_19 + " TEXT,"
            + COL_PACK_SIZE + " TEXT,"
            + COL_PACK_IT_QTY + " TEXT,"
            + COL_UNIT_PRICE + " TEXT,"
            + COL_MPO_TARGET_QTY + " TEXT,"
            + COL_AM_TARGET_QTY + " TEXT,"
            + COL_ZM_TARGET_QTY + " TEXT,"
            + COL_MONTH_TARGET_QTY + " TEXT,"
            + COL_TARGET_TOTAL + " TEXT,"
            + COL_IS_SUBMITTED + " TEXT"
            + ")";


    /**
     * The one shared helper. Every caller of getInstance gets this object and therefore the same
     * underlying database connection.
     */
    private static DailyNotesDatabaseHandler sInstance;

    /**
     * Synchronized so two threads that call this together cannot both see null and create two
     * helpers. It keeps the application context, so the long-lived instance holds no reference to
     * the caller's own context.
     */
    public static synchronized DailyNotesDatabaseHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DailyNotesDatabaseHandler(context.getApplicationContext());
        }
        return sInstance;
    }

    private DailyNotesDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No FOREIGN KEY clause appears in these statements, so creating the child table before
        // the master table is allowed. The PRES_MST_NO link between them is kept only by the
        // insert code.
        db.execSQL(CREATE_TABLE_PRES_CHILD);
        db.execSQL(CREATE_TABLE_PRES_MASTER);
        db.execSQL(CREATE_TABLE_PRODUCT_INFO);
        db.execSQL(CREATE_TABLE_TARGET_PRODUCT_INFO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change, upward in any step, discards all existing rows. No data is
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILY_NOTES_CHD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILY_NOTES_MST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TARGET_PRODUCT_INFO);
        onCreate(db);
    }

    /**
     * Writes one master row and a child row for each page image inside one transaction, and
     * returns whether every insert got a row id. An empty child list still returns true once the
     * master row exists.
     */
    public boolean insertDailyNotesImage(DailyNotesMstInfo dailyNotesMstInfo) {

        SQLiteDatabase dbW = getWritableDatabase();
        dbW.beginTransaction();
        ContentValues values = new ContentValues();
        // Date only, without a time, so every image saved on the same day shares one value. That
        // shared value is what the per-date queries and deletes match on.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        boolean status = false;
        try {
            values.put(COLUMN_PRES_TAKEN_DATE, timeStamp);
            // Only the date is set. The DB number stays null, so the new batch is picked up by
            // submitDailyNotesImage.
            long mstRowId = dbW.insert(TABLE_DAILY_NOTES_MST, null, values);

            List<DailyNotesChdInfo> listChd = dailyNotesMstInfo.getDailyNotesChdInfos();
            if (mstRowId > -1) {
                // The result is false if any child insert fails; no children counts as success
                status = true;
                for (DailyNotesChdInfo dailyNotesChdInfo : listChd) {
                    ContentValues dailyNotesChdValues = new ContentValues();
                    // Each child points to the master by its autoincrement row id. This same id is
                    // what submitDailyNotesImage later uses to fetch the children.
                    dailyNotesChdValues.put(COLUMN_DAILY_NOTES_MST_NO, mstRowId);
                    dailyNotesChdValues.put(COLUMN_PRES_PAGE_IMG, dailyNotesChdInfo.getNoteImage());
                    dailyNotesChdValues.put(COLUMN_PRES_TAKEN_DATE, timeStamp);

                    long chdRowId = dbW.insert(TABLE_DAILY_NOTES_CHD, null, dailyNotesChdValues);
                    if (chdRowId == -1) {
                        status = false;
                    }
                }
            } else {
                status = false;
            }
            // Reached whether or not a child insert failed, so rows that did insert are committed
            // even when status ends up false.
            dbW.setTransactionSuccessful();
        } catch (SQLiteAbortException abortException) {
            // Only SQLiteAbortException is caught here. Any other exception still runs
            // endTransaction, which then rolls back because success was not marked, and the
            // exception propagates to the caller.
            status = false;
        } finally {
            dbW.endTransaction();
        }
        return status;
    }


    /**
     * Builds the list of unsent batches, each with its children and the user's role and code from
     * PrefUtils. The mst and chd SQLite ids it sets are what updateDailyNotes later parses to
     * locate the rows.
     */
    public List<DailyNotesMstInfo> submitDailyNotesImage(Context mContext) {
        List<DailyNotesMstInfo> dailyNotesMstInfos = new ArrayList<DailyNotesMstInfo>();
        SQLiteDatabase dbR = getReadableDatabase();
        try {
            // A master is chosen only if its own DB number is null and at least one of its
            // children also has a null DB number. A master whose children were all sent, or that
            // has no children, is skipped.
            Cursor mstCursor = dbR.rawQuery(
                    "SELECT * FROM "
                            + TABLE_DAILY_NOTES_MST + " WHERE " + COLUMN_DB_DAILY_NOTES_MST_NO
                            + " IS NULL AND " + COLUMN_DAILY_NOTES_MST_NO + " IN(SELECT "
                            + COLUMN_DAILY_NOTES_MST_NO + " FROM " + TABLE_DAILY_NOTES_CHD
                            + " WHERE " + COLUMN_DB_DAILY_NOTES_CHD_NO + " IS NULL)",
                    null);
            mstCursor.moveToFirst();
            // moveToFirst followed by exactly getCount steps visits each row once. When there are
            // no rows, the loop body never runs.
            for (int i = 0; i < mstCursor.getCount(); i++) {
                DailyNotesMstInfo dailyNotesMstInfo = new DailyNotesMstInfo();
                // Index 0 is PRES_MST_NO, the local id, and index 1 is DB_PRES_MST_NO, null here
                // because of the WHERE clause. The order follows CREATE_TABLE_PRES_MASTER.
                dailyNotesMstInfo.setMstSqliteId(mstCursor.getString(0));
                dailyNotesMstInfo.setDailyNotesMstNo(mstCursor.getString(1));
                dailyNotesMstInfo.setUserRole(PrefUtils.getuserRole(mContext));
                dailyNotesMstInfo.setUserCode(PrefUtils.getreqById(mContext));
                // Fetches every child of the master, including children that already have a DB
                // number, because this query has no sync filter.
                Cursor childCursor = dbR.rawQuery(
                        "SELECT * FROM " + TABLE_DAILY_NOTES_CHD + " WHERE "
                                + COLUMN_DAILY_NOTES_MST_NO + " =" + mstCursor.getString(0), null);
                childCursor.moveToFirst();
                List<DailyNotesChdInfo> dailyNotesChdInfoList = new ArrayList<DailyNotesChdInfo>();
                for (int j = 0; j < childCursor.getCount(); j++) {
                    DailyNotesChdInfo dailyNotesChdInfo = new DailyNotesChdInfo();
                    // Positions follow CREATE_TABLE_PRES_CHILD: 0 local child id, 1 DB child
                    // number, 2 master id, 3 image. The date at index 4 is not copied.
                    dailyNotesChdInfo.setChdSqliteId(childCursor.getString(0));
                    dailyNotesChdInfo.setDailyNotesChdNo(childCursor.getString(1));
                    dailyNotesChdInfo.setDailyNotesMstNo(childCursor.getString(2));
                    dailyNotesChdInfo.setNoteImage(childCursor.getString(3));
                    dailyNotesChdInfoList.add(dailyNotesChdInfo);
                    childCursor.moveToNext();
                }
                childCursor.close();
                dailyNotesMstInfo.setDailyNotesChdInfos(dailyNotesChdInfoList);
                dailyNotesMstInfos.add(dailyNotesMstInfo);
                mstCursor.moveToNext();
            }
            mstCursor.close();
        } catch (SQLException sqle) {
            // Errors are swallowed, so the caller gets whatever batches were built before the
            // failure, possibly an empty list.
            sqle.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dailyNotesMstInfos;
    }

    /**
     * Writes the server numbers back onto the master and child rows, matched by the local SQLite
     * ids from submitDailyNotesImage. All updates share one transaction.
     */
    public void updateDailyNotes(List<DailyNotesMstInfo> dailyNotesMstInfoList) {

        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            // A single ContentValues is reused for every master. Each put replaces the same key,
            // so every update sets only that master's DB number.
            ContentValues values = new ContentValues();
            for (DailyNotesMstInfo dailyNotesMstInfo : dailyNotesMstInfoList) {
                List<DailyNotesChdInfo> dailyNotesChdInfoList = dailyNotesMstInfo
                        .getDailyNotesChdInfos();
                values.put(COLUMN_DB_DAILY_NOTES_MST_NO, dailyNotesMstInfo.getDailyNotesMstNo());
                // A null or non-numeric id throws here. The catch below then skips
                // setTransactionSuccessful, and endTransaction rolls back every update made so far
                // in this call.
                int mstRowId = Integer.parseInt(dailyNotesMstInfo.getMstSqliteId());
                db.update(TABLE_DAILY_NOTES_MST, values, COLUMN_DAILY_NOTES_MST_NO + " = ?",
                        new String[]{String.valueOf(mstRowId)});

                if (dailyNotesChdInfoList.size() > 0) {
                    ContentValues childvalues = new ContentValues();
                    for (DailyNotesChdInfo dailyNotesChdInfo : dailyNotesChdInfoList) {
                        childvalues.put(COLUMN_DB_DAILY_NOTES_CHD_NO,
                                dailyNotesChdInfo.getDailyNotesChdNo());
                        int mCId = Integer.parseInt(dailyNotesChdInfo.getChdSqliteId());
                        // An id that matches no row updates nothing without any error, so that row
                        // stays marked unsent.
                        db.update(TABLE_DAILY_NOTES_CHD, childvalues, COLUMN_DAILY_NOTES_CHD_NO
                                + " = ?", new String[]{String.valueOf(mCId)});
                    }
                }
            }
            // With an empty list nothing was updated, and the transaction simply ends without
            // being marked successful.
            if (!dailyNotesMstInfoList.isEmpty()) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Returns the image and date of each sent child whose date falls in the range. BETWEEN
     * includes both ends, so passing the same day as start and end gives the same rows as
     * getAllImageOnCurrentDate.
     */
    public List<DailyNotesChdInfo> getAllImagesByDate(String startDate, String endDate) {

        List<DailyNotesChdInfo> dailyNotesChdInfoList = new ArrayList<>();
        try {
            SQLiteDatabase dbR = getReadableDatabase();
            // Both bounds must use the yyyy-MM-dd form stored by insertDailyNotesImage. Any other
            // format compares as text and can match the wrong rows.
            Cursor cursor = dbR.rawQuery("SELECT * FROM " + TABLE_DAILY_NOTES_CHD
                            + " WHERE " + COLUMN_PRES_TAKEN_DATE + " BETWEEN ?"
                            + " AND ?"
                            + " AND " + COLUMN_DB_DAILY_NOTES_CHD_NO
                            + " IS NOT NULL",
                    new String[]{startDate, endDate});
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                DailyNotesChdInfo dailyNotesChdInfo = new DailyNotesChdInfo();
                // Index 3 is PRES_PAGE_IMG and index 4 is PRES_TAKEN_DATE. No ids are copied, so
                // the returned items cannot be passed to updateDailyNotes.
                dailyNotesChdInfo.setNoteImage(cursor.getString(3));
                dailyNotesChdInfo.setEntryTimestamp(cursor.getString(4));
                cursor.moveToNext();
                dailyNotesChdInfoList.add(dailyNotesChdInfo);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dailyNotesChdInfoList;
    }


    /**
     * Same mapping as getAllImagesByDate but for a single exact date. Children still without a DB
     * number are left out.
     */
    public List<DailyNotesChdInfo> getAllImageOnCurrentDate(String currentDate) {

        List<DailyNotesChdInfo> dailyNotesChdInfoList = new ArrayList<>();
        try {
            SQLiteDatabase dbR = getReadableDatabase();
            Cursor cursor = dbR.rawQuery("SELECT * FROM " + TABLE_DAILY_NOTES_CHD
                            +" WHERE " + COLUMN_PRES_TAKEN_DATE + " = ?"
                            + " AND " + COLUMN_DB_DAILY_NOTES_CHD_NO
                            + " IS NOT NULL",
                    new String[]{currentDate});
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                DailyNotesChdInfo dailyNotesChdInfo = new DailyNotesChdInfo();
                dailyNotesChdInfo.setNoteImage(cursor.getString(3));
                dailyNotesChdInfo.setEntryTimestamp(cursor.getString(4));
                cursor.moveToNext();
                dailyNotesChdInfoList.add(dailyNotesChdInfo);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dailyNotesChdInfoList;
    }

    /**
     * Removes only the children that were sent and carry this date. Unsent children of the same
     * day stay so they can still be submitted.
     */
    public void deleteChdData(String date) {
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            database.execSQL("DELETE FROM " + TABLE_DAILY_NOTES_CHD
                    + " WHERE " + COLUMN_DB_DAILY_NOTES_CHD_NO
                    + " IS NOT NULL AND "
                    + COLUMN_PRES_TAKEN_DATE + " = ?", new Object[]{date});
            // Closes the database that the shared helper hands out. Later calls obtain it again
            // through getWritableDatabase.
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as deleteChdData for master rows. The masters and children are matched separately
     * by date, not by their link.
     */
    public void deleteMstData(String date) {
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            database.execSQL("DELETE FROM " + TABLE_DAILY_NOTES_MST
                    + " WHERE " + COLUMN_DB_DAILY_NOTES_MST_NO
                    + " IS NOT NULL AND "
                    + COLUMN_PRES_TAKEN_DATE + " = ?", new Object[]{date});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one row per list item. Existing rows are kept, so calling this twice with the same
     * list stores every product twice.
     */
    public void addProductInfo(List<TargetProductInfo> productInfoList) {
        SQLiteDatabase dbW = getWritableDatabase();
        dbW.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (TargetProductInfo productInfo : productInfoList) {
                // The table's product_code holds the item number and product_name holds the brand
                // name. getProductInfo maps them back the same way.
                values.put(COL_PRODUCT_CODE, productInfo.getUdItemNo());
                values.put(COL_PRODUCT_NAME, productInfo.getBrandName());
                values.put(COL_UNIT_PRICE, productInfo.getUnitPrice());
                values.put(COL_PACK_SIZE, productInfo.getPackSize());
                // A failed insert returns -1 without throwing, so that item is skipped while the
                // transaction still commits.
                dbW.insert(TABLE_PRODUCT_INFO, null, values);
            }
            Log.d("PRODUCT List Count : ", String.valueOf(productInfoList.size()));
            dbW.setTransactionSuccessful();
        } finally {
            dbW.endTransaction();
        }
    }

    /**
     * Appends one target row per list item in a single transaction. Like addProductInfo, it does
     * not clear earlier rows.
     */
    public void addProductTargetInfo(List<SalesTargetProductQty> targetProductQtyList) {
        SQLiteDatabase dbW = getWritableDatabase();
        dbW.beginTransaction();
        try {
            ContentValues c_values = new ContentValues();
            for (SalesTargetProductQty mList : targetProductQtyList) {
                c_values.put(COL_TARGET_REQ_ID, mList.getTargetReqId());
                c_values.put(COL_EMPLOYEE_ID, mList.getEmployeeId());
                c_values.put(COL_MPO_CODE, mList.getMpoCode());
                c_values.put(COL_AREA_CODE, mList.getAreaCode());
                c_values.put(COL_PRODUCT_TYPE, mList.getProductType());
                c_values.put(COL_PRODUCT_GROUP, mList.getMktProductGroup());
                c_values.put(COL_PRODUCT_CATEGORY_ID, mList.getProductCategoryId());
                c_values.put(COL_TARGET_MONTH_ID, mList.getTargetMonthId());
                c_values.put(COL_TARGET_MONTH, mList.getTargetMonth());
                c_values.put(COL_TARGET_YEAR, mList.getTargetYear());
                c_values.put(COL_PRODUCT_GROUP_ID, mList.getUdProductGroupId());
                c_values.put(COL_UD_ITEM_NO, mList.getUdItemNo());
                c_values.put(COL_BRAND_NAME, mList.getBrandName());
                c_values.put(COL_GENERIC_NAME, mList.getGenericName());
                c_values.put(COL_TARGET_QTY_18, mList.getTargetQty18());
                c_values.put(COL_TARGET_QTY_19, mList.getTargetQty19());
                c_values.put(COL_PACK_SIZE, mList.getPackSize());
                c_values.put(COL_PACK_IT_QTY, mList.getPackItQty());
                c_values.put(COL_UNIT_PRICE, mList.getUnitPrice());
                c_values.put(COL_MPO_TARGET_QTY, mList.getMpoTargetQty());
                c_values.put(COL_AM_TARGET_QTY, mList.getAmTargetQty());
                c_values.put(COL_ZM_TARGET_QTY, mList.getZmTargetQty());
                c_values.put(COL_MONTH_TARGET_QTY, mList.getMonthTargetQty());
                // Each new row starts with a total of "0" as text, whatever the source object
                // holds.
                c_values.put(COL_TARGET_TOTAL, "0");
                // Stored as "true" or "false", which getTargetProductInfo turns back with
                // Boolean.valueOf.
                c_values.put(COL_IS_SUBMITTED, String.valueOf(mList.isSubmitted()));
                dbW.insert(TABLE_TARGET_PRODUCT_INFO, null, c_values);
            }
            Log.d("Target PRODUCT List : ", String.valueOf(targetProductQtyList.size()));
            dbW.setTransactionSuccessful();
        } finally {
            dbW.endTransaction();
        }
    }

    /**
     * Reads every product row into TargetProductInfo objects sorted by product_code. Column
     * indexes 1 to 4 follow CREATE_TABLE_PRODUCT_INFO; the uid at 0 is not read.
     */
    public List<TargetProductInfo> getProductInfo() {

        List<TargetProductInfo> targetProductInfoList = new ArrayList<>();
        SQLiteDatabase dbR = getReadableDatabase();
        // The sort compares TEXT values, so codes order by character: for example "10" comes
        // before "9".
        Cursor mCursor = dbR.rawQuery("SELECT * FROM " + TABLE_PRODUCT_INFO + " ORDER BY " + COL_PRODUCT_CODE + " ASC", null);
        mCursor.moveToFirst();
        for (int i = 0; i < mCursor.getCount(); i++) {
            TargetProductInfo productInfo = new TargetProductInfo();
            productInfo.setUdItemNo(mCursor.getString(1));
            productInfo.setBrandName(mCursor.getString(2));
            productInfo.setUnitPrice(mCursor.getString(3));
            productInfo.setPackSize(mCursor.getString(4));
            targetProductInfoList.add(productInfo);
            mCursor.moveToNext();
        }
        mCursor.close();
        dbR.close();
        return targetProductInfoList;
    }

    /**
     * Returns every target row. Indexes 0 to 25 follow the 26 columns in
     * CREATE_TABLE_TARGET_PRODUCT_INFO, so adding or reordering columns there shifts every read
     * below.
     */
    public List<SalesTargetProductQty> getTargetProductInfo(SalesTargetProductQty salesTargetProductQty) {

        List<SalesTargetProductQty> salesTargetProductInfoList = new ArrayList<>();
        SQLiteDatabase dbR = getReadableDatabase();
        Cursor mCursor = dbR.rawQuery("SELECT * FROM " + TABLE_TARGET_PRODUCT_INFO, null);

        mCursor.moveToFirst();
        for (int i = 0; i < mCursor.getCount(); i++) {
            SalesTargetProductQty salesTargetProductQty1 = new SalesTargetProductQty();

            // Index 0 is the autoincrement target_product_uid, kept as the row's local id.
            salesTargetProductQty1.setSqliteId(mCursor.getString(0));
            salesTargetProductQty1.setTargetReqId(mCursor.getString(1));
            salesTargetProductQty1.setEmployeeId(mCursor.getString(2));
            salesTargetProductQty1.setMpoCode(mCursor.getString(3));
            salesTargetProductQty1.setAreaCode(mCursor.getString(4));
            salesTargetProductQty1.setProductType(mCursor.getString(5));
            salesTargetProductQty1.setMktProductGroup(mCursor.getString(6));
            salesTargetProductQty1.setProductCategoryId(mCursor.getString(7));
            salesTargetProductQty1.setTargetMonthId(mCursor.getString(8));
            salesTargetProductQty1.setTargetMonth(mCursor.getString(9));
            salesTargetProductQty1.setTargetYear(mCursor.getString(10));
            salesTargetProductQty1.setUdProductGroupId(mCursor.getString(11));
            salesTargetProductQty1.setUdItemNo(mCursor.getString(12));
            salesTargetProductQty1.setBrandName(mCursor.getString(13));
            salesTargetProductQty1.setGenericName(mCursor.getString(14));
            salesTargetProductQty1.setTargetQty18(mCursor.getString(15));
            salesTargetProductQty1.setTargetQty19(mCursor.getString(16));
            salesTargetProductQty1.setPackSize(mCursor.getString(17));
            salesTargetProductQty1.setPackItQty(mCursor.getString(18));
            salesTargetProductQty1.setUnitPrice(mCursor.getString(19));
            salesTargetProductQty1.setMpoTargetQty(mCursor.getString(20));
            salesTargetProductQty1.setAmTargetQty(mCursor.getString(21));
            salesTargetProductQty1.setZmTargetQty(mCursor.getString(22));
            salesTargetProductQty1.setMonthTargetQty(mCursor.getString(23));
            salesTargetProductQty1.setMonthTargetTotal(mCursor.getString(24));
            // Boolean.valueOf is true only for the text "true", ignoring case. A null or any other
            // value reads as false.
            salesTargetProductQty1.setSubmitted(Boolean.valueOf(mCursor.getString(25)));

            salesTargetProductInfoList.add(salesTargetProductQty1);
            mCursor.moveToNext();
        }
        mCursor.close();
        dbR.close();
        return salesTargetProductInfoList;
    }


    /**
     * Clears the target table so a fresh list can be added without duplicates.
     */
    public void resetTargetProductInfoTable() {
        SQLiteDatabase dbW = getWritableDatabase();
        // A null where clause deletes every row. Because the table uses AUTOINCREMENT, SQLite
        // keeps its counter, so new rows get ids above the deleted ones.
        dbW.delete(TABLE_TARGET_PRODUCT_INFO, null, null);
        dbW.close();
    }
}
