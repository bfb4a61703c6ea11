/*
 * Shows news messages as rows, each with a date and body text. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder from the constructor's list, which is kept
 * without copying; the Context parameter is not stored. A failure while binding a row is logged
 * under TAG with its message, and the row is left as it was.
 */
package com.velnolio.tour_plan_aa.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.LatestNewsInfo;
import com.velnolio.tour_plan_aa.utils.DataConversion;

import java.util.List;

public class LatestNewsAdapter extends RecyclerView.Adapter<LatestNewsAdapter.MyViewHolder> {

    private static final String TAG = "LatestNewsAdapter";

    private List<LatestNewsInfo> latestNewsInfos;

    public LatestNewsAdapter(Context context, List<LatestNewsInfo> latestNewsInfoList) {
        this.latestNewsInfos = latestNewsInfoList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.latest_news_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {

            LatestNewsInfo latestNewsInfo = latestNewsInfos.get(position);
            // The date goes through replaceNull before display, while the body is set as returned.
            holder.newsDate.setText(DataConversion.replaceNull(latestNewsInfo.getMessageDate()));
            holder.newsMessage.setText(latestNewsInfo.getMessageBody());

        } catch (Exception ex) {
            Log.e(TAG, "onBindViewHolder: " + ex.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        // The row count reads the constructor's list directly, so it must not be null.
        return latestNewsInfos.size();
    }

    /**
     * Static because it uses no adapter state; it caches the two text views once per inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView newsDate;
        private TextView newsMessage;

        private MyViewHolder(View view) {
            super(view);
            newsDate = view.findViewById(R.id.newsDate);
            newsMessage = view.findViewById(R.id.newsMessage);
        }
    }
}
