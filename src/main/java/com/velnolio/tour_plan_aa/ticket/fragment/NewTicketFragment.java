/*
 * Builds the form for raising a new support ticket and sends it to the server through a
 * LoaderManager. On creation the fragment loads lookup data, fills the project, title and priority
 * spinners, and fixes the client, request type and request mode from that data. Spinner, radio and
 * text callbacks keep the chosen ids in fields. On submit, isValidate checks those fields and
 * submissionDialog shows a preview. Confirming starts a second loader that posts getTicketInfos as
 * JSON. A parsed reply runs SendTicketMail and resetForm, which clears the fields and loads the
 * lookups again.
 */
package com.velnolio.tour_plan_aa.ticket.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.connection.HttpHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.ticket.model.Clients;
import com.velnolio.tour_plan_aa.ticket.model.Projects;
import com.velnolio.tour_plan_aa.ticket.model.TicketInfo;
import com.velnolio.tour_plan_aa.ticket.model.TicketLookupInfo;
import com.velnolio.tour_plan_aa.ticket.model.TicketMode;
import com.velnolio.tour_plan_aa.ticket.model.TicketPriority;
import com.velnolio.tour_plan_aa.ticket.model.TicketTitle;
import com.velnolio.tour_plan_aa.ticket.model.TicketType;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One instance handles the callbacks of both loaders, all six spinners and the issue radio group,
 * so each handler switches on the loader id or view id to tell its sources apart.
 */
public class NewTicketFragment extends Fragment implements LoaderManager.LoaderCallbacks<String>,
        AdapterView.OnItemSelectedListener,
        RadioGroup.OnCheckedChangeListener {
    private SearchableSpinner spinnerProject,spinnerPriority,spinnerTicketTitle;
    private EditText editTextPriority, editTextTicketDesc, editTextTicketTitle;
    private TextView textViewClient, textViewPriorityCount, textView_request_type, textView_request_mode, textViewTitleCount;
    private RadioButton radioYes, radioNo;
    private ProgressBar progressBar;
    /**
     * Set only when the lookup load finishes; the project handler reads it again to filter titles,
     * so no project can be chosen before it is filled. Only element 0 of the list is ever read.
     */
    List<TicketLookupInfo> ticketLookupInfos;
    /**
     * Selection state shared by the callbacks, isValidate and getTicketInfos; a null id means that
     * field has not been chosen yet. The client, company, type and mode ids come from the lookup
     * load, not from user input.
     */
    private String projectStringId, projectStringName, ticketTitleSpinnerId, ticketTitleSpinnerName, clientString, companyId, ticketTypeString, ticketPrioritySpinner,ticketModeString;

    public NewTicketFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Client, type and mode spinners are kept only as locals; their values come from the
        // lookup data, and onItemSelected has no case for their ids.
        View view = inflater.inflate(R.layout.fragment_new_ticket, container, false);
        textViewClient = (TextView) view.findViewById(R.id.textView_client);
        textView_request_type = (TextView) view.findViewById(R.id.textView_request_type);
        textView_request_mode = (TextView) view.findViewById(R.id.textView_request_mode);
        textViewTitleCount = (TextView) view.findViewById(R.id.textView_title_count);
        TextView textViewDescCount = (TextView) view.findViewById(R.id.textView_desc_count);
        textViewPriorityCount = (TextView) view.findViewById(R.id.textView_priority_count);
        SearchableSpinner spinnerClient = (SearchableSpinner) view.findViewById(R.id.spinner_client);
        spinnerProject = (SearchableSpinner) view.findViewById(R.id.spinner_project);
        spinnerTicketTitle = (SearchableSpinner) view.findViewById(R.id.spinner_ticket_title);
        SearchableSpinner spinnerType = (SearchableSpinner) view.findViewById(R.id.spinner_type);
        spinnerPriority = (SearchableSpinner) view.findViewById(R.id.spinner_priority);
        SearchableSpinner spinnerMode = (SearchableSpinner) view.findViewById(R.id.spinner_mode);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_ticket_issue);
        // The listener is attached before radioYes and radioNo are looked up, but onCheckedChanged
        // only reads them when a check actually changes.
        radioGroup.setOnCheckedChangeListener(this);
        radioYes = (RadioButton) view.findViewById(R.id.radio_yes);
        radioNo = (RadioButton) view.findViewById(R.id.radio_no);
        editTextTicketTitle = (EditText) view.findViewById(R.id.edit_text_ticket_title);
        editTextTicketDesc = (EditText) view.findViewById(R.id.input_desc);
        editTextPriority = (EditText) view.findViewById(R.id.edit_text_priority);
        Button buttonUpload = (Button) view.findViewById(R.id.btn_upload);
        Button buttonClose = (Button) view.findViewById(R.id.btn_close);
        Button buttonSubmit = (Button) view.findViewById(R.id.btn_submit);
        FloatingActionButton buttonSubmitNewTicket = view.findViewById(R.id.submit_new_ticket);
        spinnerClient.setOnItemSelectedListener(this);
        spinnerProject.setOnItemSelectedListener(this);
        spinnerTicketTitle.setOnItemSelectedListener(this);
        spinnerType.setOnItemSelectedListener(this);
        spinnerPriority.setOnItemSelectedListener(this);
        spinnerMode.setOnItemSelectedListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        // The description is capped at 300 characters, and its counter reads, for example,
        // "45/300" after 45 characters.
        textChangeOnType(editTextTicketDesc, 300, textViewDescCount);
        buttonSubmitNewTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview opens only when every required field passes; otherwise isValidate
                // has already shown a toast naming the first missing field.
                if (isValidate()) {
                    submissionDialog();
                }
            }
        });
        // Without a connection no lookup is requested, so the project and priority spinners stay
        // empty and any submit attempt stops at the project check.
        if (NetworkUtils.isConnectingToInternet(getActivity())) {
            // forceLoad starts the load at once; the returned JSON arrives in onLoadFinished under
            // this id.
            getActivity().getLoaderManager().initLoader(Constants.GET_TICKET_LOOKUP_INFO_ID, null, this).forceLoad();
        } else {
            DialogUtils.showDialog(getActivity(), "No Internet Connection", "Please Check your Internet Connection");
        }
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // The progress bar and the UserInteraction flag set here are undone in onLoadFinished, so
        // each load shows the bar from start to finish.
        progressBar.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        if (id == Constants.GET_TICKET_LOOKUP_INFO_ID) {
            return new DataFetching(getActivity(), "get_ticket_lookup");
        } else if (id == Constants.SUBMIT_NEW_TICKET_ID) {
            // The payload is built from the form fields at the moment the loader is created, after
            // validation has passed.
            TicketInfo ticketInfos = getTicketInfos();
            return new DataFetching(getActivity(), "submit_new_ticket", new Gson().toJson(ticketInfos));
        }
        // Any other id gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        progressBar.setVisibility(View.GONE);
        UserInteraction.clearFlag(getActivity());
        // Both loaders are destroyed after every result so that the next initLoader with the same
        // id calls onCreateLoader again. Without this, LoaderManager would reuse the old loader,
        // and a second submit would resend the old payload.
        getActivity().getLoaderManager().destroyLoader(Constants.GET_TICKET_LOOKUP_INFO_ID);
        getActivity().getLoaderManager().destroyLoader(Constants.SUBMIT_NEW_TICKET_ID);
        if (data != null) {
            switch (loader.getId()) {
                case Constants.GET_TICKET_LOOKUP_INFO_ID:
                    Gson gson = new Gson();
                    // A TypeToken is needed because a plain List class loses its element type, and
                    // Gson would not build TicketLookupInfo objects.
                    Type listType = new TypeToken<List<TicketLookupInfo>>() {
                    }.getType();
                    ticketLookupInfos = gson.fromJson(data, listType);
                    // The client, request type and request mode are fixed ids picked from the lookup data
                    Clients clientInfos = new Clients();
                    // If several clients match, the last one wins. If none match, the fields stay
                    // null and the label reads "Client : null".
                    for (int i = 0; i < ticketLookupInfos.get(0).getClientInfos().size(); i++) {
                        if (ticketLookupInfos.get(0).getClientInfos().get(i).getClientId().equals("18011000000001")) {
                            clientInfos.setClientId(ticketLookupInfos.get(0).getClientInfos().get(i).getClientId());
                            clientInfos.setClientName(ticketLookupInfos.get(0).getClientInfos().get(i).getClientName());
                            clientInfos.setCompanyId(ticketLookupInfos.get(0).getClientInfos().get(i).getCompanyId());
                        }
                    }
                    textViewClient.setText("Client : " + clientInfos.getClientName());
                    clientString = clientInfos.getClientId();
                    companyId = clientInfos.getCompanyId();
                    // Only projects whose client id equals the chosen client are offered, so the
                    // project spinner depends on the client lookup above it.
                    List<Projects> projectsList = new ArrayList<>();
                    for (int i = 0; i < ticketLookupInfos.get(0).getProjectInfos().size(); i++) {
                        if (ticketLookupInfos.get(0).getProjectInfos().get(i).getClientId().equals(clientInfos.getClientId())) {
                            Projects projects = new Projects();
                            projects.setProjectId(ticketLookupInfos.get(0).getProjectInfos().get(i).getProjectId());
                            projects.setProjectName(ticketLookupInfos.get(0).getProjectInfos().get(i).getProjectName());
                            projectsList.add(projects);
                        }
                    }
                    ArrayAdapter<Projects> projectsArrayAdapter = new ArrayAdapter<Projects>(getActivity(), android.R.layout.simple_spinner_dropdown_item, projectsList);
                    spinnerProject.setAdapter(projectsArrayAdapter);
                    spinnerProject.setTitle("Select App");
                    // The title spinner starts with every title; choosing a project replaces it
                    // with that project's titles only.
                    ArrayAdapter<TicketTitle> ticketTitleArrayAdapter = new ArrayAdapter<TicketTitle>(getActivity(), android.R.layout.simple_spinner_dropdown_item, ticketLookupInfos.get(0).getTicketTitleInfos());
                    spinnerTicketTitle.setAdapter(ticketTitleArrayAdapter);
                    spinnerTicketTitle.setTitle("Select Issue Title");
                    TicketType ticketTypeInfos = new TicketType();
                    for (int i = 0; i < ticketLookupInfos.get(0).getTicketTypeInfos().size(); i++) {
                        if (ticketLookupInfos.get(0).getTicketTypeInfos().get(i).getTicketTypeId().equals("2")) {
                            ticketTypeInfos.setTicketTypeId(ticketLookupInfos.get(0).getTicketTypeInfos().get(i).getTicketTypeId());
                            ticketTypeInfos.setTicketTypeName(ticketLookupInfos.get(0).getTicketTypeInfos().get(i).getTicketTypeName());
                        }
                    }
                    textView_request_type.setText("Request Type : " + ticketTypeInfos.getTicketTypeName());
                    ticketTypeString = ticketTypeInfos.getTicketTypeId();
                    // The priority list is shown unfiltered; onItemSelected records the chosen id
                    // and decides whether a reason box is needed.
                    ArrayAdapter<TicketPriority> ticketPriorityArrayAdapter = new ArrayAdapter<TicketPriority>(getActivity(), android.R.layout.simple_spinner_dropdown_item, ticketLookupInfos.get(0).getTicketPriorityInfos());
                    spinnerPriority.setAdapter(ticketPriorityArrayAdapter);
                    spinnerPriority.setTitle("Select Request Priority");
                    TicketMode ticketModeInfos = new TicketMode();
                    for (int i = 0; i < ticketLookupInfos.get(0).getTicketModeInfos().size(); i++) {
                        if (ticketLookupInfos.get(0).getTicketModeInfos().get(i).getTicketModeId().equals("6")) {
                            ticketModeInfos.setTicketModeId(ticketLookupInfos.get(0).getTicketModeInfos().get(i).getTicketModeId());
                            ticketModeInfos.setTicketModeName(ticketLookupInfos.get(0).getTicketModeInfos().get(i).getTicketModeName());
                        }
                    }
                    textView_request_mode.setText("Request Mode : " + ticketModeInfos.getTicketModeName());
                    ticketModeString = ticketModeInfos.getTicketModeId();
                    break;
                case Constants.SUBMIT_NEW_TICKET_ID:
                    Gson gson2 = new Gson();
                    // Any reply that Gson parses into a non-null TicketInfo counts as accepted;
                    // its ticket id is handed to SendTicketMail, which shows the final status
                    // dialog.
                    TicketInfo ticketInfo = gson2.fromJson(data, TicketInfo.class);
                    if (ticketInfo != null) {
                        new SendTicketMail().execute(ticketInfo.getTicketId());
                        // The form is reset right away, without waiting for SendTicketMail to
                        // finish.
                        resetForm();
                    } else {
                        DialogUtils.showDialog(getActivity(), "Submission Status!", "Issue Submit Failed!");
                    }
                    break;
            }
        } else if (loader.getId() == Constants.SUBMIT_NEW_TICKET_ID) {
            DialogUtils.showDialog(getActivity(), "Submission Status!", "Issue Submit Failed!");
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the adapter that is currently set, so each cast matches the item type
        // given to that spinner's ArrayAdapter.
        switch (adapterView.getId()) {
            case R.id.spinner_ticket_title:
                TicketTitle ticketTitle = (TicketTitle) adapterView.getItemAtPosition(i);
                ticketTitleSpinnerId = ticketTitle.getTicketTitleId();
                ticketTitleSpinnerName = ticketTitle.getTicketTitleName();
                break;
            case R.id.spinner_project:
                Projects projects = (Projects) adapterView.getItemAtPosition(i);
                projectStringId = projects.getProjectId();
                projectStringName = projects.getProjectName();
                // Clearing the title here means a title picked under another project cannot be
                // sent; isValidate then asks for a new title while radioYes is checked.
                ticketTitleSpinnerId = null;
                ticketTitleSpinnerName = null;
                List<TicketTitle> ticketTitles = new ArrayList<>();
                // Titles are matched by project id. For example, a project with id "7" keeps only
                // titles whose getProjectId() is "7", and only their id and name are copied.
                for (int k = 0; k < ticketLookupInfos.get(0).getTicketTitleInfos().size(); k++) {
                    if (ticketLookupInfos.get(0).getTicketTitleInfos().get(k).getProjectId().equals(projects.getProjectId())) {
                        TicketTitle ticketTitleInfos = new TicketTitle();
                        ticketTitleInfos.setTicketTitleId(ticketLookupInfos.get(0).getTicketTitleInfos().get(k).getTicketTitleId());
                        ticketTitleInfos.setTicketTitleName(ticketLookupInfos.get(0).getTicketTitleInfos().get(k).getTicketTitleName());
                        ticketTitles.add(ticketTitleInfos);
                    }
                }
                ArrayAdapter<TicketTitle> ticketTitleArrayAdapter = new ArrayAdapter<TicketTitle>(getActivity(), android.R.layout.simple_spinner_dropdown_item, ticketTitles);
                spinnerTicketTitle.setAdapter(ticketTitleArrayAdapter);
                spinnerTicketTitle.setTitle("Select Problem Title");
                break;

            case R.id.spinner_priority:
                TicketPriority ticketPriority = (TicketPriority) adapterView.getItemAtPosition(i);
                ticketPrioritySpinner = ticketPriority.getTicketPriorityId();
                // Only priority ids "1" and "2" ask for a reason. Their hint reads "Why this
                // Critical?" or "Why this High?", and the reason box uses the same 300-character
                // limit and counter as the description.
                if (ticketPriority.getTicketPriorityId().equals("1") ||
                        ticketPriority.getTicketPriorityId().equals("2")) {
                    editTextPriority.setVisibility(View.VISIBLE);
                    textViewPriorityCount.setVisibility(View.VISIBLE);
                    editTextPriority.requestFocus();
                    textChangeOnType(editTextPriority, 300, textViewPriorityCount);
                    if (ticketPriority.getTicketPriorityId().equals("1")) {
                        editTextPriority.setHint("Why this Critical?");
                    } else if (ticketPriority.getTicketPriorityId().equals("2")) {
                        editTextPriority.setHint("Why this High?");
                    }
                } else {
                    // For other priorities the box is hidden but its text is kept; getTicketInfos
                    // and isValidate ignore it unless the id is "1" or "2".
                    editTextPriority.setVisibility(View.GONE);
                    textViewPriorityCount.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The id of the newly checked button decides which title input is visible: radioYes shows
        // the title spinner, and radioNo shows the free-text title with a counter.
        switch (i) {
            case R.id.radio_yes:
                if (radioYes.isChecked()) {
                    radioYes.setChecked(true);
                    editTextTicketTitle.setVisibility(View.GONE);
                    spinnerTicketTitle.setVisibility(View.VISIBLE);
                    textViewTitleCount.setVisibility(View.GONE);
                } else {
                    radioYes.setChecked(false);
                    editTextTicketTitle.setVisibility(View.VISIBLE);
                    spinnerTicketTitle.setVisibility(View.GONE);
                    textViewTitleCount.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.radio_no:
                if (radioNo.isChecked()) {
                    radioNo.setChecked(true);
                    editTextTicketTitle.setVisibility(View.VISIBLE);
                    spinnerTicketTitle.setVisibility(View.GONE);
                    textViewTitleCount.setVisibility(View.VISIBLE);
                    editTextTicketTitle.requestFocus();
                    // A free-text title is capped at 120 characters, with a counter such as
                    // "12/120".
                    textChangeOnType(editTextTicketTitle, 120, textViewTitleCount);
                } else {
                    radioNo.setChecked(false);
                    editTextTicketTitle.setVisibility(View.GONE);
                    spinnerTicketTitle.setVisibility(View.VISIBLE);
                    textViewTitleCount.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * setFilters replaces the field's filters with a single length filter, so typing or pasting
     * stops at maxLength. The counter changes only when the text changes, showing the new length
     * over the limit.
     */
    public void textChangeOnType(final EditText editText, final int maxLength, final TextView textView) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable p1) {
            }

            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textView.setText(s.length() + "/" + maxLength);
            }
        });
    }

    /**
     * Builds the submit payload from the fields the callbacks filled. Only ids and the chosen text
     * are set on the nested objects; the client name and the type and mode names are not included.
     */
    private TicketInfo getTicketInfos() {
        TicketInfo ticketInfo = new TicketInfo();
        Clients clientInfos = new Clients();
        clientInfos.setClientId(clientString);
        clientInfos.setCompanyId(companyId);
        ticketInfo.setClients(clientInfos);
        Projects projects = new Projects();
        projects.setProjectId(projectStringId);
        projects.setProjectName(projectStringName);
        ticketInfo.setProjects(projects);
        TicketTitle ticketTitleInfos = new TicketTitle();
        // A spinner title sends its id and name. A typed title sends id "0" with the typed text,
        // so the receiver can tell the two apart.
        if (radioYes.isChecked()) {
            ticketTitleInfos.setTicketTitleId(ticketTitleSpinnerId);
            ticketInfo.setTicketTitle(ticketTitleInfos);
            ticketInfo.setTicketTitleString(ticketTitleSpinnerName);
        } else {
            ticketTitleInfos.setTicketTitleId("0");
            ticketInfo.setTicketTitle(ticketTitleInfos);
            ticketInfo.setTicketTitleString(editTextTicketTitle.getText().toString());
        }
        ticketInfo.setTicketDescString(editTextTicketDesc.getText().toString());
        TicketType ticketTypeInfos = new TicketType();
        ticketTypeInfos.setTicketTypeId(ticketTypeString);
        ticketInfo.setTicketType(ticketTypeInfos);
        TicketPriority ticketPriorityInfos = new TicketPriority();
        // ticketPrioritySpinner must be non-null here; isValidate guarantees that before
        // submissionDialog calls this method. The reason text goes along only for ids "1" and "2".
        if (ticketPrioritySpinner.equals("1") || ticketPrioritySpinner.equals("2")) {
            ticketPriorityInfos.setTicketPriorityId(ticketPrioritySpinner);
            ticketInfo.setTicketPriority(ticketPriorityInfos);
            ticketInfo.setTicketPriorityString(editTextPriority.getText().toString());
        } else {
            ticketPriorityInfos.setTicketPriorityId(ticketPrioritySpinner);
            ticketInfo.setTicketPriority(ticketPriorityInfos);
        }
        TicketMode ticketModeInfos = new TicketMode();
        ticketModeInfos.setTicketModeId(ticketModeString);
        ticketInfo.setTicketMode(ticketModeInfos);
        // The user code is read through PrefUtils.getreqById for the current activity.
        ticketInfo.setUserCode(PrefUtils.getreqById(getActivity()));
        return ticketInfo;
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. If
     * neither radio button is checked, neither title check applies.
     */
    private boolean isValidate() {
        if (projectStringId == null) {
            Toast.makeText(getActivity(), "Project not Selected!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (radioNo.isChecked() && editTextTicketTitle.getText().length() == 0) {
            Toast.makeText(getActivity(), "Input Problem Title!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (radioYes.isChecked() && ticketTitleSpinnerId == null) {
            Toast.makeText(getActivity(), "Problem Title not Selected!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (editTextTicketDesc.getText().length() == 0) {
            Toast.makeText(getActivity(), "Problem Description not Written Down!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ticketPrioritySpinner == null) {
            Toast.makeText(getActivity(), "Problem Priority not Selected!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ticketPrioritySpinner.equals("1") ||
                ticketPrioritySpinner.equals("2")) {
            if (editTextPriority.getText().length() == 0) {
                Toast.makeText(getActivity(), "Input Problem Priority!", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void startLoader() {
        // The submit loader was destroyed after any earlier result, so this creates a new loader,
        // and onCreateLoader builds a new payload.
        getActivity().getLoaderManager().initLoader(Constants.SUBMIT_NEW_TICKET_ID, null, this).forceLoad();
    }

    /**
     * Clears the spinners, text and selected ids, then reloads the lookups. Checking radioYes
     * again fires onCheckedChanged, so the next ticket starts with the title spinner shown.
     */
    private void resetForm() {
        // Clearing the adapters empties the lists, which the lookup reload then fills again.
        spinnerProject.setAdapter((ArrayAdapter) null);
        spinnerTicketTitle.setAdapter((ArrayAdapter) null);
        spinnerPriority.setAdapter((ArrayAdapter) null);
        projectStringId = null;
        projectStringName = null;
        ticketTitleSpinnerId = null;
        ticketTitleSpinnerName = null;
        ticketPrioritySpinner = null;
        radioYes.setChecked(true);
        editTextTicketTitle.setText("");
        editTextTicketDesc.setText("");
        editTextPriority.setText("");
        // The lookup loader was destroyed in onLoadFinished, so this creates a fresh one, and
        // onLoadFinished rebuilds the spinners and fixed labels.
        getActivity().getLoaderManager().initLoader(Constants.GET_TICKET_LOOKUP_INFO_ID, null, this).forceLoad();
    }


    private void submissionDialog() {
        // The preview uses the same getTicketInfos payload that the submit loader will build, so
        // the user sees what will be sent.
        TicketInfo ticketInfo = getTicketInfos();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ticket_submit_layout);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.text_view_project_title);
        TextView textViewTicketTitle = (TextView) dialog.findViewById(R.id.text_view_issue_title);
        TextView textViewTicketDesc = (TextView) dialog.findViewById(R.id.text_view_issue_desc);
        TextView textViewPriority = (TextView) dialog.findViewById(R.id.text_view_ticket_priority);
        Button buttonNotNow = (Button) dialog.findViewById(R.id.buttonNotNow);
        Button buttonSubmit = (Button) dialog.findViewById(R.id.buttonSubmit);
        textViewTitle.setText(getResources().getString(R.string.project_name) + "\n" + ticketInfo.getProjects().getProjectName());
        textViewTicketTitle.setText(getResources().getString(R.string.title_name) + "\n" + ticketInfo.getTicketTitleString());
        textViewTicketDesc.setText(getResources().getString(R.string.desc_name) + "\n" + ticketInfo.getTicketDescString());
        // The priority line shows only the reason text, which getTicketInfos sets for priority ids
        // "1" and "2".
        textViewPriority.setText(ticketInfo.getTicketPriorityString());
        buttonNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with "Not now" keeps every field and selection, so the user can edit and
                // submit again.
                dialog.dismiss();
            }
        });
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader is started before the dialog is dismissed; the result comes back
                // through onLoadFinished under SUBMIT_NEW_TICKET_ID.
                startLoader();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Follow-up request after an accepted ticket, whose result decides the final dialog. A null
     * result shows failure and status true shows success. Status false shows nothing, and a parse
     * error is logged and shows failure.
     */
    class SendTicketMail extends AsyncTask<String, String, String> {
        Gson gson = new Gson();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String ticketId = strings[0];
            String Url = "http://api.example:8088/tourplan_ws/userInfo/updateUserInfo";
            return HttpHandler.makeServiceCall(Url);
        }

        @Override
        protected void onPostExecute(String data) {
            if (data != null) {
                try {
                    // If Gson returns null, for example for an empty body, isStatus throws a
                    // NullPointerException. The catch below then turns that into the failure
                    // dialog.
                    StatusInfo statusInfo = gson.fromJson(data, StatusInfo.class);
                    if (statusInfo.isStatus()) {
                        DialogUtils.showDialog(getActivity(), "Submission Status!", "Issue Submit Successfully!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showDialog(getActivity(), "Submission Status!", "Issue Submit Failed!");
                }
            } else {
                DialogUtils.showDialog(getActivity(), "Submission Status!", "Issue Submit Failed!");
            }
        }
    }
}
