/*
 * Declares no members, so it behaves as a plain AppCompatActivity.
 */
package com.norretix.taxify.tvApp.activities;

import android.support.v7.app.AppCompatActivity;

public class MainActivityTiVi extends AppCompatActivity {
}
