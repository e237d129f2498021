/*
 * newInstance sets userProfileJson on a new instance; a fragment built any other way keeps the
 * empty default.
 */
package com.zalnevan;

import android.support.v4.app.Fragment;

/** Its screen is not in this code; it keeps what newInstance is given. */
public class HoTroFragment extends Fragment {
    String userProfileJson = "";

    public static HoTroFragment newInstance(String userProfileJson) {
        HoTroFragment fragment = new HoTroFragment();
        fragment.userProfileJson = userProfileJson;
        return fragment;
    }
}
