/*
 * Binds one child row: a schedule date, the image and schedule messages, and two labelled totals,
 * all read from an MpoNotifyDetails.
 */
package com.velnolio.tour_plan_aa.executive.expandListView;

import android.view.View;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;

public class MoviesViewHolder extends ChildViewHolder implements View.OnClickListener {
    private TextView scheduleDate, totalImg, totalSch;
    private TextView rejectedImage, cancelledSchedule;
    public MoviesViewHolder(View itemView) {
        super(itemView);
        scheduleDate = (TextView) itemView.findViewById(R.id.date);
        rejectedImage = (TextView) itemView.findViewById(R.id.rejectedImage);
        cancelledSchedule = (TextView) itemView.findViewById(R.id.rejectedSchedule);
        totalImg = (TextView) itemView.findViewById(R.id.totalImage);
        totalSch = (TextView) itemView.findViewById(R.id.totalSchedule);





    }

    public void  bind(MpoNotifyDetails mpoNotifyDetails){

        // Any exception from a getter or from setText, such as a null argument, stops binding at
        // that field, and fields already set keep their text.
        try {
            this.scheduleDate.setText(mpoNotifyDetails.getScheduleDate());
            this.rejectedImage.setText(mpoNotifyDetails.getImgMsg());
            this.cancelledSchedule.setText(mpoNotifyDetails.getScheduleMsg());
            // String concatenation gives e.g. "Total Image :-5", or "Total Image :-null" when the
            // value was never set.
            this.totalImg.setText("Total Image :-" +mpoNotifyDetails.getTotalImg());
            this.totalSch.setText("Total Schedule :-" +mpoNotifyDetails.getTotalSchedule());
        }catch (Exception e){
            e.getMessage();
        }

    }

    @Override
    public void onClick(View v) {

    }
}
