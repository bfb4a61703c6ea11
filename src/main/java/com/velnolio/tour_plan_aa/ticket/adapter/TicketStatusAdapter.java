/*
 * Binds a list of TicketInfo objects to RecyclerView rows. Each row shows the status name on a
 * colour chosen by status id, then the client name, project name, description, and priority text
 * on a colour chosen by priority and status. A holder looks up its five TextViews once per
 * inflated row. onBindViewHolder then resets and refills them for each position it is given.
 */
package com.velnolio.tour_plan_aa.ticket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.ticket.model.TicketInfo;
import com.velnolio.tour_plan_aa.utils.DataConversion;

import java.util.List;

public class TicketStatusAdapter extends RecyclerView.Adapter<TicketStatusAdapter.MyViewHolder> {

    /**
     * The list passed to the constructor is kept as given, and positions index straight into it.
     * getItemCount calls size() on it, so it must not be null.
     */
    private List<TicketInfo> ticketInfos;

    public TicketStatusAdapter(Context context, List<TicketInfo> ticketInfos){
        this.ticketInfos = ticketInfos;
    }

    /**
     * View lookups happen once per inflated row and are reused every time the row is rebound.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTicketStatus, tvProjectTitle, tvIssueTitle, tvIssueDesc, tvTicketPriority;
        private MyViewHolder(View itemView) {
            super(itemView);

            tvTicketStatus = itemView.findViewById(R.id.tv_ticket_status);
            tvProjectTitle = itemView.findViewById(R.id.tv_project_title);
            tvIssueTitle = itemView.findViewById(R.id.tv_issue_title);
            tvIssueDesc = itemView.findViewById(R.id.tv_issue_desc);
            tvTicketPriority = itemView.findViewById(R.id.tv_ticket_priority);

        }
    }

    @NonNull
    @Override
    public TicketStatusAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row layout's params while leaving
        // RecyclerView to add the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ticket_status_layout, parent, false);
        return new TicketStatusAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TicketStatusAdapter.MyViewHolder holder, int position) {
        // Any exception, such as a null nested object, is printed and the row keeps what earlier
        // lines set. The row is cleared first, so recycled rows do not show another ticket's text.
        holder.tvTicketStatus.setText("");
        holder.tvTicketStatus.setBackgroundColor(Color.GRAY);
        holder.tvProjectTitle.setText("");
        holder.tvIssueTitle.setText("");
        holder.tvIssueDesc.setText("");
        holder.tvTicketPriority.setText("");
        holder.tvTicketPriority.setBackgroundColor(Color.GRAY);
        try {
            TicketInfo ticketInfo = ticketInfos.get(position);

            holder.tvTicketStatus.setText(ticketInfo.getTicketStatus().getTicketStatusName());
            // Ids are compared as strings: "1" is red, "2" or "4" is a parsed pink, "3" is green,
            // and anything else is grey. A null id throws here, leaving the name set above on the
            // grey reset background.
            if (ticketInfo.getTicketStatus().getTicketStatusId().equals("1")){
                holder.tvTicketStatus.setBackgroundColor(Color.RED);
            }else if (ticketInfo.getTicketStatus().getTicketStatusId().equals("2") || ticketInfo.getTicketStatus().getTicketStatusId().equals("4")){
                holder.tvTicketStatus.setBackgroundColor(Color.parseColor("#f64c73"));
            }else if (ticketInfo.getTicketStatus().getTicketStatusId().equals("3")){
                holder.tvTicketStatus.setBackgroundColor(Color.GREEN);
            }else {
                holder.tvTicketStatus.setBackgroundColor(Color.GRAY);
            }

            // Only the client name goes through DataConversion.replaceNull. The project name,
            // description and priority text are set exactly as returned.
            holder.tvProjectTitle.setText(DataConversion.replaceNull(ticketInfo.getClients().getClientName()));
            holder.tvIssueTitle.setText(ticketInfo.getProjects().getProjectName());
            holder.tvIssueDesc.setText(ticketInfo.getTicketDescString());
            // With a priority name "High", the first line reads "High Issue" and the priority
            // string follows on the second; string concatenation turns a null into the text
            // "null".
            holder.tvTicketPriority.setText(ticketInfo.getTicketPriority().getTicketPriorityName() + " Issue\n" + ticketInfo.getTicketPriorityString());

            // This colours the priority label. Priority 1 or
            // status 2 is red, priority 3 is yellow, and anything else is grey.
            if (ticketInfo.getTicketPriority().getTicketPriorityId().equalsIgnoreCase("1") || ticketInfo.getTicketStatus().getTicketStatusId().equalsIgnoreCase("2")){
                holder.tvTicketPriority.setBackgroundColor(Color.RED);
            }else if (ticketInfo.getTicketPriority().getTicketPriorityId().equalsIgnoreCase("3")){
                holder.tvTicketPriority.setBackgroundColor(Color.YELLOW);
            }else {
                holder.tvTicketPriority.setBackgroundColor(Color.GRAY);
            }

        } catch (Exception e){
            // Nothing is rethrown, so RecyclerView carries on binding other positions.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return ticketInfos.size();
    }
}
