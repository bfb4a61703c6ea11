/*
 * Lets the user build a list of prescribed products for one doctor and department, then upload it
 * in two requests. Doctors, manufacturers and products come from local databases, and departments
 * come from the server. Each spinner gets a placeholder at index 0, which the selection checks
 * treat as nothing chosen. Add appends a row to submitProductList, which the adapter shows by
 * reference, and tapping a row offers to delete it. Submit first sends a master record built from
 * the current doctor and department, then stamps every row with the returned id and sends the
 * rows, with the progress bar's visibility acting as the in-flight flag.
 */
package com.velnolio.tour_plan_aa.rxentry;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.Manufacture;
import com.velnolio.tour_plan_aa.common.model.ProductNew;
import com.velnolio.tour_plan_aa.mpo.fragment.NewProductDialogFragment;
import com.velnolio.tour_plan_aa.mpo.model.DepartmentInfo;
import com.velnolio.tour_plan_aa.mpo.model.ImageUploadInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadDataBackground;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseAccess;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.NewSyncDatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's click listener, so a tap on a row comes back here through onItemClick.
 */
public class DailyRxEntryFragment extends Fragment implements RxEntryAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private RxEntryAdapter mAdapter;
    private List<DepartmentInfo> departmentInfoList = new ArrayList<>();
    /**
     * Pending rows not yet confirmed by the server. Every RxEntryAdapter is given this same list
     * object, so changes made here show once the adapter is notified.
     */
    private List<UploadDataBackground> submitProductList = new ArrayList<>();
    private ProgressBar mProgressBar;
    private TextView progressMessage;
    private FloatingActionButton submit;
    /**
     * Master id from the first upload step's response, written into every pending row before the
     * second step runs.
     */
    private String mstId;
    private Button addlist;
    private Button newEntry;
    private EditText etQuanity;
    private SearchableSpinner ssDoctorName, ssDoctorDep, ssProductCode, ssManufacCode;
    public DailyRxEntryFragment() {
        // Required empty public constructor
    }

    /**
     * Created in onCreateView before the department request, which is the first call that uses it.
     */
    private ApiInterface apiInterface;
    private DatabaseAccess databaseAccess;
    /**
     * Reads products and manufacturers at start, and is queried again each time the manufacturer
     * spinner changes.
     */
    private NewSyncDatabaseHandler dbHandler;
    /**
     * Source of the doctor list.
     */
    private DatabaseHandler db;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_daily_rx_entry, container, false);
        // Views must be bound before anything below touches the spinners, buttons or progress bar.
        initView(v);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The bar stays visible until the department request ends, so until then the submit guard
        // also ignores taps.
        mProgressBar.setVisibility(View.VISIBLE);
        progressMessage.setVisibility(View.VISIBLE);
        getDepartmentList();
        databaseAccess = DatabaseAccess.getInstance(requireActivity());
        databaseAccess.open();
        dbHandler = new NewSyncDatabaseHandler(requireContext());

        db = new DatabaseHandler(getActivity());
        // Passes the same empty id that the manufacturer placeholder carries, so the first product
        // list matches what that placeholder loads later.
        List<ProductNew> allnewProductList = dbHandler.getAllnewProductList( "");
        List<Manufacture> manufactureList = dbHandler.getManufactureList();
        List<CustomerInfo> allCustomersInfo = db.getAllCustomersInfo();
        Log.d("TAG", "onCreateView: " + allnewProductList.size());
        // Without synced doctors the doctor spinner gets no adapter, its selected position stays
        // -1, and every doctor check below rejects the action.
        if (!allCustomersInfo.isEmpty()) {
            generateDoctorList(allCustomersInfo);
        } else {
            Toast.makeText(requireContext(), "Sync Doctor list", Toast.LENGTH_SHORT).show();
        }
        // Products and manufacturers are set up only together, so if either list is empty both
        // spinners stay without adapters.
        if (!allnewProductList.isEmpty() && !manufactureList.isEmpty()) {
            generateProdList(allnewProductList);
            genrateManufacture(manufactureList);
        } else {
            Toast.makeText(requireContext(), "Sync Product list", Toast.LENGTH_SHORT).show();
        }
        addlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addIntoList();
            }
        });
        // Opens the dialog for a product that is not yet in the list. It needs a doctor but no
        // department.
        newEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position -1 means no adapter or no selection, and 0 is the placeholder.
                // addIntoList uses the same test.
                if (ssDoctorName.getSelectedItemPosition() != -1 && ssDoctorName.getSelectedItemPosition() != 0) {
                    CustomerInfo customerInfo = (CustomerInfo) ssDoctorName.getSelectedItem();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    NewProductDialogFragment dialogFragment = new NewProductDialogFragment();
                    Bundle bundle = new Bundle();
                    // No prescription master exists for a daily Rx, so the dialog's MST_ID is 0.
                    bundle.putString("MST_ID", "0");
                    dialogFragment.setArguments(bundle);
                    dialogFragment.setCancelable(true);
                    dialogFragment.show(fragmentManager, "Input Dialog");
                } else {
                    Toast.makeText(requireActivity(), "Select a Doctor", Toast.LENGTH_SHORT).show();
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A submit still in flight shows the progress bar; a second tap would upload the
                // same rows under another master record.
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                // An empty list only shows a toast, so no master record is created without rows.
                if (submitProductList!=null && submitProductList.size() > 0) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    progressMessage.setVisibility(View.VISIBLE);
                    List<ImageUploadInfo> doctorVisitList = new ArrayList<>();

                    // ====================Date and Time=====================//

                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.getDefault());
                    String currentDateandTime = sdf.format(new Date());

                    // Doctor and department are read from the spinners at submit time, not from
                    // when the rows were added. The rows themselves carry only product data.
                    CustomerInfo customerinfo = (CustomerInfo) ssDoctorName.getSelectedItem();
                    DepartmentInfo departmentInfo = (DepartmentInfo) ssDoctorDep.getSelectedItem();

                    // One master record stands for the whole visit, and the product rows follow in
                    // the second request.
                    final ImageUploadInfo infoUploadImg = new ImageUploadInfo();
                    infoUploadImg.setClientId(customerinfo.getClientCode());
                    infoUploadImg.setExeCode(PrefUtils.getareaExecId(getActivity()));
                    infoUploadImg.setAreaCode(PrefUtils.getareaCode(getActivity()));
                    infoUploadImg.setMrCode(PrefUtils.getreqById(getActivity()));
                    infoUploadImg.setDepartmentId(departmentInfo.getDepartmentId());
                    infoUploadImg.setClientName(customerinfo.getClientName());
                    // Both values are sent as the fixed text "0" for every daily entry.
                    infoUploadImg.setTotalPrescription("0");
                    infoUploadImg.setDateTaken(currentDateandTime);
                    infoUploadImg.setImgrFg("0");

                    doctorVisitList.add(infoUploadImg);
                    // The bar stays visible until the second step ends or either step fails.
                    uploadPrescription2018(doctorVisitList);
                } else {
                    Toast.makeText(requireActivity(), "Empty", Toast.LENGTH_SHORT).show();
                }
            }
        });
        addRecyclerView();
        return v;
    }

    /**
     * Checks doctor, then department, then product, then quantity, and stops at the first missing
     * one with its own message. On success it appends one row and redraws the list.
     */
    private void addIntoList() {
        if (ssDoctorName.getSelectedItemPosition() != -1 && ssDoctorName.getSelectedItemPosition() != 0) {
            if (ssDoctorDep.getSelectedItemPosition() != -1 && ssDoctorDep.getSelectedItemPosition() != 0) {
                if (ssProductCode.getSelectedItemPosition() != -1 && ssProductCode.getSelectedItemPosition() != 0) {
                    if (etQuanity.getText().toString().isEmpty()) {
                        etQuanity.setError("Empty");
                    } else {
                        CustomerInfo customerInfo = (CustomerInfo) ssDoctorName.getSelectedItem();
                        DepartmentInfo departmentInfo = (DepartmentInfo) ssDoctorDep.getSelectedItem();
                        ProductNew productInfo = (ProductNew) ssProductCode.getSelectedItem();
                        UploadDataBackground dataBackground = new UploadDataBackground();
                        dataBackground.setProductCode(productInfo.getUdProdCode());
                        dataBackground.setProductName(productInfo.getProdName());
                        // Company code holds the product's manufacturer name.
                        dataBackground.setCompanyCode(productInfo.getMenufactureName());
                        // Quantity is kept as the entered text. Only emptiness is checked, not the
                        // value.
                        dataBackground.setProductQty(etQuanity.getText().toString());
                        submitProductList.add(dataBackground);
                        // Builds a new adapter over the same list each time.
                        addRecyclerView();
                        // Quantity and product are cleared while doctor and department stay, so
                        // several products can be added in a row for the same visit.
                        etQuanity.setText("");
                        ssProductCode.setSelection(0);
                    }

                } else {
                    Toast.makeText(requireActivity(), "Select a Product ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(requireActivity(), "Select a Department ", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(requireActivity(), "Select a Doctor", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First submit step. It sends the single master record, and on a non-empty reply takes the
     * first returned item's id as mstId and starts the second step. A failure hides the bar and
     * leaves the rows untouched.
     */
    private void uploadPrescription2018(List<ImageUploadInfo> visitList) {
        Call<List<ImageUploadInfo>> call1 = apiInterface.uploadPrescription2018(visitList);
        APIHelper.enqueueWithRetry(call1, 0, new Callback<List<ImageUploadInfo>>() {
            @Override
            public void onResponse(Call<List<ImageUploadInfo>> call2, Response<List<ImageUploadInfo>> response) {
                // An empty body counts as failure, the same as an error status.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    List<ImageUploadInfo> uploadlist = response.body();
                    mstId = uploadlist.get(0).getClientFeedbackMstId();
                    // Every pending row gets the id, including any added after submit was tapped.
                    for (UploadDataBackground data:submitProductList
                         ) {
                        data.setDbPresMstID(mstId);
                    }
                    // The bar is left visible here, and presDataEntrySave2018 hides it when it
                    // finishes.
                    presDataEntrySave2018();

                } else {
                    // A detached fragment returns before the bar is hidden.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), "Doctor info  Submit failed", Toast.LENGTH_SHORT).show();
                    mProgressBar.setVisibility(View.GONE);
                    progressMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<ImageUploadInfo>> call, Throwable t) {
                // Unlike the response path, the bar is hidden before the detach check.
                call.cancel();
                mProgressBar.setVisibility(View.GONE);
                progressMessage.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Something is wrong, may be your internet speed is slow", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "uploadPrescription2018 onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Second step, which sends all pending rows in one request. The sent rows leave the list only
     * when the body is non-empty. An empty or failed response keeps them, still carrying mstId.
     * Rows added while the request runs stay for the next submit.
     */
    private void presDataEntrySave2018() {
        List<UploadDataBackground> sentRows = new ArrayList<>(submitProductList);
        Call<List<UploadedProductInfos>> call = apiInterface.presDataEntrySave2018(submitProductList);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<UploadedProductInfos>>() {
            @Override
            public void onResponse(Call<List<UploadedProductInfos>> call,Response<List<UploadedProductInfos>> response) {
                // A detached fragment returns before anything changes, so the sent rows stay in
                // the list.
                if (getActivity() == null) {
                    return;
                }
                // As in the first step, an empty body is handled as a failed submission.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    Toast.makeText(getActivity(), "Submitted Successfully", Toast.LENGTH_SHORT).show();
                    mProgressBar.setVisibility(View.GONE);
                    progressMessage.setVisibility(View.GONE);
                    // removeAll drops every element that equals a sent row, as judged by
                    // UploadDataBackground.equals.
                    submitProductList.removeAll(sentRows);
                    // Clears the drawn rows at once, and the notify then rebinds whatever remains,
                    // such as rows added during the request.
                    mRecyclerView.removeAllViews();
                    mAdapter.notifyDataSetChanged();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    progressMessage.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Medicine Data Submission is Failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<UploadedProductInfos>> call, Throwable t) {
                call.cancel();
                mProgressBar.setVisibility(View.GONE);
                progressMessage.setVisibility(View.GONE);
                Log.e("TAG", "presDataEntrySave2018 onFailure: " + t.getMessage());
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Something is wrong, may be your internet speed is slow", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the adapter and layout manager whenever rows exist. With none it only shows
     * "Empty", which is what a fresh fragment shows on opening because the list starts empty.
     */
    private void addRecyclerView() {
        if (submitProductList!=null && submitProductList.size() > 0) {
            mAdapter = new RxEntryAdapter(requireActivity(), submitProductList, this);
            // use a linear layout manager
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(requireActivity(), "Empty", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads departments from the server. The response list itself gets the placeholder inserted
     * and becomes departmentInfoList.
     */
    private void getDepartmentList() {
        Call<List<DepartmentInfo>> call = apiInterface.getDepartmentList();
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<DepartmentInfo>>() {
            @Override
            public void onResponse(Call<List<DepartmentInfo>> call, Response<List<DepartmentInfo>> response) {
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    departmentInfoList = response.body();
                    generateDepList(departmentInfoList);
                } else {
                    Toast.makeText(requireActivity(), "No Group Found", Toast.LENGTH_SHORT).show();
                }
                // The bar is hidden whether or not any groups came back.
                mProgressBar.setVisibility(View.GONE);
                progressMessage.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<DepartmentInfo>> call, Throwable t) {
                call.cancel();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(requireActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                mProgressBar.setVisibility(View.GONE);
                progressMessage.setVisibility(View.GONE);
            }
        });
    }

    // Show Department in Spinner
    private void generateDepList(List<DepartmentInfo> departmentInfoList) {
        // Any exception is logged, and the spinner keeps whatever adapter it had before.
        try {
            // The placeholder's id is "0", and addIntoList rejects its index 0.
            departmentInfoList.add(0, new DepartmentInfo("0", "Select Department"));
            ArrayAdapter<DepartmentInfo> dataAdapter = new ArrayAdapter<>(requireActivity(),
                    android.R.layout.simple_spinner_item, departmentInfoList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
            ssDoctorDep.setAdapter(dataAdapter);
            ssDoctorDep.setTitle("Select Department");
            ssDoctorDep.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                    // Picking a department moves focus to the quantity field, ready for the next
                    // entry.
                    etQuanity.requestFocus();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        } catch (Exception e) {
            Log.e("TAG", "generateProdSpinner: " + e.getMessage());
        }
    }

    //Show product manufacturer
    private void genrateManufacture(List<Manufacture> productList) {
        // The list passed in is changed: a placeholder goes in at index 0 and stays selectable.
        try {
            Manufacture productInfo = new Manufacture();
            productInfo.setMenufactureName("Select Manufacture");
            // The placeholder's empty id lists the products of every manufacturer.
            productInfo.setMenufactureID("");
            productList.add(0, productInfo);
            ArrayAdapter<Manufacture> dataAdapter = new ArrayAdapter<>(requireActivity(),
                    android.R.layout.simple_spinner_item, productList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
            ssManufacCode.setAdapter(dataAdapter);
            ssManufacCode.setTitle("Select Manufacture");
            ssManufacCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                    Manufacture productInfo = (Manufacture) parent.getSelectedItem();
                    // Every selection reloads the products for that manufacturer from the
                    // database.
                    List<ProductNew> allnewProductList = dbHandler.getAllnewProductList(productInfo.getMenufactureID());
                    // Replacing the product adapter puts the product spinner back on its
                    // placeholder, so a product chosen before the manufacturer is dropped.
                    generateProdList(allnewProductList);

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        } catch (Exception e) {
            Log.e("TAG", "generateProdSpinner: " + e.getMessage());
        }
    }

    //Show doctors in a spinner
    private void generateDoctorList(List<CustomerInfo> docotrList) {
        try {
            // The placeholder has only a name. The position checks keep it from ever being used as
            // a doctor.
            CustomerInfo productInfo = new CustomerInfo();
            productInfo.setClientName("Select Doctor");
            // This insert changes the list loaded from db, shifting real doctors to positions 1
            // and up.
            docotrList.add(0, productInfo);
            ArrayAdapter<CustomerInfo> dataAdapter = new ArrayAdapter<>(requireActivity(),
                    android.R.layout.simple_spinner_item, docotrList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
            ssDoctorName.setAdapter(dataAdapter);
            ssDoctorName.setTitle("Select Doctor");
            ssDoctorName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                    // Picking a doctor moves focus to the quantity field.
                    etQuanity.requestFocus();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        } catch (Exception e) {
            Log.e("TAG", "generateProdSpinner: " + e.getMessage());
        }
    }

    //Show product in a spinner
    private void generateProdList(List<ProductNew> productList) {
        try {
            // The given list is changed by putting a placeholder at index 0, so each call expects
            // a freshly loaded list, as both callers pass one.
            ProductNew productInfo = new ProductNew();
            productInfo.setProdName("Select Product");
            productList.add(0, productInfo);
            ArrayAdapter<ProductNew> dataAdapter = new ArrayAdapter<>(requireActivity(),
                    android.R.layout.simple_spinner_item, productList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
            ssProductCode.setAdapter(dataAdapter);
            ssProductCode.setTitle("Select Product");
            ssProductCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {

                    ProductNew productInfo = (ProductNew) parent.getSelectedItem();
                    // Choosing a product only moves focus to the quantity field, and the row is
                    // read later in addIntoList.
                    etQuanity.requestFocus();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        } catch (Exception e) {
            Log.e("TAG", "generateProdSpinner: " + e.getMessage());
        }
    }


    /**
     * Binds every view field. It must run before any other method here touches them.
     */
    private void initView(View v) {

        ssDoctorName = v.findViewById(R.id.ss_Doctor_code);
        ssDoctorDep = v.findViewById(R.id.ss_dep_code);
        ssProductCode = v.findViewById(R.id.ss_product_code);
        ssManufacCode = v.findViewById(R.id.ss_manufacure_code);
        etQuanity = v.findViewById(R.id.edit_order_qty);
        addlist = v.findViewById(R.id.order_add);
        newEntry = v.findViewById(R.id.add_new);
        submit = v.findViewById(R.id.fabSend);
        mRecyclerView = v.findViewById(R.id.mRecyclerViewOrder);
        progressMessage = v.findViewById(R.id.progressbarTitel);
        mProgressBar = v.findViewById(R.id.progressbar);
    }


    @Override
    public void onItemClick(View view, int position) {
        showDeleteDialog(position);
    }

    /**
     * Deletes one pending row after confirmation. Example: with rows A, B and C, deleting position
     * 0 removes A, and the range notify rebinds B and C at positions 0 and 1, which also swaps
     * their alternating backgrounds.
     */
    private void showDeleteDialog(final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        String title = "Confirm for deleted Item?";
        builder.setTitle(title);
        String positiveText = getString(android.R.string.ok);
        String negativeText = getString(android.R.string.no);
        builder.setPositiveButton(positiveText,
                (dialog, which) -> {
                    // Only this local list changes, and nothing is sent to the server.
                    submitProductList.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    mAdapter.notifyItemRangeChanged(position, submitProductList.size());
                    dialog.cancel();
                });
        builder.setNegativeButton(negativeText,
                (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }
}
