package com.velnolio.tour_plan_aa.facility.chips;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velnolio.tour_plan_aa.R;

/**
 * Token label that shows a close icon on its right side while it is selected.
 */
public class TokenTextView extends AppCompatTextView {

    public TokenTextView(Context context) {
        super(context);
    }

    public TokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Runs after super, so the selected state is already updated. The close icon sits in the
        // right drawable slot only while selected, and 0 clears it.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? R.drawable.ic_close_white_36dp : 0, 0);
    }
}
