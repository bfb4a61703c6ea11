/*
 * Shows an editable target quantity per month for a product, beside a read-only comparison
 * quantity from getTargetQty18. Typing in the quantity field writes the text straight back into
 * the matching SalesTargetProductQty, so the caller's list holds what was typed. The field turns
 * red when its value is below the comparison value. Row taps go to a TargetProductAdapterListener
 * with the item and its position.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;

import java.util.List;

public class TargetProductAdapter extends RecyclerView.Adapter<TargetProductAdapter.MyViewHolder> {

    private List<SalesTargetProductQty> productInfos;
    private TargetProductAdapterListener listener;

    public TargetProductAdapter(Context mContext, List<SalesTargetProductQty> productInfos, TargetProductAdapterListener listener) {
        this.productInfos = productInfos;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvMonth,tvYY18;
        EditText tvMonthTargetQty;

        private MyViewHolder(View view) {
            super(view);

            tvMonth = view.findViewById(R.id.month);
            tvYY18 = view.findViewById(R.id.yy_18);
            tvMonthTargetQty = view.findViewById(R.id.yy_19);

            // The click listener is attached only if the list has items when this holder is
            // created. A holder made while the list was empty never reports taps, even after items
            // are added.
            if (productInfos.size() > 0) {
                view.setOnClickListener(v -> {
                    listener.onProductQtyChange(productInfos.get(getAdapterPosition()), getAdapterPosition());
                });
            }

            // The watcher is added once per holder and reads getAdapterPosition on each change, so
            // after recycling it writes to whichever item the holder is then bound to.
            tvMonthTargetQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence sequence, final int i1, final int i2, final int i3) {

                }

                @Override
                public void onTextChanged(final CharSequence sequence, final int i1, final int i2, final int i3) {
                    // The item is updated before parsing, so the typed text is stored even if a
                    // parse below fails.
                    productInfos.get(getAdapterPosition()).setMonthTargetQty(tvMonthTargetQty.getText().toString());
                    // Empty input counts as 0. Any other non-integer text, or a non-integer in
                    // tvYY18, gets the normal colour. For example, 90 against tvYY18 showing
                    // 100 gets the warning colour.
                    try {
                        int yy19 = Integer.parseInt(sequence.toString().equals("") ? "0" : sequence.toString());
                        int yy18 = Integer.parseInt(tvYY18.getText().toString());
                        if (yy19 < yy18) {
                            tvMonthTargetQty.setTextColor(Color.parseColor("#F44336"));
                        } else {
                            tvMonthTargetQty.setTextColor(Color.parseColor("#424242"));
                        }
                    } catch (NumberFormatException e) {
                        tvMonthTargetQty.setTextColor(Color.parseColor("#424242"));
                    }

                }

                @Override
                public void afterTextChanged(final Editable editable) {

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return productInfos.size();
    }

    @Override
    public TargetProductAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_target_qty_row, parent, false);
        return new TargetProductAdapter.MyViewHolder(itemView);
    }

    @Override

    public void onBindViewHolder(TargetProductAdapter.MyViewHolder holder, int position) {

        try {
            SalesTargetProductQty salesTargetProductQtyInfo = productInfos.get(position);
            Log.d("TAG", "onBindViewHolder: "+salesTargetProductQtyInfo.getMktProductGroup());
            holder.tvMonth.setText(salesTargetProductQtyInfo.getTargetMonth());
            // Set before the quantity because setText on the EditText below fires the watcher,
            // which compares against this text. Reversing the order would colour the field against
            // the previous row's value.
            holder.tvYY18.setText(salesTargetProductQtyInfo.getTargetQty18());
            // This bind-time setText also stores the same value back into the item through the
            // watcher.
            holder.tvMonthTargetQty.setText(salesTargetProductQtyInfo.getMonthTargetQty());

            // Alternating white and faint grey backgrounds stripe the rows by position.
            if(position%2==0){
                holder. itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else {
                holder. itemView.setBackgroundColor(Color.parseColor("#10000000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the screen to react when a row is tapped. The item passed is the live list
     * element, so changes made to it show on the next bind.
     */
    public interface TargetProductAdapterListener {
        void onProductQtyChange(SalesTargetProductQty productQty, int position);
    }


}
