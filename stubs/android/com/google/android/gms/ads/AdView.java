/*
 * Stand-in for the AdMob banner view; no ad service is reached. Once loaded it shows a plain
 * placeholder box with the word "Ad".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unlike AdMob's AdView, a ViewGroup whose loadAd takes an AdRequest, this one is a TextView and
 * its loadAd takes no argument.
 */
public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setMinHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
    }

    public void loadAd() {
        setBackgroundColor(Color.parseColor("#ECEFF1"));
        setTextColor(Color.parseColor("#455A64"));
        setText("Ad");
    }
}
