/*
 * Shows a client's location in a dialog and lets the user send an approval for that client. The
 * caller passes clientType, clientName, clientCode, mrCode, lat and lng as string arguments.
 * onCreateView stores them and asks the embedded map for a callback, and onMapReady parses lat and
 * lng to place the camera and a marker. The submit button runs a background task that posts
 * clientCode, mrCode and the stored requester id as JSON. The dialog closes only when the reply's
 * status is true, while cancel closes it without sending.
 */
package com.velnolio.tour_plan_aa.exe.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.connection.HttpHandler;
import com.velnolio.tour_plan_aa.mpo.model.CustomerUpdateInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Objects;

public class MapDialogFragment extends DialogFragment implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Set only in onMapReady and read by showMarker, so a marker can be added only after the map
     * callback has arrived.
     */
    private GoogleMap mMap;
    private String            clientName;
    private String            clientType;
    private String            clientCode;
    private String            mrCode;
    /**
     * Coordinates arrive as text and are parsed only in onMapReady; a value such as "23.81" works,
     * while one that is not a number skips the camera move and the marker.
     */
    private String            lat;
    private String            lng;
    public MapDialogFragment() {

    }

    private ProgressBar progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_map_dialog, container, false);
        // The map fragment inflated from this dialog's layout is held by the child fragment manager.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        Button buttonSubmit = (Button)v.findViewById(R.id.submitButton);
        progressbar     = (ProgressBar) v.findViewById(R.id.progressbar);
        Button buttonCancle = (Button)v.findViewById(R.id.cancleButton);
        buttonSubmit.setOnClickListener(this);
        buttonCancle.setOnClickListener(this);
        // Throws right here if the layout has no fragment with the map id, so the dialog never
        // goes on without a map.
        Objects.requireNonNull(mapFragment);
        mapFragment.getMapAsync(this);
        Bundle bundle = getArguments();
        // Without arguments every client field stays null, and a submit would carry null codes.
        if(bundle != null){
            clientType      = bundle.getString("clientType");
            clientName      = bundle.getString("clientName");
            clientCode      = bundle.getString("clientCode");
            mrCode          = bundle.getString("mrCode");
            lat             = bundle.getString("lat");
            lng             = bundle.getString("lng");
        }
        return v;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mMap = googleMap;
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            // For lat "23.81" and lng "90.41" the camera target becomes LatLng(23.81, 90.41).
            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            // The camera jumps to zoom 10 first and then animates to zoom 18, so the user sees a
            // zoom-in onto the point rather than a static close view.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,10));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,18));
            showMarker(latLng, clientName, clientType);

        }catch (NumberFormatException e){
            // A non-numeric coordinate leaves the map at its default view with no marker; the
            // error is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The map fragment is looked up by id and removed in a transaction on the activity's
            // support manager. Any exception, such as no activity being attached, is printed and
            // ignored, so destruction still completes.
            Fragment fragment = (getFragmentManager().findFragmentById(R.id.map));
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void showMarker(LatLng latLng, String name, String clientType) {
        try {
            // The marker uses the client name as title, the client type as snippet and an icon
            // from the drawable resources. showInfoWindow opens that callout without a tap.
            mMap.addMarker(new MarkerOptions().position(latLng)
                    .title(name).snippet(clientType).icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.ic_pharmacy)
                    )).showInfoWindow();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.submitButton:
                // Each click starts a new task, so repeated taps send repeated requests.
                new sendApproveStatus().execute();
                break;
            case R.id.cancleButton:
                getDialog().dismiss();
                break;
        }
    }

    /**
     * Sends the approval request off the main thread, while onPreExecute and onPostExecute run on
     * the main thread around it to show and then hide the progress bar.
     */
    class sendApproveStatus extends AsyncTask<String,String,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... voids) {
            CustomerUpdateInfo customerUpdateInfo = new CustomerUpdateInfo();


            customerUpdateInfo.setClientCode(clientCode);
            customerUpdateInfo.setMrCode(mrCode);
            customerUpdateInfo.setEnteredBy(PrefUtils.getreqById(getActivity()));


            Gson gson   = new Gson();
            // Gson turns the three set fields into the JSON body; with Gson's default settings,
            // null fields are left out of the output.
            String json = gson.toJson(customerUpdateInfo);
            // Whatever text this returns is handed to onPostExecute, where null counts as a failed
            // send.
            return HttpHandler.requestJsonInPOST("http://server.example:8088/tourplan_ws/client/customerUpdateReqApv", json);

        }

        @Override
        protected void onPostExecute(String result) {
            progressbar.setVisibility(View.GONE);
            // A dialog closed while sending has no activity left to show a message on.
            if (getActivity() == null) {
                return;
            }

            // A null response, an exception while parsing, a null StatusInfo and a false status
            // all end in the same "Data Send Failed" message.
            if(result!= null){
                try {
                    try {
                        Gson gson = new Gson();
                        StatusInfo statusInfo = gson.fromJson(result, StatusInfo.class);

                        if(statusInfo!=null){
                            if(statusInfo.isStatus()){
                                // The dialog is dismissed before the toast, but the toast uses the
                                // activity as context, so it still shows after the dialog is gone.
                                getDialog().dismiss();
                                Toast.makeText(getActivity(),"Data Send successful",Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(getActivity(),"Data Send Failed",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(),"Data Send Failed",Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getActivity(),"Data Send Failed",Toast.LENGTH_SHORT).show();
                    }

                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(),"Data Send Failed",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
