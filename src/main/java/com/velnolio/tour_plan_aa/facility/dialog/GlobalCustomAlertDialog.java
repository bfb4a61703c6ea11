/*
 * Builds a configurable two-button alert as a DialogFragment. The caller supplies the layout, the
 * ids of its buttons and text views, the four texts and, optionally, a listener. onCreateDialog
 * inflates the layout, init fills the title, the HTML message and the button labels, and both
 * buttons route to onClick, which hands the choice to the listener.
 */
package com.velnolio.tour_plan_aa.facility.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

/**
 * Generic two-button alert whose layout and view ids come from the caller. initializeView and
 * initMessage must both run before showing, and setUserActionListener before any click. The ids
 * and texts are kept across recreation; the listener is not, so a recreated dialog closes on a
 * click.
 */
public class GlobalCustomAlertDialog extends AppCompatDialogFragment implements View.OnClickListener {
    private UserActionListener listener;
    private int viewId, positiveBtn, negativeBtn, titleid, msgid;
    private String title, message, positiveButtonText, negativeButtonText;

    public GlobalCustomAlertDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the saved ids and texts overwrite the fields, so the dialog is rebuilt
        // with what was shown before.
        if (savedInstanceState != null) {
            viewId = savedInstanceState.getInt("viewId");
            positiveBtn = savedInstanceState.getInt("positiveBtn");
            negativeBtn = savedInstanceState.getInt("negativeBtn");
            titleid = savedInstanceState.getInt("titleid");
            msgid = savedInstanceState.getInt("msgid");
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            positiveButtonText = savedInstanceState.getString("positiveButtonText");
            negativeButtonText = savedInstanceState.getString("negativeButtonText");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
        // viewId must be a real layout resource; if neither initializeView nor a saved state has
        // set it, it is still 0.
        View view = inflater.inflate(viewId, null);
        init(view);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("viewId", viewId);
        outState.putInt("positiveBtn", positiveBtn);
        outState.putInt("negativeBtn", negativeBtn);
        outState.putInt("titleid", titleid);
        outState.putInt("msgid", msgid);
        outState.putString("title", title);
        outState.putString("message", message);
        outState.putString("positiveButtonText", positiveButtonText);
        outState.putString("negativeButtonText", negativeButtonText);
    }

    public void setUserActionListener(UserActionListener listener) {
        this.listener = listener;
    }

    public void initializeView(int viewId, int positiveBtn, int negativeButton, int titleTextView, int messageTextView) {
        this.viewId = viewId;
        this.positiveBtn = positiveBtn;
        this.negativeBtn = negativeButton;
        this.titleid = titleTextView;
        this.msgid = messageTextView;
    }

    public void initMessage(String title, String message, String positiveButtonText, String negativeButtonText) {
        this.title = title;
        this.message = message;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
    }

    private void init(View view) {
        // Each id must exist in the inflated layout, because the results are used without null
        // checks; the two button ids must point to MaterialButton views.
        MaterialButton btnYes = view.findViewById(positiveBtn);
        MaterialButton btnNo = view.findViewById(negativeBtn);
        TextView tvTitle = view.findViewById(titleid);
        TextView tvMessage = view.findViewById(msgid);
        tvTitle.setText(title);
        // The message is parsed as HTML, so markup such as bold tags renders as styled text and
        // plain text shows unchanged.
        tvMessage.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);
        btnYes.setText(positiveButtonText);
        btnNo.setText(negativeButtonText);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // With a listener set, neither branch dismisses the dialog, so closing it is up to the
        // listener. A click on a view whose id matches neither button does nothing, and if both
        // ids are equal the positive callback wins.
        if (listener == null) {
            dismiss();
        } else if (view.getId() == positiveBtn) {
            listener.onPositiveClick();
        } else if (view.getId() == negativeBtn) {
            listener.onNegativeClick();
        }
    }

    /**
     * This is the callback pair for the two buttons; implementations decide whether and when to
     * dismiss.
     */
    public interface UserActionListener {
        void onPositiveClick();
        void onNegativeClick();
    }

}
