/*
 * Keeps prescription captures and the product entries made for them in a local SQLite database
 * until an external id is written back for each row. Four tables share the text key PRES_MST_NO:
 * pres_mst holds one row per prescription, pres_chd its page images, DATA_ENTRY the products
 * entered against it, and NEW_PRODUCT new medicines. Insert methods add rows with their
 * external-id column (DB_PRES_MST_NO, DB_PRES_CHD_NO, DB_ENTRY_ID, medicine_db_id) left null.
 * Submit and get methods select those rows into upload objects, update methods write the returned
 * ids, and delete methods purge rows whose id is set. Callers share one helper through
 * getInstance.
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

import com.velnolio.tour_plan_aa.common.model.NewProductInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.mpo.model.ImageUploadInfo;
import com.velnolio.tour_plan_aa.mpo.model.PresChildInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadDataBackground;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.utils.DataConversion;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The helper opens or creates the "Prescription" database lazily, on the first getReadableDatabase
 * or getWritableDatabase call, and then calls onCreate or onUpgrade as needed.
 */
public class PrescriptionDatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Prescription";
    /**
     * Raising this number makes the helper run onUpgrade on existing installs, which drops every
     * table.
     */
    private static final int DATABASE_VERSION = 6;

    /**
     * Set once by getInstance. The public constructor does not touch it, so instances built
     * directly are separate helpers.
     */
    private static PrescriptionDatabaseHandler sInstance;

    /**
     * Some queries below spell the table names as literal text ("pres_mst", "PRES_MST",
     * "DATA_ENTRY", "pres_chd"), so renaming a constant here does not rename them there. SQLite
     * matches table names without regard to case.
     */
    private static String TABLE_PRES_MST = "pres_mst";
    /**
     * The same column name is the link between all four tables: the master's primary key, the
     * children's parent key, and the owner of each data entry and new product.
     */
    public static final String COLUMN_PRES_MST_NO = "PRES_MST_NO";
    public static final String COLUMN_DB_PRES_MST_NO = "DB_PRES_MST_NO";
    /**
     * Present in all four tables. The insert methods fill it with the insert day as yyyy-MM-dd,
     * which the delete methods compare as text.
     */
    public static final String COLUMN_PRES_TAKEN_DATE = "PRES_TAKEN_DATE";
    public static final String COLUMN_DOCTOR_NO = "DOCTOR_NO";
    public static final String COLUMN_DOCTOR_NAME = "DOCTOR_NAME";
    public static final String COLUMN_DEPT_ID = "DEPT_ID";
    private static final String COLUMN_TOTAL_PRES = "TOTAL_PRES";
    public static final String COLUMN_PRES_CHD_NO = "PRES_CHD_NO";
    public static final String COL_DB_PRES_CHD_NO = "DB_PRES_CHD_NO";
    public static final String COLUMN_PRES_PAGE_IMG = "PRES_PAGE_IMG";
    /**
     * The SQL column name is "presFlag", not the constant's name. Queries read it only by position
     * (index 7 of pres_mst).
     */
    private static final String COLUMN_IMG_FG = "presFlag";

    private static final String TABLE_PRES_CHD = "pres_chd";

    private static final String TABLE_DATA_ENTRY = "DATA_ENTRY";
    public static final String COLUMN_ENTRY_ID = "NEW_PROD_ID";
    public static final String COLUMN_DB_ENTRY_ID = "DB_ENTRY_ID";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    public static final String COLUMN_PRODUCT_QTY = "product_qty";
    public static final String COLUMN_COMPAANY_ID = "company_id";

    private  static final String TABLE_NEW_PRODUCT = "NEW_PRODUCT";
    public static final String COLUMN_NEW_PRODUCT_ID = "DB_ID";
    public static final String COLUMN_MEDICINE_DB_ID = "medicine_db_id";
    public static final String COLUMN_MEDICINE_TYPE = "product_type";
    public static final String COLUMN_MEDICINE_NAME = "product_name";
    public static final String COLUMN_MEDICINE_GENERIC = "product_generic";
    public static final String COLUMN_MEDICINE_STRENGTH = "product_strength";
    public static final String COLUMN_MEDICINE_MANUFACTURER = "manufacturer";

    /**
     * Column order fixes the cursor indexes that the SELECT * readers use: 0 PRES_CHD_NO, 1
     * DB_PRES_CHD_NO, 2 PRES_MST_NO, 3 PRES_PAGE_IMG, 4 PRES_TAKEN_DATE. Reordering columns shifts
     * every getString index below.
     */
    public static String CREATE_TABLE_PRES_CHILD =  "CREATE TABLE "+ TABLE_PRES_CHD+
            "("+
            COLUMN_PRES_CHD_NO+" TEXT PRIMARY KEY,"+
            COL_DB_PRES_CHD_NO+" TEXT,"+
            COLUMN_PRES_MST_NO+" TEXT,"+
            COLUMN_PRES_PAGE_IMG+" TEXT,"+
            COLUMN_PRES_TAKEN_DATE+" TEXT)";

    /**
     * Cursor indexes for SELECT * on pres_mst: 0 key, 1 DB_PRES_MST_NO, 2 DOCTOR_NO, 3
     * DOCTOR_NAME, 4 DEPT_ID, 5 TOTAL_PRES, 6 PRES_TAKEN_DATE, 7 presFlag.
     */
    private static String CREATE_TABLE_PRES_MASTER =  "CREATE TABLE "+TABLE_PRES_MST+
            "("+
            COLUMN_PRES_MST_NO+" TEXT PRIMARY KEY,"+
            COLUMN_DB_PRES_MST_NO+" TEXT,"+
            COLUMN_DOCTOR_NO+" TEXT,"+
            COLUMN_DOCTOR_NAME+" TEXT,"+
            COLUMN_DEPT_ID+" TEXT,"+
            COLUMN_TOTAL_PRES+" TEXT,"+
            COLUMN_PRES_TAKEN_DATE+" TEXT,"+
            COLUMN_IMG_FG+" TEXT" +
            " )";

    /**
     * NEW_PROD_ID is assigned by SQLite on insert. Later it is the handle that updateDataEntry
     * uses to write DB_ENTRY_ID back.
     */
    public static String CREATE_TABLE_DATA_ENTRY = "CREATE TABLE "+TABLE_DATA_ENTRY +
            "("+
            COLUMN_ENTRY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            COLUMN_DB_ENTRY_ID+" TEXT,"+
            COLUMN_PRES_MST_NO+" TEXT,"+
            COLUMN_PRODUCT_ID+" TEXT,"+
            COLUMN_COMPAANY_ID+" TEXT,"+
            COLUMN_PRODUCT_QTY+" TEXT,"+
            COLUMN_PRES_TAKEN_DATE+" TEXT)";

    /**
     * DB_ID is assigned by SQLite. Cursor indexes run 0 DB_ID, 1 PRES_MST_NO, 2 medicine_db_id, 3
     * to 7 the medicine fields and manufacturer, 8 PRES_TAKEN_DATE.
     */
    public static String CREATE_TABLE_NEW_PRODUCT = "CREATE TABLE "+TABLE_NEW_PRODUCT +
            "("+
            COLUMN_NEW_PRODUCT_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            COLUMN_PRES_MST_NO+" TEXT,"+
            COLUMN_MEDICINE_DB_ID+" TEXT,"+
            COLUMN_MEDICINE_TYPE+" TEXT,"+
            COLUMN_MEDICINE_NAME+" TEXT,"+
            COLUMN_MEDICINE_GENERIC+" TEXT,"+
            COLUMN_MEDICINE_STRENGTH+" TEXT,"+
            COLUMN_MEDICINE_MANUFACTURER+" TEXT,"+
            COLUMN_PRES_TAKEN_DATE+" TEXT)";


    /**
     * Synchronized, so two threads calling first at the same moment still create a single
     * instance. Only the application context is kept, which outlives any one screen.
     */
    public static synchronized PrescriptionDatabaseHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrescriptionDatabaseHandler(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Passes a null cursor factory, so the platform's default cursors are used.
     */
    public PrescriptionDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. No table references another, so the
        // creation order has no effect.
        db.execSQL(CREATE_TABLE_PRES_CHILD);
        db.execSQL(CREATE_TABLE_PRES_MASTER);
        db.execSQL(CREATE_TABLE_DATA_ENTRY);
        db.execSQL(CREATE_TABLE_NEW_PRODUCT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The old and new versions are ignored: every upgrade drops all four tables and recreates
        // them empty. Rows whose id columns are still null are lost along with the rest.
        db.execSQL(String.format("DROP TABLE IF EXISTS %s", TABLE_PRES_MST));
        db.execSQL(String.format("DROP TABLE IF EXISTS %s", TABLE_PRES_CHD));

        db.execSQL(String.format("DROP TABLE IF EXISTS %s", TABLE_DATA_ENTRY));

        db.execSQL(String.format("DROP TABLE IF EXISTS %s", TABLE_NEW_PRODUCT));

        onCreate(db);
    }

    /**
     * Writes external ids back after an upload. For each info, the master row's DB_PRES_MST_NO is
     * set first, then each listed page's DB_PRES_CHD_NO, all inside one transaction.
     */
    public void updatePresImageData(List<ImageUploadInfo> imageInfos){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            for(ImageUploadInfo imageUploadInfo: imageInfos){
                ContentValues values = new ContentValues();
                values.put(PrescriptionDatabaseHandler.COLUMN_DB_PRES_MST_NO, imageUploadInfo.getClientFeedbackMstId());
                // update returns the number of rows changed, never -1. The check below therefore
                // passes even when no master row matched, and the child ids are still written.
                long id = db.update(PrescriptionDatabaseHandler.TABLE_PRES_MST, values, PrescriptionDatabaseHandler.COLUMN_PRES_MST_NO + " = ?",
                        new String[]{imageUploadInfo.getSqliteMstNo()});
                if (id > -1){
                    List<PresChildInfo>childInfos = imageUploadInfo.getPresImages();
                    for(PresChildInfo childInfo: childInfos){
                        ContentValues values1 = new ContentValues();
                        values1.put(PrescriptionDatabaseHandler.COL_DB_PRES_CHD_NO, childInfo.getClientFeedbackChdId());
                        db.update(PrescriptionDatabaseHandler.TABLE_PRES_CHD, values1, PrescriptionDatabaseHandler.COLUMN_PRES_CHD_NO + " = ?",
                                new String[]{childInfo.getSqliteChdNo()});

                    }

                }


            }
            // Reached only if no exception occurred. Otherwise endTransaction in finally rolls
            // back every update made by this call.
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }

    }

    /**
     * Builds one upload object per prescription whose master has no external id and that has at
     * least one page without one. Each object carries all of its pages and the session codes.
     */
    public List<ImageUploadInfo> submitTakenImageInfos(Context context) {
        List<ImageUploadInfo> imageUploadInfos = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor;
        String getUploadData = "";
        try {
            // The IN subquery drops masters whose pages all have child ids, as well as masters
            // with no pages.
            getUploadData = String.format("SELECT * FROM %s WHERE %s IS NULL " +
                    "AND PRES_MST_NO IN(" +
                    "SELECT PRES_MST_NO FROM %s WHERE %s IS NULL" +
                    ")", TABLE_PRES_MST, COLUMN_DB_PRES_MST_NO,
                    TABLE_PRES_CHD, COL_DB_PRES_CHD_NO);
            cursor = db.rawQuery(getUploadData, null);
            // moveToFirst on an empty cursor leaves getCount at 0, so the loop simply does not
            // run.
            cursor.moveToFirst();
            for(int i = 0; i<cursor.getCount(); i++){
                ImageUploadInfo imageInfo = new ImageUploadInfo();
                imageInfo.setSqliteMstNo(cursor.getString(0));
                imageInfo.setClientFeedbackMstId(cursor.getString(1));
                imageInfo.setClientId(cursor.getString(2));
                // Index 3 (DOCTOR_NAME) is skipped. ClientId receives DOCTOR_NO and DepartmentId
                // receives DEPT_ID.
                imageInfo.setDepartmentId(cursor.getString(4));
                imageInfo.setTotalPrescription(cursor.getString(5));
                imageInfo.setImgrFg(cursor.getString(7));
                // The stored day in yyyy-MM-dd is turned into the display form by
                // getFormattedDate.
                imageInfo.setDateTaken(getFormattedDate(cursor.getString(6)));


                // Read through PrefUtils for every row, so each object carries the current
                // session's codes.
                imageInfo.setMrCode(PrefUtils.getreqById(context));
                imageInfo.setAreaCode(PrefUtils.getareaCode(context));
                imageInfo.setExeCode(PrefUtils.getparentId(context));

                // The key is spliced in without quotes and parses as a numeric literal only when
                // it is all digits. SQLite gives it the TEXT column's affinity for the comparison.
                // Every page of the master is loaded, whether or not it already has a child id.
                String childDataQuery = String.format("SELECT * FROM %s WHERE %s =%s",
                        TABLE_PRES_CHD, COLUMN_PRES_MST_NO, cursor.getString(0));
                Cursor cursorChild = db.rawQuery(childDataQuery, null);
                cursorChild.moveToFirst();
                List<PresChildInfo> presChildInfos = new ArrayList<>();
                for (int j = 0; j < cursorChild.getCount(); j++) {
                    PresChildInfo presChildInfo = new PresChildInfo();
                    presChildInfo.setSqliteChdNo(cursorChild.getString(0));
                    presChildInfo.setClientFeedbackChdId(cursorChild.getString(1));
                    presChildInfo.setSqliteMstNo(cursorChild.getString(2));
                    presChildInfo.setImgUrl(cursorChild.getString(3));

                    presChildInfos.add(presChildInfo);
                    cursorChild.moveToNext();
                }
                cursorChild.close();
                imageInfo.setPresImages(presChildInfos);


                imageUploadInfos.add(imageInfo);
                cursor.moveToNext();
            }
            cursor.close();

        }catch (SQLException e){
            e.getMessage();
        }catch (Exception e){
            e.printStackTrace();
        }
        return imageUploadInfos;
    }
    /**
     * Returns an ImageUploadInfo that is never null. When the key does not match, or the master
     * already has DB_PRES_MST_NO, the object comes back with no fields set.
     */
    public ImageUploadInfo getPrescriptionById(Context context, String prescriptionMstNo){
        // PRES_MST_NO is the primary key, so the loop below runs at most once.
        String getUploadData = "SELECT * FROM PRES_MST WHERE PRES_MST_NO = ? AND DB_PRES_MST_NO IS NULL";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        ImageUploadInfo imageInfo = new ImageUploadInfo();
        try {
            cursor = db.rawQuery(getUploadData, new String[]{String.valueOf(prescriptionMstNo)});
            cursor.moveToFirst();
            for(int i = 0; i<cursor.getCount(); i++){

                imageInfo.setSqliteMstNo(cursor.getString(0));
                imageInfo.setClientFeedbackMstId(cursor.getString(1));
                imageInfo.setClientId(cursor.getString(2));
                imageInfo.setDepartmentId(cursor.getString(4));
                imageInfo.setTotalPrescription(cursor.getString(5));
                imageInfo.setImgrFg(cursor.getString(7));
                imageInfo.setDateTaken(getFormattedDate(cursor.getString(6)));

                imageInfo.setMrCode(PrefUtils.getreqById(context));
                imageInfo.setAreaCode(PrefUtils.getareaCode(context));
                imageInfo.setExeCode(PrefUtils.getparentId(context));

                // Pages are looked up by the argument rather than the cursor value. Both are the
                // same key here.
                String childDataQuery = String.format("SELECT * FROM %s WHERE %s =%s",
                        TABLE_PRES_CHD, COLUMN_PRES_MST_NO, prescriptionMstNo);
                Cursor cursorChild = db.rawQuery(childDataQuery, null);
                cursorChild.moveToFirst();
                List<PresChildInfo> presChildInfos = new ArrayList<>();
                for (int j = 0; j < cursorChild.getCount(); j++) {
                    PresChildInfo presChildInfo = new PresChildInfo();
                    presChildInfo.setSqliteChdNo(cursorChild.getString(0));
                    presChildInfo.setClientFeedbackChdId(cursorChild.getString(1));
                    presChildInfo.setSqliteMstNo(cursorChild.getString(2));
                    presChildInfo.setImgUrl(cursorChild.getString(3));

                    presChildInfos.add(presChildInfo);
                    cursorChild.moveToNext();
                }
                cursorChild.close();
                imageInfo.setPresImages(presChildInfos);

                cursor.moveToNext();
            }
            cursor.close();

        }catch (SQLException e){
            e.getMessage();
        }catch (Exception e){
            e.printStackTrace();
        }
        return imageInfo;
    }

    /**
     * Inserts one DATA_ENTRY row per item, all stamped with today's date and left with DB_ENTRY_ID
     * as supplied. Returns whether the last insert succeeded, and false for an empty list.
     */
    public boolean insertDataEntryInfo(List<UploadedProductInfos> uploadedInfos){

        boolean isSuccess = false;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // One ContentValues is reused. Each pass puts the same six keys, so every row overwrites
        // all of the previous values.
        ContentValues contentValues = new ContentValues();
        String currentDate= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());


        try{
            if (uploadedInfos.size() > 0) {
                // every entry is attempted; the result reflects the last insert
                for (UploadedProductInfos uploadedInfo : uploadedInfos) {

                    contentValues.put(COLUMN_DB_ENTRY_ID, uploadedInfo.getDbEntryID());
                    contentValues.put(COLUMN_PRODUCT_ID, DataConversion.replaceNull(uploadedInfo.getProductCode()));
                    contentValues.put(COLUMN_PRES_MST_NO, uploadedInfo.getMstID());
                    contentValues.put(COLUMN_PRES_TAKEN_DATE, currentDate);
                    contentValues.put(COLUMN_PRODUCT_QTY, DataConversion.replaceNull(uploadedInfo.getProductQty()));
                    contentValues.put(COLUMN_COMPAANY_ID, DataConversion.replaceNull(uploadedInfo.getCompanyCode()));

                    // insert returns -1 when the row could not be written. It does not throw for
                    // that case.
                    long id = db.insert(TABLE_DATA_ENTRY, null, contentValues);
                    if (id > -1){
                        isSuccess = true;
                    }else{
                        isSuccess = false;
                    }
                }
            }

            // Commits even when some inserts returned -1, so the rows that did succeed are kept.
            db.setTransactionSuccessful();

        }catch (SQLiteAbortException mSQLExc) {
            // The finally block still runs endTransaction. Without setTransactionSuccessful, this
            // rolls back the whole batch.
            return isSuccess = false;
        }finally {
            db.endTransaction();
        }

        return isSuccess;
    }
    /**
     * Counts DATA_ENTRY rows for the key that have no DB_ENTRY_ID yet, and returns 0 when there
     * are none.
     */
    public int countDataEntryByMstId(String prescriptionMstNo){
        String query = "SELECT * FROM "+TABLE_DATA_ENTRY+ " WHERE " +COLUMN_DB_ENTRY_ID +" IS NULL AND "+
                PrescriptionDatabaseHandler.COLUMN_PRES_MST_NO+" = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(prescriptionMstNo)});
        int count = 0;
        if (cursor.moveToFirst() ){
            count = cursor.getCount();
        }
        cursor.close();
        return count;
    }
    /**
     * Lists every page of one prescription, whether uploaded or not. The key is spliced unquoted,
     * so it must be all digits.
     */
    public List<PresChildInfo> getAllImagesByMstId(String prescriptionMstNo) {
        List<PresChildInfo> presChildInfos = null;

        try {
            presChildInfos = new ArrayList<>();

            String selectQuery = "SELECT * FROM " + TABLE_PRES_CHD + " WHERE " + COLUMN_PRES_MST_NO + " =" + prescriptionMstNo;

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                PresChildInfo presChildInfo = new PresChildInfo();
                // ClientFeedbackMstId receives the local PRES_MST_NO (index 2), not an external
                // id.
                presChildInfo.setClientFeedbackMstId(cursor.getString(2));
                presChildInfo.setImgUrl(cursor.getString(3));

                cursor.moveToNext();
                presChildInfos.add(presChildInfo);
            }
            cursor.close();
        } catch (Exception e){
            e.printStackTrace();
        }


        return presChildInfos;
    }
    /**
     * Lists the pages of a single prescription: the first one taken today that has no DATA_ENTRY
     * rows.
     */
    public List<PresChildInfo> getAllImagesByMstId() {
        List<PresChildInfo> presChildInfos = null;

        try {
            presChildInfos = new ArrayList<>();

            SQLiteDatabase db = this.getReadableDatabase();

            // Same yyyy-MM-dd pattern and default locale as the insert methods, so the equality
            // test matches rows inserted today.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

            // first prescription taken today that has no data entry yet
            String getPresMstId = String.format("SELECT %s FROM %s WHERE %s='%s' " +
                            "  AND %s NOT IN (SELECT DISTINCT %s FROM %s) ",
                    PrescriptionDatabaseHandler.COLUMN_PRES_MST_NO, TABLE_PRES_MST,
                    PrescriptionDatabaseHandler.COLUMN_PRES_TAKEN_DATE, date,
                    PrescriptionDatabaseHandler.COLUMN_PRES_MST_NO, PrescriptionDatabaseHandler.COLUMN_PRES_MST_NO, TABLE_DATA_ENTRY);

            // Under SQL null rules, if any DATA_ENTRY row has a null PRES_MST_NO, NOT IN is never
            // true and no prescription qualifies.
            Cursor cursor1 = db.rawQuery(getPresMstId, null);

            long getPresMstIds = 0;

            if (cursor1 != null && cursor1.moveToFirst()) {
                // getLong reads the TEXT key (17 digits, yyyyMMddHHmmssSSS) as a number. A key
                // that does not read as a number yields 0.
                getPresMstIds = cursor1.getLong(0);
            }
            if (cursor1 != null) {
                cursor1.close();
            }


            // When no prescription qualified, getPresMstIds is still 0 and the query looks for
            // pages stored under key 0.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_PRES_CHD + " WHERE " + COLUMN_PRES_MST_NO + " = " + getPresMstIds, null);
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                PresChildInfo presChildInfo = new PresChildInfo();
                presChildInfo.setClientFeedbackMstId(cursor.getString(2));
                presChildInfo.setImgUrl(cursor.getString(3));

                cursor.moveToNext();
                presChildInfos.add(presChildInfo);
            }
            cursor.close();
        } catch (Exception e){
            // Any failure is logged, and the pages gathered so far are returned.
            Log.e("Error", String.valueOf(e));
            e.printStackTrace();
        }


        return presChildInfos;
    }


    /**
     * Lists masters that need attention: those without an external id, those with no data entry,
     * and those with any data entry still lacking DB_ENTRY_ID. The conditions are OR'ed, so a row
     * meeting any one of them is included.
     */
    public List<ImageUploadInfo> getAllImageInfo() {
        List<ImageUploadInfo> imageUploadInfos = null;

        try {
            imageUploadInfos = new ArrayList<>();


            SQLiteDatabase db = this.getReadableDatabase();

            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

            String getPresMstId = String.format("SELECT * FROM %s WHERE %s='%s' " +
                            "  AND %s NOT IN (SELECT DISTINCT %s FROM %s) ",
                    PrescriptionDatabaseHandler.TABLE_PRES_MST,
                    PrescriptionDatabaseHandler.COLUMN_PRES_TAKEN_DATE, date,
                    PrescriptionDatabaseHandler.COLUMN_PRES_MST_NO, PrescriptionDatabaseHandler.COLUMN_PRES_MST_NO, TABLE_DATA_ENTRY);


            String getPresMstId1 = "SELECT * FROM pres_mst WHERE DB_PRES_MST_NO IS NULL OR PRES_MST_NO NOT IN (SELECT DISTINCT PRES_MST_NO FROM DATA_ENTRY) " +
                                "OR " +
                            "PRES_MST_NO IN (SELECT DISTINCT PRES_MST_NO FROM DATA_ENTRY WHERE DB_ENTRY_ID IS NULL)";

            Cursor cursor1 = db.rawQuery(getPresMstId1, null);
            cursor1.moveToFirst();

            for (int i = 0; i < cursor1.getCount(); i++) {
                ImageUploadInfo presChildInfo = new ImageUploadInfo();
                // ClientFeedbackMstId receives the local key (index 0). ClientName receives
                // DOCTOR_NAME. DateTaken receives the raw yyyy-MM-dd text, unlike
                // submitTakenImageInfos, which reformats it.
                presChildInfo.setClientFeedbackMstId(cursor1.getString(0));
                presChildInfo.setClientId(cursor1.getString(2));
                presChildInfo.setClientName(cursor1.getString(3));
                presChildInfo.setDateTaken(cursor1.getString(6));

                cursor1.moveToNext();
                imageUploadInfos.add(presChildInfo);
            }
            cursor1.close();
        } catch (Exception e){
            e.printStackTrace();
        }


        return imageUploadInfos;
    }
    /**
     * Stores one prescription and its pages. The master's getDateTaken value becomes PRES_MST_NO,
     * and each page's getDateTaken becomes its PRES_CHD_NO.
     */
    public boolean insertPresImage(ImageUploadInfo uploadedInfo){

        boolean isSuccess = false;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues mstInfo = new ContentValues();
        String currentDate= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());


        try{

                long presId = 0;
                // Because this value is the primary key, a second capture with the same value
                // makes insert return -1.
                mstInfo.put(COLUMN_PRES_MST_NO, uploadedInfo.getDateTaken());
                mstInfo.put(COLUMN_DOCTOR_NO, uploadedInfo.getClientId());
                mstInfo.put(COLUMN_DOCTOR_NAME, uploadedInfo.getClientName());
                mstInfo.put(COLUMN_PRES_TAKEN_DATE, currentDate);
                mstInfo.put(COLUMN_DEPT_ID, uploadedInfo.getDepartmentId());
                mstInfo.put(COLUMN_TOTAL_PRES, uploadedInfo.getTotalPrescription());
                mstInfo.put(COLUMN_IMG_FG, uploadedInfo.getImgrFg());
                presId = db.insert(TABLE_PRES_MST, null, mstInfo);

            List<PresChildInfo> presChildInfos = uploadedInfo.getPresImages();

                // If the master row was not written, no pages are inserted and the result is
                // false.
                if (presId > -1){

                    // every page is attempted; the result reflects the last insert
                    isSuccess = true;
                    // With an empty page list the result stays true, since only the master was
                    // needed.
                    for (PresChildInfo presChildInfo : presChildInfos) {
                        ContentValues presInfo = new ContentValues();
                        presInfo.put(COLUMN_PRES_CHD_NO, presChildInfo.getDateTaken());
                        // Each page is linked through the same value that was used as the master
                        // key above.
                        presInfo.put(COLUMN_PRES_MST_NO, uploadedInfo.getDateTaken());
                        presInfo.put(COLUMN_PRES_PAGE_IMG, presChildInfo.getImgUrl());
                        presInfo.put(COLUMN_PRES_TAKEN_DATE, currentDate);


                        long iid = db.insert(TABLE_PRES_CHD, null, presInfo);

                        if (iid > -1){
                            isSuccess = true;
                        }else{
                            isSuccess = false;
                        }
                    }
                }else{
                    isSuccess = false;
                }



            // Commits whatever inserts succeeded, even when the result is false.
            db.setTransactionSuccessful();

        }catch (SQLiteAbortException | NumberFormatException mSQLExc) {
            return isSuccess = false;
        }finally {
            db.endTransaction();
        }

        return isSuccess;
    }

    /**
     * Inserts one NEW_PRODUCT row with today's date. medicine_db_id is stored as supplied, and
     * submitNewEntryIfno later selects rows where it is null.
     */
    public boolean insertNewProductInfo(NewProductInfo newProductInfo){

        boolean isSuccess = false;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues taskInfo = new ContentValues();
        String currentDate= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());


        try{
            // For a null argument nothing is marked successful, endTransaction closes an empty
            // transaction, and the method returns false.
            if (newProductInfo != null) {


                taskInfo.put(COLUMN_PRES_MST_NO, newProductInfo.getPresMST_ID());
                taskInfo.put(COLUMN_MEDICINE_DB_ID, newProductInfo.getMedDbNewEntryId());
                taskInfo.put(COLUMN_MEDICINE_TYPE, newProductInfo.getMedicineType());
                taskInfo.put(COLUMN_MEDICINE_NAME, newProductInfo.getMedicineName());
                taskInfo.put(COLUMN_MEDICINE_GENERIC, newProductInfo.getMedicineGeneric());
                taskInfo.put(COLUMN_MEDICINE_STRENGTH, newProductInfo.getMedicineStrength());
                taskInfo.put(COLUMN_MEDICINE_MANUFACTURER, newProductInfo.getOrganization());
                taskInfo.put(COLUMN_PRES_TAKEN_DATE, currentDate);

                long id = db.insert(TABLE_NEW_PRODUCT, null, taskInfo);

                if (id > -1) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                // Commits even when insert returned -1. The result carries the failure instead.
                db.setTransactionSuccessful();
            }
            db.endTransaction();

        }catch (SQLiteAbortException mSQLExc) {
            return isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Builds one object per pending DATA_ENTRY row whose prescription has at least one page, along
     * with the master's external id. The inner join repeats each entry once per page: three
     * entries on a two-page prescription yield six objects.
     */
    public List<UploadedProductInfos> submitDataEntryIfno(Context context) {
        List<UploadedProductInfos> uploadedProductInfos = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor;
        String getUploadData = "";
        try {

            // The correlated subquery returns the master's DB_PRES_MST_NO, or null when the master
            // has no external id yet or no master row exists.
            getUploadData = "SELECT D.NEW_PROD_ID, D.DB_ENTRY_ID, D.PRES_MST_NO, D.product_id, " +
                    "D.company_id, D.product_qty, " +
                    "(SELECT DB_PRES_MST_NO FROM pres_mst M WHERE M.PRES_MST_NO = D.PRES_MST_NO)" +
                    " DB_PRES_MST_NO FROM DATA_ENTRY D " +
                    "INNER JOIN pres_chd C ON D.PRES_MST_NO=C.PRES_MST_NO " +
                    "WHERE D.DB_ENTRY_ID IS NULL";


            cursor = db.rawQuery(getUploadData, null);
            cursor.moveToFirst();
            for(int i = 0; i<cursor.getCount(); i++){
                UploadedProductInfos dataEntry = new UploadedProductInfos();
                dataEntry.setDataEntryID(cursor.getString(0));
                dataEntry.setDbEntryID(cursor.getString(1));
                dataEntry.setMstID(cursor.getString(2));
                dataEntry.setProductCode(cursor.getString(3));
                dataEntry.setCompanyCode(cursor.getString(4));
                dataEntry.setProductQty(cursor.getString(5));
                // Index 6 is the master's external id, stored through setSqliteMstNo.
                dataEntry.setSqliteMstNo(cursor.getString(6));
                dataEntry.setMrCode(PrefUtils.getreqById(context));

                uploadedProductInfos.add(dataEntry);
                cursor.moveToNext();
            }
            cursor.close();

        }catch (SQLException e){
            e.getMessage();
        }catch (Exception e){
            e.printStackTrace();
        }
        return uploadedProductInfos;
    }
    /**
     * Same selection as submitDataEntryIfno, but DISTINCT removes the repeats made by the join.
     * The page columns are not selected, so three entries on a two-page prescription give three
     * objects, not six.
     */
    public List<UploadDataBackground> submitDataEntry(Context context) {
        List<UploadDataBackground> uploadDataBackgrounds = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor;
        String getUploadData = "";
        try {

            getUploadData = "SELECT DISTINCT D.NEW_PROD_ID, D.DB_ENTRY_ID, D.PRES_MST_NO, D.product_id, " +
                    "D.company_id, D.product_qty, " +
                    "(SELECT DB_PRES_MST_NO FROM pres_mst M WHERE M.PRES_MST_NO = D.PRES_MST_NO)" +
                    " DB_PRES_MST_NO FROM DATA_ENTRY D " +
                    "INNER JOIN pres_chd C ON D.PRES_MST_NO=C.PRES_MST_NO " +
                    "WHERE D.DB_ENTRY_ID IS NULL";


            cursor = db.rawQuery(getUploadData, null);
            cursor.moveToFirst();
            for(int i = 0; i<cursor.getCount(); i++){
                UploadDataBackground dataEntry = new UploadDataBackground();
                dataEntry.setDataEntryID(cursor.getString(0));
                dataEntry.setDbEntryID(cursor.getString(1));
                dataEntry.setMstID(cursor.getString(2));
                dataEntry.setProductCode(cursor.getString(3));
                dataEntry.setCompanyCode(cursor.getString(4));
                dataEntry.setProductQty(cursor.getString(5));
                // Index 6 is the master's external id, or null when it has none yet.
                dataEntry.setDbPresMstID(cursor.getString(6));
                dataEntry.setMrCode(PrefUtils.getreqById(context));

                uploadDataBackgrounds.add(dataEntry);
                cursor.moveToNext();
            }
            cursor.close();

        }catch (SQLException e){
            e.getMessage();
        }catch (Exception e){
            e.printStackTrace();
        }
        return uploadDataBackgrounds;
    }

    /**
     * Pending entries of one prescription. Without the pres_chd join, entries are returned even
     * when the prescription has no pages.
     */
    public List<UploadDataBackground> getMedicineDataId(Context context, String prescriptionMstNo) {
        List<UploadDataBackground> uploadDataBackgrounds = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor;
        String getUploadData = "";
        try {

            // The unqualified PRES_MST_NO in the WHERE clause refers to D, since DATA_ENTRY is the
            // only table in the outer FROM.
            getUploadData = "SELECT D.NEW_PROD_ID, D.DB_ENTRY_ID, D.PRES_MST_NO, D.product_id, " +
                    "D.company_id, D.product_qty, " +
                    "(SELECT DB_PRES_MST_NO FROM pres_mst M WHERE M.PRES_MST_NO = D.PRES_MST_NO)" +
                    " DB_PRES_MST_NO FROM DATA_ENTRY D " +
                    "WHERE D.DB_ENTRY_ID IS NULL " +
                    "AND PRES_MST_NO = ?";


            cursor = db.rawQuery(getUploadData, new String[]{String.valueOf(prescriptionMstNo)});
            cursor.moveToFirst();
            for(int i = 0; i<cursor.getCount(); i++){
                UploadDataBackground dataEntry = new UploadDataBackground();
                dataEntry.setDataEntryID(cursor.getString(0));
                dataEntry.setDbEntryID(cursor.getString(1));
                dataEntry.setMstID(cursor.getString(2));
                dataEntry.setProductCode(cursor.getString(3));
                dataEntry.setCompanyCode(cursor.getString(4));
                dataEntry.setProductQty(cursor.getString(5));
                dataEntry.setDbPresMstID(cursor.getString(6));
                dataEntry.setMrCode(PrefUtils.getreqById(context));

                uploadDataBackgrounds.add(dataEntry);
                cursor.moveToNext();
            }
            cursor.close();

        }catch (SQLException e){
            e.getMessage();
        }catch (Exception e){
            e.printStackTrace();
        }
        return uploadDataBackgrounds;
    }

    /**
     * Builds one object per NEW_PRODUCT row without medicine_db_id. Each object is stamped with
     * the session user's codes.
     */
    public List<NewProductInfo> submitNewEntryIfno(Context context) {
        List<NewProductInfo> newProductInfos = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor;
        String getUploadNewProductInfo = "";
        try {

            // SELECT * over the join returns the NEW_PRODUCT columns first (indexes 0 to 8),
            // followed by those of pres_mst. Only the first eight are read. A product row without
            // a matching master row (a daily Rx request, PRES_MST_NO 0) is returned too.
            getUploadNewProductInfo = "SELECT * FROM  NEW_PRODUCT " +
                    "a LEFT JOIN pres_mst b ON a.PRES_MST_NO=b.PRES_MST_NO WHERE a.medicine_db_id IS NULL";


            cursor = db.rawQuery(getUploadNewProductInfo, null);
            cursor.moveToFirst();
            for(int i = 0; i<cursor.getCount(); i++){

                NewProductInfo newProductInfo = new NewProductInfo();

                newProductInfo.setMedNewEntryId(cursor.getString(0));
                // Long.parseLong throws NumberFormatException for a null or non-numeric key. The
                // generic catch below then ends the loop and returns the products read so far.
                newProductInfo.setPresMST_ID(Long.parseLong(cursor.getString(1)));
                newProductInfo.setMedDbNewEntryId(cursor.getString(2));
                newProductInfo.setMedicineType(cursor.getString(3));
                newProductInfo.setMedicineName(cursor.getString(4));
                newProductInfo.setMedicineGeneric(cursor.getString(5));
                newProductInfo.setMedicineStrength(cursor.getString(6));
                newProductInfo.setOrganization(cursor.getString(7));

                // Every product gets its own UserInfo, filled from PrefUtils on each pass.
                UserInfo userInfo = new UserInfo();
                userInfo.setUserCode(PrefUtils.getreqById(context));
                userInfo.setParentId(PrefUtils.getparentId(context));
                newProductInfo.setUserInfo(userInfo);

                newProductInfos.add(newProductInfo);
                cursor.moveToNext();
            }
            cursor.close();

        }catch (SQLException e){
            e.getMessage();
        }catch (Exception e){
            e.printStackTrace();
        }
        return newProductInfos;
    }

    /**
     * Writes DB_ENTRY_ID back to DATA_ENTRY rows, matched by the NEW_PROD_ID carried in
     * getDataEntryID, in one transaction.
     */
    public void updateDataEntry(List<UploadedProductInfos> uploadedProductInfos){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            if (uploadedProductInfos.size() != 0) {
                for (UploadedProductInfos uploadedProductInfo : uploadedProductInfos) {
                    ContentValues values = new ContentValues();
                    values.put(PrescriptionDatabaseHandler.COLUMN_DB_ENTRY_ID, uploadedProductInfo.getDbEntryID());
                    // The Integer.parseInt round trip normalises the id, turning "007" into "7". A
                    // non-numeric id throws, which skips setTransactionSuccessful, so the whole
                    // batch is rolled back.
                    db.update(PrescriptionDatabaseHandler.TABLE_DATA_ENTRY, values, PrescriptionDatabaseHandler.COLUMN_ENTRY_ID + " = ?",
                            new String[]{String.valueOf(Integer.parseInt(uploadedProductInfo.getDataEntryID()))});

                }
            }
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }

    }

    /**
     * Only medicine_db_id (index 2) is read, one object per NEW_PRODUCT row, including rows where
     * it is null.
     */
    public List<NewProductInfo> getAllProductucs(){
        List<NewProductInfo> newProductInfos = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+TABLE_NEW_PRODUCT;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for(int i = 0; i<cursor.getCount(); i++){
            NewProductInfo newProductInfo = new NewProductInfo();
            newProductInfo.setMedDbNewEntryId(cursor.getString(2));
            cursor.moveToNext();
            newProductInfos.add(newProductInfo);
        }
        cursor.close();
        return newProductInfos;
    }

    public List<ImageUploadInfo> getImageUploadInfo(){
        List<ImageUploadInfo> imageUploadInfos = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+TABLE_PRES_MST;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for(int i = 0; i<cursor.getCount(); i++){
            ImageUploadInfo uploadInfo = new ImageUploadInfo();
            // Index 1 is DB_PRES_MST_NO, the external id, stored through setSqliteMstNo.
            uploadInfo.setSqliteMstNo(cursor.getString(1));
            cursor.moveToNext();
            imageUploadInfos.add(uploadInfo);
        }
        cursor.close();
        return imageUploadInfos;
    }

    /**
     * Reads DATA_ENTRY. The setters receive NEW_PROD_ID, DB_ENTRY_ID, PRES_MST_NO and product_id,
     * in that order.
     */
    public List<UploadedProductInfos> getDataEntryInfo(){
        List<UploadedProductInfos> uploadedProductInfos = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+TABLE_DATA_ENTRY;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for(int i = 0; i<cursor.getCount(); i++){
            UploadedProductInfos uploadedProductInfo = new UploadedProductInfos();
            uploadedProductInfo.setSqliteMstNo(cursor.getString(0));
            uploadedProductInfo.setDbEntryID(cursor.getString(1));
            uploadedProductInfo.setCompanyCode(cursor.getString(2));
            uploadedProductInfo.setProductName(cursor.getString(3));
            cursor.moveToNext();
            uploadedProductInfos.add(uploadedProductInfo);
        }
        cursor.close();
        return uploadedProductInfos;
    }

    /**
     * Writes medicine_db_id back to NEW_PRODUCT rows by DB_ID, the id that submitNewEntryIfno
     * placed in MedNewEntryId.
     */
    public void updateNewDataEntry(List<NewProductInfo> newProductInfos){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            // Shared across iterations. The single key is overwritten on each pass, so no stale
            // value carries over.
            ContentValues values = new ContentValues();
            for (NewProductInfo newProductInfo : newProductInfos) {
                values.put(PrescriptionDatabaseHandler.COLUMN_MEDICINE_DB_ID, newProductInfo.getMedDbNewEntryId());
                db.update(PrescriptionDatabaseHandler.TABLE_NEW_PRODUCT, values, PrescriptionDatabaseHandler.COLUMN_NEW_PRODUCT_ID + " = ?",
                        new String[]{String.valueOf(Integer.parseInt(newProductInfo.getMedNewEntryId()))});

            }
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }

    }
    /**
     * Purges masters that have an external id and a stored day on or before the argument. The
     * comparison is on text, so the argument must be yyyy-MM-dd: zero padding makes text order
     * match calendar order.
     */
    public void deletePresMST(String date){

        SQLiteDatabase db = this.getWritableDatabase();
        try {

            String drop_table_query = "DELETE FROM " + TABLE_PRES_MST + " WHERE " + PrescriptionDatabaseHandler.COLUMN_DB_PRES_MST_NO + " IS NOT NULL AND " +
                            PrescriptionDatabaseHandler.COLUMN_PRES_TAKEN_DATE + " <= ?";
            db.execSQL(drop_table_query, new Object[]{String.valueOf(date)});
            // Closes the shared connection. The next getReadableDatabase or getWritableDatabase
            // call on this helper reopens it.
            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Purges pages by their own DB_PRES_CHD_NO and day, independently of whether their master
     * still exists.
     */
    public void deletePresCHD(String date){

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String drop_table_query = "DELETE FROM " + TABLE_PRES_CHD + " WHERE " + COL_DB_PRES_CHD_NO + " IS NOT NULL AND " +
                    PrescriptionDatabaseHandler.COLUMN_PRES_TAKEN_DATE + " <= ?";
            db.execSQL(drop_table_query, new Object[]{String.valueOf(date)});
            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Purges DATA_ENTRY rows that have DB_ENTRY_ID and a stored day no later than the yyyy-MM-dd
     * argument.
     */
    public void deleteDataEntry(String date){

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String drop_table_query = "DELETE FROM " + TABLE_DATA_ENTRY + " WHERE " + COLUMN_DB_ENTRY_ID + " IS NOT NULL AND " +
                    PrescriptionDatabaseHandler.COLUMN_PRES_TAKEN_DATE + " <= ?";
            db.execSQL(drop_table_query, new Object[]{String.valueOf(date)});
            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Purges NEW_PRODUCT rows that have medicine_db_id and a stored day no later than the
     * argument.
     */
    public void deleteNewEntry(String date){

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String drop_table_query = "DELETE FROM " + TABLE_NEW_PRODUCT + " WHERE " + COLUMN_MEDICINE_DB_ID + " IS NOT NULL AND " +
                    PrescriptionDatabaseHandler.COLUMN_PRES_TAKEN_DATE + " <= ?";
            db.execSQL(drop_table_query, new Object[]{String.valueOf(date)});
            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Finds a page image path by the master's external id. The result is "" when no page matches,
     * and stays null only if getReadableDatabase throws.
     */
    public String getImageByID(String dbPresMstNo){
        String presImg = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            presImg = "";
            String query = "SELECT PRES_PAGE_IMG FROM pres_chd WHERE PRES_MST_NO IN (SELECT PRES_MST_NO FROM pres_mst WHERE DB_PRES_MST_NO = ?)";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(dbPresMstNo)});
            cursor.moveToFirst();
            // The cursor is not advanced inside the loop, so the value returned is that of the
            // first matching page.
            for(int i= 0; i<cursor.getCount(); i++){
                presImg =  cursor.getString(0);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return presImg;
    }

    /**
     * Reformats a yyyy-MM-dd day into "dd MMM yyyy HH:mm:ss" with English month abbreviations. The
     * time part is always 00:00:00, since the input has none. Unparseable text returns "".
     */
    public String getFormattedDate(String dateStr) {
        String formattedDate = "";
        DateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DateFormat outputFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        try {
            Date date = inputFormatter.parse(dateStr);
            formattedDate = outputFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

}
