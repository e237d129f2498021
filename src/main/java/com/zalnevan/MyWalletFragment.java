package com.zalnevan;

import android.support.v4.app.Fragment;

/**
 * The wallet screen, shown inside WalletContentFragment; its own views are not in this code.
 */
public class MyWalletFragment extends Fragment {
}
