package com.velnolio.tour_plan_aa.mpo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.velnolio.tour_plan_aa.AppTest;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.mpo.model.ImageUploadInfo;
import com.velnolio.tour_plan_aa.mpo.model.PresChildInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrescriptionDatabaseHandler;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Steps the prescription tests share: the synced customers and the user's picks. */
public abstract class PrescriptionSteps extends AppTest {

    /** The customers a sync would have stored on the device: two doctors and a pharmacy. */
    protected void syncedCustomers() {
        List<CustomerInfo> customers = new ArrayList<>();
        customers.add(customer("D1001", "Dr. Ayesha Rahman", "2"));
        customers.add(customer("D1002", "Dr. Kamal Hasan", "2"));
        customers.add(customer("P3001", "Lazz Pharma", "1"));
        new DatabaseHandler(app).addCustomer(customers);
    }

    private static CustomerInfo customer(String code, String name, String type) {
        CustomerInfo info = new CustomerInfo(code, name);
        info.setClientType(type);
        info.setAreaCode("A101");
        return info;
    }

    /** Types into an auto-complete field and taps the first suggestion of its drop-down. */
    protected static void pickSuggestion(AutoCompleteTextView field, String typed) {
        field.setText(typed);
        waitFor(() -> field.getAdapter().getCount() > 0 && allMatch(field, typed));
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        AdapterView.OnItemClickListener listener = field.getOnItemClickListener();
        listener.onItemClick(dropDown, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean allMatch(AutoCompleteTextView field, String typed) {
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (!field.getAdapter().getItem(i).toString().toLowerCase().contains(typed.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    /** Lays a list out so that its rows exist, and returns the row at this position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Prescriptions photographed earlier on the device: one per doctor, with this many pages each. */
    protected void capturedPrescriptions(int... pages) {
        String[][] doctors = {{"D1001", "Dr. Ayesha Rahman"}, {"D1002", "Dr. Kamal Hasan"}};
        for (int i = 0; i < pages.length; i++) {
            ImageUploadInfo info = new ImageUploadInfo();
            info.setDateTaken("2026121709000" + i + "00");
            info.setClientId(doctors[i][0]);
            info.setClientName(doctors[i][1]);
            info.setDepartmentId("1");
            info.setTotalPrescription("0");
            info.setImgrFg("1");
            List<PresChildInfo> images = new ArrayList<>();
            for (int p = 0; p < pages[i]; p++) {
                PresChildInfo image = new PresChildInfo();
                image.setDateTaken("2026121709000" + i + "1" + p);
                image.setImgUrl(PAGE);
                images.add(image);
            }
            info.setPresImages(images);
            PrescriptionDatabaseHandler.getInstance(app).insertPresImage(info);
        }
    }

    /** A one-pixel PNG, as Base64. */
    protected static final String PAGE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4ceIEAAS0AlkWLoFAAAAAAElFTkSuQmCC";

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the latest (AppCompat) alert dialog. */
    protected static void answerLatestDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static final int YES = DialogInterface.BUTTON_POSITIVE;
}
