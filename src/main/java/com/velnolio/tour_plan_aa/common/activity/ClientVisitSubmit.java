/*
 * An empty activity that adds nothing to what AppCompatActivity provides.
 */
package com.velnolio.tour_plan_aa.common.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ClientVisitSubmit extends AppCompatActivity {
}
