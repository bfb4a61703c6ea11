package com.velnolio.tour_plan_aa.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;

import java.util.ArrayList;
import java.util.List;

/** What a list on screen shows: the lists here have no window, so the test lays them out. */
public final class Lists {

    private Lists() {
    }

    public static RecyclerView laidOut(RecyclerView recycler) {
        shadowOf(Looper.getMainLooper()).idle();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 20000);
        return recycler;
    }

    /** The customerName text of each row. */
    public static List<String> names(RecyclerView recycler) {
        return texts(recycler, R.id.customerName);
    }

    /** The laid-out row whose customerName text is this name. */
    public static View row(RecyclerView recycler, String name) {
        return row(recycler, R.id.customerName, name);
    }

    public static View row(RecyclerView recycler, int viewId, String name) {
        int position = texts(recycler, viewId).indexOf(name);
        if (position < 0) {
            throw new AssertionError("no row " + name);
        }
        return recycler.getChildAt(position);
    }

    public static List<String> texts(RecyclerView recycler, int viewId) {
        laidOut(recycler);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            texts.add(((TextView) recycler.getChildAt(i).findViewById(viewId)).getText().toString());
        }
        return texts;
    }
}
