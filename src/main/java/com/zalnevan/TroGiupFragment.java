/*
 * newInstance sets userProfileJson on a new instance; built any other way, the fragment keeps the
 * empty default.
 */
package com.zalnevan;

import android.support.v4.app.Fragment;

/** Its screen is not in this code; it keeps what newInstance is given. */
public class TroGiupFragment extends Fragment {
    String userProfileJson = "";

    public static TroGiupFragment newInstance(String userProfileJson) {
        TroGiupFragment fragment = new TroGiupFragment();
        fragment.userProfileJson = userProfileJson;
        return fragment;
    }
}
