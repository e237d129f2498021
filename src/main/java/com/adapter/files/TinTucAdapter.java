/*
 * Shows the same rows as its parent but swaps in a listener of its own: an anonymous
 * KhuyenMaiAdapter.OnItemClickListener passes each tapped position on to onClickedNews.
 */
package com.adapter.files;

import android.content.Context;

import com.general.files.GeneralFunctions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The news rows: the same rows as KhuyenMaiAdapter; a row tap calls onClickedNews.
 */
public class TinTucAdapter extends KhuyenMaiAdapter {

    public TinTucAdapter(Context mContext, ArrayList<HashMap<String, String>> list, GeneralFunctions generalFunc,
                         boolean firstFlag, boolean secondFlag, final OnItemClickListener onItemClickListener) {
        super(mContext, list, generalFunc, firstFlag, secondFlag, new KhuyenMaiAdapter.OnItemClickListener() {
            @Override
            public void onClicked(int pos) {
                onItemClickListener.onClickedNews(pos);
            }
        });
    }

    /**
     * This interface has the same simple name as the parent's, so inside this class
     * OnItemClickListener means this one, and the parent's must be written out in full.
     */
    public interface OnItemClickListener {
        void onClickedNews(int pos);
    }
}
