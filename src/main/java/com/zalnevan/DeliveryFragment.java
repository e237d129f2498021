/*
 * Inflates the fragment_delivery layout and returns it with no further setup;
 * ContentPassengerFragment swaps this fragment into the host's content container when the delivery
 * tile is tapped.
 */
package com.zalnevan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norretix.taxify.R;

public class DeliveryFragment extends Fragment {
    View view;
    public DeliveryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_delivery, container, false);


        return view;
    }
}
