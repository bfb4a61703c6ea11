/*
 * Lets a manager pick a ZM, AM and MPO from three cascading spinners filled from the local
 * database, then fetch that user's doctor delete requests from the server into a list.
 * onViewCreated wires the views and calls loadSpinnerData, which picks the spinner contents from
 * the login id's prefix. onItemSelected narrows the lower spinners when a higher one changes and
 * records the chosen codes in fields. The search button takes the most specific recorded code and
 * runs startLoader, which checks connectivity before getDelReqDoctorInfo sends the request. The
 * row-click callback from the list adapter is left empty.
 */
package com.velnolio.tour_plan_aa.zm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.zm.adapter.ZmDoctorInfoAdapter;
import com.velnolio.tour_plan_aa.zm.model.AmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmDoctorDeleteList;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmMpoInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentDoctorDeleteRequest extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener,
        ZmDoctorInfoAdapter.ZmOnClickListener {

    /**
     * Created in onCreateView, so it exists before onViewCreated wires the search button that
     * leads to the request.
     */
    private ApiInterface apiInterface;
    private Spinner     spinnerZm;
    private Spinner     spinnerAm;
    private Spinner     spinnerMpo;
    private ProgressBar progressbar;
    private TextView    totalInfos;

    /**
     * Code sent with the request; it is empty until the first search, and an empty or null value
     * makes the request use the logged-in id instead.
     */
    private String        userCode     = "";
    /**
     * AM and MPO codes from the latest spinner choices; both start null and are reset to null when
     * a spinner above them changes.
     */
    private String        userCodeAm;
    private String        userCodeMpo;
    /**
     * Starts as "" rather than null, so the search button's ZM fallback is taken even before any
     * ZM has been picked.
     */
    private String        userCodeZm   = "";
    private RecyclerView  recyclerView;
    /**
     * Local database that every spinner list is read from; a new handler is created each time the
     * view is created.
     */
    private DatabaseHandler db;

    public FragmentDoctorDeleteRequest() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        return inflater.inflate(R.layout.fragment_fragment_doctor_delete_request, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the listeners and loadSpinnerData because both read the spinner lists
        // from it.
        db = new DatabaseHandler(getActivity());
        spinnerAm = view.findViewById(R.id.spinnerAm);
        spinnerMpo = view.findViewById(R.id.spinnerMpo);
        spinnerZm = view.findViewById(R.id.spinnerZm);
        recyclerView = view.findViewById(R.id.zmRecycler);
        totalInfos = view.findViewById(R.id.totalInfos);
        progressbar = view.findViewById(R.id.progressbar);
        ImageButton imagButtonSearchGo = view.findViewById(R.id.searchButton);
        spinnerZm.setOnItemSelectedListener(this);
        spinnerAm.setOnItemSelectedListener(this);
        spinnerMpo.setOnItemSelectedListener(this);
        imagButtonSearchGo.setOnClickListener(this);
        // The spinners are filled only after their listeners are registered, so any selection they
        // report during setup reaches onItemSelected and sets the code fields.
        loadSpinnerData();
    }

    /**
     * Shows the progress bar and sends the chosen code, or the logged-in id when none is set. On
     * return it either fills the list with a new adapter, or hides the list and shows "No Data
     * Found". The progress bar is hidden after each response or failure unless the fragment has
     * lost its activity by then.
     */
    private void getDelReqDoctorInfo() {
        progressbar.setVisibility(View.VISIBLE);
        String reqId;
        // Example: before any search userCode is "", so reqId becomes the stored login id.
        if (userCode == null || userCode.isEmpty()) {
            reqId = PrefUtils.getreqById(requireActivity());
        } else {
            reqId = userCode;
        }
        Call<List<ZmDoctorDeleteList>> call = apiInterface.getDelReqDoctorInfo(reqId);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<ZmDoctorDeleteList>>() {
            @Override
            public void onResponse(@NonNull Call<List<ZmDoctorDeleteList>> call, @NonNull Response<List<ZmDoctorDeleteList>> response) {
                // The response can arrive after the fragment has left its activity; returning
                // early avoids touching views or showing toasts without a context.
                if (getActivity() == null) {
                    return;
                }
                // A successful status with no body is handled like an error: the list is hidden
                // and a toast is shown.
                if (response.isSuccessful() && response.body() != null) {
                    List<ZmDoctorDeleteList> zmDoctorInfoList = response.body();
                    if (!zmDoctorInfoList.isEmpty()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        // A fresh adapter and layout manager are set on each successful search, so
                        // new results replace the previous ones rather than being appended.
                        ZmDoctorInfoAdapter zmDoctorInfoAdapter = new ZmDoctorInfoAdapter(getActivity(), zmDoctorInfoList, FragmentDoctorDeleteRequest.this);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(zmDoctorInfoAdapter);
                        zmDoctorInfoAdapter.notifyDataSetChanged();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        totalInfos.setText("");
                        Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    totalInfos.setText("");
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                }
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<ZmDoctorDeleteList>> call, @NonNull Throwable t) {
                // Cancelled before the activity check, so this runs even when the fragment is
                // gone.
                call.cancel();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(requireActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        try {
            int if_id = view.getId();
            // Falls back from the narrowest level to the widest: the MPO code, then the AM code,
            // then the ZM code. Example: with a ZM and an AM picked but the MPO still null,
            // userCode becomes the AM code. Because userCodeZm starts as "", an untouched screen
            // still searches, and the empty code then makes the request use the login id. The
            // toast shows only when a selection has set the ZM code itself to null.
            if (if_id == R.id.searchButton) {
                if (userCodeMpo != null) {
                    userCode = userCodeMpo;
                    startLoader();
                } else if (userCodeAm != null) {
                    userCode = userCodeAm;
                    startLoader();
                } else if (userCodeZm != null) {
                    userCode = userCodeZm;
                    startLoader();
                } else {
                    Toast.makeText(getActivity(), "Please Select User Code!", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any exception from the click path is only printed, so a failed search leaves the
            // screen as it was apart from steps that already ran.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(ZmDoctorDeleteList zmDoctorInfoList) {
        //Do Nothing
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    /**
     * Labels for the placeholder first entries; a placeholder is added only when a list has more
     * than one entry, so a list with a single entry shows that user directly.
     */
    private static final String SELECT_AM       = "Select AM";
    private static final String SELECT_MPO      = "Select MPO";
    private static final String SELECT_ZM       = "Select ZM";
    private static final String PLEASE_SYNC_DATA = "Please Sync Data";

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // All three spinners share this listener and are told apart by view id.
        Spinner spinner = (Spinner) parent;
        int spinnerId = spinner.getId();
        if (spinnerId == R.id.spinnerZm) {
            // Picking a ZM reloads the AM spinner with that ZM's AMs from the database.
            ZmInfo zmInfo = (ZmInfo) parent.getItemAtPosition(position);
            userCodeZm = zmInfo.getUserCode();
            // An AM or MPO picked under the previous ZM no longer applies.
            userCodeAm = null;
            userCodeMpo = null;
            List<AmInfo> amInfos = db.getMktUsersAm(zmInfo.getUserCode());
            // A single AM is shown directly; several AMs get a leading "Select AM" placeholder.
            if (amInfos.size() > 1) {
                amInfos.add(0, new AmInfo(null, SELECT_AM));
            }
            // When no AMs are found, the AM spinner keeps its previous adapter and entries.
            if (!amInfos.isEmpty()) {
                ArrayAdapter<AmInfo> amAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, amInfos);
                spinnerAm.setAdapter(amAdapter);
                amAdapter.notifyDataSetChanged();
            }
            // Both lower spinners go back to their first entry after a ZM change.
            spinnerAm.setSelection(0);
            spinnerMpo.setSelection(0);
        } else if (spinnerId == R.id.spinnerAm) {
            AmInfo amInfo = (AmInfo) parent.getItemAtPosition(position);
            userCodeAm = amInfo.getUserCode();
            // An MPO picked under the previous AM no longer applies.
            userCodeMpo = null;
            // The MPO spinner is refilled the same way, from the MPOs under the chosen AM.
            List<ZmMpoInfo> mpoInfos = db.getMktUsersMpo(amInfo.getUserCode());
            if (mpoInfos.size() > 1) {
                mpoInfos.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
            if (!mpoInfos.isEmpty()) {
                ArrayAdapter<ZmMpoInfo> mpoAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, mpoInfos);
                spinnerMpo.setAdapter(mpoAdapter);
                mpoAdapter.notifyDataSetChanged();
            }
        } else if (spinnerId == R.id.spinnerMpo) {
            ZmMpoInfo mktUserSPInfo = (ZmMpoInfo) parent.getItemAtPosition(position);
            // The narrowest choice; onClick prefers it over the AM and ZM codes whenever it is
            // non-null.
            userCodeMpo = mktUserSPInfo.getUserCode();
        }
    }

    /**
     * Builds the three lists from the login id's prefix. GM, SM, ASM and SZM users see every ZM,
     * AM and MPO. RSM users see their own ZMs and the AMs and MPOs beneath them. ZM users appear
     * alone in the ZM spinner, with their AMs and MPOs. EX users appear alone in the AM spinner,
     * with their MPOs. Anyone else appears alone in the MPO spinner.
     */
    private void loadSpinnerData() {
        List<ZmInfo> zmList = new ArrayList<>();
        List<AmInfo> amList = new ArrayList<>();
        List<ZmMpoInfo> mpoList = new ArrayList<>();
        String userIdLogIn = PrefUtils.getreqById(getActivity());
        if (userIdLogIn.startsWith("GM") || userIdLogIn.startsWith("SM") || userIdLogIn.startsWith("ASM")
                || userIdLogIn.startsWith("SZM")) {
            zmList = db.getZmList();
            amList = db.getAmList();
            mpoList = db.getMpoList();
            // For these wide roles, a list with one entry or none is taken to mean the local data
            // has not been synced. Each such list raises its own "Please Sync Data" toast, up to
            // three in a row.
            if (zmList.size() > 1) {
                zmList.add(0, new ZmInfo(null, SELECT_ZM));
            } else {
                Toast.makeText(getActivity(), PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
            if (amList.size() > 1) {
                amList.add(0, new AmInfo(null, SELECT_AM));
            } else {
                Toast.makeText(getActivity(), PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
            if (mpoList.size() > 1) {
                mpoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            } else {
                Toast.makeText(getActivity(), PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
        } else if (userIdLogIn.startsWith("RSM")) {
            // No sync toast in this branch; lists with one entry or none are shown as they are.
            zmList = db.getMktUsersZm(userIdLogIn);
            amList = db.getMktUsersAmListByZmList(zmList);
            mpoList = db.getMktUsersMpoListByAmList(amList);
            if (zmList.size() > 1) {
                zmList.add(0, new ZmInfo(null, SELECT_ZM));
            }
            if (amList.size() > 1) {
                amList.add(0, new AmInfo(null, SELECT_AM));
            }
            if (mpoList.size() > 1) {
                mpoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
        } else if (userIdLogIn.startsWith("ZM")) {
            UserInfo mktUserInfos = db.getMktUserInfos(userIdLogIn);
            // Only the logged-in ZM is in this list, so it has exactly one entry and never gets
            // the placeholder below.
            zmList.add(0, new ZmInfo(userIdLogIn, mktUserInfos.getUserFullName()));
            amList = db.getMktUsersAm(userIdLogIn);
            mpoList = db.getMktUsersMpoListByAmList(amList);
            if (zmList.size() > 1) {
                zmList.add(0, new ZmInfo(null, SELECT_ZM));
            }
            if (amList.size() > 1) {
                amList.add(0, new AmInfo(null, SELECT_AM));
            }
            if (mpoList.size() > 1) {
                mpoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
        } else if (userIdLogIn.startsWith("EX")) {
            UserInfo mktUserInfos = db.getMktUserInfos(userIdLogIn);
            // This branch leaves the ZM list empty, so the ZM spinner gets no adapter below; the
            // AM list holds only this user.
            amList.add(0, new AmInfo(userIdLogIn, mktUserInfos.getUserFullName()));
            mpoList = db.getMktUsersMpo(userIdLogIn);
            if (zmList.size() > 1) {
                zmList.add(0, new ZmInfo(null, SELECT_ZM));
            }
            if (amList.size() > 1) {
                amList.add(0, new AmInfo(null, SELECT_AM));
            }
            if (mpoList.size() > 1) {
                mpoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
        } else {
            UserInfo mktUserInfos = db.getMktUserInfos(userIdLogIn);
            // Here only the MPO spinner is filled, with this single user, so no placeholder is
            // added.
            mpoList.add(0, new ZmMpoInfo(userIdLogIn, mktUserInfos.getUserFullName()));
            if (mpoList.size() > 1) {
                mpoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
        }
        // An empty list leaves its spinner's current adapter untouched.
        if (!zmList.isEmpty()) {
            ArrayAdapter<ZmInfo> zmAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, zmList);
            spinnerZm.setAdapter(zmAdapter);
            zmAdapter.notifyDataSetChanged();
        }
        if (!amList.isEmpty()) {
            ArrayAdapter<AmInfo> amAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, amList);
            spinnerAm.setAdapter(amAdapter);
            amAdapter.notifyDataSetChanged();
        }
        if (!mpoList.isEmpty()) {
            ArrayAdapter<ZmMpoInfo> mpoAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item,
                    mpoList);
            spinnerMpo.setAdapter(mpoAdapter);
            mpoAdapter.notifyDataSetChanged();
        }
    }

    private void startLoader() {
        // Without a connection no request is sent, and the list keeps whatever it showed before.
        if (NetworkUtils.isConnectingToInternet(requireActivity())) {
            getDelReqDoctorInfo();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
        }
    }
}
