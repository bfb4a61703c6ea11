package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.OrderStatus;
import com.velnolio.tour_plan_aa.mpo.model.Orientation;
import com.velnolio.tour_plan_aa.mpo.model.TimeLineModel;
import com.velnolio.tour_plan_aa.timeLine.TimelineView;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;

import java.util.List;

/**
 * Timeline list. The view type is computed from both the position and the item count, so a change
 * in list size can change the type of rows already shown.
 */
public class TimeLineViwAdapter extends RecyclerView.Adapter<TimeLineViwAdapter.MyViewHolder> {

    private Context mContext;
    private List<TimeLineModel> mFeedList;

    public TimeLineViwAdapter(List<TimeLineModel> mFeedList , Orientation orientation, boolean withLinePadding){
        this.mFeedList = mFeedList;
    }

    @Override
    public int getItemViewType(int position) {
        return TimelineView.getTimeLineViewType(position,getItemCount());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept here because onBindViewHolder uses it for drawables and colours. RecyclerView
        // always creates a holder before binding it.
        mContext = parent.getContext();

        //inflate your layout and pass it to view holder
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_timeline_line_padding, parent, false);

        // The view type goes to the holder so initLine runs once per holder. RecyclerView only
        // reuses a holder for rows of the same type.
        return new MyViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // If binding fails, the error is printed and a recycled row keeps whatever it showed
        // before.
        try
        {
            TimeLineModel timeLineModel = mFeedList.get(position);

            // There are three marker styles: INACTIVE, ACTIVE, and a third for every other status,
            // including null.
            if (timeLineModel.getStatus() == OrderStatus.INACTIVE) {
                holder.mTimelineView.setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_marker_inactive), ContextCompat.getColor(mContext, R.color.adapter));
            } else if(timeLineModel.getStatus() == OrderStatus.ACTIVE) {
                holder.mTimelineView.setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_marker_active), ContextCompat.getColor(mContext, R.color.green));
            }
            else
            {
                holder.mTimelineView.setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_radio_pick_670234), ContextCompat.getColor(mContext, R.color.green));
            }


            // An empty date hides the field. The stored value is in 24-hour form, so a time of
            // 14:30 is shown as "02:30 PM" followed by the day, the short month name and the year.
            if (!timeLineModel.getDate().isEmpty()) {
                holder.mDate.setVisibility(View.VISIBLE);
                holder.mDate.setText(DateTimeUtils.parseDateTime(timeLineModel.getDate(), "yyyy-MM-dd HH:mm", "hh:mm a, dd-MMM-yyyy"));
            } else
                holder.mDate.setVisibility(View.GONE);
            holder.mMessage.setText(timeLineModel.getMessage());
            holder.userID.setText(timeLineModel.getUserID());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (mFeedList!=null? mFeedList.size():0);
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mDate, mMessage, userID;
        private TimelineView mTimelineView;

        private MyViewHolder(View itemView, int viewType) {
            super(itemView);
            mDate = (TextView) itemView.findViewById(R.id.text_timeline_date);
            mMessage = (TextView) itemView.findViewById(R.id.text_timeline_title);
            userID = (TextView) itemView.findViewById(R.id.text_timeline_userID);
            mTimelineView = (TimelineView) itemView.findViewById(R.id.time_marker);
            mTimelineView.initLine(viewType);
        }
    }
}
