/*
 * Stand-in for the SearchableSpinner library, which no registry serves. A Spinner whose tap opens a
 * dialog listing its adapter's items under a search box; typing filters the items by their text,
 * and a tap on one selects it. Only the members the app calls are here.
 */
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

public class SearchableSpinner extends AppCompatSpinner {

    private String title = "Select Item";
    private AlertDialog dialog;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The dialog opens from performClick here, so a click made in code opens it; the library opens
     * its dialog from a touch's ACTION_UP in onTouchEvent.
     */
    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null) {
            return super.performClick();
        }
        final List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(String.valueOf(adapter.getItem(i)));
        }
        final List<Integer> shown = new ArrayList<>();
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        final EditText search = new EditText(getContext());
        search.setHint("Search");
        ListView list = new ListView(getContext());
        list.setAdapter(listAdapter);
        filter("", texts, shown, listAdapter);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString(), texts, shown, listAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            setSelection(shown.get(position));
            dialog.dismiss();
        });
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search);
        content.addView(list);
        dialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    private static void filter(String query, List<String> texts, List<Integer> shown, ArrayAdapter<String> listAdapter) {
        String needle = query.trim().toLowerCase();
        shown.clear();
        listAdapter.clear();
        for (int i = 0; i < texts.size(); i++) {
            // The query may match anywhere in an item's text, while the library's ArrayAdapter
            // filter matches only at the start of the text or of a word.
            if (texts.get(i).toLowerCase().contains(needle)) {
                shown.add(i);
                listAdapter.add(texts.get(i));
            }
        }
    }
}
