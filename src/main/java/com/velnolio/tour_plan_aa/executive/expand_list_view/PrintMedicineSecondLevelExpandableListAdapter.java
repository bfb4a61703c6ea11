/*
 * Renders one top-level group's products as a second-level expandable list, keyed by market
 * customer code. Each customer has one item row per product plus one extra row of group buttons.
 * Header rows are colored by how many of their items count as approved or canceled for the
 * signed-in user. Item rows get request text, an edit and delete state and a request-type color.
 * The signed-in user is the requester id and role read from PrefUtils, and clicks go to the
 * ChildItemClickListener supplied by the outer adapter, with either one item or the whole group
 * list.
 */
package com.velnolio.tour_plan_aa.executive.expand_list_view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PrintMedicineSecondLevelExpandableListAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "PrintMedicineSecondLeve";
    /**
     * Maps each market customer code to that customer's items; headers fixes the group order as
     * the map's key order at construction.
     */
    private Map<String, List<FacilityCategoryInfo>> secondLevelInfoList;
    private Activity context;
    private List<String> headers;

    private final PrintMedicineSecondLevelExpandableListAdapter.ChildItemClickListener listener;
    /**
     * Request-type codes, compared against getMedRequestType in colorControl.
     */
    private static final String CREATE = "C";
    private static final String UPDATE = "U";
    private static final String DELETE = "D";
    private static final String PREVIOUS = "R";
    /**
     * Status flags are numeric strings, so besides these direct comparisons they are also parsed
     * with Integer.parseInt and compared with a designation position.
     */
    private static final String CANCEL = "0";
    private static final String APPROVED_BY_MPO = "1";
    private static final String APPROVED_BY_AM = "2";
    private static final String APPROVED_BY_ZM = "3";
    private static final String APPROVED_BY_RSM = "4";
    private static final String APPROVED_BY_ASM = "5";
    private static final String APPROVED_BY_DSM = "6";
    private static final String APPROVED_BY_SM = "7";
    private static final String APPROVED_BY_GM = "8";
    private final String tabType;
    private String approveBy;

    public PrintMedicineSecondLevelExpandableListAdapter(Map<String, List<FacilityCategoryInfo>> infoGroup, Activity context, String tabType, PrintMedicineSecondLevelExpandableListAdapter.ChildItemClickListener listener) {
        this.secondLevelInfoList = infoGroup;
        this.context = context;
        this.tabType = tabType;
        this.listener = listener;
        // The key set is copied once, so keys added to the map later do not appear as groups.
        this.headers = new ArrayList<>(infoGroup.keySet());
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childrenCount;
        try {
            // A null list or an out-of-range group index is logged and reported as zero children,
            // so that group shows no button row either.
            childrenCount = Objects.requireNonNull(secondLevelInfoList.get(headers.get(groupPosition))).size();
        } catch (Exception ex) {
            Log.e(TAG, "getChildrenCount: error =>>> " + ex.getMessage());
            return 0;
        }
        // one extra row holds the group's action buttons
        return childrenCount + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole list, whatever childPosition is.
        return Objects.requireNonNull(secondLevelInfoList.get(headers.get(groupPosition)));
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call; convertView is not reused.
        convertView = layoutInflater.inflate(R.layout.print_medicine_second_expand_group, parent, false);
        TextView mktCode = convertView.findViewById(R.id.mktCustomerCode);
        TextView mktName = convertView.findViewById(R.id.mktCustomerName);
        TextView totalItem = convertView.findViewById(R.id.print_medicine_total_item);

        String key = headers.get(groupPosition);
        List<FacilityCategoryInfo> infoList = secondLevelInfoList.get(key);
        // The customer name comes from the first item, so each list must be non-empty; the outer
        // adapter creates every list with at least one item.
        String mktCustomerName = Objects.requireNonNull(infoList).get(0).getMktCustomerName();
        doctorLevelColorControl(infoList, convertView);
        mktCode.setText(key);
        mktName.setText(mktCustomerName);
        totalItem.setText(String.format("Total Item :: %s", Objects.requireNonNull(secondLevelInfoList.get(headers.get(groupPosition))).size()));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.print_medicin_child_item, parent, false);
        LinearLayout itemLayout = convertView.findViewById(R.id.itemLayout);
        LinearLayout titleLayout = convertView.findViewById(R.id.titleLayout);
        MaterialButton addButton = convertView.findViewById(R.id.addnew);
        TextView productCode = convertView.findViewById(R.id.print_medicine_product_code);
        TextView qty = convertView.findViewById(R.id.print_medicine_qty);
        ImageButton editBtn = convertView.findViewById(R.id.print_medicine_dialog_edit_btn);
        ImageButton deleteBtn = convertView.findViewById(R.id.print_medicine_dialog_delete_btn);
        ImageButton showBtn = convertView.findViewById(R.id.print_medicine_dialog_view_btn);

        LinearLayout btnController = convertView.findViewById(R.id.child_btn_medicine);
        MaterialButton approveBtn = convertView.findViewById(R.id.print_medicine_btn_approve);
        MaterialButton cancelBtn = convertView.findViewById(R.id.cancel_all);
        TextView approveMsg = convertView.findViewById(R.id.approve_msg);

        // Row 0 also shows the column titles above the first item.
        if (childPosition == 0) {
            titleLayout.setVisibility(View.VISIBLE);
        }

        // Rows below the list size are item rows, and the row whose index equals the size is the
        // button row added by getChildrenCount. Example: 3 items give rows 0 to 2 as items and row
        // 3 as buttons.
        if (Objects.requireNonNull(secondLevelInfoList.get(headers.get(groupPosition))).size() > childPosition) {

            FacilityCategoryInfo info = Objects.requireNonNull(secondLevelInfoList.get(headers.get(groupPosition))).get(childPosition);
            approveBy = info.getEvfcStatusFlag();
            itemLayout.setVisibility(View.VISIBLE);
            btnController.setVisibility(View.GONE);

            // The view button appears only on the printing tab, and the tab name is compared
            // without regard to case.
            if (tabType.equalsIgnoreCase("printing")) {
                showBtn.setVisibility(View.VISIBLE);
            }

            productCode.setText(info.getUdItemNo() == null ? "" : info.getUdItemNo());
            qty.setText(info.getItemQty());
            // Builds the pattern first, then fills it. Flag "1" gives "Requested by %s :: Waiting
            // for %s", flag "8" gives "Approved by %s ::   %s", and any other flag gives "Approved
            // by %s :: Waiting for %s". The two slots take getUdpAvfBy, then getUdnPvfBy.
            approveMsg.setText(String.format(String.format("%s%%s :: %s %%s", APPROVED_BY_MPO.equals(info.getEvfcStatusFlag()) ? "Requested by " : "Approved by ", APPROVED_BY_GM.equals(info.getEvfcStatusFlag()) ? " " : "Waiting for"), info.getUdpAvfBy(), info.getUdnPvfBy()));

            // A canceled item replaces that text with the name of whoever canceled it.
            boolean isCanceled = info.getEvfcStatusFlag() != null && info.getEvfcStatusFlag().equals(CANCEL);
            if (isCanceled) {
                approveMsg.setText(String.format("Canceled By :: %s", info.getUdnPvfBy()));
            }

            // Order matters: approveControllerInItemLevel first sets white or the muted color, and
            // colorControl may then overwrite it for C, U or D requests.
            approveControllerInItemLevel(info, itemLayout, editBtn, deleteBtn);
            colorControl(itemLayout, info.getMedRequestType());
        } else {
            // Steps back to the last item, so the shared code below reads a real item for the
            // listeners; the add button stays disabled on this row.
            childPosition -= 1;
            itemLayout.setVisibility(View.GONE);
            btnController.setVisibility(View.VISIBLE);
            addButton.setEnabled(false);
            addButton.setBackgroundTintList(ContextCompat.getColorStateList(Objects.requireNonNull(context), R.color.adapter));
            FacilityCategoryInfo info = Objects.requireNonNull(secondLevelInfoList.get(headers.get(groupPosition))).get(childPosition);
            String headerCode = headers.get(groupPosition);
            // Decides from the whole group whether the approve and cancel buttons stay usable.
            approveController(addButton, approveBtn, cancelBtn, approveMsg, secondLevelInfoList.get(headerCode));
        }

        // On the button row childPosition was lowered, so this is the group's last item, and edit,
        // delete and view act on it.
        FacilityCategoryInfo info = Objects.requireNonNull(secondLevelInfoList.get(headers.get(groupPosition))).get(childPosition);
        String headerCode = headers.get(groupPosition);
        List<FacilityCategoryInfo> allAppUpdate = secondLevelInfoList.get(headerCode);

        editBtn.setOnClickListener(v -> listener.onEditClick(info, groupPosition));
        deleteBtn.setOnClickListener(v -> listener.onDeleteClick(info, groupPosition));
        showBtn.setOnClickListener(v -> listener.onShowClick(info, Objects.requireNonNull(secondLevelInfoList.get(headers.get(groupPosition)))));
        // Approve and cancel-all act on the group's whole list, not on a single item.
        approveBtn.setOnClickListener(v -> listener.onApprove(allAppUpdate));
        cancelBtn.setOnClickListener(v -> listener.onAllCancelClick(allAppUpdate));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The position argument passed to onEditClick and onDeleteClick is the second-level group
     * index, not the item index.
     */
    public interface ChildItemClickListener {
        void onEditClick(FacilityCategoryInfo info, int position);

        void onDeleteClick(FacilityCategoryInfo info, int position);

        void onShowClick(FacilityCategoryInfo info, List<FacilityCategoryInfo> infoList);

        void onAddClick(FacilityCategoryInfo info, int position);

        void onApprove(List<FacilityCategoryInfo> infoList);

        void onAllCancelClick(List<FacilityCategoryInfo> infoList);
    }

    /**
     * Edit and delete are enabled only for an item that is not canceled and whose getUdnPvfBy
     * equals the stored requester id; getUdnPvfBy must not be null, because equals is called on
     * it.
     */
    private void approveControllerInItemLevel(FacilityCategoryInfo info, LinearLayout itemLayout, ImageButton editBtn, ImageButton deleteBtn) {
        boolean isCanceled = info.getEvfcStatusFlag() != null && info.getEvfcStatusFlag().equals(CANCEL);
        boolean isApproveUser = info.getUdpAvfBy() != null && !info.getUdnPvfBy().equalsIgnoreCase(PrefUtils.getreqById(context)) && info.getEvfcStatusFlag() != null && !info.getEvfcStatusFlag().equals(CANCEL);
        boolean isForward = !isApproveUser && info.getEvfcStatusFlag() != null && Integer.parseInt(info.getEvfcStatusFlag()) > ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(context));

        if (!isCanceled
                && info.getUdnPvfBy().equals(PrefUtils.getreqById(context))) {
            editBtn.setEnabled(true);
            deleteBtn.setEnabled(true);
            itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            editBtn.setEnabled(false);
            deleteBtn.setEnabled(false);
            itemLayout.setBackgroundColor(context.getResources().getColor(R.color.adapter));
        }
    }

    private void approveController(MaterialButton addNewBtn, MaterialButton approveBtn, MaterialButton cancelBtn, TextView approveMsg, List<FacilityCategoryInfo> infoList) {
        // The message belongs to item rows, so the button row hides it.
        approveMsg.setVisibility(View.GONE);
        // Each item is counted at most once: as canceled, or otherwise as entered by someone other
        // than the signed-in user.
        int length = infoList.size();
        int approveCounter = 0;
        int cancelCounter = 0;
        for (FacilityCategoryInfo info : infoList) {
            boolean isCanceled = info.getEvfcStatusFlag() != null && info.getEvfcStatusFlag().equals(CANCEL);
            boolean isApproveUser = info.getUdpAvfBy() != null && info.getUdpAvfBy().equalsIgnoreCase(PrefUtils.getreqById(context)) && info.getEvfcStatusFlag() != null && !info.getEvfcStatusFlag().equals(CANCEL);
            boolean isForward = !isApproveUser && info.getEvfcStatusFlag() != null && Integer.parseInt(info.getEvfcStatusFlag()) > ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(context));

            if (isCanceled) {
                cancelCounter++;
            } else if (!info.getUdnPvfBy().equals(PrefUtils.getreqById(context))) {
                approveCounter++;
            }
        }

        // Since no item lands in both counters, the last test covers the first two: the buttons
        // are disabled when every item is canceled or belongs to someone else. Example: 3 items, 1
        // canceled and 2 by others give 1 + 2 = 3, so the buttons are disabled; if one were the
        // user's own, 2 != 3 and they stay enabled.
        if (length == cancelCounter
                || length == approveCounter
                || length == (cancelCounter + approveCounter)) {
            addNewBtn.setEnabled(false);
            cancelBtn.setEnabled(false);
            approveBtn.setEnabled(false);
            addNewBtn.setBackgroundTintList(ContextCompat.getColorStateList(Objects.requireNonNull(context), R.color.adapter));
            cancelBtn.setBackgroundTintList(ContextCompat.getColorStateList(Objects.requireNonNull(context), R.color.adapter));
            approveBtn.setBackgroundTintList(ContextCompat.getColorStateList(Objects.requireNonNull(context), R.color.adapter));
        }
    }

    private void doctorLevelColorControl(List<FacilityCategoryInfo> infoList, View convertView) {
        if (infoList != null) {
            int counterApprove = 0;
            int counterCancel = 0;
            for (FacilityCategoryInfo info : infoList) {
                if (info != null) {

                    // An item counts as approved if getUdpAvfBy equals the stored requester id and
                    // it is not canceled, or if its flag as a number exceeds the user's
                    // designation position. The flag must parse as an integer, or parseInt throws.
                    boolean isApproveColumn = info.getUdpAvfBy() != null && info.getUdpAvfBy().equalsIgnoreCase(PrefUtils.getreqById(context)) && info.getEvfcStatusFlag() != null && !info.getEvfcStatusFlag().equals(CANCEL)
                            || info.getEvfcStatusFlag() != null && Integer.parseInt(info.getEvfcStatusFlag()) > ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(context));
                    boolean isCancelColumn = info.getEvfcStatusFlag() != null && info.getEvfcStatusFlag().equals(CANCEL);

                    // Approval is tested first, so an item that meets both tests counts only as
                    // approved.
                    if (isApproveColumn) {
                        counterApprove++;
                    } else if (isCancelColumn) {
                        counterCancel++;
                    }
                }
            }
            // Null entries count toward length but toward no counter, so a group that contains one
            // gets no color here. Example: 4 items with 2 approved and 2 canceled reach the third
            // branch, while 3 approved out of 4 keep the layout's own background.
            int length = infoList.size();
            if (length == counterApprove) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.green_dark));
            } else if (length == counterCancel) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.sweet_red_dark));
            } else if (length == (counterApprove + counterCancel)) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.adapter));
            }
        }
    }

    /**
     * C, U and D each get their own color. A null type, "R" or any other code leaves the
     * background that approveControllerInItemLevel set.
     */
    private void colorControl(LinearLayout itemLayout, String medRequestType) {
        // Codes are compared without regard to case, so "c" also counts as a create.
        if (medRequestType != null && !medRequestType.equalsIgnoreCase(PREVIOUS)) {
            if (medRequestType.equalsIgnoreCase(CREATE)) {
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.green_create));
            } else if (medRequestType.equalsIgnoreCase(UPDATE)) {
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.blue_update));
            } else if (medRequestType.equalsIgnoreCase(DELETE)) {
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.red_delete));
            }
        }
    }
}
