/*
 * newInstance stores the profile JSON and the ContentPassengerActivity it is given in fields. A
 * fragment built with the no-argument constructor keeps the empty profile and a null activity.
 */
package com.zalnevan;

import android.support.v4.app.Fragment;

import com.norretix.taxify.ContentPassengerActivity;

/** Its screen is not in this code; it keeps what newInstance is given. */
public class NotiFragment extends Fragment {
    String userProfileJson = "";
    ContentPassengerActivity contentActivity;

    public static NotiFragment newInstance(String userProfileJson, ContentPassengerActivity contentActivity) {
        NotiFragment fragment = new NotiFragment();
        fragment.userProfileJson = userProfileJson;
        fragment.contentActivity = contentActivity;
        return fragment;
    }
}
