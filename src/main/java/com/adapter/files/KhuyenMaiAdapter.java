/*
 * Backs a RecyclerView with the caller's list of string maps. Each row is inflated from
 * item_uudai, filled in on every bind and reports taps through the nested listener interface. The
 * list is held by reference, so the caller's later edits appear once the adapter is notified.
 * TinTucAdapter reuses all of this row logic unchanged.
 */
package com.adapter.files;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.general.files.GeneralFunctions;
import com.norretix.taxify.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per map: its "urlImage" and "vTitle". A row tap calls onClicked with its position.
 * The two flags are taken as the callers pass them; nothing in this code reads them.
 */
public class KhuyenMaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    ArrayList<HashMap<String, String>> list;
    GeneralFunctions generalFunc;
    OnItemClickListener onItemClickListener;

    public KhuyenMaiAdapter(Context mContext, ArrayList<HashMap<String, String>> list, GeneralFunctions generalFunc,
                            boolean firstFlag, boolean secondFlag, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.list = list;
        this.generalFunc = generalFunc;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, which is why the subclass is empty and anonymous;
        // row views are found by id on each bind instead of being cached in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_uudai, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> item = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.rowTitle)).setText(item.get("vTitle"));
        Glide.with(mContext).load(item.get("urlImage")).into((ImageView) holder.itemView.findViewById(R.id.rowImage));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so a row that moved since binding
                // reports its current index; once its item is removed, the value can be
                // RecyclerView.NO_POSITION (-1).
                onItemClickListener.onClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onClicked(int pos);
    }
}
