/*
 * Holds only private fields for a list, two labels, a list of PresMpoInfo items and a progress
 * indicator; the class declares no methods.
 */
package com.velnolio.tour_plan_aa.exe.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.mpo.model.PresMpoInfo;

import java.util.List;

public class PrescriptionStatus {

    private RecyclerView mRecyclerView;
    private TextView fromDate,total;
    private List<PresMpoInfo> mpoInfos;
    private ProgressBar progressBar;
    private TextView progressMessage;
}
