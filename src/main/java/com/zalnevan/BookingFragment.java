/*
 * Keeps the Boolean passed to newInstance in a plain field; null is accepted and stored as it is.
 */
package com.zalnevan;

import android.support.v4.app.Fragment;

/** Its screen is not in this code; it keeps what newInstance is given. */
public class BookingFragment extends Fragment {
    Boolean isFlag;

    public static BookingFragment newInstance(Boolean isFlag) {
        BookingFragment fragment = new BookingFragment();
        fragment.isFlag = isFlag;
        return fragment;
    }
}
