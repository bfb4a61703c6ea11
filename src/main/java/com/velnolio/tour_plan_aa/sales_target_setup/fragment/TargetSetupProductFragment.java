/*
 * Lets a user set monthly sales targets, product by product, for one MPO code and target year.
 * getProductInfos fills productList and the product pane. Tapping a product stores it in
 * mProductInfo, decides whether the submit menu shows, and has getTargetQtyInfo load its month
 * rows into salesTargetProductQties. Those rows are sent either all at once from the menu or one
 * month at a time from a row dialog, and both submits copy product fields from mProductInfo, so a
 * product must be tapped first. A separate compare dialog totals current-calendar-year figures per
 * product type and sends that type's final submission.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.Designation;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.sales_target_setup.adapter.TargetCompareAdapter;
import com.velnolio.tour_plan_aa.sales_target_setup.adapter.TargetProductAdapter;
import com.velnolio.tour_plan_aa.sales_target_setup.adapter.TargetSetupProductAdapter;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;
import com.velnolio.tour_plan_aa.sales_target_setup.model.TargetYear;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves as the listener for several sources. It receives row taps from both list
 * adapters, text from the toolbar search, selections from both spinners, and checked changes from
 * the radio group inside the compare dialog. Each handler therefore tells its source apart by view
 * id or by the callback it came through.
 */
public class TargetSetupProductFragment extends Fragment implements TargetSetupProductAdapter.TargetSetupProductAdapterListener,
        TargetProductAdapter.TargetProductAdapterListener, SearchView.OnQueryTextListener,
        AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

    /**
     * rvTargetProduct lists the products and rvTargetMonthQty lists the month rows of the tapped
     * product. mRecyclerViewDialog is reassigned each time the compare dialog opens, and
     * getTargetProductCompare finds that dialog's progress views through this list's root view.
     */
    private RecyclerView rvTargetProduct, rvTargetMonthQty, mRecyclerViewDialog;
    /**
     * mProgressBar belongs to the month pane and mProgressBarProduct to the product pane; each is
     * shown while its own request runs.
     */
    private ProgressBar mProgressBar, mProgressBarProduct;
    /**
     * textView is the status line of the month pane and textViewProduct that of the product pane.
     * tvProductName shows "brand (group)" for the tapped product, and the submit dialog copies its
     * text.
     */
    private TextView tvProductName, textView, textViewProduct;
    /**
     * Bound only when the compare dialog opens; getProductTypeData writes the two totals into it,
     * so that method must not run before the dialog exists.
     */
    TextView dialogTargetTotal;
    /**
     * Both adapters are replaced with a new instance on every load or filter, so the submit
     * callbacks always refresh whichever instance is current at that moment.
     */
    private TargetSetupProductAdapter targetSetupProductAdapter;
    private TargetProductAdapter targetProductAdapter;
    /**
     * Month rows of the tapped product, replaced on each getTargetQtyInfo response and edited in
     * place by the month dialog. It is cleared after a final compare submission; until another
     * product is tapped, the submit menu then reports an empty list and month edits ask for a
     * refresh.
     */
    private List<SalesTargetProductQty> salesTargetProductQties = new ArrayList<>();
    /**
     * Full product list from the last successful product load. The search and the type filter
     * build new lists from it and leave it unchanged, and its size decides whether a spinner
     * change acts at all.
     */
    private List<SalesTargetProductQty> productList = new ArrayList<>();
    /**
     * Last comparison rows returned by the server; isValidateTargetCompare checks these rows
     * before a final submission.
     */
    private List<SalesTargetProductQty> stpQtyListDialog = new ArrayList<>();
    /**
     * One list object that getProductTypeData clears and refills; the compare adapter is handed
     * this same object.
     */
    private List<SalesTargetProductQty> allPharmacy = new ArrayList<>();
    /**
     * Product row last tapped; null until the first tap. Both submit methods read its product
     * fields.
     */
    private SalesTargetProductQty mProductInfo;
    private Spinner spinnerTargetMonth;
    private ApiInterface apiInterface;
    /**
     * Captured in onCreateOptionsMenu so that onProductClick can show or hide the submit item
     * later.
     */
    private Menu menu;
    /**
     * Final-submit button of the compare dialog. Its text, set in onCheckedChanged, decides which
     * product type code the click handler submits.
     */
    Button buttonSubmit;
    int productPosition;
    /**
     * Either taken from the arguments for users ranked above MPO, or the user's own id from
     * preferences.
     */
    String mpoCode;
    /**
     * Item number of the tapped product, shown in the full submit dialog.
     */
    private String productCodeString;
    /**
     * Sums built by getProductTypeData: targetTk adds each comparison row's month target and
     * targetQty adds its TargetQty19 value. A final submission needs targetQty to be at least
     * targetTk.
     */
    double targetTk = 0.0, targetQty = 0.0;
    /**
     * Running total computed in the month dialog's submit handler and passed on as the product's
     * new total.
     */
    int aa = 0;
    /**
     * These four defaults apply only when the fragment has no arguments bundle; with a bundle,
     * each value is replaced by whatever the bundle holds.
     */
    String targetYear = "";
    private String mpoGroup = "";
    private String prodtype = "1";
    /**
     * A value of 1 allows the submit menu item for products whose request flag is zero or less;
     * any other value keeps it hidden.
     */
    private int isPermitted = 0;
    /**
     * Time of the last accepted submit tap, used for the one-second tap guard.
     */
    private long mLastClickTime = 0;
    /**
     * Year labels filled by getTargetYear; both stay empty unless the server returns exactly two
     * years. The submit dialog shows prevYearTxt in its older-year field and nextYearTxt as the
     * target year.
     */
    private String prevYearTxt = "";
    private String nextYearTxt = "";


    /**
     * Declaring an options menu here makes the host call onCreateOptionsMenu, which adds the
     * search box and the submit and preview items.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_target_setup_product, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are bound before anything else because the target-year callback and
        // getProductInfos both touch them.
        super.onViewCreated(view, savedInstanceState);
        rvTargetProduct = view.findViewById(R.id.rv_target_product);
        rvTargetMonthQty = view.findViewById(R.id.rv_target_month_qty);
        tvProductName = view.findViewById(R.id.tv_product_name);
        mProgressBar = view.findViewById(R.id.cal_progressbar);
        mProgressBarProduct = view.findViewById(R.id.progressbar_product);
        textView = view.findViewById(R.id.progressbarTitle);
        textViewProduct = view.findViewById(R.id.progressbar_title_product);
        spinnerTargetMonth = view.findViewById(R.id.spinner_target_month);
        Spinner spinnerProductType = view.findViewById(R.id.spinner_product_type);

        // Started before apiInterface is assigned; getTargetYear builds its own client, so it does
        // not depend on that field.
        getTargetYear(view);

        // Both spinners share this fragment as listener; onItemSelected tells them apart by view
        // id.
        spinnerTargetMonth.setOnItemSelectedListener(this);
        spinnerProductType.setOnItemSelectedListener(this);
        Log.d("TAG", "onViewCreated: ******************************y");
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Arguments are read before mpoCode is chosen and before the first load, because the
        // request uses year, group and product type from them.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            targetYear = bundle.getString("TARGET_YEAR");
            mpoGroup = bundle.getString("MPO_GROUP");
            prodtype = bundle.getString("PROD_TYP");
            isPermitted = bundle.getInt("isPermitted");
        }

        // Users whose designation position is above the MPO value work on another MPO's code from
        // the arguments, which stays null when there is no bundle. Everyone else works on their
        // own id.
        if (ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(requireActivity())) > Designation.MPO.getValue()) {
            if (bundle != null) {
                mpoCode = bundle.getString("MPO_CODE");
                Log.d("TAG", "onViewCreated: mpo code " + mpoCode);
            }
        } else {
            mpoCode = PrefUtils.getreqById(getActivity());
        }

        // First product load; it uses whatever month the spinner currently shows.
        getProductInfos();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Submit and preview start hidden; onProductClick later shows the submit item when the
        // tapped product allows it.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.sales_target_product_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);
        this.menu = menu;
        menu.findItem(R.id.action_target_qty_submit).setVisible(false);
        menu.findItem(R.id.action_target_preview).setVisible(false);
    }

    /**
     * Submit first passes the tap guard, then needs loaded month rows, then needs isValidate to
     * find no problem before the confirm dialog opens.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_target_qty_submit:
                // Taps within 1000 ms of the last accepted one are swallowed but still reported as
                // handled. For example, a tap at 5000 ms followed by one at 5600 ms gives a gap of
                // 600, so the second is ignored and mLastClickTime stays 5000.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                    return true;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (salesTargetProductQties.size() == 0) {
                    Toast.makeText(getActivity(), "No value in the list!", Toast.LENGTH_SHORT).show();
                } else {
                    // isValidate returns true when it found a problem and has already shown a
                    // warning, so the confirm dialog opens only when every month passes.
                    if (!isValidate()) {
                        showDialogSubmitTargetQty();
                    }
                }
                return true;
            case R.id.action_target_preview:
                showDialogTargetQtyCompare();
                return true;
            // Filtering is driven by the query listener set on the search view, so selecting the
            // item itself needs nothing more.
            case R.id.action_search:
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Walks the month rows in list order and stops at the first failing one, so at most one
     * warning shows. A month fails when its entered quantity is empty, or when the trimmed entry
     * parsed as an integer is below the row's TargetQty19. For example, entry "90" against
     * TargetQty19 "100" gives 90 < 100, which warns "Input 100 or more qty". Returns true when a
     * month failed; an empty list returns false.
     */
    private boolean isValidate() {
        boolean flag = false;
        for (int i = 0; i < salesTargetProductQties.size(); i++) {
            if (salesTargetProductQties.get(i).getMonthTargetQty().equals("")) {
                flag = true;
                DialogUtils.warningDialog(getActivity(), "Alert!", "Input value for the month :: " + salesTargetProductQties.get(i).getTargetMonth());
                break;
            } else if (Integer.parseInt(salesTargetProductQties.get(i).getMonthTargetQty().trim())
                    < Integer.parseInt(salesTargetProductQties.get(i).getTargetQty19())) {
                flag = true;
                DialogUtils.warningDialog(getActivity(), "Alert!", "Input " +
                        salesTargetProductQties.get(i).getTargetQty19() +
                        " or more qty for month " + salesTargetProductQties.get(i).getTargetMonth());
                break;
            }
        }
        return flag;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onProductClick(SalesTargetProductQty stpQty, int position) {
        // The row object itself is kept in mProductInfo, because the submit methods copy its
        // product fields and write the new total back into it.
        productPosition = position;
        mProductInfo = stpQty;
        tvProductName.setText(String.format("%s (%s)", stpQty.getBrandName(), stpQty.getMktProductGroup()));
        productCodeString = stpQty.getUdItemNo();
        // The submit item shows only when isPermitted is 1 and the product's request flag parses
        // to zero or less. A flag of "1" hides it, and so does any isPermitted other than 1.
        MenuItem menuItem = menu.findItem(R.id.action_target_qty_submit);
        if (isPermitted == 1) {
            if (Integer.parseInt(stpQty.getReqStatusFlag()) > 0) {
                menuItem.setVisible(false);
            } else {
                if (!menuItem.isVisible()) {
                    menuItem.setVisible(true);
                }
            }
        } else {
            menuItem.setVisible(false);
        }
        // Loading the month rows replaces salesTargetProductQties, so any unsent edits for a
        // previously tapped product are discarded.
        getTargetQtyInfo(stpQty);
    }

    @Override
    public void onProductQtyChange(SalesTargetProductQty stpQty, int position) {
        // Called by the month adapter for one row. A month can be edited only when the request
        // flag is "0", the target request id is not "0" (the toast asks to save the year first),
        // and month rows are currently loaded.
        if (stpQty.getReqStatusFlag().equals("0")) {
            if (!stpQty.getTargetReqId().equals("0")) {
                if (salesTargetProductQties.size() == 0) {
                    Toast.makeText(getActivity(), "Refresh the list!", Toast.LENGTH_SHORT).show();
                } else {
                    showDialogSubmitTargetQtyByMonth(stpQty, position);
                }
            } else {
                Toast.makeText(getActivity(), "Save all 12 month first!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "You already submit your Target!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the search view; filtering already happens as
        // the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Searches always run over the full productList, so a type filter picked on the spinner is
        // not carried into the search results.
        if (productList.size() > 0) {
            // searchFilterList installs its own new adapter on the list, and setFilter is then
            // called on that same new adapter with the same filtered list.
            targetSetupProductAdapter.setFilter(searchFilterList(productList, newText));
            return true;
        } else {
            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Case-insensitive substring match on item number or brand name. A product whose item number
     * or brand is empty is skipped even when the other field matches. An empty query matches every
     * remaining product because any string contains "". For example, query "Para" becomes "para"
     * and keeps a brand "Paracet". Besides returning the list, it installs a new adapter over it
     * on rvTargetProduct.
     */
    private List<SalesTargetProductQty> searchFilterList(List<SalesTargetProductQty> itemList, String newText) {
        newText = newText.toLowerCase();
        String productItemNo, brandName;
        final List<SalesTargetProductQty> filteredList = new ArrayList<>();
        if (itemList.size() > 0) {
            for (SalesTargetProductQty product : itemList) {
                productItemNo = product.getUdItemNo().toLowerCase();
                brandName = product.getBrandName().toLowerCase();

                if (!TextUtils.isEmpty(productItemNo) && !TextUtils.isEmpty(brandName)) {
                    if (productItemNo.contains(newText) || brandName.contains(newText)) {
                        filteredList.add(product);
                    }
                }
            }
        }

        targetSetupProductAdapter = new TargetSetupProductAdapter(getActivity(), filteredList, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvTargetProduct.setLayoutManager(mLayoutManager);
        rvTargetProduct.setAdapter(targetSetupProductAdapter);
        targetSetupProductAdapter.notifyDataSetChanged();  // data set changed
        return filteredList;
    }

    private void getProductInfos() {
        try {
            // The product list is hidden and a progress bar and status line shown until the
            // response decides what to display.
            if (!mProgressBarProduct.isShown()) {
                mProgressBarProduct.setVisibility(View.VISIBLE);
            }
            if (!textViewProduct.isShown()) {
                textViewProduct.setVisibility(View.VISIBLE);
            }
            if (rvTargetProduct.isShown()) {
                rvTargetProduct.setVisibility(View.GONE);
            }
            SalesTargetProductQty mSalesTargetProductQty = new SalesTargetProductQty();
            mSalesTargetProductQty.setMpoCode(mpoCode);
            mSalesTargetProductQty.setTargetYear(targetYear);
            Log.d("TAG", "getProductInfos: targetYear " + targetYear);
            // The month spinner's text is sent as the month, except for the "YEAR" entry, which is
            // sent as an empty string.
            mSalesTargetProductQty.setTargetMonth(spinnerTargetMonth.getSelectedItem().toString().
                    equals("YEAR") ? "" : spinnerTargetMonth.getSelectedItem().toString());
            mSalesTargetProductQty.setCreatedBy("0");
            mSalesTargetProductQty.setMktProductGroup(mpoGroup);
            // The creator is always the signed-in user's id, while the MPO code may belong to the
            // MPO chosen in the arguments.
            mSalesTargetProductQty.setUdCreateBy(PrefUtils.getreqById(requireActivity()));
            mSalesTargetProductQty.setUserRole(PrefUtils.getuserRole(getActivity()));
            mSalesTargetProductQty.setProductType(prodtype);
            textViewProduct.setText(R.string.please_wait);
            Call<List<SalesTargetProductQty>> call_for_product_info = apiInterface.getProductInfo(mSalesTargetProductQty);
            APIHelper.enqueueWithRetry(call_for_product_info, new Callback<List<SalesTargetProductQty>>() {
                @Override
                public void onResponse(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Response<List<SalesTargetProductQty>> response) {
                    try {
                        if (response.isSuccessful()) {
                            // The response replaces productList, so later searches and type
                            // filters work over this new list.
                            productList = response.body();
                            if (productList.size() > 0) {
                                DividerItemDecoration itemDecoration = new DividerItemDecoration(
                                        rvTargetProduct.getContext(),
                                        DividerItemDecoration.VERTICAL
                                );
                                // The divider is added only when the list has no decoration yet,
                                // so repeated loads do not stack dividers.
                                if (rvTargetProduct.getItemDecorationCount() == 0) {
                                    rvTargetProduct.addItemDecoration(itemDecoration);
                                }
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                rvTargetProduct.setLayoutManager(layoutManager);
                                // A new adapter is built over productList, which drops any search
                                // or type filter that was showing before.
                                targetSetupProductAdapter = new TargetSetupProductAdapter(getActivity(), productList,
                                        TargetSetupProductFragment.this);
                                rvTargetProduct.removeAllViews();
                                rvTargetProduct.setHasFixedSize(true);
                                rvTargetProduct.setItemAnimator(new DefaultItemAnimator());
                                rvTargetProduct.setAdapter(targetSetupProductAdapter);
                                targetSetupProductAdapter.notifyDataSetChanged();
                                textViewProduct.setVisibility(View.GONE);
                                if (!rvTargetProduct.isShown()) {
                                    rvTargetProduct.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // An empty response leaves the status line visible with a no-data
                                // message instead of the list.
                                textViewProduct.setText(R.string.no_data_found);
                                if (rvTargetProduct.isShown()) {
                                    rvTargetProduct.setVisibility(View.GONE);
                                }
                            }
                            mProgressBarProduct.setVisibility(View.GONE);
                        } else {
                            mProgressBarProduct.setVisibility(View.GONE);
                            if (!textViewProduct.isActivated()) {
                                textViewProduct.setVisibility(View.VISIBLE);
                            }
                            if (rvTargetProduct.isShown()) {
                                rvTargetProduct.setVisibility(View.GONE);
                            }
                            // The message is chosen by status range: 3xx redirect, 4xx client
                            // error, 5xx server error. Any other code keeps the "please wait"
                            // text.
                            int code = response.code();
                            if (code >= 300 && code <= 399) {
                                textViewProduct.setText(R.string.redirect_req_error);
                            } else if (code >= 400 && code <= 499) {
                                textViewProduct.setText(R.string.client_req_error);
                            } else if (code >= 500 && code <= 599) {
                                textViewProduct.setText(R.string.internal_server_error);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Throwable t) {
                    // On a network failure the pane shows the no-data text and a toast, and the
                    // list stays hidden.
                    call.cancel();
                    Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                    mProgressBarProduct.setVisibility(View.GONE);
                    textViewProduct.setText(R.string.no_data_found);
                    if (rvTargetProduct.isShown()) {
                        rvTargetProduct.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a request from the tapped product and fills the month pane with that product's rows.
     * The rows are stored in salesTargetProductQties, which both submit paths and validation read.
     */
    private void getTargetQtyInfo(SalesTargetProductQty stpQty) {
        final String prodGroup;
        try {
            if (!mProgressBar.isShown()) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (!textView.isShown()) {
                textView.setVisibility(View.VISIBLE);
            }
            if (rvTargetMonthQty.isShown()) {
                rvTargetMonthQty.setVisibility(View.GONE);
            }
            Log.d("TAG", "getTargetQtyInfo: " + stpQty.getMktProductGroup());
            SalesTargetProductQty sqpQtyRequest = new SalesTargetProductQty();
            sqpQtyRequest.setEmployeeId("0");
            sqpQtyRequest.setMpoCode(mpoCode);
            sqpQtyRequest.setTargetYear(targetYear);
            sqpQtyRequest.setUdItemNo(stpQty.getUdItemNo());

            // The operator symbol, calculative values, percentage flag and request flag are passed
            // through from the tapped product unchanged.
            sqpQtyRequest.setOperatorSymbol(stpQty.getOperatorSymbol());
            sqpQtyRequest.setCalculativeValues(stpQty.getCalculativeValues());
            sqpQtyRequest.setPercentageExist(stpQty.getPercentageExist());
            sqpQtyRequest.setReqStatusFlag(stpQty.getReqStatusFlag());

            // Here only an exact MPO designation is sent as "MPO"; every other designation is sent
            // as "AM".
            if (ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(requireActivity())) == Designation.MPO.getValue()) {
                sqpQtyRequest.setUserRole("MPO");
            } else {
                sqpQtyRequest.setUserRole("AM");
            }
            sqpQtyRequest.setCreatedBy("0");
            // Unlike getProductInfos, the creator here is mpoCode rather than the signed-in user's
            // id.
            sqpQtyRequest.setUdCreateBy(mpoCode);
            // A product with no group is treated as group "N", and every returned month row is
            // stamped with this value.
            if (stpQty.getMktProductGroup() == null) {
                prodGroup = "N";
            } else {
                prodGroup = stpQty.getMktProductGroup();
            }
            Log.d("TAG", "getTargetQtyInfo: " + prodGroup);
            textView.setText(R.string.please_wait);
            Call<List<SalesTargetProductQty>> call_target_qty_info = apiInterface.getTargetProductQtyInfo(sqpQtyRequest);
            APIHelper.enqueueWithRetry(call_target_qty_info, new Callback<List<SalesTargetProductQty>>() {
                @Override
                public void onResponse(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Response<List<SalesTargetProductQty>> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Replacing the list means validation, totals and both submits now
                            // work on this product's rows.
                            salesTargetProductQties = response.body();
                            if (salesTargetProductQties.size() > 0) {
                                for (SalesTargetProductQty stpQ : salesTargetProductQties) {
                                    stpQ.setMktProductGroup(prodGroup);
                                }
                                LinearLayoutManager m_layoutManager = new LinearLayoutManager(getActivity());
                                rvTargetMonthQty.setLayoutManager(m_layoutManager);
                                // The adapter gets the same list object that the submit and
                                // validation code read, so edits made through it are seen there.
                                targetProductAdapter = new TargetProductAdapter(getActivity(), salesTargetProductQties,
                                        TargetSetupProductFragment.this);
                                rvTargetMonthQty.removeAllViews();
                                rvTargetMonthQty.setHasFixedSize(true);
                                rvTargetMonthQty.setItemAnimator(new DefaultItemAnimator());
                                rvTargetMonthQty.setAdapter(targetProductAdapter);
                                targetProductAdapter.notifyDataSetChanged();
                                if (!rvTargetMonthQty.isShown()) {
                                    rvTargetMonthQty.setVisibility(View.VISIBLE);
                                }
                                textView.setVisibility(View.GONE);
                            } else {
                                textView.setText(R.string.no_data_found);
                                if (rvTargetMonthQty.isShown()) {
                                    rvTargetMonthQty.setVisibility(View.GONE);
                                }
                            }
                            mProgressBar.setVisibility(View.GONE);
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            if (!textView.isActivated()) {
                                textView.setVisibility(View.VISIBLE);
                            }
                            if (rvTargetMonthQty.isShown()) {
                                rvTargetMonthQty.setVisibility(View.GONE);
                            }
                            // Same status mapping as the product pane: 3xx, 4xx and 5xx each get
                            // their own text, and other codes keep "please wait".
                            int code = response.code();
                            if (code >= 300 && code <= 399) {
                                textView.setText(R.string.redirect_req_error);
                            } else if (code >= 400 && code <= 499) {
                                textView.setText(R.string.client_req_error);
                            } else if (code >= 500 && code <= 599) {
                                textView.setText(R.string.internal_server_error);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Throwable t) {
                    // On failure the month pane shows no data; salesTargetProductQties keeps
                    // whatever it held before.
                    call.cancel();
                    Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                    mProgressBar.setVisibility(View.GONE);
                    textView.setText(R.string.no_data_found);
                    if (rvTargetMonthQty.isShown()) {
                        rvTargetMonthQty.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The total aa comes from the confirm dialog. Every month row is stamped with the MPO code,
     * area, year, group and the product fields of mProductInfo, and all rows go out in one call.
     * Only a non-empty success response updates the product row and shows the first returned
     * message; an empty response just closes the progress dialog.
     */
    private void submitProductQtyTarget(int aa) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyDialogTheme);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Submitting...");
            progressDialog.show();
            // Each row is stamped in place, so these values stay on the shared list after the
            // call.
            for (SalesTargetProductQty stpQty : salesTargetProductQties) {
                stpQty.setEmployeeId("0");
                stpQty.setMpoCode(mpoCode);
                stpQty.setAreaCode(PrefUtils.getareaCode(getActivity()));
                stpQty.setTargetYear(targetYear);
                stpQty.setUdItemNo(mProductInfo.getUdItemNo());
                stpQty.setProductType(mProductInfo.getProductType());
                // The profile group field is filled from the group passed in the arguments.
                stpQty.setProfGroup(mpoGroup);
                stpQty.setMktProductGroup(mProductInfo.getMktProductGroup());
                stpQty.setProductCategoryId(mProductInfo.getProductCategoryId());
                stpQty.setPackSize(mProductInfo.getPackSize());
                stpQty.setUnitPrice(mProductInfo.getUnitPrice());
                stpQty.setPackItQty(mProductInfo.getPackItQty());
                stpQty.setUserRole(PrefUtils.getuserRole(getActivity()));
                stpQty.setCreatedBy("0");
                stpQty.setUdCreateBy(PrefUtils.getreqById(getActivity()));
            }
            Call<List<SalesTargetProductQty>> submit_qty_target_call = apiInterface.submitTargetProductQty(salesTargetProductQties);
            APIHelper.enqueueWithRetry(submit_qty_target_call, new Callback<List<SalesTargetProductQty>>() {
                @Override
                public void onResponse(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Response<List<SalesTargetProductQty>> response) {
                    try {
                        if (response.isSuccessful()) {
                            List<SalesTargetProductQty> submitRespose = response.body();
                            if (submitRespose.size() > 0) {
                                // On success the product row shows the submitted total.
                                // mProductInfo is the clicked row's own object in productList,
                                // so setting its total updates the list in place.
                                mProductInfo.setMonthTargetQty(String.valueOf(aa));
                                // The product list is redrawn so the row shows the new total.
                                targetSetupProductAdapter.notifyDataSetChanged();
                                progressDialog.dismiss();
                                DialogUtils.showDialog(getActivity(), "Target Submission!",
                                        submitRespose.get(0).getMessage());
                            } else {
                                progressDialog.dismiss();
                            }
                        } else {
                            // A non-success status shows a generic failure message, whatever the
                            // code was.
                            DialogUtils.showDialog(getActivity(), "Target Submission!",
                                    "Target Qty Submission Failed!");
                            progressDialog.dismiss();
                            int code = response.code();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Throwable t) {
                    // On failure only a toast shows; the stamped rows stay as they are.
                    call.cancel();
                    Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The list parameter holds only the edited month and hides the field of the same name inside
     * this method. position and sQty are used to put that month back into the field list after a
     * successful response, and aa becomes the product's new total.
     */
    private void submitProductQtyTargetByMonth(int aa, List<SalesTargetProductQty> salesTargetProductQties,
                                               int position, SalesTargetProductQty sQty) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyDialogTheme);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Submitting...");
            progressDialog.show();
            // Like the full-year submit, the single-month submit is for the year being shown.
            String target_year = targetYear;
            // Only the one-row list passed in is stamped here, not the full month list.
            for (SalesTargetProductQty stpQty : salesTargetProductQties) {
                stpQty.setEmployeeId("0");
                stpQty.setMpoCode(mpoCode);
                stpQty.setAreaCode(PrefUtils.getareaCode(getActivity()));
                stpQty.setTargetYear(target_year);
                stpQty.setUdItemNo(mProductInfo.getUdItemNo());
                stpQty.setProductType(mProductInfo.getProductType());
                stpQty.setMktProductGroup(mProductInfo.getMktProductGroup());
                stpQty.setProductCategoryId(mProductInfo.getProductCategoryId());
                stpQty.setPackSize(mProductInfo.getPackSize());
                stpQty.setUnitPrice(mProductInfo.getUnitPrice());
                stpQty.setPackItQty(mProductInfo.getPackItQty());
                stpQty.setUserRole(PrefUtils.getuserRole(getActivity()));
                stpQty.setCreatedBy("0");
                stpQty.setUdCreateBy(PrefUtils.getreqById(getActivity()));
            }
            Call<List<SalesTargetProductQty>> submit_qty_target_call = apiInterface.submitTargetProductQty(salesTargetProductQties);
            APIHelper.enqueueWithRetry(submit_qty_target_call, new Callback<List<SalesTargetProductQty>>() {
                @Override
                public void onResponse(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Response<List<SalesTargetProductQty>> response) {
                    try {
                        if (response.isSuccessful()) {
                            List<SalesTargetProductQty> submitRespose = response.body();
                            if (submitRespose.size() > 0) {
                                // The product row's total becomes the sum computed by the month
                                // dialog.
                                mProductInfo.setMonthTargetQty(String.valueOf(aa));
                                targetSetupProductAdapter.notifyDataSetChanged();
                                // The field is named explicitly because the parameter of the same
                                // name hides it; the submitted row goes back in at its position
                                // and the month list is redrawn.
                                TargetSetupProductFragment.this.salesTargetProductQties.set(position, sQty);
                                targetProductAdapter.notifyDataSetChanged();
                                progressDialog.dismiss();
                                DialogUtils.showDialog(getActivity(), "Target Submission!",
                                        submitRespose.get(0).getMessage());
                            } else {
                                progressDialog.dismiss();
                            }
                        } else {
                            // As in the full submit, any non-success status shows the same failure
                            // message.
                            DialogUtils.showDialog(getActivity(), "Target Submission!",
                                    "Target Qty Submission Failed!");
                            progressDialog.dismiss();
                            int code = response.code();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Throwable t) {
                    call.cancel();
                    Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spinner_target_month:
                // Any month other than the first always reloads. The first entry reloads only once
                // products have loaded, so a selection arriving before data exists does not start
                // a second request.
                if (i != 0) {
                    getProductInfos();
                } else {
                    if (productList.size() > 0) {
                        getProductInfos();
                    }
                }
                break;
            case R.id.spinner_product_type:
                // A type change before any products have loaded does nothing, because there is
                // nothing to filter yet.
                if (productList.size() > 0) {
                    getProductByType(i);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Fetches the two year labels. The user-interaction flag is set before the call and cleared in
     * both callbacks, so it never stays set after the request ends.
     */
    private void getTargetYear(View view) {
        final FragmentActivity activity = requireActivity();
        UserInteraction.setFlag(activity);
        // A local client is built because this runs from onViewCreated before the apiInterface
        // field is assigned.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<TargetYear>> call = apiInterface.getTargetYear();
        APIHelper.enqueueWithRetry(call, 0, new Callback<ArrayList<TargetYear>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<TargetYear>> call, @NonNull Response<ArrayList<TargetYear>> response) {
                ArrayList<TargetYear> targetYearList = response.body();
                // The body is read before success is checked, and the labels are filled only for a
                // successful, non-empty list of exactly two entries: the first is taken as the
                // previous year and the second as the next. A null year becomes "".
                if (response.isSuccessful() && targetYearList != null && !targetYearList.isEmpty()) {
                    TextView tv_prev_year = view.findViewById(R.id.tv_prev_year);
                    TextView tv_next_year = view.findViewById(R.id.tv_next_year);
                    if (targetYearList.size() == 2) {
                        prevYearTxt = targetYearList.get(0).getYear() == null ? "" : targetYearList.get(0).getYear();
                        nextYearTxt = targetYearList.get(1).getYear() == null ? "" : targetYearList.get(1).getYear();
                        tv_prev_year.setText(prevYearTxt);
                        tv_next_year.setText(nextYearTxt);
                    }
                }
                UserInteraction.clearFlag(activity);
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<TargetYear>> call, @NonNull Throwable t) {
                call.cancel();
                UserInteraction.clearFlag(activity);
                Log.e("TAG", "onFailure: ", t);
            }
        });
    }

    /**
     * Maps spinner positions to product groups, compared case-insensitively. 0 shows all; 1 keeps
     * A, B, C, D, O or N; 2 to 7 keep A, B, C, D, O and N one at a time; 8 keeps H or U; 9 keeps
     * H; 10 keeps U. Any other position gives an empty list. For example, a group "b" shows at
     * positions 1 and 3.
     */
    private void getProductByType(int position) {
        List<SalesTargetProductQty> filteredTypeList = new ArrayList<>();
        String prodGroup;
        if (position == 0) {
            setmRecyclerViewProduct(productList);
        } else {
            // Inside the loop the name productList is the current element, not the field it
            // iterates.
            for (SalesTargetProductQty productList : productList) {
                // A missing group becomes "", which matches no position except 0.
                if (productList.getMktProductGroup() == null) {
                    prodGroup = "";
                } else {
                    prodGroup = productList.getMktProductGroup();
                }
                if (position == 1 && (prodGroup.equalsIgnoreCase("A") ||
                        prodGroup.equalsIgnoreCase("B") || prodGroup.equalsIgnoreCase("C")
                        || prodGroup.equalsIgnoreCase("D") || prodGroup.equalsIgnoreCase("O")
                        || prodGroup.equalsIgnoreCase("N"))) {
                    filteredTypeList.add(productList);
                } else if (position == 2 && prodGroup.equalsIgnoreCase("A")) {
                    filteredTypeList.add(productList);
                } else if (position == 3 && prodGroup.equalsIgnoreCase("B")) {
                    filteredTypeList.add(productList);
                } else if (position == 4 && prodGroup.equalsIgnoreCase("C")) {
                    filteredTypeList.add(productList);
                } else if (position == 5 && prodGroup.equalsIgnoreCase("D")) {
                    filteredTypeList.add(productList);
                } else if (position == 6 && prodGroup.equalsIgnoreCase("O")) {
                    filteredTypeList.add(productList);
                } else if (position == 7 && prodGroup.equalsIgnoreCase("N")) {
                    filteredTypeList.add(productList);
                } else if (position == 8 && (prodGroup.equalsIgnoreCase("H") ||
                        prodGroup.equalsIgnoreCase("U"))) {
                    filteredTypeList.add(productList);
                } else if (position == 9 && prodGroup.equalsIgnoreCase("H")) {
                    filteredTypeList.add(productList);
                } else if (position == 10 && prodGroup.equalsIgnoreCase("U")) {
                    filteredTypeList.add(productList);
                }
            }
            setmRecyclerViewProduct(filteredTypeList);
        }
    }

    /**
     * Installs a new adapter over the given list without touching productList, so a later search
     * still runs over every product.
     */
    private void setmRecyclerViewProduct(List<SalesTargetProductQty> filteredTypeList) {
        LinearLayoutManager m_layoutManager = new LinearLayoutManager(getActivity());
        rvTargetProduct.setLayoutManager(m_layoutManager);
        targetSetupProductAdapter = new TargetSetupProductAdapter(getActivity(), filteredTypeList, this);
        rvTargetProduct.removeAllViews();
        rvTargetProduct.setHasFixedSize(true);
        rvTargetProduct.setItemAnimator(new DefaultItemAnimator());
        rvTargetProduct.setAdapter(targetSetupProductAdapter);
        targetSetupProductAdapter.notifyDataSetChanged();
    }


    /**
     * dialog box for multiple target qty submission.
     */

    public void showDialogSubmitTargetQty() {

        // The dialog cannot be cancelled by back or outside taps, so it closes only through its
        // close, submit or X buttons.
        final Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_product_qty_target_submit);
        dialog.setCancelable(false);

        ImageButton btnClose = dialog.findViewById(R.id.imgbtn_close);
        TextView tvProductCode = dialog.findViewById(R.id.dialog_product_code);
        TextView tvProductName = dialog.findViewById(R.id.dialog_product_name);
        TextView tvTargetYear = dialog.findViewById(R.id.dialog_target_year);
        TextView tvTargetYear18 = dialog.findViewById(R.id.dialog_year_18);
        TextView tvTargetQty = dialog.findViewById(R.id.dialog_total_target_qty);
        TextView tvTargetQty18 = dialog.findViewById(R.id.dialog_total_qty_18);
        Button target_submit = dialog.findViewById(R.id.button_submit);
        Button target_close = dialog.findViewById(R.id.button_close);

        // The product code and name are copied from the fragment's state; the previous-year label
        // goes in the older-year field and the next-year label is shown as the target year.
        tvProductCode.setText(productCodeString);
        tvProductName.setText(this.tvProductName.getText().toString());
        tvTargetYear18.setText(prevYearTxt);
        tvTargetYear.setText(nextYearTxt);

        // Rows that are null or have an empty entered quantity are left out of both sums. For
        // example, entries 100 and 120 with TargetQty18 values 80 and 90 give totals 220 and 170.
        int totalMonthQty = 0, totalQty18 = 0;
        if (salesTargetProductQties != null && !salesTargetProductQties.isEmpty()) {
            for (int i = 0; i < salesTargetProductQties.size(); i++) {
                SalesTargetProductQty qty = salesTargetProductQties.get(i);
                if (qty != null && !TextUtils.isEmpty(qty.getMonthTargetQty())) {
                    totalQty18 += Integer.parseInt(qty.getTargetQty18());
                    totalMonthQty += Integer.parseInt(qty.getMonthTargetQty());
                }
            }
        }
        tvTargetQty18.setText(String.valueOf(totalQty18));
        tvTargetQty.setText(String.valueOf(totalMonthQty));

        btnClose.setOnClickListener(view -> dialog.dismiss());

        // The total is copied to a final local so the click lambda can pass it to the submit,
        // which then writes it onto the product row.
        int finalTotalQty = totalMonthQty;
        target_submit.setOnClickListener(view -> {
            submitProductQtyTarget(finalTotalQty);
            dialog.dismiss();
        });
        target_close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Edits one month row in a small dialog that cannot be cancelled, and sends only that row to
     * the server.
     */
    public void showDialogSubmitTargetQtyByMonth(final SalesTargetProductQty sQty, int position) {
        final int position_q = position;
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_month_qty_submit);
        dialog.setCancelable(false);

        TextView month_name = dialog.findViewById(R.id.dialog_month_name);
        final EditText month_qty = dialog.findViewById(R.id.dialog_edit_month_qty);
        Button target_submit = dialog.findViewById(R.id.button_submit);
        Button target_close = dialog.findViewById(R.id.button_close);

        month_name.setText(sQty.getTargetMonth());
        month_qty.setText(sQty.getMonthTargetQty());
        // Every keystroke is written straight into sQty, so the row object holds the typed text
        // before submit is pressed.
        month_qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                sQty.setMonthTargetQty(month_qty.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // aa is reset and then summed over every month row's entered quantity. The edited month
        // counts with its new value only when sQty is the same object that the list holds. For
        // example, twelve months of 100 with one edited to 150 give 1250.
        target_submit.setOnClickListener(view -> {
            aa = 0;
            // Both checks test the same thing: the quantity box must not be empty, otherwise an
            // error is shown on the field.
            if (!month_qty.getText().toString().equals("") && !month_qty.getText().toString().isEmpty()) {
                for (int i = 0; i < salesTargetProductQties.size(); i++) {
                    aa = aa + Integer.parseInt(salesTargetProductQties.get(i).getMonthTargetQty());
                }
                // Only the edited month is wrapped in a list and sent.
                List<SalesTargetProductQty> target_qty_list = new ArrayList<>();
                target_qty_list.add(sQty);
                submitProductQtyTargetByMonth(aa, target_qty_list, position_q, sQty);
                dialog.dismiss();
            } else {
                month_qty.setError("Input valid qty.");
            }
        });

        target_close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /*=================================================
                Show Detail Target Qty Compare Dialog Box
    ===============================================*/
    @SuppressLint("SetTextI18n")
    private void showDialogTargetQtyCompare() {
        // A full-screen dialog that shows comparison totals and offers the final submission for
        // one product type at a time.
        final Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_target_qty_compare_info);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Button buttonClose = dialog.findViewById(R.id.button_close);
        // Reassigned on every opening. Its text starts as the pharma label, and onCheckedChanged
        // later switches the text and whether it is enabled.
        buttonSubmit = dialog.findViewById(R.id.button_submit);
        buttonSubmit.setText(getString(R.string.final_submit_pharma));
        if (!buttonSubmit.isEnabled())
            buttonSubmit.setEnabled(true);
        ProgressBar mProgressBarDialog = dialog.findViewById(R.id.dialog_progressbar);
        TextView textViewDialog = dialog.findViewById(R.id.dialog_progressbar_title);
        dialogTargetTotal = dialog.findViewById(R.id.dialog_target_total);
        mRecyclerViewDialog = dialog.findViewById(R.id.rv_target_compare);
        RadioGroup radioGroupType = dialog.findViewById(R.id.rg_target_compare);
        radioGroupType.setOnCheckedChangeListener(this);

        buttonClose.setOnClickListener(view -> dialog.dismiss());
        // The button text picks the product type code: pharma "1", herbal "2", unani "3", herbal
        // and unani "4". Each branch validates the comparison rows and then needs targetQty to be
        // at least targetTk. For example, Tk 5000.00 against Qty 4800.00 warns, while Qty 5200.00
        // opens the confirmation.
        buttonSubmit.setOnClickListener(view -> {
            if (buttonSubmit.getText().toString().equals(getString(R.string.final_submit_pharma))) {
                if (!isValidateTargetCompare()) {
                    if (targetQty >= targetTk) {
                        showDialogTargetQtyCompareConfirm(targetQty, targetTk, "1");
                    } else {
                        DialogUtils.warningDialog(getActivity(), "Alert!", "Amount(Qty) should be more than Amount(Tk)");
                    }
                }
            } else if (buttonSubmit.getText().toString().equals(getString(R.string.final_submit_herbal))) {
                if (!isValidateTargetCompare()) {
                    if (targetQty >= targetTk) {
                        showDialogTargetQtyCompareConfirm(targetQty, targetTk, "2");
                    } else {
                        DialogUtils.warningDialog(getActivity(), "Alert!", "Amount(Qty) should be more than Amount(Tk)");
                    }
                }
            } else if (buttonSubmit.getText().toString().equals(getString(R.string.final_submit_unani))) {
                if (!isValidateTargetCompare()) {
                    if (targetQty >= targetTk) {
                        showDialogTargetQtyCompareConfirm(targetQty, targetTk, "3");
                    } else {
                        DialogUtils.warningDialog(getActivity(), "Alert!", "Amount(Qty) should be more than Amount(Tk)");
                    }
                }
            } else if (buttonSubmit.getText().toString().equals(getString(R.string.final_submit_h_u))) {
                if (!isValidateTargetCompare()) {
                    if (targetQty >= targetTk) {
                        showDialogTargetQtyCompareConfirm(targetQty, targetTk, "4");
                    } else {
                        DialogUtils.warningDialog(getActivity(), "Alert!", "Amount(Qty) should be more than Amount(Tk)");
                    }
                }
            }
        });

        try {
            if (!mProgressBarDialog.isShown()) {
                mProgressBarDialog.setVisibility(View.VISIBLE);
            }
            if (!textViewDialog.isShown()) {
                textViewDialog.setVisibility(View.VISIBLE);
            }
            if (mRecyclerViewDialog.isShown()) {
                mRecyclerViewDialog.setVisibility(View.GONE);
            }
            // The request uses the signed-in user's id and the device's current calendar year, not
            // the fragment's target year, and always asks for product type "1" on opening.
            SalesTargetProductQty mSalesTargetProductQty = new SalesTargetProductQty();
            mSalesTargetProductQty.setEmployeeId("0");
            mSalesTargetProductQty.setMpoCode(PrefUtils.getreqById(getActivity()));
            // The US locale keeps the year in ASCII digits whatever the device language is.
            SimpleDateFormat dFormat = new SimpleDateFormat("yyyy", Locale.US);
            @SuppressLint("SimpleDateFormat")
            String target_year = dFormat.format(new Date());
            mSalesTargetProductQty.setTargetYear(target_year);
            mSalesTargetProductQty.setProductType("1");
            mSalesTargetProductQty.setUserRole(PrefUtils.getuserRole(getActivity()));
            mSalesTargetProductQty.setCreatedBy("0");
            mSalesTargetProductQty.setUdCreateBy(PrefUtils.getreqById(getActivity()));
            textViewDialog.setText(R.string.please_wait);
            Call<List<SalesTargetProductQty>> call_for_product_info = apiInterface.getTargetCompareInfo(mSalesTargetProductQty);
            APIHelper.enqueueWithRetry(call_for_product_info, new Callback<List<SalesTargetProductQty>>() {
                @Override
                public void onResponse(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Response<List<SalesTargetProductQty>> response) {
                    try {
                        if (response.isSuccessful()) {
                            stpQtyListDialog = response.body();
                            if (stpQtyListDialog.size() > 0) {
                                // With data, the button is made clickable and recoloured, and the
                                // rows are totalled before they reach the list.
                                buttonSubmit.setClickable(true);
                                buttonSubmit.setBackgroundColor(Color.parseColor("#004D40"));
                                setDialogRecyclerView(getProductTypeData(stpQtyListDialog));
                                if (!mRecyclerViewDialog.isShown()) {
                                    mRecyclerViewDialog.setVisibility(View.VISIBLE);
                                }
                                textViewDialog.setVisibility(View.GONE);
                            } else {
                                // An empty response shows the no-data text and leaves the totals
                                // line untouched.
                                textViewDialog.setText(R.string.no_data_found);
                                if (mRecyclerViewDialog.isShown()) {
                                    mRecyclerViewDialog.setVisibility(View.GONE);
                                }
                            }
                            mProgressBarDialog.setVisibility(View.GONE);
                        } else {
                            mProgressBarDialog.setVisibility(View.GONE);
                            if (!textViewDialog.isShown()) {
                                textViewDialog.setVisibility(View.VISIBLE);
                            }
                            if (mRecyclerViewDialog.isShown()) {
                                mRecyclerViewDialog.setVisibility(View.GONE);
                            }
                            // The status text follows the same 3xx, 4xx and 5xx mapping used in
                            // the panes.
                            int code = response.code();
                            if (code >= 300 && code <= 399) {
                                textViewDialog.setText(R.string.redirect_req_error);
                            } else if (code >= 400 && code <= 499) {
                                textViewDialog.setText(R.string.client_req_error);
                            } else if (code >= 500 && code <= 599) {
                                textViewDialog.setText(R.string.internal_server_error);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Throwable t) {
                    // On failure the dialog stays open with the no-data text and a toast.
                    call.cancel();
                    Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                    mProgressBarDialog.setVisibility(View.GONE);
                    textViewDialog.setText(R.string.no_data_found);
                    if (mRecyclerViewDialog.isShown()) {
                        mRecyclerViewDialog.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.show();
    }

    /**
     * Turns the type code into a label for the confirmation message; a code other than 1 to 4
     * leaves the label empty. Confirming sends the final submission for that code.
     */
    private void showDialogTargetQtyCompareConfirm(double qtyTotalBox, double tkTotalBox, String prodType) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_target_qty_compare_confirm);

        TextView tvMsg = dialog.findViewById(R.id.dialog_compare_message);
        Button btnClose = dialog.findViewById(R.id.cc_close);
        Button btnSubmit = dialog.findViewById(R.id.cc_submit);
        String product = "";
        if (prodType.equals("1")) {
            product = "Pharma";
        } else if (prodType.equals("2")) {
            product = "Herbal";
        } else if (prodType.equals("3")) {
            product = "Unani";
        } else if (prodType.equals("4")) {
            product = "Herbal & Unani";
        }
        tvMsg.setText("Confirm to Final Submission for " + product + " Product?");

        btnClose.setOnClickListener(view -> dialog.dismiss());
        btnSubmit.setOnClickListener(view -> {
            submitTargetProductQtyCompare(prodType);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Herbal alone and unani alone disable the final-submit button and set one background; pharma
     * and herbal-with-unani enable it with the other. Each choice then refetches comparison rows
     * for its type code.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.dialog_pharmacy:
                buttonSubmit.setEnabled(true);
                buttonSubmit.setBackgroundColor(Color.parseColor("#004D40"));
                buttonSubmit.setText(getString(R.string.final_submit_pharma));
                getTargetProductCompare("1");
                break;
            case R.id.dialog_herbal:
                buttonSubmit.setText(getString(R.string.final_submit_herbal));
                buttonSubmit.setEnabled(false);
                buttonSubmit.setBackgroundColor(Color.parseColor("#A9A9A9"));
                getTargetProductCompare("2");
                break;
            case R.id.dialog_unani:
                buttonSubmit.setEnabled(false);
                buttonSubmit.setText(getString(R.string.final_submit_unani));
                buttonSubmit.setBackgroundColor(Color.parseColor("#A9A9A9"));
                getTargetProductCompare("3");
                break;
            case R.id.dialog_herbal_unani:
                buttonSubmit.setEnabled(true);
                buttonSubmit.setText(getString(R.string.final_submit_h_u));
                buttonSubmit.setBackgroundColor(Color.parseColor("#004D40"));
                getTargetProductCompare("4");
                break;
        }
    }

    /**
     * A new compare adapter is built on every call; it is given the list that getProductTypeData
     * filled.
     */
    private void setDialogRecyclerView(List<SalesTargetProductQty> allPharmacy) {
        TargetCompareAdapter mAdapter = new TargetCompareAdapter(getActivity(), allPharmacy);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewDialog.setLayoutManager(mLayoutManager);
        mRecyclerViewDialog.setHasFixedSize(true);
        mRecyclerViewDialog.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewDialog.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();  // data set changed
    }

    /**
     * Resets both sums, copies every row into allPharmacy without filtering, and writes both
     * totals to two decimals. For example, rows with month targets "1000" and "2000.5" and
     * TargetQty19 values "1200" and "1900" give 3000.50 Tk and 3100.00 Qty. An empty list gives
     * 0.00 for both.
     */
    private List<SalesTargetProductQty> getProductTypeData(List<SalesTargetProductQty> stpQtyListDialog) {
        targetTk = 0.0;
        targetQty = 0.0;
        allPharmacy.clear();

        if (stpQtyListDialog.size() > 0) {
            for (SalesTargetProductQty product : stpQtyListDialog) {
                allPharmacy.add(product);
                targetTk += (Double.parseDouble(product.getMonthTargetQty()));
                targetQty += (Double.parseDouble(product.getTargetQty19()));
            }
        }
        dialogTargetTotal.setText(getString(R.string.total_target_amount, getValue(targetTk), getValue(targetQty)));
        return allPharmacy;
    }

    /**
     * Reloads the compare dialog for one product type. Its progress views are locals of
     * showDialogTargetQtyCompare, so they are found through the root view of the dialog's list.
     */
    private void getTargetProductCompare(String productType) {
        try {
            ProgressBar mProgressBarDialog = mRecyclerViewDialog.getRootView().findViewById(R.id.dialog_progressbar);
            TextView textViewDialog = mRecyclerViewDialog.getRootView().findViewById(R.id.dialog_progressbar_title);
            if (!mProgressBarDialog.isShown()) {
                mProgressBarDialog.setVisibility(View.VISIBLE);
            }
            if (!textViewDialog.isShown()) {
                textViewDialog.setVisibility(View.VISIBLE);
            }
            if (mRecyclerViewDialog.isShown()) {
                mRecyclerViewDialog.setVisibility(View.GONE);
            }
            textViewDialog.setText(R.string.please_wait);
            SalesTargetProductQty mSalesTargetProductQty = new SalesTargetProductQty();
            mSalesTargetProductQty.setEmployeeId("0");
            mSalesTargetProductQty.setMpoCode(PrefUtils.getreqById(getActivity()));
            SimpleDateFormat dFormat = new SimpleDateFormat("yyyy", Locale.US);
            @SuppressLint("SimpleDateFormat")
            String target_year = dFormat.format(new Date());

            mSalesTargetProductQty.setTargetYear(target_year);
            mSalesTargetProductQty.setProductType(productType);
            mSalesTargetProductQty.setUserRole(PrefUtils.getuserRole(getActivity()));
            mSalesTargetProductQty.setCreatedBy("0");
            mSalesTargetProductQty.setUdCreateBy(PrefUtils.getreqById(getActivity()));

            Call<List<SalesTargetProductQty>> call_for_product_compare = apiInterface.getTargetCompareInfo(mSalesTargetProductQty);
            APIHelper.enqueueWithRetry(call_for_product_compare, new Callback<List<SalesTargetProductQty>>() {
                @Override
                public void onResponse(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Response<List<SalesTargetProductQty>> response) {
                    try {
                        if (response.isSuccessful()) {
                            stpQtyListDialog = response.body();
                            if (stpQtyListDialog.size() > 0) {
                                setDialogRecyclerView(getProductTypeData(stpQtyListDialog));
                                if (!mRecyclerViewDialog.isShown()) {
                                    mRecyclerViewDialog.setVisibility(View.VISIBLE);
                                }
                                textViewDialog.setVisibility(View.GONE);
                                mProgressBarDialog.setVisibility(View.GONE);
                            } else {
                                // An empty result still runs through getProductTypeData, so the
                                // totals drop to 0.00 and the list is emptied before it is hidden.
                                setDialogRecyclerView(getProductTypeData(stpQtyListDialog));
                                if (mRecyclerViewDialog.isShown()) {
                                    mRecyclerViewDialog.setVisibility(View.GONE);
                                }
                                mProgressBarDialog.setVisibility(View.GONE);
                                textViewDialog.setText(R.string.no_data_found);
                                textViewDialog.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-success status hides the progress and the list but leaves the
                            // "please wait" text showing.
                            mProgressBarDialog.setVisibility(View.GONE);
                            if (mRecyclerViewDialog.isShown()) {
                                mRecyclerViewDialog.setVisibility(View.GONE);
                            }
                            int code = response.code();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The progress bar is also hidden when handling the response throws, so it
                        // does not spin forever.
                        mProgressBarDialog.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Throwable t) {
                    call.cancel();
                    Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                    if (mRecyclerViewDialog.isShown()) {
                        mRecyclerViewDialog.setVisibility(View.GONE);
                    }
                    mProgressBarDialog.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the final submission for one product type for the signed-in user and the current
     * calendar year, with month id "1". A non-null success response clears the month rows and
     * shows the server message; any non-success status shows a fixed failure message.
     */
    private void submitTargetProductQtyCompare(String productType) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyDialogTheme);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Submitting...");
            progressDialog.show();
            SalesTargetProductQty mSalesTargetProductQty = new SalesTargetProductQty();
            mSalesTargetProductQty.setMpoCode(PrefUtils.getreqById(getActivity()));
            SimpleDateFormat dFormat = new SimpleDateFormat("yyyy", Locale.US);
            @SuppressLint("SimpleDateFormat")
            String target_year = dFormat.format(new Date());

            mSalesTargetProductQty.setTargetYear(target_year);
            mSalesTargetProductQty.setTargetMonthId("1");
            mSalesTargetProductQty.setProductType(productType);
            mSalesTargetProductQty.setUserRole(PrefUtils.getuserRole(getActivity()));
            mSalesTargetProductQty.setCreatedBy("0");
            mSalesTargetProductQty.setUdCreateBy(PrefUtils.getreqById(getActivity()));

            Call<SalesTargetProductQty> call_for_submit_qty_target = apiInterface.submitTargetProductQtyCompare(mSalesTargetProductQty);
            APIHelper.enqueueWithRetry(call_for_submit_qty_target, new Callback<SalesTargetProductQty>() {
                @Override
                public void onResponse(@NonNull Call<SalesTargetProductQty> call, @NonNull Response<SalesTargetProductQty> response) {
                    try {
                        if (response.isSuccessful()) {
                            SalesTargetProductQty submitRespose = response.body();
                            if (submitRespose != null) {
                                // Clearing the month rows means the submit menu reports an empty
                                // list, and month edits ask for a refresh until a product is
                                // tapped again.
                                salesTargetProductQties.clear();
                                progressDialog.dismiss();
                                DialogUtils.showDialog(getActivity(), "Target Submission!",
                                        submitRespose.getMessage());
                            } else {
                                progressDialog.dismiss();
                            }
                        } else {
                            DialogUtils.showDialog(getActivity(), "Target Submission!",
                                    "Target Qty Final Submission Failed!");
                            progressDialog.dismiss();
                            int code = response.code();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SalesTargetProductQty> call, @NonNull Throwable t) {
                    call.cancel();
                    Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Formats with two decimals in the US locale, so 1234.5 becomes "1234.50" with a dot whatever
     * the device locale is.
     */
    private String getValue(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    /**
     * Returns true at the first comparison row that fails, after showing one warning; an empty
     * list returns false. A row fails when its month target is empty, or when its trimmed
     * TargetQty19 is below its month target. The shortfall shown is month target minus
     * TargetQty19: for example "5000" against "4200" warns "800.00 Tk Short".
     */
    private boolean isValidateTargetCompare() {
        boolean flag = false;
        for (int i = 0; i < stpQtyListDialog.size(); i++) {
            if (stpQtyListDialog.get(i).getMonthTargetQty().equals("")) {
                flag = true;
                DialogUtils.warningDialog(getActivity(), "Alert!", "No Value for the Month :: "
                        + stpQtyListDialog.get(i).getTargetMonth());
                break;
            } else if (Double.parseDouble(stpQtyListDialog.get(i).getTargetQty19().trim())
                    < Double.parseDouble(stpQtyListDialog.get(i).getMonthTargetQty())) {
                flag = true;
                double taka = Double.parseDouble(stpQtyListDialog.get(i).getMonthTargetQty()) -
                        Double.parseDouble(stpQtyListDialog.get(i).getTargetQty19().trim());
                DialogUtils.warningDialog(getActivity(), "Alert!", getValue(taka) + " Tk Short for Month " +
                        stpQtyListDialog.get(i).getTargetMonth() + " Target Amount");
                break;
            }
        }
        return flag;
    }


}
