/*
 * Shows a form for requesting a medicine that is not yet in the catalogue, checks with the server
 * whether it already exists and, if not, stores it locally and uploads the pending new-product
 * rows. onViewCreated loads the type, company and strength lists from the local database and puts
 * a placeholder at index 0 of each. onResume binds those lists to the searchable spinners. A save
 * tap runs the checks in onClick, then checkNewProductIsAvailable, then, on a "not present" reply,
 * a local insert followed by presNewDataEntrySave2018. The progress bar shown when the check
 * starts is hidden again on the branches that end this chain while the host activity is still
 * attached.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.NewProductInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.mpo.adapter.CompanySearchAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.ProductTypeAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.StrengthSearchAdapter;
import com.velnolio.tour_plan_aa.mpo.model.MedicineStrength;
import com.velnolio.tour_plan_aa.mpo.model.MedicineTypeInfo;
import com.velnolio.tour_plan_aa.mpo.model.Organizationinfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseAccess;
import com.velnolio.tour_plan_aa.storage.PrescriptionDatabaseHandler;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for both image buttons itself, choosing the action by view id in onClick.
 */
public class NewProductDialogFragment extends DialogFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private EditText medicineName,genericName;
    private SearchableSpinner searchableMedicineType,
            searchableCompanyName,
            searchableMedicineStrength;

    private DatabaseAccess databaseAccess;

    /**
     * Each list holds a placeholder entry at index 0 followed by the rows read from the local
     * database, so spinner position 0 always means that nothing has been chosen.
     */
    private List<MedicineTypeInfo> medicineTypeInfoList;
    private List<Organizationinfo> organizationinfoList;
    private List<MedicineStrength> medicineStrengthList;

    private ProgressBar newProdProgress;

    private ApiInterface apiInterface;

    /**
     * Taken from the "MST_ID" argument: a local prescription number, or "0" from the daily Rx
     * screen. It is parsed with Long.parseLong only after the availability check answers "not
     * present".
     */
    private String mstID;

    /**
     * Kept public and without arguments so the fragment framework can recreate the dialog by
     * reflection. The prescription number arrives in the arguments bundle instead.
     */
    public NewProductDialogFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.new_dialog, container);
        Window window = getDialog().getWindow();
        // Opens the soft keyboard together with the dialog so the medicine name can be typed at
        // once.
        if (window != null) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The orientation is set on the host activity, not on the dialog, so it stays in force
        // after the dialog closes unless something else resets it.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getDialog().setCanceledOnTouchOutside(true);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Requires an arguments bundle: a missing bundle throws here, and a missing key leaves
        // mstID null.
        mstID = getArguments().getString("MST_ID");
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        databaseAccess = DatabaseAccess.getInstance(getActivity());
        // The shared database helper is opened before the three lookups below read from it.
        databaseAccess.open();
        medicineName = view.findViewById(R.id.medicineName);
        genericName = view.findViewById(R.id.medicineGeneric);
        searchableMedicineType = view.findViewById(R.id.autoTextViewCustom);
        searchableCompanyName = view.findViewById(R.id.companyName);
        searchableMedicineStrength = view.findViewById(R.id.medicineStrength);
        newProdProgress = view.findViewById(R.id.newProdProgress);

        searchableMedicineType.setTitle("Select Medicine Type");
        searchableCompanyName.setTitle("Select Company Name");
        searchableMedicineStrength.setTitle("Select Medicine Strength");

        // The placeholder is inserted at index 0 of the list returned by the database, so that
        // list must be mutable. For example, three stored types give a four-entry list with the
        // real types at positions 1 to 3. Companies and strengths follow the same pattern.
        MedicineTypeInfo medicineTypeInfo = new MedicineTypeInfo();
        medicineTypeInfo.setMedicineType("Select Medicine Type");
        medicineTypeInfoList = databaseAccess.getAllProductType();
        medicineTypeInfoList.add(0, medicineTypeInfo);

        Organizationinfo organizationinfo = new Organizationinfo();
        organizationinfo.setOrgName("Select Company Name");
        organizationinfoList = databaseAccess.getOrganizationInfo();
        organizationinfoList.add(0, organizationinfo);


        MedicineStrength medicineStren = new MedicineStrength();
        medicineStren.setStrength("Select Medicine Strength");
        medicineStrengthList = databaseAccess.getMedStrength();
        medicineStrengthList.add(0, medicineStren);


        ImageButton closeWindow = view.findViewById(R.id.close);
        ImageButton saveButton = view.findViewById(R.id.saveButton);
        // Both buttons route to onClick on this fragment, which tells them apart by id.
        closeWindow.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Stretches the dialog to the full screen width while keeping its height to its
            // content, centred. This is applied on each resume.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        // Adapters are built on every resume from the lists filled in onViewCreated, so
        // onViewCreated must have run first.
        ProductTypeAdapter productTypeAdapter = new ProductTypeAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, medicineTypeInfoList);
        searchableMedicineType.setAdapter(productTypeAdapter);

        StrengthSearchAdapter strengthSearchAdapter = new StrengthSearchAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, medicineStrengthList);
        searchableMedicineStrength.setAdapter(strengthSearchAdapter);

        CompanySearchAdapter companySearchAdapter = new CompanySearchAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, organizationinfoList);
        searchableCompanyName.setAdapter(companySearchAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                getDialog().dismiss();
                break;
            case R.id.saveButton:

                // The checks run in a fixed order and stop at the first failure, so each tap shows
                // only one message: type, name, strength, generic name, then company. Spinner
                // checks treat position 0, the placeholder, as missing. Text checks treat only an
                // empty string as missing, so a name made of spaces passes.
                if (searchableMedicineType.getSelectedItemPosition() == 0)
                    Toast.makeText(getActivity(), "Please input Medicine Type", Toast.LENGTH_LONG).show();
                else if (medicineName.getText().toString().length() == 0)
                    medicineName.setError("Please Input Medicine Name");
                else if (searchableMedicineStrength.getSelectedItemPosition() == 0)
                    Toast.makeText(getActivity(), "Please Input Medicine Strength", Toast.LENGTH_LONG).show();

                else if (genericName.getText().toString().length() == 0)
                    genericName.setError("Please Input Generic Name");

                else if (searchableCompanyName.getSelectedItemPosition() == 0)
                    Toast.makeText(getActivity(), "Select a Company Name", Toast.LENGTH_LONG).show();
                else {
                    // Connectivity is tested only after every field passes, so an offline user
                    // sees field errors first.
                    if (NetworkUtils.isConnectingToInternet(getActivity())) {
                        checkNewProductIsAvailable();
                    }else {
                        DialogUtils.showDialog(getActivity(), "No Internet Connectivity", "Please check your internet connection");
                    }
                }
                break;
        }
    }

    /**
     * Resets each input and each spinner back to its placeholder, then closes the dialog.
     */
    private void clearField(){
        medicineName.setText("");
        genericName.setText("");
        searchableMedicineType.setSelection(0);
        searchableCompanyName.setSelection(0);
        searchableMedicineStrength.setSelection(0);
        getDialog().dismiss();
    }

    /**
     * The availability request carries type, name, strength and company, but not the generic name
     * or the prescription number. The reply's status flag chooses the branch: true means the
     * medicine is already known to the server.
     */
    private void checkNewProductIsAvailable(){
        newProdProgress.setVisibility(View.VISIBLE);
        NewProductInfo newProductInfo = new NewProductInfo();
        newProductInfo.setMedicineType(searchableMedicineType.getSelectedItem().toString());
        newProductInfo.setMedicineName(medicineName.getText().toString());
        newProductInfo.setMedicineStrength(searchableMedicineStrength.getSelectedItem().toString());
        newProductInfo.setOrganization(searchableCompanyName.getSelectedItem().toString());

        APIHelper.enqueueWithRetry(apiInterface.checkNewProductIsAvailable(newProductInfo), 1, new Callback<StatusInfo>() {
            @Override
            public void onResponse(Call<StatusInfo> call, Response<StatusInfo> response) {
                // Returns early if the fragment was detached while the request was in flight,
                // because the branches below need the activity, the dialog and the views. In that
                // case the progress bar is left as it is.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // A status of true means the medicine already exists, so nothing is stored and
                    // the dialog closes after the notice.
                    if (response.body().isStatus()) {
                        newProdProgress.setVisibility(View.GONE);
                        DialogUtils.showDialog(getActivity(), "Wait a moment!", "Your Requested Medicine has already in the system. Please recheck again or wait for verify.");
                        getDialog().dismiss();
                    } else {
                        // Builds a fuller record than the availability request did, adding the
                        // generic name and the prescription number. Spinners and fields are read
                        // again at reply time.
                        NewProductInfo productInfo = new NewProductInfo();
                        productInfo.setMedicineType(searchableMedicineType.getSelectedItem().toString());
                        productInfo.setMedicineName(medicineName.getText().toString());
                        // mstID is a local prescription number, or "0" when no prescription is
                        // open (daily Rx).
                        productInfo.setPresMST_ID(Long.parseLong(mstID));
                        productInfo.setMedicineStrength(searchableMedicineStrength.getSelectedItem().toString());
                        productInfo.setMedicineGeneric(genericName.getText().toString());
                        productInfo.setOrganization(searchableCompanyName.getSelectedItem().toString());

                        // Only a successful local insert leads to the upload.
                        // presNewDataEntrySave2018 reads its rows back from the local database
                        // rather than receiving productInfo, so the insert must come first.
                        boolean status = PrescriptionDatabaseHandler.getInstance(getActivity()).insertNewProductInfo(productInfo);
                        if (status) {
                            presNewDataEntrySave2018();
                        }else {
                            newProdProgress.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "New Product Save Failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // An HTTP error or an empty body is reported as a failed check, the same as a
                    // transport failure below.
                    newProdProgress.setVisibility(View.GONE);
                    DialogUtils.showDialog(getActivity(), "Medicine Availability Check",
                            "Medicine Availability Checking Process Is Failed");
                }
            }

            @Override
            public void onFailure(Call<StatusInfo> call, Throwable t) {
                call.cancel();
                newProdProgress.setVisibility(View.GONE);
                DialogUtils.showDialog(getActivity(), "Medicine Availability Check",
                        "Medicine Availability Checking Process Is Failed");
            }
        });
    }

    private void presNewDataEntrySave2018() {
        // The upload list comes from the local database through the handler, not from the form
        // fields.
        List<NewProductInfo> newProductInfoList = PrescriptionDatabaseHandler.getInstance(getActivity())
                .submitNewEntryIfno(getActivity());
        APIHelper.enqueueWithRetry(apiInterface.presNewDataEntrySave2018(newProductInfoList), 1, new Callback<List<NewProductInfo>>() {
            @Override
            public void onResponse(Call<List<NewProductInfo>> call, Response<List<NewProductInfo>> response) {
                // An empty reply list counts as a failure, the same as an HTTP error or a missing
                // body.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    PrescriptionDatabaseHandler.getInstance(getActivity()).updateNewDataEntry(response.body());
                    PrescriptionDatabaseHandler.getInstance(getActivity()).getAllProductucs();
                    // The reply has already been written to the database at this point, so it is
                    // recorded even when the dialog has gone.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), "New Product Save Successfully", Toast.LENGTH_SHORT).show();
                    clearField();
                    getDialog().dismiss();
                } else {
                    DialogUtils.showDialog(getActivity(), "New Medicine Entry",
                            "New Medicine Entry Process Is Failed");
                }
                // Runs after both branches above, so the progress bar is hidden on success as well
                // as on failure.
                newProdProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<NewProductInfo>> call, Throwable t) {
                call.cancel();
                // The progress bar is hidden and the error shown without checking whether the
                // fragment is still attached.
                newProdProgress.setVisibility(View.GONE);
                DialogUtils.showDialog(getActivity(), "New Medicine Entry",
                        "New Medicine Entry Process Is Failed");
            }
        });
    }
}
