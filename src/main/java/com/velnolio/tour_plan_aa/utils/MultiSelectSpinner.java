/*
 * Once items are set, the spinner's adapter holds exactly one string, the joined selection, which
 * the closed spinner shows as its only row. The real item list and its checked flags live in
 * _items and mSelection. performClick opens an AlertDialog bound to mSelection, and onClick keeps
 * the flags and the label in step while it is open. OK copies the result into mSelectionAtStart,
 * and cancelling restores the flags from there. Until setItems has run, taps open the ordinary
 * spinner drop-down.
 */
package com.velnolio.tour_plan_aa.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * A spinner whose tap opens a dialog of check boxes. The spinner shows the chosen items joined by
 * ", ". With hasNoneOption(true) the first item means "none": choosing it clears the others and
 * choosing another item clears it.
 */
public class MultiSelectSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    /**
     * Told the chosen items after the dialog is closed with OK.
     */
    public interface OnMultipleItemsSelectedListener {
        /**
         * After OK both methods are called, indices first, each listing entries in item order.
         * With nothing checked they receive empty lists.
         */
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    private String[] _items = null;
    /**
     * mSelection is the live state the dialog edits, and mSelectionAtStart is the last confirmed
     * state used to undo a cancelled dialog. setItems creates both arrays with the length of
     * _items.
     */
    private boolean[] mSelection = null;
    private boolean[] mSelectionAtStart = null;
    /**
     * Label text captured when the dialog opens and put back on cancel.
     */
    private String _itemsAtStart = null;
    private boolean hasNone = false;

    private final ArrayAdapter<String> simple_adapter;
    private OnMultipleItemsSelectedListener listener;

    public MultiSelectSpinner(Context context) {
        super(context);
        simple_adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        simple_adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    public void hasNoneOption(boolean val) {
        hasNone = val;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (mSelection != null && which < mSelection.length) {
            if (hasNone) {
                // With the "none" option on, checking the first item unchecks every other item,
                // both in the array and in the dialog's list, so the boxes match the state.
                if (which == 0 && isChecked && mSelection.length > 1) {
                    for (int i = 1; i < mSelection.length; i++) {
                        mSelection[i] = false;
                        ((AlertDialog) dialog).getListView().setItemChecked(i, false);
                    }
                } else if (which > 0 && mSelection[0] && isChecked) {
                    mSelection[0] = false;
                    ((AlertDialog) dialog).getListView().setItemChecked(0, false);
                }
            }
            // The live label changes while the dialog is still open, which is why the cancel
            // handler must restore _itemsAtStart.
            mSelection[which] = isChecked;
            simple_adapter.clear();
            simple_adapter.add(buildSelectedItemString());
        } else {
            // Reached for an index beyond the item list, or when no items have been set.
            throw new IllegalArgumentException("Argument 'which' is out of bounds.");
        }
    }

    @Override
    public boolean performClick() {
        if (_items == null) {
            return super.performClick();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Please select");
        // mSelection is passed as the checked-state array, so the dialog opens showing the current
        // choice.
        builder.setMultiChoiceItems(_items, mSelection, this);
        _itemsAtStart = getSelectedItemsAsString();
        builder.setPositiveButton("OK", (dialog, which) -> {
            // Commits the live state as the confirmed one, so a later cancel rolls back only to
            // this point.
            System.arraycopy(mSelection, 0, mSelectionAtStart, 0, mSelection.length);
            if (listener != null) {
                listener.selectedIndices(getSelectedIndices());
                listener.selectedStrings(getSelectedStrings());
            }
        });
        // Cancel, Back and a tap outside all roll the selection back.
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        // Cancel, Back and a tap outside all reach here, restoring both the label and the flags
        // from their snapshots.
        builder.setOnCancelListener(dialog -> {
            simple_adapter.clear();
            simple_adapter.add(_itemsAtStart);
            System.arraycopy(mSelectionAtStart, 0, mSelection, 0, mSelectionAtStart.length);
        });
        builder.show();
        return true;
    }

    public void setItems(List<String> items) {
        // Resets the choice to the first item alone, both live and confirmed, and shows that
        // item's name. An empty list leaves nothing checked and an empty label.
        _items = items.toArray(new String[0]);
        mSelection = new boolean[_items.length];
        mSelectionAtStart = new boolean[_items.length];
        simple_adapter.clear();
        simple_adapter.add(_items.length > 0 ? _items[0] : "");
        Arrays.fill(mSelection, false);
        if (mSelection.length > 0) {
            mSelection[0] = true;
            mSelectionAtStart[0] = true;
        }
    }

    /**
     * Chooses the item at index alone (indexes outside the list are ignored).
     */
    @Override
    public void setSelection(int index) {
        // Before setItems there are no flags, so the spinner's own selection is used.
        if (mSelection == null) {
            super.setSelection(index);
            return;
        }
        for (int i = 0; i < mSelection.length; i++) {
            mSelection[i] = false;
            mSelectionAtStart[i] = false;
        }
        // Everything was cleared above, so an index outside the list leaves nothing chosen and an
        // empty label.
        if (index >= 0 && index < mSelection.length) {
            mSelection[index] = true;
            mSelectionAtStart[index] = true;
        }
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    /**
     * Chooses exactly the items at the given indexes.
     */
    public void setSelection(int[] selectedIndices) {
        if (mSelection == null) {
            return;
        }
        for (int i = 0; i < mSelection.length; i++) {
            mSelection[i] = false;
            mSelectionAtStart[i] = false;
        }
        // An index outside the list throws. The flags set before it stay set, and the label is not
        // rebuilt.
        for (int index : selectedIndices) {
            if (index >= 0 && index < mSelection.length) {
                mSelection[index] = true;
                mSelectionAtStart[index] = true;
            } else {
                throw new IllegalArgumentException("Index " + index + " is out of bounds.");
            }
        }
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    private List<String> getSelectedStrings() {
        List<String> selection = new LinkedList<>();
        if (_items == null) {
            return selection;
        }
        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                selection.add(_items[i]);
            }
        }
        return selection;
    }

    private List<Integer> getSelectedIndices() {
        List<Integer> selection = new ArrayList<>();
        if (_items == null) {
            return selection;
        }
        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                selection.add(i);
            }
        }
        return selection;
    }

    private String buildSelectedItemString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;
        // Reads _items without a null check. getSelectedItemsAsString checks first, and the other
        // callers run only once mSelection exists, which setItems creates together with _items.
        // With items [A, B, C] and A and C checked, the result is "A, C".
        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                if (foundOne) {
                    sb.append(", ");
                }
                foundOne = true;
                sb.append(_items[i]);
            }
        }
        return sb.toString();
    }

    /**
     * The chosen items joined by ", " ("" when nothing is chosen or no items are set).
     */
    public String getSelectedItemsAsString() {
        if (_items == null) {
            return "";
        }
        return buildSelectedItemString();
    }
}
