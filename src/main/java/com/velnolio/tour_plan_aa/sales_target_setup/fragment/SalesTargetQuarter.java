/*
 * Runs a quarterly sales-target screen. On start it loads the quarter list into a spinner, then
 * the target status, then the monthly target rows for the selected quarter and product type, each
 * request started from the previous one's success callback. Tapping a row opens a keypad dialog
 * whose typed text is kept in percentageAmount. On OK, the row's increase, percentage and monthly
 * total are recomputed, later rows are rebased and the total label is refreshed. The menu's send
 * item validates the rows and the submission end date, then asks for confirmation before posting
 * the rows and reloading them.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.sales_target_setup.adapter.SalesQuarterAdapter;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetInfo;
import com.velnolio.tour_plan_aa.sales_target_setup.model.TargetViwInfo;
import com.velnolio.tour_plan_aa.sales_target_setup.model.TargetYear;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;

import java.text.ParseException;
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
 * Acts as the adapter's row-tap listener, the keypad's click listener, the product-type radio
 * listener and the quarter spinner listener, so each callback below is routed by view id.
 */
public class SalesTargetQuarter extends Fragment implements SalesQuarterAdapter.PercentageListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    private RecyclerView salesTargetList;
    /**
     * Rows shown in the list. Each successful getTargetInfo response replaces the list, and the
     * calculator dialog edits its entries in place before notifying the adapter.
     */
    private List<TargetViwInfo> targetViwInfos;
    private SalesQuarterAdapter adapter;
    /**
     * Text typed on the keypad, parsed as an increase amount when OK is pressed. It is reset to
     * empty when the dialog is closed or an amount is applied.
     */
    private String percentageAmount = "";
    private FrameLayout rootLayout;
    /**
     * Rebound by initViewDialog each time a dialog is built, so keypad input is shown in the most
     * recently built dialog.
     */
    private TextView calculatorMonitor;
    private static final String DIGIT_DOT = ".";
    private static final String DIGIT_9 = "9";
    private static final String DIGIT_8 = "8";
    private static final String DIGIT_7 = "7";
    private static final String DIGIT_6 = "6";
    private static final String DIGIT_5 = "5";
    private static final String DIGIT_4 = "4";
    private static final String DIGIT_3 = "3";
    private static final String DIGIT_2 = "2";
    private static final String DIGIT_1 = "1";
    private static final String DIGIT_0 = "0";
    /**
     * Counts every character, including the dot, so "1234.56" already reaches the limit.
     */
    private static final int DIGIT_LIMIT = 7;
    private ProgressBar salesProgressBar;
    private RadioGroup rgProductType;
    private RadioButton radioPharma, radioHu;
    /**
     * Stays 0 until getTargetInfo first runs. While it is 0, spinner selections made during the
     * initial quarter load only record quarterId and year and do not start a row request.
     */
    private int selectedFlag = 0;
    private Spinner spinnerQuarter;
    private ApiInterface apiInterface;
    private List<TargetYear> targetYearList = new ArrayList<>();
    /**
     * Null until the spinner reports a selection or getTargetStatus fills them from the entry
     * whose flag is "1".
     */
    private String quarterId, year, flag;
    private TextView tvTotalTarget;
    /**
     * Raw status entries returned by getTargetStatus, one or more per product type.
     */
    private List<TargetViwInfo> targetStatusInfoList = new ArrayList<>();
    /**
     * Status of the current product type, copied field by field in getTargetInfo. Callers treat
     * its null fields as "0" until a status has loaded.
     */
    private TargetViwInfo targetStatusInfo = new TargetViwInfo();

    /**
     * Starting with an empty list lets getTargetData and totalTarget run before any rows arrive.
     */
    public SalesTargetQuarter() {
        targetViwInfos = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu and the send item appears.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sales_target_quarter, container, false);
        initView(view);

        // Must be created before getQuarter, which uses it immediately.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Starts the chain quarter list, then status, then rows. Each step runs only when the
        // previous response is successful and non-empty.
        getQuarter();

        return view;
    }

    private void initView(View view) {

        spinnerQuarter = view.findViewById(R.id.spinner_quarter);
        tvTotalTarget = view.findViewById(R.id.tv_total_target);
        salesTargetList = view.findViewById(R.id.sales_target_list);
        salesProgressBar = view.findViewById(R.id.sales_progress_bar);
        rootLayout = view.findViewById(R.id.sales_target_root);
        rgProductType = view.findViewById(R.id.rg_product_type);
        radioPharma = view.findViewById(R.id.radio_pharma);
        radioHu = view.findViewById(R.id.radio_hu);
        rgProductType.setOnCheckedChangeListener(this);
        spinnerQuarter.setOnItemSelectedListener(this);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates through the activity's inflater rather than the supplied one. It shows only the
        // send item and hides send2.
        Objects.requireNonNull(getActivity()).getMenuInflater().inflate(R.menu.approval_menu, menu);

        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.send);
            MenuItem menuItem2 = menu.findItem(R.id.send2);
            if (menuItem != null) {
                menuItem.setVisible(true);
            }
            if (menuItem2 != null) {
                menuItem2.setVisible(false);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.send) {
            // Builds the request list from the current rows and runs the date and zero-amount
            // checks before any confirmation appears.
            checkValidate(getTargetData());
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPercentageClick(TargetViwInfo targetViwInfo, int position) {
        // Missing status fields default to "0". Before a status loads, activeStatus is "0", so
        // every row is refused.
        String activeStatus = targetStatusInfo.getActiveStatus() == null ? "0" : targetStatusInfo.getActiveStatus();
        String quarter = targetStatusInfo.getTargetQuarter() == null ? "0" : targetStatusInfo.getTargetQuarter();
        String targetMonth = targetStatusInfo.getTargetMonthId() == null ? "0" : targetStatusInfo.getTargetMonthId();
        if (targetViwInfo.getTargetBaseAmt() != null) {
            // A row is editable only when the status is active, its quarter equals the status
            // quarter, and the status month equals the row's month or is "0". With status month
            // "0", any row of that quarter qualifies.
            if (activeStatus.equals("1") && targetViwInfo.getTargetQuarter().equals(quarter) && (targetMonth.equals(targetViwInfo.getTargetMonthId()) || targetMonth.equals("0"))) {
                calculatorDialog(targetViwInfo, position);
            } else {
                Toast.makeText(getActivity(), "Not eligible for Target Input!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Base Amount should at least be 0!", Toast.LENGTH_SHORT).show();
        }

    }


    public void calculatorDialog(TargetViwInfo targetViwInfo, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.calculator, rootLayout, false);
        // Not cancelable, so the close button, which also clears the typed text, is the only way
        // out without applying.
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView title = view.findViewById(R.id.calculator_title);
        ImageButton exit = view.findViewById(R.id.btn_close);
        ImageButton add = view.findViewById(R.id.ok);
        initViewDialog(view);
        title.setText(R.string.amt_calculator);
        exit.setOnClickListener(v -> {
            percentageAmount = "";
            dialog.dismiss();
        });
        // The minimum check uses the tapped item, while the arithmetic reads the row at position
        // from targetViwInfos. For base 1000 and input 150: percentage 150*100/1000 = 15.0,
        // monthly total "1150.00".
        add.setOnClickListener(v -> {
            int x = position;
            try {
                // Empty input does nothing and the dialog stays open. A lone "." fails parseFloat
                // and is caught below.
                if (percentageAmount.length() > 0) {
                    float percent = Float.parseFloat(percentageAmount);
                    if (percent >= Float.parseFloat(targetViwInfo.getMinIncreaseAmt())) {
                        float increaseAmountValue = Float.parseFloat(Float.toString(percent));
                        // Float division does not throw. A base of 0 gives Infinity for a positive
                        // amount and NaN for 0.
                        float increasePercentageValue = ((increaseAmountValue * 100) / Float.parseFloat((targetViwInfos.get(x).getTargetBaseAmt())));
                        float monthlyTotalAmount = Float.parseFloat((targetViwInfos.get(x).getTargetBaseAmt())) + increaseAmountValue;
                        targetViwInfos.get(x).setTargetIncreaseAmt(String.valueOf(increaseAmountValue));
                        targetViwInfos.get(x).setTargetIncreasePct(String.valueOf(increasePercentageValue));
                        targetViwInfos.get(x).setMonthlyTargetAmount(getTotal(monthlyTotalAmount));

                        // Following rows that already have an increase are rebased on the previous row's monthly total
                        if (x < targetViwInfos.size() - 1) {

                            // The pre-increment starts the loop at the row after the edited one.
                            // Rows without an increase keep their values, but the next row still
                            // reads their monthly total. Example: the edited row becomes 1150.00;
                            // the next row with increase 100 gets base 1150.00 and total 1250.00;
                            // a following row with increase 50 gets base 1250.00 and total
                            // 1300.00.
                            for (int i = ++x; i < targetViwInfos.size(); i++) {
                                if (targetViwInfos.get(i).getTargetIncreaseAmt() != null) {
                                    // A missing previous row or monthly total rebases this row on
                                    // "0".
                                    String monTotalAmount = targetViwInfos.get(i - 1) != null && targetViwInfos.get(i - 1).getMonthlyTargetAmount() != null ? targetViwInfos.get(i - 1).getMonthlyTargetAmount() : "0";
                                    float incAmount = Float.parseFloat(Objects.requireNonNull(monTotalAmount));
                                    // The base is first stored unrounded so it can be read back as
                                    // bAmount. It is then replaced by the two-decimal form after
                                    // the total is computed.
                                    targetViwInfos.get(i).setTargetBaseAmt(String.valueOf(incAmount));
                                    float bAmount = Float.parseFloat(targetViwInfos.get(i).getTargetBaseAmt());
                                    float dAmount = Float.parseFloat(targetViwInfos.get(i).getTargetIncreaseAmt());
                                    targetViwInfos.get(i).setMonthlyTargetAmount(getTotal((bAmount + dAmount)));
                                    targetViwInfos.get(i).setTargetBaseAmt(getTotal(bAmount));
                                }
                            }
                        }
                        // Runs only on the success path, after every affected row has been
                        // updated, so the list and the total label change together.
                        adapter.notifyDataSetChanged();
                        totalTarget(targetViwInfos);
                        percentageAmount = "";

                        dialog.dismiss();
                    } else {
                        Toast.makeText(getActivity(), "Increase Amount not less than " + targetViwInfo.getMinIncreaseAmt(), Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        });


        dialog.show();
    }

    private String getTotal(float amount) {
        // Output is always two decimals, e.g. 1150 gives "1150.00". It always uses a dot separator,
        // because the results are later read by Float.parseFloat, which accepts only a dot separator.
        return String.format(Locale.US, "%.2f", amount);
    }

    /**
     * Sums monthly amounts and skips null rows or null amounts, so an empty list shows "Total ::
     * 0.00". The label text is later copied into the confirmation dialog.
     */
    private void totalTarget(List<TargetViwInfo> targetViwInfos) {
        float tos = 0;
        for (TargetViwInfo tg : targetViwInfos) {
            if (tg != null && tg.getMonthlyTargetAmount() != null) {
                // A non-numeric amount throws NumberFormatException out of this method. When
                // called from the OK handler, that handler's catch absorbs it.
                tos += Float.parseFloat(Objects.requireNonNull(tg.getMonthlyTargetAmount()));
            }
        }

        tvTotalTarget.setText((("Total :: " + (getTotal(tos)))));
    }

    private void initViewDialog(View view) {


        calculatorMonitor = view.findViewById(R.id.calculator_monitor);

        TextView one = view.findViewById(R.id.one);
        TextView two = view.findViewById(R.id.two);
        TextView three = view.findViewById(R.id.three);
        TextView four = view.findViewById(R.id.four);
        TextView five = view.findViewById(R.id.five);
        TextView six = view.findViewById(R.id.six);
        TextView seven = view.findViewById(R.id.seven);
        TextView eight = view.findViewById(R.id.eight);
        TextView nine = view.findViewById(R.id.nine);
        ImageButton backSpace = view.findViewById(R.id.back);
        TextView zero = view.findViewById(R.id.zero);
        TextView dot = view.findViewById(R.id.dot);
        CardView cardDot = view.findViewById(R.id.card_dot);


        // The dot key is shown only when the input flag is "S", so other flags allow whole amounts
        // only. The flag must be set before a dialog opens.
        if (targetStatusInfo.getTargetInputFlag().equals("S")) {
            cardDot.setVisibility(View.VISIBLE);
        } else {
            cardDot.setVisibility(View.GONE);
        }


        // All keys route to this fragment's onClick, which edits the shared percentageAmount.
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        nine.setOnClickListener(this);
        backSpace.setOnClickListener(this);
        zero.setOnClickListener(this);
        dot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Digit and dot keys go through calculate's input rules. Backspace bypasses them.
        switch (v.getId()) {
            case R.id.one:
                calculate(DIGIT_1);
                break;
            case R.id.two:
                calculate(DIGIT_2);
                break;
            case R.id.three:
                calculate(DIGIT_3);
                break;
            case R.id.four:
                calculate(DIGIT_4);
                break;
            case R.id.five:
                calculate(DIGIT_5);
                break;
            case R.id.six:
                calculate(DIGIT_6);
                break;
            case R.id.seven:
                calculate(DIGIT_7);
                break;
            case R.id.eight:
                calculate(DIGIT_8);
                break;
            case R.id.nine:
                calculate(DIGIT_9);
                break;
            case R.id.zero:
                calculate(DIGIT_0);
                break;
            case R.id.dot:
                calculate(DIGIT_DOT);
                break;
            case R.id.back:
                // Backspace on empty input does nothing. Otherwise it drops the last character and
                // refreshes the display.
                if (percentageAmount != null && percentageAmount.length() > 0) {
                    percentageAmount = percentageAmount.substring(0, percentageAmount.length() - 1);
                    calculatorMonitor.setText(percentageAmount);
                }
                break;

        }
    }


    /**
     * Checks run in order: length limit, then a second dot, then at most two decimals, then
     * append. Traces: "12.34" plus "5" is refused; "" plus "." gives "."; "." plus "5" then falls
     * to the last branch and becomes "0.5".
     */
    private void calculate(String s) {
        if (percentageAmount.length() >= DIGIT_LIMIT) {
            Toast.makeText(getActivity(), String.format(Locale.US, "Maximum number of digits (%s) exceeded!", DIGIT_LIMIT), Toast.LENGTH_SHORT).show();
        } else if (percentageAmount.contains(DIGIT_DOT) && s.equals(DIGIT_DOT)) {
            Toast.makeText(getActivity(), "Invalid Input!", Toast.LENGTH_SHORT).show();
        } else if (!percentageAmount.startsWith(DIGIT_DOT) && percentageAmount.contains(DIGIT_DOT) && !s.equals(DIGIT_DOT)) {
            // Splitting at the first dot with limit 2 keeps a trailing empty part, so "12." yields
            // decimals "" and still accepts digits.
            String[] digit = percentageAmount.split("\\.", 2);
            if (digit[1].length() >= 2) {
                Toast.makeText(getActivity(), "Not more than 2 digit after decimal point!", Toast.LENGTH_SHORT).show();
            } else {
                percentageAmount = percentageAmount.startsWith(DIGIT_DOT) ? "0." + s : percentageAmount + s;
                calculatorMonitor.setText(percentageAmount);
            }
        } else {

            // A pending lone dot is replaced rather than appended, turning "." plus "7" into
            // "0.7".
            percentageAmount = percentageAmount.startsWith(DIGIT_DOT) ? "0." + s : percentageAmount + s;

            calculatorMonitor.setText(percentageAmount);
        }
    }

    /**
     * Loads the selectable quarters. On failure it clears the interaction flag and shows a toast.
     * An unsuccessful or empty reply ends the chain silently.
     */
    private void getQuarter() {
        Call<ArrayList<TargetYear>> call = apiInterface.getTargetQuarter();
        APIHelper.enqueueWithRetry(call, 0, new Callback<ArrayList<TargetYear>>() {

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(@NonNull Call<ArrayList<TargetYear>> call, @NonNull Response<ArrayList<TargetYear>> response) {
                if (response.isSuccessful()) {
                    if (!(response.body().isEmpty())) {

                        targetYearList = response.body();
                        // The spinner shows each TargetYear through its toString.
                        ArrayAdapter arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, targetYearList);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerQuarter.setAdapter(arrayAdapter);
                        for (int i = 0; i < targetYearList.size(); i++) {
                            // A null flag on any entry throws here. The loop does not break, so
                            // the last entry flagged "1" stays selected.
                            if (Objects.requireNonNull(targetYearList.get(i).getFlag()).equals("1")) {
                                spinnerQuarter.setSelection(i);
                            }
                        }

                        // Runs after the spinner is filled so the status request can fall back on
                        // the flagged entry when no selection has been recorded yet.
                        getTargetStatus();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<TargetYear>> call, @NonNull Throwable t) {
                call.cancel();
                UserInteraction.clearFlag(getActivity());
                DialogUtils.showToast(getActivity(), "Sales Target Info Submit Failed");
            }
        });


    }

    /**
     * Requests the status for the current user, role, product type ("1" when pharma is checked,
     * otherwise "4") and quarter, with target type "Q". A non-empty reply is stored and the rows
     * are loaded.
     */
    private void getTargetStatus() {
        TargetViwInfo tourSet = new TargetViwInfo();
        tourSet.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        tourSet.setUserRole(PrefUtils.getuserRole(getActivity()));
        tourSet.setSalesProductType(radioPharma.isChecked() ? DIGIT_1 : DIGIT_4);

        // Only when no spinner selection has been recorded. Like getQuarter, it takes the last
        // entry flagged "1".
        if (year == null || quarterId == null) {
            for (int i = 0; i < targetYearList.size(); i++) {
                if (Objects.requireNonNull(targetYearList.get(i).getFlag()).equals("1")) {
                    year = targetYearList.get(i).getYear();
                    quarterId = targetYearList.get(i).getQuarterId();
                }
            }
        }


        tourSet.setTargetYear(year);
        tourSet.setTargetQuarter(quarterId);
        // Sends the month of the status loaded earlier, so a product-type switch reuses the
        // previous month, or "0" before any status exists.
        tourSet.setTargetMonthId(targetStatusInfo.getTargetMonthId() == null ? DIGIT_0 : targetStatusInfo.getTargetMonthId());
        tourSet.setTargetType("Q");
        Call<List<TargetViwInfo>> call = apiInterface.getTargetStatus(tourSet);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<TargetViwInfo>>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(Call<List<TargetViwInfo>> call, Response<List<TargetViwInfo>> response) {
                if (response.isSuccessful()) {
                    if (!(response.body().isEmpty())) {
                        targetStatusInfoList = response.body();
                        getTargetInfo();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<TargetViwInfo>> call, @NonNull Throwable t) {
                call.cancel();
                DialogUtils.setSnackBar(rootLayout, "Server Connectivity Failed ! Please Try Again", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red_dark));
            }
        });


    }

    /**
     * Marks the first load done, copies the status entry matching the checked product type, then
     * requests the rows. If several entries match, the last one wins. If none match, the earlier
     * status values remain.
     */
    private void getTargetInfo() {
        selectedFlag = 1;
        for (TargetViwInfo tg : targetStatusInfoList) {

            if (Objects.requireNonNull(tg.getSalesProductType()).equals(radioPharma.isChecked() ? DIGIT_1 : DIGIT_4)) {
                targetStatusInfo.setBaseTargetShowFlag(tg.getBaseTargetShowFlag());
                targetStatusInfo.setTargetInputFlag(tg.getTargetInputFlag());
                targetStatusInfo.setTargetStatus(tg.getTargetStatus());
                targetStatusInfo.setTargetMonthId(tg.getTargetMonthId());
                targetStatusInfo.setTargetType(tg.getTargetType());
                targetStatusInfo.setTargetQuarter(tg.getTargetQuarter());
                targetStatusInfo.setActiveStatus(tg.getActiveStatus());
                targetStatusInfo.setStartDate(tg.getStartDate());
                targetStatusInfo.setEndDate(tg.getEndDate());
                targetStatusInfo.setTargetDependFlag(tg.getTargetDependFlag());
            }
        }

        // Every response path of this request calls clearFlag.
        UserInteraction.setFlag(getActivity());
        TargetViwInfo tourSetting = new TargetViwInfo();
        tourSetting.setSalesProductType(radioPharma.isChecked() ? DIGIT_1 : DIGIT_4);
        // Falls back to the first quarter entry when no year is recorded. This assumes the quarter
        // list is non-empty.
        tourSetting.setTargetYear(year == null ? Objects.requireNonNull(targetYearList).get(0).getYear() : year);
        tourSetting.setUserCode(PrefUtils.getreqById(getActivity()));
        tourSetting.setUserRole(PrefUtils.getuserRole(getActivity()));
        tourSetting.setTargetStatus(targetStatusInfo.getTargetStatus() == null ? DIGIT_0 : targetStatusInfo.getTargetStatus());
        tourSetting.setTargetMonthId(targetStatusInfo.getTargetMonthId() == null ? DIGIT_0 : targetStatusInfo.getTargetMonthId());
        tourSetting.setTargetQuarter(quarterId == null ? Objects.requireNonNull(targetYearList).get(0).getQuarterId() : quarterId);
        salesProgressBar.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        Call<List<TargetViwInfo>> call = apiInterface.getMpoSalesTargetInfo(tourSetting);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<TargetViwInfo>>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(@NonNull Call<List<TargetViwInfo>> call, @NonNull Response<List<TargetViwInfo>> response) {
                if (response.isSuccessful()) {
                    // An empty or unsuccessful reply keeps the previous rows and adapter and only
                    // hides the progress bar.
                    if (!(response.body().isEmpty())) {
                        UserInteraction.clearFlag(getActivity());
                        salesProgressBar.setVisibility(View.GONE);
                        targetViwInfos = response.body();
                        // The base-show flag defaults to "0", while the depend flag is passed as
                        // it is and may be null.
                        addRecyclerViewData(targetViwInfos, targetStatusInfo.getBaseTargetShowFlag() == null ? "0" : targetStatusInfo.getBaseTargetShowFlag(), targetStatusInfo.getTargetDependFlag());
                        totalTarget(targetViwInfos);
                        return;
                    }
                }
                UserInteraction.clearFlag(getActivity());
                salesProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<TargetViwInfo>> call, @NonNull Throwable t) {
                call.cancel();
                salesProgressBar.setVisibility(View.GONE);
                UserInteraction.clearFlag(getActivity());
                DialogUtils.setSnackBar(rootLayout, "Server Connectivity Failed, Please Try again", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red));
            }
        });

    }

    /**
     * A new adapter is built on every load, with this fragment as its tap listener, so earlier
     * adapter state is dropped.
     */
    private void addRecyclerViewData(List<TargetViwInfo> targetViwInfos, String baseTargetShowFlag, String targetDependFlag) {
        adapter = new SalesQuarterAdapter(targetViwInfos, baseTargetShowFlag, targetDependFlag, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        salesTargetList.setLayoutManager(mLayoutManager);
        salesTargetList.setHasFixedSize(true);
        salesTargetList.setItemAnimator(new DefaultItemAnimator());
        salesTargetList.setAdapter(adapter);
    }

    /**
     * Both choices refetch the status, because the product type decides which status entry and
     * rows apply. getTargetStatus reads the radio state after the check has changed.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {

            case R.id.radio_pharma:
                getTargetStatus();
                break;
            case R.id.radio_hu:
                getTargetStatus();
                break;

        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Records the chosen quarter. After the first load it reloads only the rows, so
        // targetStatusInfo keeps the status fetched earlier.
        if (parent.getId() == R.id.spinner_quarter) {
            TargetYear selBrand = (TargetYear) parent.getItemAtPosition(position);
            quarterId = selBrand.getQuarterId();
            year = selBrand.getYear();
            flag = selBrand.getFlag();

            if (selectedFlag == 1) {
                getTargetInfo();
            }

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Posts the rows. On success it shows the first returned message and reloads the rows from the
     * server. An unsuccessful reply only hides the progress bar.
     */
    private void sendSalesTargetData(List<SalesTargetInfo> targetInfos) {

        salesProgressBar.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        Call<List<SalesTargetInfo>> call = apiInterface.sendSalesTargetInfo(targetInfos);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<SalesTargetInfo>>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(@NonNull Call<List<SalesTargetInfo>> call, @NonNull Response<List<SalesTargetInfo>> response) {
                UserInteraction.clearFlag(getActivity());
                if (response.isSuccessful()) {
                    DialogUtils.showToast(getActivity(), Objects.requireNonNull(response.body()).get(0).getMessage());
                    getTargetInfo();

                }
                salesProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<SalesTargetInfo>> call, @NonNull Throwable t) {
                call.cancel();
                salesProgressBar.setVisibility(View.GONE);
                UserInteraction.clearFlag(getActivity());
                DialogUtils.showToast(getActivity(), "Sales Target Info Send Failed");
            }
        });

    }


    /**
     * Maps each row to one request item. The product type follows the current radio state, not the
     * row.
     */
    private List<SalesTargetInfo> getTargetData() {
        List<SalesTargetInfo> targetInfos = new ArrayList<>();
        for (int i = 0; i < targetViwInfos.size(); i++) {
            SalesTargetInfo salesTargetInfo = new SalesTargetInfo();
            salesTargetInfo.setUserCode(PrefUtils.getreqById((getActivity())));
            salesTargetInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
            salesTargetInfo.setEmployeeId("0");
            salesTargetInfo.setSalesProductType(radioPharma.isChecked() ? DIGIT_1 : DIGIT_4);
            salesTargetInfo.setTargetYear(targetViwInfos.get(i).getTargetYear());
            // A missing quarter is sent as "0".
            salesTargetInfo.setTargetQuarter(targetViwInfos.get(i).getTargetQuarter() == null ? DIGIT_0 : targetViwInfos.get(i).getTargetQuarter());
            salesTargetInfo.setTargetStatus(targetViwInfos.get(i).getTargetStatus());
            salesTargetInfo.setTargetBaseAmt(targetViwInfos.get(i).getTargetBaseAmt());
            salesTargetInfo.setTargetIncreaseAmt(targetViwInfos.get(i).getTargetIncreaseAmt());
            // This second status assignment replaces the one above, so the request carries the
            // row's req status flag.
            salesTargetInfo.setTargetStatus(targetViwInfos.get(i).getReqStatusFlag());
            String userRole = PrefUtils.getuserRole(getActivity());
            // Only the request id differs by role: EX and ZM send the row's request id, other
            // roles send "0". A missing stored role throws here.
            if (Objects.requireNonNull(userRole).equals("EX") || userRole.equals("ZM")) {
                salesTargetInfo.setTargetReqId(targetViwInfos.get(i).getTargetReqId());
                salesTargetInfo.setMpoCode(PrefUtils.getreqById((getActivity())));
                // The row's area code is used when present. Otherwise the area code stored in
                // preferences is used.
                salesTargetInfo.setAreaCode(targetViwInfos.get(i).getAreaCode() == null ? PrefUtils.getareaCode(getActivity()) : targetViwInfos.get(i).getAreaCode());
                salesTargetInfo.setTargetMonth(targetViwInfos.get(i).getTargetMonth());
                salesTargetInfo.setTargetMonthId(targetViwInfos.get(i).getTargetMonthId());
                salesTargetInfo.setMonthlyTargetAmount(targetViwInfos.get(i).getMonthlyTargetAmount());
            } else {
                salesTargetInfo.setTargetReqId("0");
                salesTargetInfo.setMpoCode(PrefUtils.getreqById((getActivity())));
                salesTargetInfo.setAreaCode(targetViwInfos.get(i).getAreaCode() == null ? PrefUtils.getareaCode(getActivity()) : targetViwInfos.get(i).getAreaCode());
                salesTargetInfo.setTargetMonth(targetViwInfos.get(i).getTargetMonth());
                salesTargetInfo.setTargetMonthId(targetViwInfos.get(i).getTargetMonthId());
                salesTargetInfo.setMonthlyTargetAmount(targetViwInfos.get(i).getMonthlyTargetAmount());
            }

            targetInfos.add(salesTargetInfo);
        }

        return targetInfos;

    }

    /**
     * The confirmation shows the current total label. Submit posts the list passed in, and Close
     * only dismisses.
     */
    private void showCustomDialog(List<SalesTargetInfo> targetInfos) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.custom_alert_dialog, null);
        builder.setView(view);

        builder.setTitle("Confirm Submit Target Info!");

        TextView amountIn = view.findViewById(R.id.amountIn);
        TextView amountWord = view.findViewById(R.id.amountWord);
        amountIn.setText(tvTotalTarget.getText().toString());


        builder.setPositiveButton("Submit", (dialog, which) -> sendSalesTargetData(targetInfos));


        builder.setNegativeButton("Close", (dialog, which) -> dialog.dismiss());

        androidx.appcompat.app.AlertDialog dialog = builder.create();

        dialog.show();
        // Called after show(), since the dialog's buttons exist only once it is shown.
        Button yesButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        yesButton.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));


    }

    /**
     * Checks in order: the status end date exists and parses, today is not past it, and no row's
     * monthly amount is null or exactly "0". Only the first failing check is reported.
     */
    private void checkValidate(List<SalesTargetInfo> targetData) {
        boolean check = false;
        for (SalesTargetInfo s : targetData) {
            // The comparison is an exact string match, so "0.00" passes this check.
            if (s.getMonthlyTargetAmount() == null || s.getMonthlyTargetAmount().equals("0")) {
                check = true;
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date stratDate = null;
        try {
            // The date is parsed as midnight at the start of that day in the device time zone, so
            // any moment on the end date itself already counts as after it. A parse failure leaves
            // the date null.
            stratDate = targetStatusInfo.getEndDate() == null ? null : sdf.parse(targetStatusInfo.getEndDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (stratDate == null) {
            DialogUtils.setSnackBar(rootLayout, "Submission period is not available!", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red));
        } else if ((new Date().after(stratDate))) {
            DialogUtils.setSnackBar(rootLayout, "Your Submission Time is Over", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red));
        } else if (check) {
            DialogUtils.setSnackBar(rootLayout, "You should not given 0 for any month!", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red));
        } else {
            // A fresh list is built from the current rows for the confirmation and submission.
            showCustomDialog(getTargetData());
        }
    }
}
