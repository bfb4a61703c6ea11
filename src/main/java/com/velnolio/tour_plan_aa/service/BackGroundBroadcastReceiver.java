/*
 * Passes a yyyy-MM-dd date two days before now to delete methods on the prescription and
 * daily-notes database singletons whenever the broadcast is received. onReceive calls private
 * helpers in a fixed order, all synchronously. The prescription helpers first read a table and
 * delete only when the list is non-empty and its first row has a non-empty id after
 * DataConversion.replaceNull. The daily-notes helpers delete with no check.
 */
package com.velnolio.tour_plan_aa.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnolio.tour_plan_aa.common.model.NewProductInfo;
import com.velnolio.tour_plan_aa.mpo.model.ImageUploadInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.storage.DailyNotesDatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrescriptionDatabaseHandler;
import com.velnolio.tour_plan_aa.utils.DataConversion;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BackGroundBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // One try covers every delete, so an exception in any helper skips all the helpers after
        // it in this list, and that exception is only printed.
        try {
            deleteNewProduct(context,getCalculatedDate("yyyy-MM-dd", DAY_BEFORE_2));
            deletePresImages(context,getCalculatedDate("yyyy-MM-dd", DAY_BEFORE_2));
            deleteDataEntry(context,getCalculatedDate("yyyy-MM-dd", DAY_BEFORE_2));
            deletePresMST(context,getCalculatedDate("yyyy-MM-dd", DAY_BEFORE_2));
            deletePresCHD(context,getCalculatedDate("yyyy-MM-dd", DAY_BEFORE_2));
            deleteMstData(context,getCalculatedDate("yyyy-MM-dd",DAY_BEFORE_2));
            deleteChdData(context,getCalculatedDate("yyyy-MM-dd",DAY_BEFORE_2));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static final int DAY_BEFORE_1 = -1;
    private static final int DAY_BEFORE_2 = -2;

    /**
     * Shifts the current time by days using Calendar.add on DAY_OF_YEAR, which rolls over month
     * and year boundaries, then formats it. For example, days = -2 on the first of a month gives
     * the second-to-last day of the previous month. Locale.US keeps the digits ASCII whatever the
     * device locale is.
     */
    public  String getCalculatedDate( String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat, Locale.US);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }



    /**
     * Deletes new product entries for the date only if the product list is non-empty and its first
     * row has a non-empty MedDbNewEntryId. Later rows are never checked, so a blank id in the
     * first row skips the delete.
     */
    private void deleteNewProduct(Context context,String date) {
        List<NewProductInfo> newProductInfoList = PrescriptionDatabaseHandler.getInstance(context).getAllProductucs();
        if(!newProductInfoList.isEmpty()){
            if(DataConversion.replaceNull(newProductInfoList.get(0).getMedDbNewEntryId()
            ).length()>0){
                PrescriptionDatabaseHandler.getInstance(context).deleteNewEntry(date);

            }
        }
    }

    /**
     * Same guard as deleteNewProduct, applied to the uploaded data-entry rows and the first row's
     * DbEntryID before deleteDataEntry runs.
     */
    private void deleteDataEntry(Context context,String date) {
        List<UploadedProductInfos> uploadeddataInfoList = PrescriptionDatabaseHandler.getInstance(context).getDataEntryInfo();
        if(!uploadeddataInfoList.isEmpty()){
            if(DataConversion.replaceNull(uploadeddataInfoList.get(0).getDbEntryID()
            ).length()>0){
                PrescriptionDatabaseHandler.getInstance(context).deleteDataEntry(date);

            }
        }
    }

    /**
     * Guarded by the first image-upload row's SqliteMstNo; when it is non-empty, the prescription
     * CHD delete runs for the date.
     */
    private void deletePresImages(Context context,String date) {
        List<ImageUploadInfo> imageUploadInfos = PrescriptionDatabaseHandler.getInstance(context).getImageUploadInfo();

        if(!imageUploadInfos.isEmpty()){
            if(DataConversion.replaceNull(imageUploadInfos.get(0).getSqliteMstNo()
            ).length()>0){
                PrescriptionDatabaseHandler.getInstance(context).deletePresCHD(date);

            }
        }
    }

    /**
     * Uses the same first-row product-id check as deleteNewProduct, reading the product list from
     * the database again, so the MST delete runs only when that check passes.
     */
    private void deletePresMST(Context context,String date) {
        List<NewProductInfo> newProductInfoList = PrescriptionDatabaseHandler.getInstance(context).getAllProductucs();
        if(!newProductInfoList.isEmpty()){
            if(DataConversion.replaceNull(newProductInfoList.get(0).getMedDbNewEntryId()
            ).length()>0){
                PrescriptionDatabaseHandler.getInstance(context).deletePresMST(date);

            }
        }
    }

    private void deletePresCHD(Context context,String date) {
        List<NewProductInfo> newProductInfoList = PrescriptionDatabaseHandler.getInstance(context).getAllProductucs();
        if(!newProductInfoList.isEmpty()){
            if(DataConversion.replaceNull(newProductInfoList.get(0).getMedDbNewEntryId()
            ).length()>0){
                PrescriptionDatabaseHandler.getInstance(context).deletePresCHD(date);

            }
        }
    }

    /**
     * Daily-notes deletions have no guard and run on every broadcast, even when the tables are
     * empty.
     */
    private void deleteChdData(Context context,String date) {
        DailyNotesDatabaseHandler.getInstance(context).deleteChdData(date);
    }

    private void deleteMstData(Context context,String date) {
        DailyNotesDatabaseHandler.getInstance(context).deleteMstData(date);

    }

}
