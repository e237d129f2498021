/*
 * Declares no members and adds nothing to AppCompatActivity.
 */
package com.norretix.taxify.radioApp.activities;

import android.support.v7.app.AppCompatActivity;

public class MainActivityRadio extends AppCompatActivity {
}
