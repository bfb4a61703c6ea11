/*
 * Runs queries against the bundled product database and turns rows of the ALLPRODUCTINFO and
 * ALLORGANIZATIONINFO tables into string arrays or lists of model objects. A single shared
 * instance holds a DatabaseOpenHelper and, once open() has run, a SQLiteDatabase handle that every
 * query method uses. Callers go through getInstance, then open, then any query, then close; a
 * query made before open finds the handle null. Most product queries read columns by position from
 * SELECT *, so they rely on the first five columns being in the order the ProductInfo setters
 * assume.
 */
package com.velnolio.tour_plan_aa.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.velnolio.tour_plan_aa.common.model.ProductInfo;
import com.velnolio.tour_plan_aa.mpo.model.DoctorMedicineInfo;
import com.velnolio.tour_plan_aa.mpo.model.MedicineStrength;
import com.velnolio.tour_plan_aa.mpo.model.MedicineTypeInfo;
import com.velnolio.tour_plan_aa.mpo.model.Organizationinfo;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess {

    /**
     * Built once in the constructor; getWritableDatabase on it creates or reopens the connection.
     */
    private SQLiteOpenHelper openHelper;
    /**
     * Null until open() runs; close() closes it but keeps the reference, so open() has to run
     * again before further queries.
     */
    private SQLiteDatabase database;
    /**
     * Process-wide instance, created lazily by getInstance.
     */
    private static DatabaseAccess instance;


    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Creates the instance on the first call only, so the Context passed then is the one the
     * helper keeps and later arguments are ignored.
     */
    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    /**
     * On first use SQLiteAssetHelper copies the database from assets before opening it; a second
     * call on an open helper returns the same cached connection.
     */
    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * The null check makes a close without a prior open do nothing.
     */
    public void close() {
        if (database != null) {
            this.database.close();
        }
    }


    /**
     * Collects column 0 of every product row in table order; an empty table yields an empty array.
     */
    public String[] getProductCode() {
        Cursor cursor = database.rawQuery("SELECT * FROM ALLPRODUCTINFO", null);
        String[] list = new String[0];
        // On any failure inside the loop the cursor is closed before the error is rethrown, and a
        // failure while closing is attached as suppressed rather than replacing it.
        try {
            list = new String[cursor.getCount()];
            // The loop runs getCount times, so on an empty cursor a false moveToFirst is harmless
            // because nothing is read.
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                list[i] = cursor.getString(0);
                cursor.moveToNext();
            }
        } catch (Throwable x) {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable y) {
                x.addSuppressed(y);
            }
            throw x;
        }
        if (  cursor != null ) { cursor.close();}
        return list;
    }


    /**
     * Same as getProductCode but only for rows whose COMPANY_NO is the text '71'; the array is
     * sized from the filtered count.
     */
    public String[] getProductCodeForDrug() {
        Cursor cursor = database.rawQuery("SELECT * FROM ALLPRODUCTINFO WHERE COMPANY_NO = '71'", null);
        String[] list = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            list[i] = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


    /**
     * Fills a full ProductInfo from the first five columns of each row with COMPANY_NO '71'.
     */
    public List<ProductInfo> getAllDrugProduct() {
        List<ProductInfo> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM ALLPRODUCTINFO WHERE COMPANY_NO = '71'", null);

        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {
            ProductInfo productInfo = new ProductInfo();
            productInfo.setProductCode(cursor.getString(0));
            productInfo.setBrandName(cursor.getString(1));
            productInfo.setMedicineType(cursor.getString(2));
            productInfo.setStrength(cursor.getString(3));
            productInfo.setCompanyNo(cursor.getString(4));
            list.add(productInfo);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Same mapping as getAllDrugProduct over every row, with no company filter.
     */
    public List<ProductInfo> getAllProductList() {
        List<ProductInfo> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM ALLPRODUCTINFO", null);

        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {
            ProductInfo allProductInfo = new ProductInfo();
            allProductInfo.setProductCode(cursor.getString(0));
            allProductInfo.setBrandName(cursor.getString(1));
            allProductInfo.setMedicineType(cursor.getString(2));
            allProductInfo.setStrength(cursor.getString(3));
            allProductInfo.setCompanyNo(cursor.getString(4));
            list.add(allProductInfo);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Returns each distinct non-null, non-empty MED_TYPE once; e.g. rows holding Tab, Tab, an
     * empty value and NULL give a single entry, Tab.
     */
    public List<MedicineTypeInfo> getAllProductType() {
        List<MedicineTypeInfo> list = new ArrayList<>();
        String allType = "SELECT DISTINCT MED_TYPE FROM ALLPRODUCTINFO" + " " + "WHERE MED_TYPE IS NOT NULL AND MED_TYPE " + "!= \"\"";
        Cursor cursor = database.rawQuery(allType, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            MedicineTypeInfo type = new MedicineTypeInfo();
            type.setMedicineType(cursor.getString(0));
            list.add(type);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Same filtering as getAllProductType, applied to STRENGTH.
     */
    public List<MedicineStrength> getMedStrength() {
        List<MedicineStrength> list = new ArrayList<>();
        String allStrength = "SELECT DISTINCT STRENGTH FROM ALLPRODUCTINFO" + " " + "WHERE STRENGTH IS NOT NULL AND STRENGTH " + "!= \"\"";
        Cursor cursor = database.rawQuery(allStrength, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            MedicineStrength strength = new MedicineStrength();
            strength.setStrength(cursor.getString(0));
            list.add(strength);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


    /**
     * Rows with COMPANY_NO '71', mapped to DoctorMedicineInfo with only product code and brand
     * name set.
     */
    public List<DoctorMedicineInfo> getDrugProductList() {
        List<DoctorMedicineInfo> drugList = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM ALLPRODUCTINFO WHERE COMPANY_NO = '71'", null);
        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {
            DoctorMedicineInfo medicine = new DoctorMedicineInfo();
            medicine.setProductCode(cursor.getString(0));
            medicine.setBrandName(cursor.getString(1));
            drugList.add(medicine);
            cursor.moveToNext();
        }
        cursor.close();
        return drugList;

    }
    /**
     * Like getDrugProductList but leaves out the given product codes; TextUtils.isEmpty treats
     * null and "" alike, and either drops the filter.
     */
    public List<DoctorMedicineInfo> getDrugProductListnoIn(String productCodes) {
        List<DoctorMedicineInfo> drugList = new ArrayList<>();
        // productCodes is pasted into the SQL unchanged, so it must already be a comma-separated
        // list of SQL values; e.g. 'A1','B2' gives AND PROD_CODE NOT IN ('A1','B2').
        String condition=!TextUtils.isEmpty(productCodes)?("AND PROD_CODE NOT IN  (" + productCodes + ")"):"";
        // The trailing space after '71' keeps the two SQL fragments apart.
        String query="SELECT * FROM ALLPRODUCTINFO WHERE COMPANY_NO = '71' "+condition;
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {
            DoctorMedicineInfo medicine = new DoctorMedicineInfo();
            medicine.setProductCode(cursor.getString(0));
            medicine.setBrandName(cursor.getString(1));
            drugList.add(medicine);
            cursor.moveToNext();
        }
        cursor.close();
        return drugList;

    }

    /**
     * Same rows as getDrugProductList, returned as ProductInfo with only code and brand filled.
     */
    public List<ProductInfo> getProductList() {

        List<ProductInfo> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM ALLPRODUCTINFO WHERE COMPANY_NO = '71'", null);
        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {
            ProductInfo product = new ProductInfo();
            product.setProductCode(cursor.getString(0));
            product.setBrandName(cursor.getString(1));
            list.add(product);
            cursor.moveToNext();
        }
        cursor.close();
        return list;

    }

    /**
     * Builds one label per row from columns 2, 1 and 3 joined by spaces; e.g. columns (X, BrandA,
     * Tab, 500mg) give "Tab BrandA 500mg", and a NULL column appears as the text null.
     */
    public String[] getProductName() {
        Cursor cursor = database.rawQuery("SELECT * FROM ALLPRODUCTINFO", null);
        String[] list = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            list[i] = cursor.getString(2) + " " + cursor.getString(1) + " " + cursor.getString(3);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


    /**
     * Unlike getAllProductType this keeps NULL and empty values, so the array can hold a null
     * element or "".
     */
    public String[] getMedType() {
        Cursor cursor = database.rawQuery("SELECT DISTINCT MED_TYPE FROM ALLPRODUCTINFO", null);
        String[] list = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            list[i] = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Distinct STRENGTH values, NULL and empty ones included, as in getMedType.
     */
    public String[] getStrength() {
        Cursor cursor = database.rawQuery("SELECT DISTINCT STRENGTH FROM ALLPRODUCTINFO", null);
        String[] list = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            list[i] = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Reads code and name from the first two columns of each organization row whose ORG_CODE is
     * not '71'; with no wildcard, NOT LIKE works as a case-insensitive inequality, and rows with a
     * NULL ORG_CODE are left out as well.
     */
    public List<Organizationinfo> getOrganizationInfo() {
        List<Organizationinfo> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM ALLORGANIZATIONINFO WHERE ORG_CODE NOT LIKE '71'", null);
        // The do-while runs only when moveToFirst finds a row, so an empty result gives an empty
        // list.
        if (cursor.moveToFirst()) {
            do {
                Organizationinfo com_org = new Organizationinfo();
                com_org.setOrgCode(cursor.getString(0));
                com_org.setOrgName(cursor.getString(1));
                list.add(com_org);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * One ProductInfo per product row, carrying only the medicine type from column 2; repeats are
     * kept.
     */
    public List<ProductInfo> getAllMedicnineInofs() {
        List<ProductInfo> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM ALLPRODUCTINFO ", null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            ProductInfo product = new ProductInfo();
            product.setMedicineType(cursor.getString(2));
            list.add(product);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * One MedicineStrength per row from column 3, repeats and nulls included, unlike
     * getMedStrength.
     */
    public List<MedicineStrength> getAllStrength() {
        List<MedicineStrength> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM ALLPRODUCTINFO ", null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            MedicineStrength product = new MedicineStrength();
            product.setStrength(cursor.getString(3));
            list.add(product);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


}
