/*
 * Lets a signed-in user file complaints and follow up on earlier ones, exchanging JSON with the
 * server through DataFetching loaders. On start it loads the complaint types and then the user's
 * submitted list. The radio group picks a category that filters the type spinner, and the send
 * button posts a new complaint. Every loader result passes through onLoadFinished, which first
 * destroys all four loaders so the next initLoader with the same id builds a fresh request.
 * Tapping a listed complaint shows its solution once it is solved, and the resend path opens a
 * dialog that either confirms the complaint or files a re-complaint under its reference number.
 */
package com.velnolio.tour_plan_aa.common.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.adapter.ComplainAdapter;
import com.velnolio.tour_plan_aa.common.model.ComplainInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own listener for clicks, radio changes, search, spinner selection, loader callbacks
 * and adapter row events, so all screen state lives in the fields below.
 */
public class ComplainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SearchView.OnQueryTextListener, AdapterView.OnItemSelectedListener, LoaderManager.LoaderCallbacks<String>, ComplainAdapter.CustomerAdapterListener {

    private RecyclerView mRecyclerView;
    private ProgressBar progressbar;
    private Spinner complainSpinner;
    private EditText complainDetails;
    private ComplainAdapter complainAdapter;
    /**
     * Category code sent with a complaint and used to filter the spinner; it starts at "1", the
     * same category onLoadFinished loads first.
     */
    private String complainFor = "1";
    /**
     * Type text of the spinner entry now chosen, copied into the next complaint.
     */
    private String complainName;
    /**
     * Spinner index; 0 is the placeholder row that getComplainListById puts first, so the send
     * button rejects it.
     */
    private int spinnerPositon;
    /**
     * Both stay empty for a plain complaint. showDialogLayout and the re-complain submit set them,
     * and a fresh complaint from the send button clears them.
     */
    private String complainRefNo = "";
    private String reCompDetails = "";
    /**
     * The entry the last send request added to submittedList, kept so a failed submit can remove
     * that exact object.
     */
    private ComplainInfo pendingComplain;
    /**
     * Every complaint type from the server across all categories; null until the first loader
     * returns.
     */
    private List<ComplainInfo> list;
    /**
     * Complaints this user has already filed, shown in the recycler and searched through the query
     * box.
     */
    private List<ComplainInfo> submittedList;
    /**
     * Set to 0 or 1 by the confirm and re-complain radio buttons in showDialogLayout.
     */
    private int flag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        complainSpinner = (Spinner) findViewById(R.id.complainSpinner);
        complainDetails = (EditText) findViewById(R.id.complainDetails);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        SearchView searchView = findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);
        complainSpinner.setOnItemSelectedListener(this);
        submittedList = new ArrayList<>();
        final CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        FloatingActionButton floatingActionButton = findViewById(R.id.fabSend);
        floatingActionButton.setOnClickListener(this);
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.my_appbar_container);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // -1 marks the range as not yet read; it is taken on the first offset event.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // The offset runs from 0 down to minus the scroll range, so a sum of 0 means fully
                // collapsed: with a range of 300, an offset of -300 shows the title. isShow makes
                // the title get cleared once on leaving that state, not on every scroll step.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle("Assistance Dashboard");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle("");
                    isShow = false;
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(this);
        // forceLoad starts the fetch at once; the result arrives in onLoadFinished, which then
        // requests the submitted list.
        getLoaderManager().initLoader(Constants.GET_COMPLAINT_LOADER_ID, null, this).forceLoad();
        // The adapter starts on the empty submittedList, which the loaders fill later.
        addRecyclerView();

    }

    @Override
    public void onBackPressed() {
        // With the drawer open only the default handling runs; otherwise MainActivity is also
        // started after it.
        if (isNavDrawerOpen()) {
            super.onBackPressed();
            return;
        }
        super.onBackPressed();
        startActivity(new Intent(ComplainActivity.this, MainActivity.class));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.tourPlan:
                complainFor = "1";
                // The spinner is refilled only after the type list has arrived with entries;
                // before that only the category code changes.
                if (list != null ? list.size() > 0 : false) {
                    loadSpinnerValue(getComplainListById("1"));
                }
                break;

            case R.id.billing:
                complainFor = "2";
                if (list != null ? list.size() > 0 : false) {
                    loadSpinnerValue(getComplainListById("2"));
                }
                break;

            case R.id.exam:
                complainFor = "3";
                if (list != null ? list.size() > 0 : false) {
                    loadSpinnerValue(getComplainListById("3"));
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabSend:
                // Position 0 is the placeholder row, so a real type must be chosen and details
                // typed before anything is sent.
                if (spinnerPositon == 0)
                    DialogUtils.showToast(this, "Please Select Question Type");
                else if (complainDetails.getText().toString().length() == 0) {
                    DialogUtils.showToast(this, "Please write your query details");
                } else {
                    complainRefNo = "";
                    reCompDetails = "";
                    // onCreateLoader reads the details box while it builds the request, so the box
                    // is cleared only after the loader is started.
                    SendComplainLoader();
                    complainDetails.setText("");
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.complainSpinner:
                spinnerPositon = complainSpinner.getSelectedItemPosition();
                getComplainListById(complainFor).get(position).getComplainId();
                // The filtered list is rebuilt with the same rule and placeholder as the spinner's
                // adapter, so the position maps to the same entry.
                complainName = getComplainListById(complainFor).get(position).getComplainType();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // filter also swaps a new adapter into the recycler, so an empty result leaves the list
        // blank while the toast explains why. An empty query matches every entry.
        List<ComplainInfo> newList = filter(submittedList, newText);
        if (newList.size() > 0)
            complainAdapter.setFilter(newList);
        else {
            DialogUtils.showToast(this, "No Data Found");
            return false;

        }
        return true;
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Shown for every request and hidden again in onLoadFinished.
        progressbar.setVisibility(View.VISIBLE);
        // The loader id selects the server action; any id other than the three named ones fetches
        // the user's submitted list, which is how GET_COMPLAIN_LIST is served.
        if (id == Constants.GET_COMPLAINT_LOADER_ID)
            return new DataFetching(getApplicationContext(), "get_complain_type", "");
        else if (id == Constants.SEND_COMPLAIN_LOADER) {
            ComplainInfo complainInfo = new ComplainInfo();
            complainInfo.setComplainFor(complainFor);
            complainInfo.setComplainBy(PrefUtils.getreqById(getApplicationContext()));
            complainInfo.setComplainType(complainName);
            complainInfo.setComplainDetails(complainDetails.getText().toString());
            // Today's date in yyyy-MM-dd form, using the device locale.
            complainInfo.setComplainDate(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
            complainInfo.setComplainRefNo(complainRefNo);
            complainInfo.setRecomplainDetails(reCompDetails);
            complainInfo.setEnteredBy(PrefUtils.getreqById(getApplicationContext()));
            // Added locally before the server answers and dropped again if the submit fails. A
            // later loader 69 result replaces the whole list.
            submittedList.add(complainInfo);
            pendingComplain = complainInfo;
            return new DataFetching(getApplicationContext(), "send_complain_date", new Gson().toJson(complainInfo));
        } else if (id == Constants.SEND_CONFIRMATION) {
            ComplainInfo complainInfo = new ComplainInfo();
            // The confirmation names the complaint picked in showDialogLayout, which left its id
            // in complainRefNo.
            complainInfo.setComplainId(complainRefNo);
            complainInfo.setComplainBy(PrefUtils.getreqById(getApplicationContext()));
            return new DataFetching(getApplicationContext(), "send_confrimaiton", new Gson().toJson(complainInfo));
        } else {
            ArrayList<String> selfId = new ArrayList<>();
            selfId.add(PrefUtils.getreqById(getApplicationContext()));
            return new DataFetching(getApplicationContext(), "get_submitted_list", selfId);
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // initLoader reuses a loader that still exists under the same id without calling
        // onCreateLoader, so all four are destroyed here; each later request then builds its body
        // from the current fields.
        getLoaderManager().destroyLoader(Constants.SEND_COMPLAIN_LOADER);
        getLoaderManager().destroyLoader(Constants.GET_COMPLAINT_LOADER_ID);
        getLoaderManager().destroyLoader(Constants.GET_COMPLAIN_LIST);
        getLoaderManager().destroyLoader(Constants.SEND_CONFIRMATION);
        progressbar.setVisibility(View.GONE);
        if (data != null) {
            switch (loader.getId()) {
                case Constants.GET_COMPLAINT_LOADER_ID:
                    // The submitted list is requested before the types are parsed, so it is
                    // fetched even when the type list comes back empty.
                    getLoaderManager().initLoader(Constants.GET_COMPLAIN_LIST, null, this).forceLoad();
                    list = DataConversion.getComplainList(data);
                    if (list != null ? list.size() > 0 : false) {
                        // Category "1" matches the starting value of complainFor.
                        loadSpinnerValue(getComplainListById("1"));
                    } else {
                        DialogUtils.showToast(this, "Data Not Available");
                    }
                    break;
                case Constants.SEND_COMPLAIN_LOADER:
                    try {
                        StatusInfo statusInfo = new Gson().fromJson(data, StatusInfo.class);
                        if (statusInfo != null && statusInfo.isStatus()) {
                            // The fresh submitted list replaces submittedList as a whole,
                            // including the locally added entry.
                            getLoaderManager().initLoader(Constants.GET_COMPLAIN_LIST, null, this).forceLoad();
                            DialogUtils.showDialog(this, "Complain Status", "Complain submit successfully");
                        } else {
                            dropPendingComplain();
                            DialogUtils.showDialog(this, "Complain Status", "Complain submit Failed");
                        }
                    } catch (JsonSyntaxException e) {
                        dropPendingComplain();
                        e.printStackTrace();
                    }
                    break;
                case Constants.GET_COMPLAIN_LIST:
                    try {
                        // The reference is reassigned, so an earlier pendingComplain is no longer
                        // in the list and dropPendingComplain would find nothing to remove.
                        submittedList = DataConversion.getSubmittedList(data);
                        complainAdapter.notifyData((ArrayList<ComplainInfo>) submittedList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.SEND_CONFIRMATION:
                    try {
                        StatusInfo statusInfo = new Gson().fromJson(data, StatusInfo.class);
                        if (statusInfo != null && statusInfo.isStatus()) {
                            DialogUtils.showToast(this, "Data Submit successful");
                        } else {
                            DialogUtils.showToast(this, "Data Submit Failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            // A null reply still rolls back a pending send; other loaders only get the toast.
            if (loader.getId() == Constants.SEND_COMPLAIN_LOADER) {
                dropPendingComplain();
            }
            DialogUtils.showToast(this, "Data Not Available");
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    public void showDeleteConfirmDialog(String complainType, String question, String solution) {
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.solution_layout, null);
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ComplainActivity.this);
        // Not cancelable, so only the close button dismisses it.
        builder.setCancelable(false);
        builder.setView(dialogLayout);
        TextView cType = dialogLayout.findViewById(R.id.question);
        TextView question_text = dialogLayout.findViewById(R.id.initialStep);
        TextView solution_text = dialogLayout.findViewById(R.id.solution);
        cType.setText(DataConversion.replaceNull(complainType));
        question_text.setText(DataConversion.replaceNull(question));
        solution_text.setText(DataConversion.replaceNull(solution));
        Button button_close = dialogLayout.findViewById(R.id.button_close);
        final android.app.AlertDialog dialog = builder.create();

        button_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Keeps the types whose category equals the given code or is "0" (those appear under every
     * category), then puts the placeholder at index 0. Example: types with categories 1, 2 and 0
     * give, for "1", the placeholder, the category 1 type and the category 0 type. list must be
     * non-null; onCheckedChanged and onLoadFinished check it first.
     */
    private List<ComplainInfo> getComplainListById(String complainId) {
        List<ComplainInfo> sortList = new ArrayList<>();
        for (ComplainInfo complainInfo :
                list) {
            if (complainInfo.getComplainFor().equals(complainId) || complainInfo.getComplainFor().equals("0")) {
                sortList.add(complainInfo);
            }
        }
        sortList.add(0, new ComplainInfo("Select Problem Type"));
        return sortList;
    }

    private void loadSpinnerValue(List<ComplainInfo> arrayList) {
        // ArrayAdapter shows each ComplainInfo by its toString, and a new adapter puts the spinner
        // back on its first row, the placeholder.
        ArrayAdapter<ComplainInfo> spinnerArrayAdapter = new ArrayAdapter<ComplainInfo>(this, R.layout.spinner_layout, arrayList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_layout);
        complainSpinner.setAdapter(spinnerArrayAdapter);
    }

    private void addRecyclerView() {
        // The adapter gets the current submittedList; later lists reach it through notifyData.
        complainAdapter = new ComplainAdapter(getApplicationContext(), submittedList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(complainAdapter);
        complainAdapter.notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on type or id; for example "bil" matches a type "Billing".
     * The matches get a new adapter that replaces complainAdapter, so later notifyData and
     * notifyDataSetChanged calls reach that adapter.
     */
    private List<ComplainInfo> filter(List<ComplainInfo> complainInfo, String charSequence) {
        charSequence = charSequence.toLowerCase();
        List<ComplainInfo> arrList = new ArrayList<>();
        for (ComplainInfo info :
                complainInfo) {
            String text = info.getComplainType().toLowerCase();
            String docName = info.getComplainId().toLowerCase();
            if (text.contains(charSequence) || docName.contains(charSequence)) {
                arrList.add(info);
            }
        }
        complainAdapter = new ComplainAdapter(ComplainActivity.this, arrList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ComplainActivity.this));
        mRecyclerView.setAdapter(complainAdapter);
        complainAdapter.notifyDataSetChanged();
        return arrList;
    }

    public void showDialogLayout(String complainId) {

        Dialog dialog = new Dialog(this);
        View v = getLayoutInflater().inflate(R.layout.user_confirmation, null);
        dialog.setContentView(v);
        // Set as soon as the dialog opens, so both the confirm and the re-complain paths send this
        // id.
        complainRefNo = complainId;
        final EditText reCompEditText = (EditText) dialog.findViewById(R.id.re_comp_details);
        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        Button buttonSubmit = dialog.findViewById(R.id.buttonSubmit);
        RadioGroup radioGroup = dialog.findViewById(R.id.groupPass);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.confirm:
                    flag = 0;
                    reCompEditText.setVisibility(View.GONE);
                    break;
                case R.id.re_complain:
                    flag = 1;
                    reCompEditText.setVisibility(View.VISIBLE);
                    break;
            }
        });

        buttonCancel.setOnClickListener(v12 -> dialog.dismiss());
        buttonSubmit.setOnClickListener(view -> {
            // The details box's visibility, toggled by the radio buttons, decides the path:
            // visible means a re-complaint, hidden means a plain confirmation.
            if (reCompEditText.isShown()) {
                // An empty re-complaint keeps the dialog open with an error on the box.
                if (reCompEditText.getText().toString().length() == 0) {
                    reCompEditText.setError("Please give your complain details");
                } else {
                    reCompDetails = reCompEditText.getText().toString();
                    // The re-complaint goes through the same send loader, so beside the reference
                    // number and this text it also carries the main form's category, type and
                    // details.
                    SendComplainLoader();
                    dialog.dismiss();

                }
            } else {
                startLoader();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void startLoader() {
        getLoaderManager().initLoader(Constants.SEND_CONFIRMATION, null, this).forceLoad();
    }

    private void SendComplainLoader() {
        getLoaderManager().initLoader(Constants.SEND_COMPLAIN_LOADER, null, this).forceLoad();
    }

    private void dropPendingComplain() {
        // List.remove matches by equals and reports whether it removed anything; the adapter is
        // refreshed only then, so a missing entry changes nothing.
        if (submittedList.remove(pendingComplain)) {
            complainAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCustomerSelected(ComplainInfo info) {
        // replaceNull guards a missing flag, and only "1" counts as solved. The title joins type
        // and id, so type "Login" with id "C12" shows "Login(C12)".
        if (DataConversion.replaceNull(info.getSolveFlag()).equalsIgnoreCase("1")) {
            showDeleteConfirmDialog(info.getComplainType() + "(" + info.getComplainId() + ")", "Initial Step : " + info.getPrimaryAct(), "Solution : " + info.getComplainDecision());
        } else {
            DialogUtils.showToast(this,"Answer not available at this moment");
        }
    }

    @Override
    public void resendDialog(ComplainInfo info) {

        // A complaint without an id can't be confirmed or filed again, since that id becomes
        // complainRefNo.
        if (info.getComplainId() != null && !info.getComplainId().isEmpty()) {
            showDialogLayout(info.getComplainId());
        } else {
            DialogUtils.showToast(this, "You Can't re-submit problem at this time");
        }

    }
}
