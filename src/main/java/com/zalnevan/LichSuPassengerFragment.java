/*
 * newInstance stores the profile JSON and the ContentPassengerActivity it is handed in plain
 * fields. The activity reference is kept exactly as passed and is not looked up from the
 * fragment's host.
 */
package com.zalnevan;

import android.support.v4.app.Fragment;

import com.norretix.taxify.ContentPassengerActivity;

/** Its screen is not in this code; it keeps what newInstance is given. */
public class LichSuPassengerFragment extends Fragment {
    String userProfileJson = "";
    ContentPassengerActivity contentActivity;

    public static LichSuPassengerFragment newInstance(String userProfileJson, ContentPassengerActivity contentActivity) {
        LichSuPassengerFragment fragment = new LichSuPassengerFragment();
        fragment.userProfileJson = userProfileJson;
        fragment.contentActivity = contentActivity;
        return fragment;
    }
}
