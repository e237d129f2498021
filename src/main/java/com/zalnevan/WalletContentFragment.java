/*
 * Inflates fragment_wallet_content and, each time its view is created, puts the single
 * MyWalletFragment it owns into walletContainer through the child fragment manager.
 */
package com.zalnevan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norretix.taxify.ContentPassengerActivity;
import com.norretix.taxify.R;

/**
 * Shows myWalletFragment as its child; keeps the profile and the activity it is given.
 */
public class WalletContentFragment extends Fragment {
    String userProfileJson = "";
    ContentPassengerActivity contentActivity;
    /**
     * Created together with the fragment and public, so callers reach the same wallet child that
     * onCreateView shows.
     */
    public MyWalletFragment myWalletFragment = new MyWalletFragment();

    public static WalletContentFragment newInstance(String userProfileJson, ContentPassengerActivity contentActivity) {
        WalletContentFragment fragment = new WalletContentFragment();
        fragment.userProfileJson = userProfileJson;
        fragment.contentActivity = contentActivity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_content, container, false);
        // replace is used instead of add, so recreating the view does not stack a second copy.
        // commit is asynchronous, so the child attaches after this method returns.
        getChildFragmentManager().beginTransaction().replace(R.id.walletContainer, myWalletFragment).commit();
        return view;
    }
}
