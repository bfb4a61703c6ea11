/*
 * An activity that lets a user enter twelve monthly sales targets, shows a reference amount beside
 * each month, checks the entries and posts them to the server. onCreate copies the rows, ids and
 * labels from the launching intent and binds the views in initView. It then fills the month fields
 * through setExData or showMpoSalesInfo, depending on the designation position of the stored role.
 * A tap on the floating button runs checkValidation month by month; when every month passes,
 * getSalesData turns the fields into twelve SalesTargetInfo records and showCustomDialog shows
 * their total in figures and words. Confirming calls sendSalesTargetData, which posts the list
 * and, on a successful response with at least one element, clears the fields and closes the
 * activity.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.utils.ValidationHelper;
import com.velnolio.tour_plan_aa.common.model.Designation;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetInfo;
import com.velnolio.tour_plan_aa.sales_target_setup.model.TargetViwInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NumberToWord;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is also the click listener, but only the floating button is registered with it in
 * initView.
 */
public class SalesTargetInput extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read-only column of reference amounts, one per month, filled from each row's prevAmount.
     * mMpoTarget holds January's value, and mpoHeader titles the column. checkValidation passes
     * these texts as the previous amount that each entry is checked against.
     */
    private TextView mMpoTarget, mMpoFabValue, mMpoMarValue, mMpoAprValue, mMpoMayValue,
            mMpoJunValue, mMpoJulVaule, mMpoAugValue, mMpoSeptValue, mMpoOctValue,
            mMpoNovValue, mMpoDecValue, mpoHeader;
    /**
     * Wrappers around the month entry fields. Each is passed to ValidationHelper.isEditTextFilled
     * together with its EditText when that month is checked for being filled.
     */
    private TextInputLayout mJanValue, mFebValue, mMarValue, mAprValue, mMayValue, mJuneValue, mJulValue,
            mAugValue, mSepValue, mOctValue, mNovValue, mDecValue;
    /**
     * Editable target for each month, January to December. Their text is what setTotalAmount adds
     * up and what getSalesData copies into the records, so the submitted amounts come only from
     * these fields.
     */
    private EditText mEditJanValue, mEditFebValue, mEditMarValue, mEditAprValue, mEditMayValue, mEditJunValue,
            mEditJulValue, mEditAugValue, mEditSepValue, mEditOctValue, mEditNovValue, mEditDecValue;
    /**
     * userCode starts as the MPO_NAME extra, and getSalesData replaces it with the latest
     * non-empty row user code. value keeps the raw TARGET_STATUS extra, which is shown in the
     * status line and sent as each record's target status.
     */
    private String userCode, productType, mpoGrp, targetYear, value;
    private ProgressBar progressbar;
    /**
     * Running sum kept by setTotalAmount, which adds to it rather than replacing it.
     * showCustomDialog sets it to 0 first, so each dialog totals only the current entries.
     */
    private int totalTaka;
    /**
     * Retrofit service built in initView and used by sendSalesTargetData to post the records.
     */
    private ApiInterface apiInterface;
    /**
     * Rows from the DATA_LIST extra. They prefill the months by month code, and getSalesData reads
     * them by index to supply request ids and codes.
     */
    private ArrayList<TargetViwInfo> targetViewInfos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sales_target);

        UserInteraction.hideSoftKeyboard(this);

        // These extras must be read before initView, which builds the toolbar title from
        // productType, mpoGrp and targetYear. DATA_LIST is later iterated without a null check, so
        // the intent must carry it.
        targetViewInfos = getIntent().getParcelableArrayListExtra("DATA_LIST");
        userCode = getIntent().getStringExtra("MPO_NAME");
        productType = getIntent().getStringExtra("PRODUCT_TYPE");
        targetYear = getIntent().getStringExtra("TARGET_YEAR");
        mpoGrp = getIntent().getStringExtra("MPO_GROUP");
        // Views are bound here, before the role branch below writes previous amounts and targets
        // into them.
        initView();

        // requireNonNull fails at once when the intent carries no extras at all. A missing STATE
        // key reads as 0 through the default of Bundle.getInt, and that value is then stored
        // through PrefUtils.
        int state = Objects.requireNonNull(getIntent().getExtras()).getInt("STATE");
        PrefUtils.setTargetState(getApplicationContext(), state);

        // The designation position decides how the form is filled. MPO and EX both prefill through
        // setExData and differ only in the header text. Any position above EX's value goes through
        // showMpoSalesInfo. Any other position leaves the month fields as the layout defines them.
        String role = PrefUtils.getuserRole(getApplicationContext());
        if (ATICommonUtils.getUserDesigPos(role) == Designation.MPO.getValue()) {
            setExData(targetViewInfos);
            mpoHeader.setText("Prev.Amount");
        } else if (ATICommonUtils.getUserDesigPos(role) == Designation.EX.getValue()) {
            setExData(targetViewInfos);
            mpoHeader.setText("Prev. Tgt");
        } else if (ATICommonUtils.getUserDesigPos(role) > Designation.EX.getValue()) {
            mpoHeader.setText("Target");
            showMpoSalesInfo(targetViewInfos);
        }
    }

    /**
     * The toolbar's up arrow is handled like the back button; returning true marks the navigation
     * as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // The id check keeps other views from starting validation. The button's click leads, on
        // success, to the confirmation dialog.
        if (v.getId() == R.id.fab) {
            checkValidation();
        }
    }

    /**
     * Returns the English ordinal suffix for a number from 1 to 31, and rejects anything else
     * through checkArgument. 11, 12 and 13 are tested first because their last digits would
     * otherwise give st, nd and rd. Examples: 12 gives th; 22 gives nd, since 22 % 10 = 2; 31
     * gives st; 20 gives th through the default case.
     */
    private String getDayOfMonthSuffix(final int n) {
        Preconditions.checkArgument(n >= 1 && n <= 31, "illegal day of month: " + n);
        if (n >= 11 && n <= 13) return "th";
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Adds each non-empty month field to totalTaka and returns the updated field, so callers must
     * zero totalTaka first. Empty fields add nothing. Text that is not a whole int throws
     * NumberFormatException, which ends the summing: later months are skipped and the sum so far
     * is returned. Example: Jan 100, Feb 250 and each remaining month 50 gives 100 + 250 + 10 × 50
     * = 850.
     */
    private int setTotalAmount() {

        try {
            if (mEditJanValue.getText().toString().length() != 0) {
                int value = Integer.parseInt(mEditJanValue.getText().toString());
                totalTaka += value;
            }
            if (mEditFebValue.getText().toString().length() != 0) {
                int value = Integer.parseInt(mEditFebValue.getText().toString());
                totalTaka += value;
            }
            if (mEditMarValue.getText().toString().length() != 0) {
                int value = Integer.parseInt(mEditMarValue.getText().toString());
                totalTaka += value;
            }
            if (mEditAprValue.getText().toString().length() != 0) {
                int value = Integer.parseInt(mEditAprValue.getText().toString());
                totalTaka += value;
            }
            if (mEditMayValue.getText().toString().length() != 0) {
                int value = Integer.parseInt(mEditMayValue.getText().toString());
                totalTaka += value;
            }
            if (mEditJunValue.getText().toString().length() != 0) {
                int value = Integer.parseInt(mEditJunValue.getText().toString());
                totalTaka += value;
            }
            if (mEditJulValue.getText().toString().length() != 0) {
                int value = Integer.parseInt(mEditJulValue.getText().toString());
                totalTaka += value;
            }
            if (mEditAugValue.getText().toString().length() != 0) {
                int value = Integer.parseInt(mEditAugValue.getText().toString());
                totalTaka += value;
            }
            if (mEditSepValue.getText().toString().length() != 0) {
                int value = Integer.parseInt(mEditSepValue.getText().toString());
                totalTaka += value;
            }
            if (mEditOctValue.getText().toString().length() != 0) {
                int value = Integer.parseInt(mEditOctValue.getText().toString());
                totalTaka += value;
            }
            if (mEditNovValue.getText().toString().length() != 0) {
                int value = Integer.parseInt(mEditNovValue.getText().toString());
                totalTaka += value;
            }
            if (mEditDecValue.getText().toString().length() != 0) {
                int value = Integer.parseInt(mEditDecValue.getText().toString());
                totalTaka += value;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return totalTaka;
    }

    /**
     * Sets up the toolbar title and back arrow, the API service, and the status and deadline
     * lines, then binds every month view. The month lookups come after the status block, so
     * nothing above them may touch the month views.
     */
    private void initView() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        FloatingActionButton fab = findViewById(R.id.fab);

        // When the layout has no toolbar, the action bar setup and the title are skipped, but the
        // rest of initView still runs.
        if (toolbar != null) {

            setSupportActionBar(toolbar);
            //noinspection ConstantConditions
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            String productTypes = null;

            // A switch on a null String throws NullPointerException, so PRODUCT_TYPE must be set.
            // Codes other than "1" and "4" leave productTypes null, which concatenation writes as
            // "null". Example: code "1" and group "G" give "Sales Target => Pharma(G) :: "
            // followed by targetYear.
            switch (productType) {
                case "1":
                    productTypes = "Pharma";
                    break;

                case "4":
                    productTypes = "Herbal & Unani";
                    break;
            }
            //noinspection ConstantConditions
            getSupportActionBar().setTitle("Sales Target => " + productTypes + "(" + mpoGrp + ")" + " :: " + targetYear);
        }
        // Built outside the toolbar check, so the service exists whether or not the layout has a
        // toolbar.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        TextView status = findViewById(R.id.status);
        TextView warning = findViewById(R.id.warning);
        // The status is kept as text in value. Integer.parseInt throws NumberFormatException for
        // null or non-numeric text, and the catch below absorbs it, leaving the status and warning
        // views as the layout defines them.
        value = getIntent().getStringExtra("TARGET_STATUS");
        try {
            // A status of 1 or more becomes an ordinal heading, and the deadline line is shown;
            // for example "2" becomes "2nd Target Setup". The status must stay within 1 to 31,
            // because getDayOfMonthSuffix throws IllegalArgumentException above that and the catch
            // covers only NumberFormatException.
            if (Integer.parseInt(value) >= 1) {

                warning.setVisibility(View.VISIBLE);
                SpannableString spannable = new SpannableString(value + getDayOfMonthSuffix(Integer.parseInt(value)) + " Target Setup");
                // The underline covers the whole heading, from index 0 to its length.
                spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
                status.setText(spannable);
                // END_DATE is inserted exactly as it arrived in the intent, with no parsing or
                // formatting.
                warning.setText(String.format("Please Submit Before :: %s", getIntent().getStringExtra("END_DATE")));

            } else {
                // A status of zero or less shows the initial label from resources and hides the
                // deadline line.
                status.setText(R.string.initial);
                warning.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        progressbar = findViewById(R.id.progressbar);

        // Each month binds three views: the reference TextView, the EditText and its
        // TextInputLayout. January's reference view is mMpoTarget and July's is mMpoJulVaule;
        // later methods use these names as they stand.
        mMpoTarget = findViewById(R.id.mpoTarget);
        mEditJanValue = findViewById(R.id.edit_janValue);
        mJanValue = findViewById(R.id.janValue);

        mMpoFabValue = findViewById(R.id.mpoFabValue);
        mEditFebValue = findViewById(R.id.edit_feb_value);
        mFebValue = findViewById(R.id.feb_value);

        mMpoMarValue = findViewById(R.id.mpoMarValue);
        mEditMarValue = findViewById(R.id.edit_marValue);
        mMarValue = findViewById(R.id.marValue);

        mMpoAprValue = findViewById(R.id.mpoAprValue);
        mEditAprValue = findViewById(R.id.edit_aprValue);
        mAprValue = findViewById(R.id.aprValue);

        mMpoMayValue = findViewById(R.id.mpoMayValue);
        mEditMayValue = findViewById(R.id.edit_mayValue);
        mMayValue = findViewById(R.id.mayValue);

        mMpoJunValue = findViewById(R.id.mpoJunValue);
        mEditJunValue = findViewById(R.id.edit_junValue);
        mJuneValue = findViewById(R.id.juneValue);

        mMpoJulVaule = findViewById(R.id.mpoJulVaule);
        mEditJulValue = findViewById(R.id.edit_julValue);
        mJulValue = findViewById(R.id.julValue);

        mMpoAugValue = findViewById(R.id.mpoAugValue);
        mEditAugValue = findViewById(R.id.edit_augValue);
        mAugValue = findViewById(R.id.augValue);

        mMpoSeptValue = findViewById(R.id.mpoSeptValue);
        mEditSepValue = findViewById(R.id.edit_sepValue);
        mSepValue = findViewById(R.id.sepValue);

        mMpoOctValue = findViewById(R.id.mpoOctValue);
        mEditOctValue = findViewById(R.id.edit_octValue);
        mOctValue = findViewById(R.id.octValue);

        mMpoNovValue = findViewById(R.id.mpoNovValue);
        mEditNovValue = findViewById(R.id.edit_novValue);
        mNovValue = findViewById(R.id.novValue);

        mMpoDecValue = findViewById(R.id.mpoDecValue);
        mEditDecValue = findViewById(R.id.edit_decValue);
        mDecValue = findViewById(R.id.decValue);

        mpoHeader = findViewById(R.id.mpoHeader);

        // The floating button is wired last, after every month view is bound, so checkValidation
        // only runs once those fields are set.
        fab.setOnClickListener(this);
    }

    /**
     * Used for positions above EX. It makes the header column visible and hands each row to
     * setPrevRoleValue with that month's reference view and entry field. Rows are matched by their
     * targetMonth code, so list order does not matter here. An unknown code is ignored, and a
     * repeated month keeps the later row.
     */
    private void showMpoSalesInfo(ArrayList<TargetViwInfo> mpolist) {

        mpoHeader.setVisibility(View.VISIBLE);
        for (TargetViwInfo mpo : mpolist) {

            switch (mpo.getTargetMonth()) {
                case "JAN": {
                    setPrevRoleValue(mMpoTarget, mEditJanValue, mpo);
                    break;
                }
                case "FEB": {
                    setPrevRoleValue(mMpoFabValue, mEditFebValue, mpo);
                    break;
                }
                case "MAR": {
                    setPrevRoleValue(mMpoMarValue, mEditMarValue, mpo);
                    break;
                }
                case "APR": {
                    setPrevRoleValue(mMpoAprValue, mEditAprValue, mpo);
                    break;
                }
                case "MAY": {
                    setPrevRoleValue(mMpoMayValue, mEditMayValue, mpo);
                    break;
                }
                case "JUN": {
                    setPrevRoleValue(mMpoJunValue, mEditJunValue, mpo);
                    break;
                }
                case "JUL": {
                    setPrevRoleValue(mMpoJulVaule, mEditJulValue, mpo);
                    break;
                }
                case "AUG": {
                    setPrevRoleValue(mMpoAugValue, mEditAugValue, mpo);
                    break;
                }
                case "SEP": {
                    setPrevRoleValue(mMpoSeptValue, mEditSepValue, mpo);
                    break;
                }
                case "OCT": {
                    setPrevRoleValue(mMpoOctValue, mEditOctValue, mpo);
                    break;
                }
                case "NOV": {
                    setPrevRoleValue(mMpoNovValue, mEditNovValue, mpo);
                    break;
                }
                case "DEC": {
                    setPrevRoleValue(mMpoDecValue, mEditDecValue, mpo);
                    break;
                }

            }

        }

    }

    /**
     * Shows the row's previous amount and fills the entry with the target column that belongs to
     * the current role; for example, a ZM user sees getZmTargetAmount. A role that matches none of
     * the listed designations leaves the entry unchanged. The role is read from preferences on
     * every call, once per row.
     */
    private void setPrevRoleValue(TextView prevAmtShowTv, EditText ammTarget, TargetViwInfo mpo) {

        String role = PrefUtils.getuserRole(getApplicationContext());

        prevAmtShowTv.setVisibility(View.VISIBLE);
        prevAmtShowTv.setText(mpo.getPrevAmount());
        // Debug log of each previous amount as it is placed.
        Log.d("TAG", "setPrevRoleValue: " + mpo.getPrevAmount());
        if (ATICommonUtils.getUserDesigPos(role) == Designation.EX.getValue()) {
            ammTarget.setText(mpo.getAmTargetAmount());
        } else if (ATICommonUtils.getUserDesigPos(role) == Designation.ZM.getValue()) {
            ammTarget.setText(mpo.getZmTargetAmount());
        } else if (ATICommonUtils.getUserDesigPos(role) == Designation.SZM.getValue()) {
            ammTarget.setText(mpo.getSzmTarget());
        } else if (ATICommonUtils.getUserDesigPos(role) == Designation.RSM.getValue()) {
            ammTarget.setText(mpo.getRsmTarget());
        } else if (ATICommonUtils.getUserDesigPos(role) == Designation.ASM.getValue()) {
            ammTarget.setText(mpo.getAsmTarget());
        } else if (ATICommonUtils.getUserDesigPos(role) == Designation.DSM.getValue()) {
            ammTarget.setText(mpo.getDsmTarget());
        } else if (ATICommonUtils.getUserDesigPos(role) == Designation.SM.getValue()) {
            ammTarget.setText(mpo.getSmTarget());
        } else if (ATICommonUtils.getUserDesigPos(role) == Designation.GM.getValue()) {
            ammTarget.setText(mpo.getGmTarget());
        }
        // Moves the cursor to the end of whatever text the entry now holds, including text the
        // branches above left unchanged.
        ammTarget.setSelection(Objects.requireNonNull(ammTarget.getText()).length());
    }

    /**
     * Used for MPO and EX. Each row's previous amount goes to that month's reference view. The
     * entry gets the row's AM target unless it is exactly "0", in which case the MPO target is
     * shown instead. Example: AM "0" and MPO "500" show 500; AM "650" shows 650.
     */
    private void setExData(ArrayList<TargetViwInfo> mpoList) {

        for (TargetViwInfo mpo : mpoList) {

            // getAmTargetAmount must be non-null for every row, because equals is called on it
            // directly. Text such as "0.0" or "" does not equal "0", so it takes the else branch
            // and is shown as it is.
            if (mpo.getAmTargetAmount().equals("0")) {
                // Months are matched by code, so row order does not matter for prefilling. Unknown
                // codes are skipped, and a repeated month keeps the last row.
                switch (mpo.getTargetMonth()) {
                    case "JAN": {
                        mMpoTarget.setText(mpo.getPrevAmount());
                        mEditJanValue.setText(mpo.getMpoTargetAmount());
                        mEditJanValue.setSelection(Objects.requireNonNull(mEditJanValue.getText()).length());
                        break;
                    }
                    case "FEB": {
                        mMpoFabValue.setText(mpo.getPrevAmount());
                        mEditFebValue.setText(mpo.getMpoTargetAmount());
                        mEditFebValue.setSelection(Objects.requireNonNull(mEditFebValue.getText()).length());
                        break;
                    }
                    case "MAR": {
                        mMpoMarValue.setText(mpo.getPrevAmount());
                        mEditMarValue.setText(mpo.getMpoTargetAmount());
                        mEditMarValue.setSelection(Objects.requireNonNull(mEditMarValue.getText()).length());
                        break;
                    }
                    case "APR": {
                        mMpoAprValue.setText(mpo.getPrevAmount());
                        mEditAprValue.setText(mpo.getMpoTargetAmount());
                        mEditAprValue.setSelection(Objects.requireNonNull(mEditAprValue.getText()).length());
                        break;
                    }
                    case "MAY": {
                        mMpoMayValue.setText(mpo.getPrevAmount());
                        mEditMayValue.setText(mpo.getMpoTargetAmount());
                        mEditMayValue.setSelection(Objects.requireNonNull(mEditMayValue.getText()).length());
                        break;
                    }
                    case "JUN": {
                        mMpoJunValue.setText(mpo.getPrevAmount());
                        mEditJunValue.setText(mpo.getMpoTargetAmount());
                        mEditJunValue.setSelection(Objects.requireNonNull(mEditJunValue.getText()).length());
                        break;
                    }
                    case "JUL": {
                        mMpoJulVaule.setText(mpo.getPrevAmount());
                        mEditJulValue.setText(mpo.getMpoTargetAmount());
                        mEditJulValue.setSelection(Objects.requireNonNull(mEditJulValue.getText()).length());
                        break;
                    }
                    case "AUG": {
                        mMpoAugValue.setText(mpo.getPrevAmount());
                        mEditAugValue.setText(mpo.getMpoTargetAmount());
                        mEditAugValue.setSelection(Objects.requireNonNull(mEditAugValue.getText()).length());
                        break;
                    }
                    case "SEP": {
                        mMpoSeptValue.setText(mpo.getPrevAmount());
                        mEditSepValue.setText(mpo.getMpoTargetAmount());
                        mEditSepValue.setSelection(Objects.requireNonNull(mEditSepValue.getText()).length());
                        break;
                    }
                    case "OCT": {
                        mMpoOctValue.setText(mpo.getPrevAmount());
                        mEditOctValue.setText(mpo.getMpoTargetAmount());
                        mEditOctValue.setSelection(Objects.requireNonNull(mEditOctValue.getText()).length());
                        break;
                    }
                    case "NOV": {
                        mMpoNovValue.setText(mpo.getPrevAmount());
                        mEditNovValue.setText(mpo.getMpoTargetAmount());
                        mEditNovValue.setSelection(Objects.requireNonNull(mEditNovValue.getText()).length());
                        break;
                    }
                    case "DEC": {
                        mMpoDecValue.setText(mpo.getPrevAmount());
                        mEditDecValue.setText(mpo.getMpoTargetAmount());
                        mEditDecValue.setSelection(Objects.requireNonNull(mEditDecValue.getText()).length());
                        break;
                    }

                }
            } else {

                // Same month mapping as the branch above, but the entry takes the AM target that
                // is already set.
                switch (mpo.getTargetMonth()) {
                    case "JAN": {
                        mMpoTarget.setText(mpo.getPrevAmount());
                        mEditJanValue.setText(mpo.getAmTargetAmount());
                        mEditJanValue.setSelection(Objects.requireNonNull(mEditJanValue.getText()).length());
                        break;
                    }
                    case "FEB": {
                        mMpoFabValue.setText(mpo.getPrevAmount());
                        mEditFebValue.setText(mpo.getAmTargetAmount());
                        mEditFebValue.setSelection(Objects.requireNonNull(mEditFebValue.getText()).length());
                        break;
                    }
                    case "MAR": {
                        mMpoMarValue.setText(mpo.getPrevAmount());
                        mEditMarValue.setText(mpo.getAmTargetAmount());
                        mEditMarValue.setSelection(Objects.requireNonNull(mEditMarValue.getText()).length());
                        break;
                    }
                    case "APR": {
                        mMpoAprValue.setText(mpo.getPrevAmount());
                        mEditAprValue.setText(mpo.getAmTargetAmount());
                        mEditAprValue.setSelection(Objects.requireNonNull(mEditAprValue.getText()).length());
                        break;
                    }
                    case "MAY": {
                        mMpoMayValue.setText(mpo.getPrevAmount());
                        mEditMayValue.setText(mpo.getAmTargetAmount());
                        mEditMayValue.setSelection(Objects.requireNonNull(mEditMayValue.getText()).length());
                        break;
                    }
                    case "JUN": {
                        mMpoJunValue.setText(mpo.getPrevAmount());
                        mEditJunValue.setText(mpo.getAmTargetAmount());
                        mEditJunValue.setSelection(Objects.requireNonNull(mEditJunValue.getText()).length());
                        break;
                    }
                    case "JUL": {
                        mMpoJulVaule.setText(mpo.getPrevAmount());
                        mEditJulValue.setText(mpo.getAmTargetAmount());
                        mEditJulValue.setSelection(Objects.requireNonNull(mEditJulValue.getText()).length());
                        break;
                    }
                    case "AUG": {
                        mMpoAugValue.setText(mpo.getPrevAmount());
                        mEditAugValue.setText(mpo.getAmTargetAmount());
                        mEditAugValue.setSelection(Objects.requireNonNull(mEditAugValue.getText()).length());
                        break;
                    }
                    case "SEP": {
                        mMpoSeptValue.setText(mpo.getPrevAmount());
                        mEditSepValue.setText(mpo.getAmTargetAmount());
                        mEditSepValue.setSelection(Objects.requireNonNull(mEditSepValue.getText()).length());
                        break;
                    }
                    case "OCT": {
                        mMpoOctValue.setText(mpo.getPrevAmount());
                        mEditOctValue.setText(mpo.getAmTargetAmount());
                        mEditOctValue.setSelection(Objects.requireNonNull(mEditOctValue.getText()).length());
                        break;
                    }
                    case "NOV": {
                        mMpoNovValue.setText(mpo.getPrevAmount());
                        mEditNovValue.setText(mpo.getAmTargetAmount());
                        mEditNovValue.setSelection(Objects.requireNonNull(mEditNovValue.getText()).length());
                        break;
                    }
                    case "DEC": {
                        mMpoDecValue.setText(mpo.getPrevAmount());
                        mEditDecValue.setText(mpo.getAmTargetAmount());
                        mEditDecValue.setSelection(Objects.requireNonNull(mEditDecValue.getText()).length());
                        break;
                    }

                }
            }

        }
    }

    /**
     * Checks the months in calendar order and stops at the first problem, so an error always lands
     * on the earliest failing month. Each month must first pass isEditTextFilled and then must not
     * be flagged by valueCheck against the reference amount shown beside it. Only when all twelve
     * pass is the record list built and the confirmation dialog opened.
     */
    private void checkValidation() {

        ValidationHelper validationHelper = new ValidationHelper(getApplicationContext());

        // A false result ends validation here. Any message comes from ValidationHelper, which
        // receives the field, its layout and the prompt text.
        if (!validationHelper.isEditTextFilled(mEditJanValue, mJanValue, " Input January Target"))
            return;

        // A true result from valueCheck blocks submission: the entry gets the error text and focus
        // moves to it. The arguments are the reference amount first, then the entered amount, both
        // as raw text.
        if (validationHelper.valueCheck(mMpoTarget.getText().toString(), mEditJanValue.getText().toString())) {
            mEditJanValue.setError("Target Must be greater than previous amount");
            mEditJanValue.requestFocus();
            return;
        }

        if (!validationHelper.isEditTextFilled(mEditFebValue, mFebValue, " Input February Target"))
            return;

        if (validationHelper.valueCheck(mMpoFabValue.getText().toString(), mEditFebValue.getText().toString())) {
            mEditFebValue.setError("Target Must be greater than previous amount");
            mEditFebValue.requestFocus();
            return;
        }

        if (!validationHelper.isEditTextFilled(mEditMarValue, mMarValue, " Input March Target"))
            return;

        if (validationHelper.valueCheck(mMpoMarValue.getText().toString(), mEditMarValue.getText().toString())) {
            mEditMarValue.setError("Target Must be greater than previous amount");
            mEditMarValue.requestFocus();
            return;
        }

        if (!validationHelper.isEditTextFilled(mEditAprValue, mAprValue, " Input April Target"))
            return;

        if (validationHelper.valueCheck(mMpoAprValue.getText().toString(), mEditAprValue.getText().toString())) {
            mEditAprValue.setError("Target Must be greater than previous amount");
            mEditAprValue.requestFocus();
            return;
        }
        if (!validationHelper.isEditTextFilled(mEditMayValue, mMayValue, " Input May Target"))
            return;

        if (validationHelper.valueCheck(mMpoMayValue.getText().toString(), mEditMayValue.getText().toString())) {
            mEditMayValue.setError("Target Must be greater than previous amount");
            mEditMayValue.requestFocus();
            return;
        }

        if (!validationHelper.isEditTextFilled(mEditJunValue, mJuneValue, " Input June Target"))
            return;

        if (validationHelper.valueCheck(mMpoJunValue.getText().toString(), mEditJunValue.getText().toString())) {
            mEditJunValue.setError("Target Must be greater than previous amount");
            mEditJunValue.requestFocus();
            return;
        }

        if (!validationHelper.isEditTextFilled(mEditJulValue, mJulValue, " Input July Target"))
            return;

        if (validationHelper.valueCheck(mMpoJulVaule.getText().toString(), mEditJulValue.getText().toString())) {
            mEditJulValue.setError("Target Must be greater than previous amount");
            mEditJulValue.requestFocus();
            return;
        }

        if (!validationHelper.isEditTextFilled(mEditAugValue, mAugValue, " Input August Target"))
            return;

        if (validationHelper.valueCheck(mMpoAugValue.getText().toString(), mEditAugValue.getText().toString())) {
            mEditAugValue.setError("Target Must be greater than previous amount");
            mEditAugValue.requestFocus();
            return;
        }

        if (!validationHelper.isEditTextFilled(mEditSepValue, mSepValue, " Input September Target"))
            return;

        if (validationHelper.valueCheck(mMpoSeptValue.getText().toString(), mEditSepValue.getText().toString())) {
            mEditSepValue.setError("Target Must be greater than previous amount");
            mEditSepValue.requestFocus();
            return;
        }

        if (!validationHelper.isEditTextFilled(mEditOctValue, mOctValue, " Input October Target"))
            return;

        if (validationHelper.valueCheck(mMpoOctValue.getText().toString(), mEditOctValue.getText().toString())) {
            mEditOctValue.setError("Target Must be greater than previous amount");
            mEditOctValue.requestFocus();
            return;
        }

        if (!validationHelper.isEditTextFilled(mEditNovValue, mNovValue, " Input November Target"))
            return;

        if (validationHelper.valueCheck(mMpoNovValue.getText().toString(), mEditNovValue.getText().toString())) {
            mEditNovValue.setError("Target Must be greater than previous amount");
            mEditNovValue.requestFocus();
            return;
        }

        if (!validationHelper.isEditTextFilled(mEditDecValue, mDecValue, " Input December Target"))
            return;

        if (validationHelper.valueCheck(mMpoDecValue.getText().toString(), mEditDecValue.getText().toString())) {
            mEditDecValue.setError("Target Must be greater than previous amount");
            mEditDecValue.requestFocus();
            return;
        }
        // The list is built once, here, from the fields as they are now, and the dialog's Submit
        // button sends exactly that list.
        showCustomDialog(getSalesData());
    }

    /**
     * Shows a confirmation dialog with the summed total in figures and in words. Submit sends the
     * prepared list; Close only dismisses the dialog.
     */
    private void showCustomDialog(List<SalesTargetInfo> salesTarget_info) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SalesTargetInput.this);

        //add layout view to alert
        View v_dialog = getLayoutInflater().inflate(R.layout.custom_alert_dialog, null);
        dialogBuilder.setView(v_dialog);
        dialogBuilder.setTitle("Confirm Submit Sales Target Info !");
        TextView taka = v_dialog.findViewById(R.id.amountIn);
        TextView taka_word = v_dialog.findViewById(R.id.amountWord);
        // setTotalAmount adds to totalTaka instead of resetting it, so without this reset a second
        // opening of the dialog would add the new sum on top of the old one.
        totalTaka = 0;
        // setTotalAmount runs inside this line, so it must stay before the next line, which reads
        // the updated totalTaka. toUpperCase applies only to the literal, so "TAKA ONLY ." follows
        // the words.
        String totalWord = NumberToWord.NumberToWord(String.valueOf(setTotalAmount())) + "taka only .".toUpperCase();   //string formatting
        taka.setText(String.format("Total :  %s TK .", NumberToWord.getTaka(totalTaka)));
        taka_word.setText(String.format("In Words  :  %s", totalWord));     //string formatting
        dialogBuilder.setPositiveButton("Submit", (dialogInterface, i) ->
                sendSalesTargetData(salesTarget_info));

        dialogBuilder.setNegativeButton("Close", (dialogInterface, i) ->
                dialogInterface.dismiss());

        // create an alert dialog
        AlertDialog alertDialogObject = dialogBuilder.create();
        // getButton returns the dialog's buttons only after the dialog has been shown, so the
        // Submit colour is set after show.
        alertDialogObject.show();
        Button nbutton = alertDialogObject.getButton(DialogInterface.BUTTON_POSITIVE);
        nbutton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.teal));

    }

    /**
     * Builds the records sent to the server, one per month from January to December. The shared
     * fields come from preferences and intent extras; the per-month ids and codes depend on the
     * role's position.
     */
    private List<SalesTargetInfo> getSalesData() {

        List<SalesTargetInfo> listLst = new ArrayList<>();

        // Logs the starting user code, the intent value or one carried over from an earlier call,
        // before any row can replace it.
        Log.d("TAG", "getSalesData: before " + userCode);

        // Exactly twelve records are built; month name, month id and amount come from i. The list
        // (the rows the view showed) is read by index, and a month it has no row for gets an
        // empty one, so the server makes that month's row.
        for (int i = 0; i < 12; i++) {

            // Row i is paired with month i, so targetViewInfos must be ordered from January for
            // its request id and area code to land on the right month. The amounts always come
            // from the month fields, whatever the row.
            TargetViwInfo mpo = i < targetViewInfos.size() ? targetViewInfos.get(i) : new TargetViwInfo();
            // userCode carries forward: a row with no user code reuses the last non-empty one, or
            // the MPO_NAME extra if none came before it. Example: rows with codes "A", empty and
            // "B" give A, A and B. The field keeps its final value after the method returns.
            if (!ATICommonUtils.isStringEmpty(mpo.getUserCode())) {

                userCode = mpo.getUserCode();

                Log.d("TAG", "getSalesData: after " + userCode);
            }

            SalesTargetInfo sales = new SalesTargetInfo();

            // Read again for every record. The stored request id, not the row's user code, becomes
            // each record's userCode.
            String reqById = PrefUtils.getreqById(getApplicationContext());
            String userRole = PrefUtils.getuserRole(getApplicationContext());

            sales.setUserCode(reqById);
            sales.setUserRole(userRole);
            // Every record carries "0" as its employee id and the raw TARGET_STATUS text as its
            // status.
            sales.setEmployeeId("0");
            sales.setSalesProductType(productType);
            sales.setTargetYear(targetYear);
            sales.setTargetStatus(value);
            sales.setGroup(mpoGrp);

            String role = PrefUtils.getuserRole(getApplicationContext());

            // At EX's position or above, each record keeps the row's own request id and area code,
            // with the carried user code as its MPO code. Below that position, the branch further
            // down uses the user's own stored values instead.
            if (ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(getApplicationContext())) >= Designation.EX.getValue()) {

                sales.setTargetReqId(mpo.getTargetReqId());
                sales.setMpoCode(userCode);
                sales.setAreaCode(mpo.getAreaCode());

                // The month name, the numeric id from "1" to "12" and the amount are chosen by i
                // alone; for example, i = 4 gives "MAY", "5" and the May field.
                switch (i) {
                    case 0: {

                        sales.setTargetMonth("JAN");
                        sales.setTargetMonthId("1");
                        sales.setMonthlyTargetAmount(mEditJanValue.getText().toString());
                        break;
                    }
                    case 1: {
                        sales.setTargetMonth("FEB");
                        sales.setTargetMonthId("2");
                        sales.setMonthlyTargetAmount(mEditFebValue.getText().toString());
                        break;
                    }
                    case 2: {
                        sales.setTargetMonth("MAR");
                        sales.setTargetMonthId("3");
                        sales.setMonthlyTargetAmount(mEditMarValue.getText().toString());
                        break;
                    }
                    case 3: {
                        sales.setTargetMonth("APR");
                        sales.setTargetMonthId("4");
                        sales.setMonthlyTargetAmount(mEditAprValue.getText().toString());
                        break;
                    }
                    case 4: {
                        sales.setTargetMonth("MAY");
                        sales.setTargetMonthId("5");
                        sales.setMonthlyTargetAmount(mEditMayValue.getText().toString());
                        break;
                    }
                    case 5: {
                        sales.setTargetMonth("JUN");
                        sales.setTargetMonthId("6");
                        sales.setMonthlyTargetAmount(mEditJunValue.getText().toString());
                        break;
                    }
                    case 6: {
                        sales.setTargetMonth("JUL");
                        sales.setTargetMonthId("7");
                        sales.setMonthlyTargetAmount(mEditJulValue.getText().toString());
                        break;
                    }
                    case 7: {
                        sales.setTargetMonth("AUG");
                        sales.setTargetMonthId("8");
                        sales.setMonthlyTargetAmount(mEditAugValue.getText().toString());
                        break;
                    }
                    case 8: {
                        sales.setTargetMonth("SEP");
                        sales.setTargetMonthId("9");
                        sales.setMonthlyTargetAmount(mEditSepValue.getText().toString());
                        break;
                    }
                    case 9: {
                        sales.setTargetMonth("OCT");
                        sales.setTargetMonthId("10");
                        sales.setMonthlyTargetAmount(mEditOctValue.getText().toString());
                        break;
                    }
                    case 10: {
                        sales.setTargetMonth("NOV");
                        sales.setTargetMonthId("11");
                        sales.setMonthlyTargetAmount(mEditNovValue.getText().toString());
                        break;
                    }
                    case 11: {
                        sales.setTargetMonth("DEC");
                        sales.setTargetMonthId("12");
                        sales.setMonthlyTargetAmount(mEditDecValue.getText().toString());
                        break;
                    }
                }
            } else {

                // A padded empty row, or any row without a request id, is sent with "0".
                if (mpo.getTargetReqId() != null) {
                    sales.setTargetReqId(mpo.getTargetReqId());
                } else {
                    sales.setTargetReqId("0");
                }

                // Below EX, the MPO code and area code come from the stored request id and area
                // code, so every record names the same MPO and area.
                sales.setMpoCode(PrefUtils.getreqById(getApplicationContext()));
                sales.setAreaCode(PrefUtils.getareaCode(getApplicationContext()));

                switch (i) {
                    case 0: {
                        sales.setTargetMonth("JAN");
                        sales.setTargetMonthId("1");
                        sales.setMonthlyTargetAmount(mEditJanValue.getText().toString());
                        break;
                    }
                    case 1: {
                        sales.setTargetMonth("FEB");
                        sales.setTargetMonthId("2");
                        sales.setMonthlyTargetAmount(mEditFebValue.getText().toString());
                        break;
                    }
                    case 2: {
                        sales.setTargetMonth("MAR");
                        sales.setTargetMonthId("3");
                        sales.setMonthlyTargetAmount(mEditMarValue.getText().toString());
                        break;
                    }
                    case 3: {
                        sales.setTargetMonth("APR");
                        sales.setTargetMonthId("4");
                        sales.setMonthlyTargetAmount(mEditAprValue.getText().toString());
                        break;
                    }
                    case 4: {
                        sales.setTargetMonth("MAY");
                        sales.setTargetMonthId("5");
                        sales.setMonthlyTargetAmount(mEditMayValue.getText().toString());
                        break;
                    }
                    case 5: {
                        sales.setTargetMonth("JUN");
                        sales.setTargetMonthId("6");
                        sales.setMonthlyTargetAmount(mEditJunValue.getText().toString());
                        break;
                    }
                    case 6: {
                        sales.setTargetMonth("JUL");
                        sales.setTargetMonthId("7");
                        sales.setMonthlyTargetAmount(mEditJulValue.getText().toString());
                        break;
                    }
                    case 7: {
                        sales.setTargetMonth("AUG");
                        sales.setTargetMonthId("8");
                        sales.setMonthlyTargetAmount(mEditAugValue.getText().toString());
                        break;
                    }
                    case 8: {
                        sales.setTargetMonth("SEP");
                        sales.setTargetMonthId("9");
                        sales.setMonthlyTargetAmount(mEditSepValue.getText().toString());
                        break;
                    }
                    case 9: {
                        sales.setTargetMonth("OCT");
                        sales.setTargetMonthId("10");
                        sales.setMonthlyTargetAmount(mEditOctValue.getText().toString());
                        break;
                    }
                    case 10: {
                        sales.setTargetMonth("NOV");
                        sales.setTargetMonthId("11");
                        sales.setMonthlyTargetAmount(mEditNovValue.getText().toString());
                        break;
                    }
                    case 11: {
                        sales.setTargetMonth("DEC");
                        sales.setTargetMonthId("12");
                        sales.setMonthlyTargetAmount(mEditDecValue.getText().toString());
                        break;
                    }
                }
            }

            // Each pass of the loop adds exactly one record, so the list always holds twelve
            // entries.
            listLst.add(sales);
        }

        return listLst;
    }

    /**
     * Shows progress and sets the interaction flag before sending the list through
     * enqueueWithRetry. onFailure and every response clear the flag again.
     */
    private void sendSalesTargetData(List<SalesTargetInfo> listLst) {
        // Progress is shown and the flag is set before the call is queued, so both are in place
        // when a callback clears them.
        progressbar.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(this);
        // The whole list goes out in one request, and the server replies with a list of the same
        // type.
        Call<List<SalesTargetInfo>> callApi = apiInterface.sendSalesTargetInfo(listLst);
        APIHelper.enqueueWithRetry(callApi, 0, new Callback<List<SalesTargetInfo>>() {

            @Override
            public void onResponse(Call<List<SalesTargetInfo>> call, Response<List<SalesTargetInfo>> response) {

                // Only a successful HTTP status takes this branch, and the body is then read
                // without a null check.
                if (response.isSuccessful()) {

                    UserInteraction.clearFlag(SalesTargetInput.this);
                    // The flag and progress are reset before the loop, so they are cleared even
                    // when the body is empty.
                    progressbar.setVisibility(View.GONE);
                    //noinspection ConstantConditions
                    for (int i = 0; i < response.body().size(); i++) {
                        if (i == 0) {

                            mEditJanValue.setText("");
                            mEditFebValue.setText("");
                            mEditMarValue.setText("");
                            mEditAprValue.setText("");
                            mEditMayValue.setText("");
                            mEditJunValue.setText("");
                            mEditJulValue.setText("");
                            mEditAugValue.setText("");
                            mEditSepValue.setText("");
                            mEditOctValue.setText("");
                            mEditNovValue.setText("");
                            mEditDecValue.setText("");

                            DialogUtils.showToast(SalesTargetInput.this, response.body().get(i).getMessage());
                            finish();
                        }
                    }
                } else {
                    // For an unsuccessful HTTP status, the entries stay in place and a fixed
                    // failure toast is shown.
                    progressbar.setVisibility(View.GONE);
                    UserInteraction.clearFlag(SalesTargetInput.this);
                    DialogUtils.showToast(SalesTargetInput.this, "Sales Target Info Send Failed");
                }
            }

            @Override
            public void onFailure(Call<List<SalesTargetInfo>> call, Throwable t) {
                // On a transport failure, the call is cancelled, progress is hidden, the flag is
                // cleared and the same failure toast is shown; the entries are kept.
                call.cancel();
                progressbar.setVisibility(View.GONE);
                UserInteraction.clearFlag(SalesTargetInput.this);
                DialogUtils.showToast(SalesTargetInput.this, "Sales Target Info Send Failed");
            }
        });

    }


}
