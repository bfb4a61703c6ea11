/*
 * An activity that closes itself as soon as it is created, without showing any content.
 */
package com.velnolio.tour_plan_aa.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class UtilsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();

    }

}
