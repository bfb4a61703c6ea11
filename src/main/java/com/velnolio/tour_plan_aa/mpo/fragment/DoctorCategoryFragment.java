/*
 * Fragment for one customer's doctor category data. On view creation it resolves the customer id
 * from its arguments, or from preferences when absent, then starts a loader that fetches with
 * action "dr_cate_name". When the result arrives, onLoadFinished parses it as a JSON list of
 * DilDoctorFacilityInfo and keeps only entries whose area doctor code matches the customer. An
 * empty result shows the no-info image, and an empty response shows a dialog. The floating button
 * opens a DoctorCategorySend dialog carrying the customer id. Private helpers build month labels
 * and convert them to numeric month codes.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.mpo.model.DilDoctorFacilityInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.BadgeDrawable;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class DoctorCategoryFragment extends Fragment implements LoaderManager.LoaderCallbacks<String>,
        AdapterView.OnItemClickListener, View.OnClickListener {

    private ProgressBar progressbar;
    private RecyclerView categoryRecycler;
    /**
     * Customer whose entries are kept. It is sent to the fetch and passed on to the send dialog.
     */
    private String customerId;
    private ImageView noInfo;
    /**
     * monthValue is shared scratch state. getTargetMonth and getTargetMonthYY both overwrite and
     * return it.
     */
    private String monthValue, typeDurationDesc, typeDurationId, spinnerCategory;

    /**
     * Public no-argument constructor so the framework can re-create the fragment.
     */
    public DoctorCategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        progressbar = view.findViewById(R.id.progressbar);
        categoryRecycler = view.findViewById(R.id.categoryRecycler);
        noInfo = view.findViewById(R.id.noInfo);

        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(this);

        Bundle bundle = getArguments();
        TextView title = view.findViewById(R.id.doctorName);
        // Requires an arguments bundle. A fragment created without one throws NullPointerException
        // here.
        String catCustName = bundle.getString("customerName");
        customerId = bundle.getString("customerId");
        // A given id is saved to preferences along with the name. When the key is absent, the last
        // saved id is reused.
        if (customerId != null) {
            PrefUtils.setCatCustCode(getActivity(), customerId);
            PrefUtils.setCustName(getActivity(), catCustName);
        } else {
            customerId = PrefUtils.getCatCustCode(getActivity());
        }
        // Uses the activity's LoaderManager with this fragment as callbacks. forceLoad starts the
        // fetch right away.
        getActivity().getLoaderManager().initLoader(Constants.GET_SUBMITTED_DOCTOR_CATEGORY, null, this).forceLoad();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates with the activity's menu inflater rather than the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.doctor_category_menu, menu);
        MenuItem item = menu.findItem(R.id.category_set);
        // Requires the category_set icon to be a LayerDrawable, otherwise the cast throws.
        LayerDrawable icon = (LayerDrawable) item.getIcon();
        setBadgeCount(getActivity(), icon, "10");
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.category_set) {
            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
            // Returning true marks the event handled, so it is not passed further.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Progress and the interaction flag are undone in onLoadFinished.
        progressbar.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        String actionValue;
        ArrayList<String> paramList;
        if (id == Constants.GET_SUBMITTED_DOCTOR_CATEGORY) {
            // Positional parameters in this order: "0", the requester id from preferences, the
            // customer id, then the user role.
            paramList = new ArrayList<>();
            paramList.add("0");
            paramList.add(PrefUtils.getreqById(getActivity()));
            paramList.add(customerId);
            paramList.add(PrefUtils.getuserRole(getActivity()));

            actionValue = "dr_cate_name";
            return new DataFetching(getActivity(), actionValue, paramList);
        }
        // Any other loader id gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // The result can arrive after the fragment is detached. Returning early avoids touching
        // views without an activity.
        if (getActivity() == null) {
            return;
        }
        UserInteraction.clearFlag(getActivity());
        progressbar.setVisibility(View.GONE);
        // Destroying the finished loader lets the next initLoader with this id build a new one
        // instead of reusing the old result.
        getActivity().getLoaderManager().destroyLoader(Constants.GET_SUBMITTED_DOCTOR_CATEGORY);

        // A null or empty response shows the "No data found!" dialog instead of parsing.
        if (data != null && !data.equals("")) {
            if (loader.getId() == Constants.GET_SUBMITTED_DOCTOR_CATEGORY) {
                try {
                    Type type = new TypeToken<List<DilDoctorFacilityInfo>>() {
                    }.getType();
                    List<DilDoctorFacilityInfo> gsonObj = new Gson().fromJson(data, type);
                    // Gson gives null for a literal JSON null, which counts as size 0.
                    int size = gsonObj != null ? gsonObj.size() : 0;

                    if (size > 0) {
                        List<DilDoctorFacilityInfo> _list = new ArrayList<>();
                        for (DilDoctorFacilityInfo aGsonObj : gsonObj) {
                            // Case-insensitive match on the customer id. A null area doctor code
                            // throws, and the catch below handles it. Matching entries are copied
                            // with three fields.
                            if (aGsonObj.getAreaDoctorCode().equalsIgnoreCase(customerId)) {
                                DilDoctorFacilityInfo customerList = new DilDoctorFacilityInfo();
                                customerList.setDilDoctorInfoId(aGsonObj.getDilDoctorInfoId());
                                customerList.setFacilityMonth(aGsonObj.getFacilityMonth());
                                customerList.setPrevNextVarifyFlag(aGsonObj.getPrevNextVarifyFlag());

                                _list.add(customerList);
                            }
                        }


                    } else {
                        // An empty list shows the no-info image in place of the list.
                        noInfo.setVisibility(View.VISIBLE);
                        categoryRecycler.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a null field lands here, and the views keep their
                    // loading-time state.
                    e.printStackTrace();
                }
            }
        } else {
            DialogUtils.showDialog(getActivity(), "Category Status", "No data found!");
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // The send dialog receives the customer id under "CUSTOMER_ID". requireNonNull
                // throws if the fragment is detached.
                DoctorCategorySend categorySend = new DoctorCategorySend();
                Bundle bundle = new Bundle();
                bundle.putString("CUSTOMER_ID", customerId);
                categorySend.setArguments(bundle);
                categorySend.show(Objects.requireNonNull(getFragmentManager()), "dialog");

                break;
        }
    }

    /**
     * Reuses the BadgeDrawable already in the ic_badge layer when present, otherwise creates a new
     * one for the context.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String count) {
        BadgeDrawable badge;
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
    }

    /**
     * Returns month_diff upper-case "MMM yyyy" labels in US format, starting with the current
     * month. The calendar add carries the year over, so December is followed by JAN of the next
     * year. Zero gives an empty array, and a negative count throws.
     */
    private String[] getMonthYear(int month_diff) {
        String[] months = new String[month_diff];
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("MMM yyyy", Locale.US);
        for (int i = 0; i < month_diff; i++) {
            months[i] = formatter.format(cal.getTime()).toUpperCase();
            cal.add(Calendar.MONTH, 1);
        }
        return months;
    }

    /**
     * Builds labels for the current and next month from getMonthForInt, cut to three letters,
     * upper-cased, and given the current year. In December, index 12 falls outside 0..11, so the
     * second label becomes "MON" plus the same year.
     */
    private String[] getSelectedMonth() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        String currentDate = dateFormat.format(calendar.getTime());

        Calendar mycal = Calendar.getInstance();
        int year = mycal.get(Calendar.YEAR);
        int currentMonth = mycal.get(Calendar.MONTH);

        int month_diff = 2;
        int selectedMonthYer[] = {currentMonth, currentMonth + 1};
        String[] months = new String[month_diff];

        for (int i = 0; i < month_diff; i++) {
            String monthLabel = getMonthForInt(selectedMonthYer[i]);
            // Math.min keeps names shorter than three characters whole.
            monthLabel = monthLabel.substring(0, Math.min(monthLabel.length(), 3));
            monthLabel = monthLabel.toUpperCase() + " " + year;
            months[i] = monthLabel;
        }
        return months;
    }

    /**
     * Converts a label such as "MAR" plus space plus a four-digit year into that year followed by
     * "03". The year is the last four characters, or the whole string when it has four or fewer.
     * The prefix match is case-sensitive upper-case, matching getMonthYear's output. An unknown
     * prefix gives "". The result is also stored in monthValue.
     */
    private String getTargetMonth(String monthYear) {
        String year;
        if (monthYear.length() <= 4) {
            year = monthYear;
        } else {
            int yearCount = monthYear.length();
            year = monthYear.substring(yearCount - 4);
        }
        if (monthYear.startsWith("JAN")) {
            monthValue = year + "01";
        } else if (monthYear.startsWith("FEB")) {
            monthValue = year + "02";
        } else if (monthYear.startsWith("MAR")) {
            monthValue = year + "03";
        } else if (monthYear.startsWith("APR")) {
            monthValue = year + "04";
        } else if (monthYear.startsWith("MAY")) {
            monthValue = year + "05";
        } else if (monthYear.startsWith("JUN")) {
            monthValue = year + "06";
        } else if (monthYear.startsWith("JUL")) {
            monthValue = year + "07";
        } else if (monthYear.startsWith("AUG")) {
            monthValue = year + "08";
        } else if (monthYear.startsWith("SEP")) {
            monthValue = year + "09";
        } else if (monthYear.startsWith("OCT")) {
            monthValue = year + "10";
        } else if (monthYear.startsWith("NOV")) {
            monthValue = year + "11";
        } else if (monthYear.startsWith("DEC")) {
            monthValue = year + "12";
        } else {
            monthValue = "";
        }
        return monthValue;
    }

    /**
     * Same mapping as getTargetMonth, but keeps only the last two characters of the year. Example:
     * "MAR" plus space plus a four-digit year ending in 25 gives "2503".
     */
    private String getTargetMonthYY(String monthYear) {
        String year;
        if (monthYear.length() <= 2) {
            year = monthYear;
        } else {
            int yearCount = monthYear.length();
            year = monthYear.substring(yearCount - 2);
        }
        if (monthYear.startsWith("JAN")) {
            monthValue = year + "01";
        } else if (monthYear.startsWith("FEB")) {
            monthValue = year + "02";
        } else if (monthYear.startsWith("MAR")) {
            monthValue = year + "03";
        } else if (monthYear.startsWith("APR")) {
            monthValue = year + "04";
        } else if (monthYear.startsWith("MAY")) {
            monthValue = year + "05";
        } else if (monthYear.startsWith("JUN")) {
            monthValue = year + "06";
        } else if (monthYear.startsWith("JUL")) {
            monthValue = year + "07";
        } else if (monthYear.startsWith("AUG")) {
            monthValue = year + "08";
        } else if (monthYear.startsWith("SEP")) {
            monthValue = year + "09";
        } else if (monthYear.startsWith("OCT")) {
            monthValue = year + "10";
        } else if (monthYear.startsWith("NOV")) {
            monthValue = year + "11";
        } else if (monthYear.startsWith("DEC")) {
            monthValue = year + "12";
        } else {
            monthValue = "";
        }
        return monthValue;
    }

    /**
     * Builds a spinner adapter over the two labels from getMonthYear(2), using the platform's
     * spinner item and drop-down layouts.
     */
    private void loadMonth() {
        String[] arraySpinner = getMonthYear(2);
        ArrayAdapter adapter = new ArrayAdapter<String>(
                getActivity(),
                android.R.layout.simple_spinner_item,
                arraySpinner
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Takes a zero-based month index, with 0 as the first month, and uses the default locale's
     * full month names. Any index outside 0..11 returns the text "month".
     */
    public static String getMonthForInt(int num) {
        String month = "month";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }

}
