/*
 * Declares no members, so it behaves as a plain AppCompatActivity.
 */
package com.norretix.taxify;

import android.support.v7.app.AppCompatActivity;

public class NewsActivity extends AppCompatActivity {
}
