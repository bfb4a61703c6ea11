/*
 * Lists one row per SalesTargetProductQty to compare two quantities for each month: the month
 * target quantity and a second quantity read from getTargetQty19. The second quantity is tinted to
 * flag when it falls short. Rows alternate background shades by position.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;

import java.util.List;

public class TargetCompareAdapter extends RecyclerView.Adapter<TargetCompareAdapter.MyViewHolder> {

    private List<SalesTargetProductQty> productInfos;

    public TargetCompareAdapter(Context mContext, List<SalesTargetProductQty> productInfos) {
        this.productInfos = productInfos;

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvMonth,tvTargetAmountTk,tvTargetAmountQty;

        private MyViewHolder(View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.row_month);
            tvTargetAmountTk = itemView.findViewById(R.id.row_target_amount_tk);
            tvTargetAmountQty = itemView.findViewById(R.id.row_target_amount_qty);
        }
    }

    @Override
    public int getItemCount() {
        return productInfos.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_target_compare_amount, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override

    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {
            SalesTargetProductQty salesTargetInfo = productInfos.get(position);
            holder.tvMonth.setText(salesTargetInfo.getTargetMonth());
            holder.tvTargetAmountTk.setText(salesTargetInfo.getMonthTargetQty());

            Log.d("TAG", "onBindViewHolder: "+salesTargetInfo.getTargetQty19());
            holder.tvTargetAmountQty.setText(salesTargetInfo.getTargetQty19());

            // Both values are parsed as decimals. For example, 80 against a month target of 100
            // gets the light red tint, while 100 or more gets the dimmed dark colour. If either
            // value fails to parse, the catch below skips the colour and stripe steps, so a
            // recycled row keeps the colours from its previous bind.
            if(Double.parseDouble(salesTargetInfo.getTargetQty19())<Double.parseDouble(salesTargetInfo.getMonthTargetQty())){
                holder.tvTargetAmountQty.setTextColor(Color.parseColor("#F08080"));
            }else {
                holder.tvTargetAmountQty.setTextColor(Color.parseColor("#90000000"));
            }


            // Even positions get a white background and odd ones a faint grey overlay, giving a
            // striped table.
            if(position%2==0){
                holder. itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else {
                holder. itemView.setBackgroundColor(Color.parseColor("#10000000"));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
