/*
 * Token-entry text field for CustomerInfo values: each chosen or typed customer becomes a chip
 * labelled with that customer's client name.
 */
package com.velnolio.tour_plan_aa.facility.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.tokenautocomplete.TokenCompleteTextView;

public class ContactsCompletionView extends TokenCompleteTextView<CustomerInfo> {

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(CustomerInfo info) {
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the field's parent only supplies layout params and the view is
        // returned unattached.
        TextView view = (TextView)l.inflate(R.layout.chips_token, (ViewGroup) getParent(), false);
        view.setText(info.getClientName());
        return view;
    }

    @Override
    protected CustomerInfo defaultObject(String completionText) {
        // Free text with no matching suggestion is wrapped as a CustomerInfo built with the typed
        // text for both constructor arguments.
        return new CustomerInfo(completionText, completionText);
    }
}
