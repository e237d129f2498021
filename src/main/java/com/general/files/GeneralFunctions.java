/*
 * Helpers over one Context: reading the default shared preferences, taking values out of JSON text
 * without throwing, and small UI actions. getMemberId chains these by reading the stored
 * User_Profile JSON and returning its iUserId.
 */
package com.general.files;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralFunctions {
    Context mContext;

    public GeneralFunctions(Context mContext) {
        this.mContext = mContext;
    }

    public String retrieveValue(String key) {
        // A missing key reads as empty, which getJsonValue cannot parse, so it also returns empty.
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString(key, "");
    }

    public String getMemberId() {
        return getJsonValue("iUserId", retrieveValue("User_Profile"));
    }

    public String getJsonValue(String key, String response) {
        try {
            // optString gives the default for a missing key; text that is not a JSON object throws
            // and is returned as empty, so getJsonValue("a", "[1]") gives an empty string.
            return new JSONObject(response).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public JSONArray getJsonArray(String key, String response) {
        try {
            // Returns null for a missing key, a value that is not an array, or text that cannot be
            // parsed, so callers must check before indexing; getJsonObject accepts that null.
            return new JSONObject(response).optJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject getJsonObject(JSONArray array, int position) {
        return array == null ? null : array.optJSONObject(position);
    }

    public boolean checkDataAvail(String key, String response) {
        // True only for the exact string 1; a missing key or bad JSON gives false.
        return getJsonValue(key, response).equals("1");
    }

    public double parseDoubleValue(double defaultValue, String value) {
        try {
            // Any parse failure returns defaultValue, including the NullPointerException thrown
            // for null input.
            return Double.parseDouble(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void showError() {
        new AlertDialog.Builder(mContext).setMessage("Something went wrong. Please try again.")
                .setPositiveButton("OK", null).show();
    }

    public void checkProfileImage(ImageView userProfileImgView, String userProfileJson, String imageKey) {
        String imageUrl = getJsonValue(imageKey, userProfileJson);
        if (!imageUrl.equals("")) {
            Glide.with(mContext).load(imageUrl).into(userProfileImgView);
        }
    }

    public void showGoogleAdMobAds(Activity activity, LinearLayout adsLayout, String userProfileJson) {
        AdView adView = new AdView(activity);
        adsLayout.addView(adView);
        adView.loadAd();
    }
}
