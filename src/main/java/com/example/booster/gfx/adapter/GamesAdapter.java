/*
 * Shows stored games in a grid where each cell displays the game's name and its icon string,
 * loaded through Glide with a center crop. A tap reports only the bound adapter position to a
 * GameClickListener, which looks the game up in its own copy of the list.
 */
package com.example.booster.gfx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.booster.gfx.R;
import com.example.booster.gfx.model.GameInfo;

import java.util.ArrayList;

public class GamesAdapter extends RecyclerView.Adapter<GamesAdapter.MyViewHolder> {
    private ArrayList<GameInfo> mGameInfoArrayList;
    private Activity mActivity;
    /**
     * Called directly on every tap, so it must not be null.
     */
    private GameClickListener mGameClickListener;

    public GamesAdapter(ArrayList<GameInfo> mGameInfoArrayList, Activity mActivity, GameClickListener mGameClickListener) {
        this.mGameInfoArrayList = mGameInfoArrayList;
        this.mActivity = mActivity;
        this.mGameClickListener = mGameClickListener;
    }

    @NonNull
    @Override
    public GamesAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GamesAdapter.MyViewHolder holder, final int position) {
        // Glide ties the load to the activity's lifecycle and takes whatever string getAppIcon
        // holds; for the data URLs written by AppInfoAdapter it decodes the inline Base64 PNG.
        Glide.with(mActivity)
                .load(mGameInfoArrayList.get(position).getAppIcon())
                .centerCrop()
                .into(holder.app_icon);

        holder.appName.setText(mGameInfoArrayList.get(position).getAppName());
        // The position captured here is the one from this bind.
        holder.itemView.setOnClickListener(view -> mGameClickListener.onClick(position));
    }

    @Override
    public int getItemCount() {
        return mGameInfoArrayList != null ? mGameInfoArrayList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView app_icon;
        private TextView appName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            app_icon = itemView.findViewById(R.id.app_icon);
            appName = itemView.findViewById(R.id.appName);
        }
    }

    /**
     * Receives the bound adapter position, not the GameInfo, so the receiver must index into a
     * list in the same order.
     */
    public interface GameClickListener {
        void onClick(int position);
    }

}
