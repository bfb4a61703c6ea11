/*
 * Lets the user page through stored prescription images and attach products with quantities to
 * them, then save the batch to the prescription database. onCreate opens DatabaseAccess, reads an
 * optional PRESCRIPTION_ID and loads the images; onResume builds the product autocomplete and the
 * list adapter over submitProductList. Picking a suggestion fills the product fields, Add turns
 * them and the quantity into a row tagged with the first image's master id, and Save inserts all
 * rows and reloads. When no images are found, it opens PrescriptionEntry on its data entry list.
 */
package com.velnolio.tour_plan_aa.mpo.activity;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ProductInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.image.ExtendedViewPager;
import com.velnolio.tour_plan_aa.image.TouchImageView;
import com.velnolio.tour_plan_aa.mpo.adapter.ProductSearchAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.UploadedProductAdapter;
import com.velnolio.tour_plan_aa.mpo.fragment.NewProductDialogFragment;
import com.velnolio.tour_plan_aa.mpo.model.PresChildInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.storage.DatabaseAccess;
import com.velnolio.tour_plan_aa.storage.PrescriptionDatabaseHandler;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.ImageBase64;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The activity is its own listener for button clicks, dropdown picks, pager page changes, list row
 * icon clicks and loader callbacks.
 */
public class PrescriptionDataEntryForm extends AppCompatActivity implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<String>, AdapterView.OnItemClickListener,
        ViewPager.OnPageChangeListener ,UploadedProductAdapter.OnItemClickListener{

    private AutoCompleteTextView autoProductCode;
    private EditText productQty;
    private ProductSearchAdapter productSearchAdapter;
    /**
     * Set only by onItemClick from the last dropdown pick; clearField empties the text fields but
     * leaves these as they are.
     */
    private String mProductCode,mProductName,mCompanyId;
    private String prescriptionId;
    /**
     * Shared with UploadedProductAdapter and changed in place by Add, delete and Save, so the list
     * shown and the list saved are one object.
     */
    private List<UploadedProductInfos> submitProductList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private UploadedProductAdapter mAdapter;
    private TextView imageNo;
    private DatabaseAccess databaseAccess;
    private ExtendedViewPager mViewPager;
    /**
     * Images for the prescription being entered; the master id of the image at index 0 tags every
     * added product and is passed to the new product dialog.
     */
    private List<PresChildInfo> imChildInfos = new ArrayList<>(0);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_data_entry_form);
        databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        // Opened here because onResume reads the product list from it.
        databaseAccess.open();
        try {
            // A missing extra yields null, which viewDataEntryImage treats the same as empty.
            prescriptionId = getIntent().getStringExtra("PRESCRIPTION_ID");
        }catch (Exception e){
            prescriptionId = "";
        }

        mViewPager = findViewById(R.id.view_pager);
        mRecyclerView = findViewById(R.id.productList);
        autoProductCode = findViewById(R.id.productCode);
        FloatingActionButton fabSave = findViewById(R.id.saveButton);
        autoProductCode.setOnItemClickListener(this);
        productQty = findViewById(R.id.productQty);
        ImageButton mAdd = findViewById(R.id.buttonAdd);
        Button mNewEntry = findViewById(R.id.btnNewEntry);
        imageNo = findViewById(R.id.imageNo);
        mViewPager.addOnPageChangeListener(this);
        mAdd.setOnClickListener(this);
        fabSave.setOnClickListener(this);
        mNewEntry.setOnClickListener(this);

        viewDataEntryImage();

    }

    private void viewDataEntryImage(){

        try {

            if (prescriptionId !=null && !prescriptionId.isEmpty()){

                // With an id, only that prescription's images are loaded; otherwise the overload
                // without an id is used.
                imChildInfos = PrescriptionDatabaseHandler.getInstance(getApplicationContext()).getAllImagesByMstId(prescriptionId);

            }else {
                imChildInfos = PrescriptionDatabaseHandler.getInstance(getApplicationContext()).getAllImagesByMstId();
            }

            if (imChildInfos.size() > 0){
                // A new adapter each time makes the pager rebuild its pages from the list just
                // loaded.
                mViewPager.setAdapter(new TouchImageAdapter());
            }else {
                // No images left for entry: open the data entry list
                if (mViewPager.getAdapter() != null) mViewPager.getAdapter().notifyDataSetChanged();
                Intent intent = new Intent(this,PrescriptionEntry.class);
                intent.putExtra("goDataList","go");
                Intent go = new Intent(intent);
                // This activity is not finished, so it stays beneath PrescriptionEntry.
                startActivity(go);
            }
        }catch (Exception e){
            // Any exception while loading images is shown as a toast with its message.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume; a null list keeps the adapter set on the previous resume.
        // Threshold 1 shows suggestions after one typed character.
        List<ProductInfo> productInfoList = databaseAccess.getAllProductList();
        if (productInfoList != null) {
            productSearchAdapter = new ProductSearchAdapter(this, R.layout.medicine_item_layout, productInfoList);
            autoProductCode.setThreshold(1);
            autoProductCode.setAdapter(productSearchAdapter);
        }

        // Creates a new adapter over the same submitProductList, so rows added before a pause are
        // still listed.
        addRecyclerView();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Matching the adapter object confirms that the pick came from the product
                // dropdown.
                if (adapterView.getAdapter() == autoProductCode.getAdapter()) {
                    mProductCode = Objects.requireNonNull(productSearchAdapter.getItem(i)).getProductCode();
                    // With an empty brand name, the display name is built from type, the empty
                    // brand and strength, which is why it holds two spaces.
                    if (Objects.requireNonNull(productSearchAdapter.getItem(i)).getBrandName().equals("")){
                        String medicineType = Objects.requireNonNull(productSearchAdapter.getItem(i)).getMedicineType();
                        String brandName = Objects.requireNonNull(productSearchAdapter.getItem(i)).getBrandName();
                        String strength = Objects.requireNonNull(productSearchAdapter.getItem(i)).getStrength();
                        mProductName = medicineType + " " + brandName + " " + strength;
                    }else {
                        mProductName = Objects.requireNonNull(productSearchAdapter.getItem(i)).getBrandName();
                    }

                    mCompanyId = Objects.requireNonNull(productSearchAdapter.getItem(i)).getCompanyNo();
                    // The field shows name(code), for example "Tab  500mg(P001)". The Add button
                    // checks that the field still holds this text. Code, name and company come from
                    // the last dropdown pick, not from the typed text.
                    autoProductCode.setText(mProductName + "(" + mProductCode + ")");
                }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.buttonAdd:

                // Rejects an empty field, a field with no pick yet, or a pick whose text was
                // edited afterwards. The quantity is only checked for being non-empty and is
                // stored as typed.
                if (autoProductCode.getText().toString().length() == 0
                        || mProductCode == null
                        || !autoProductCode.getText().toString().equals(mProductName + "(" + mProductCode + ")"))
                    autoProductCode.setError("Please Select Product");
                else if (productQty.getText().toString().length() == 0)
                    Toast.makeText(this,"Please Input Quantity!",Toast.LENGTH_SHORT).show();
                else if (imChildInfos == null || imChildInfos.isEmpty())
                    Toast.makeText(this,"No Image Found!",Toast.LENGTH_SHORT).show();
                else {

                    UploadedProductInfos info = new UploadedProductInfos();
                    info.setProductCode(mProductCode);
                    info.setProductName(mProductName);
                    info.setCompanyCode(mCompanyId);
                    info.setProductQty(productQty.getText().toString());
                    // Every row is tied to the image at index 0, not to the page on screen.
                    info.setMstID(imChildInfos.get(0).getClientFeedbackMstId());
                    submitProductList.add(info);
                    // The adapter is given the same list object that was just extended.
                    mAdapter.notifyData(submitProductList);

                    clearField();
                }
                break;

            case R.id.btnNewEntry:

                // The dialog needs a master id, so it is not opened without an image.
                if (imChildInfos == null || imChildInfos.isEmpty()) {
                    Toast.makeText(this,"No Image Found!",Toast.LENGTH_SHORT).show();
                    break;
                }
                FragmentManager manager = getSupportFragmentManager();
                NewProductDialogFragment alertDialog = new NewProductDialogFragment();
                Bundle dialogBundle = new Bundle();
                dialogBundle.putString("MST_ID",imChildInfos.get(0).getClientFeedbackMstId());
                alertDialog.setArguments(dialogBundle);
                alertDialog.setCancelable(true);
                alertDialog.show(manager,"Input Dialog");
                break;

            case R.id.saveButton:

                if (submitProductList.size() == 0){

                    Toast.makeText(this,"Please Add Product for Save",Toast.LENGTH_SHORT).show();

                }else {
                    // The whole list goes in one call, and the boolean result chooses between the
                    // success and failure paths.
                    boolean saveResult = PrescriptionDatabaseHandler.getInstance(getApplicationContext()).insertDataEntryInfo
                            (submitProductList);
                    if (saveResult){
                        Toast.makeText(this,"Prescription Medicine are added",Toast.LENGTH_SHORT).show();
                        // With the id cleared, the reload below uses the overload without an id
                        // instead of the prescription just saved.
                        prescriptionId = null;
                        submitProductList.clear();
                        mRecyclerView.removeAllViews();
                        // Shows the next images, or moves to PrescriptionEntry when none remain.
                        viewDataEntryImage();
                    }else {
                        // On failure the rows stay in the list, so Save can be pressed again.
                        DialogUtils.showDialog(this,"Data Entry Info","Prescription Data entry Failed");
                    }
                }
                break;
        }
    }

    /**
     * On OK, the row is removed from the shared list and the adapter is told about the removal and
     * the shifted range. For example, deleting position 1 of 4 rebinds the three rows that were
     * after it.
     */
    private void showDeleteDialog(final int position){
        AlertDialog.Builder delBuilder = new AlertDialog.Builder(this);
        delBuilder.setTitle("Confirm for deleted Item?");
            String positiveText = getString(android.R.string.ok);
        delBuilder.setPositiveButton(
                positiveText,
                (dialog, which) -> {
                    submitProductList.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    mAdapter.notifyItemRangeChanged(position,submitProductList.size());
                    dialog.cancel();
                });
        String negativeText = getString(android.R.string.no);
        delBuilder.setNegativeButton(
                negativeText,
                (dialog, which) -> dialog.dismiss());


        AlertDialog alertDialog = delBuilder.create();
        // show alert
        alertDialog.show();
    }

    private void clearField(){
        autoProductCode.setText("");
        productQty.setText("");
    }

    /**
     * Only UPLOADED_PRESCRIPTION_VIEW builds a loader, a DataFetching for
     * "uploaded_prescription_view" with the current prescription id as its one parameter; any
     * other id gets null.
     */
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        switch (id){

            case Constants.UPLOADED_PRESCRIPTION_VIEW:

                ArrayList<String> dataList = new ArrayList<>();
                dataList.add(prescriptionId);
                return new DataFetching(getApplicationContext(),"uploaded_prescription_view",dataList);
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {

        // The loader is destroyed as soon as a result arrives, so it is not delivered again later.
        getLoaderManager().destroyLoader(Constants.UPLOADED_PRESCRIPTION_VIEW);

        if (data != null){

            int loaderId = loader.getId();
            switch (loaderId){

                case Constants.UPLOADED_PRESCRIPTION_VIEW:
                    break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void addRecyclerView(){
        mAdapter = new UploadedProductAdapter(getApplicationContext(),submitProductList,this);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Positions are zero-based, so page 0 shows "Page No :: 1"; while the user drags, the
        // label follows the page at the left edge.
        imageNo.setText(String.format("Page No :: %s", (position + 1)));
    }

    @Override
    public void onPageSelected(int position) {
        imageNo.setText(String.format("Page No :: %s", (position + 1)));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onIconClick(View view, int position) {

        // Called by UploadedProductAdapter when a row's icon is tapped; nothing is removed until
        // the user confirms.
        showDeleteDialog(position);
    }

    /**
     * Builds one zoomable page per entry in imChildInfos by decoding its Base64 image into a
     * bitmap.
     */
    public class TouchImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {

            return (imChildInfos != null) ? imChildInfos.size() : 0;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position)
        {
            try {
                TouchImageView img = new TouchImageView(container.getContext());
                String dimg = imChildInfos.get(position).getImgUrl();
                // The result is discarded, but Base64.decode throws IllegalArgumentException on
                // malformed input, which sends the page to the error view below.
                Base64.decode(dimg, Base64.DEFAULT);
                Bitmap bmp = ImageBase64.decodeBase64(dimg,PrescriptionDataEntryForm.this);
                img.setImageBitmap(bmp);
                System.gc();
                container.addView(img, ViewPager.LayoutParams.FILL_PARENT, ViewPager.LayoutParams.FILL_PARENT);
                return img;
            } catch (Exception e) {
                e.printStackTrace();
                TextView error = new TextView(container.getContext());
                error.setText("Image could not be loaded");
                container.addView(error, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                // A failed page still gets a view, so the pager has an object for every position.
                return error;
            }

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            try {
                container.removeView((View)object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping old
            // ones.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }


    }


}
