/*
 * Lists installed apps as rows, each showing an icon, a name and a marker for whether the app's
 * package is stored in the game database. Tapping a row toggles that membership. If the package is
 * absent, a GameInfo is added whose icon is a PNG data URL built by getDrawableUrl. Otherwise the
 * row is deleted by app name. In both cases the marker is updated in place. updateList swaps in a
 * new list wholesale, and the last row gets an extra 80dp bottom margin.
 */
package com.example.booster.gfx.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.booster.gfx.R;
import com.example.booster.gfx.database.GameDatabaseHelper;
import com.example.booster.gfx.model.AppInfo;
import com.example.booster.gfx.model.GameInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class AppInfoAdapter extends RecyclerView.Adapter<AppInfoAdapter.MyViewHolder> {
    /**
     * May be null; getItemCount treats null as an empty list, so no rows are bound.
     */
    private ArrayList<AppInfo> mAppInfoArrayList;
    private final Activity mActivity;
    /**
     * Replaced with a fresh helper on every bind and read by the click listeners; each helper call
     * opens and closes the database itself.
     */
    private GameDatabaseHelper mGameDatabaseHelper;

    public AppInfoAdapter(ArrayList<AppInfo> mAppInfoArrayList, Activity mActivity) {
        this.mAppInfoArrayList = mAppInfoArrayList;
        this.mActivity = mActivity;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and notifyDataSetChanged rebinds every
     * visible row, so each marker is re-read from the database.
     */
    public void updateList(ArrayList<AppInfo> mAppInfoArrayList) {
        this.mAppInfoArrayList = mAppInfoArrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppInfoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppInfoAdapter.MyViewHolder holder, final int position) {

        // Rows are recycled, so a holder that once showed the last row would keep its 80dp margin;
        // the else branch resets the bottom margin to 0 for that reason.
        if (position == getItemCount() - 1) {
            // Last item, set extra margin at bottom
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                    (int) convertDpToPixel(80, holder.itemView.getContext()));
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            // Reset margin for other items
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                    0);
            holder.itemView.setLayoutParams(layoutParams);
        }

        mGameDatabaseHelper = new GameDatabaseHelper(mActivity);
        // The marker reflects stored state for this package at bind time.
        if (mGameDatabaseHelper.isPackageAvailable(mAppInfoArrayList.get(position).getPackageName())) {
            holder.switch2.setImageResource(R.drawable.icon_selected);
        } else {
            holder.switch2.setImageResource(R.drawable.icon_unselecteddd);
        }

        holder.app_icon.setImageDrawable(mAppInfoArrayList.get(position).getAppIcon());
        holder.appName.setText(mAppInfoArrayList.get(position).getAppName());
        // The listener captures the position of this bind and changes the marker directly, without
        // notifying the adapter.
        holder.relLay.setOnClickListener(view -> {
            // The database is re-checked at tap time, so repeated taps alternate between add and
            // delete.
            if (!mGameDatabaseHelper.isPackageAvailable(mAppInfoArrayList.get(position).getPackageName())) {
                mGameDatabaseHelper.addGame(new GameInfo(mAppInfoArrayList.get(position).getAppName(), mAppInfoArrayList.get(position).getPackageName(), getDrawableUrl(mAppInfoArrayList.get(position).getAppIcon())));
                holder.switch2.setImageResource(R.drawable.icon_selected);
            } else {
                // Only the app name is passed meaningfully, because deleteGame matches rows by
                // name alone; the package and icon fields are left empty.
                mGameDatabaseHelper.deleteGame(new GameInfo(mAppInfoArrayList.get(position).getAppName(), "", ""));
                holder.switch2.setImageResource(R.drawable.icon_unselecteddd);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAppInfoArrayList != null ? mAppInfoArrayList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView app_icon;
        private final TextView appName;
        private final ImageView switch2;
        private final RelativeLayout relLay;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            app_icon = itemView.findViewById(R.id.app_icon);
            appName = itemView.findViewById(R.id.appName);
            switch2 = itemView.findViewById(R.id.switch2);
            relLay = itemView.findViewById(R.id.relLay);

        }
    }

    /**
     * Returns a "data:image/png;base64," string. A BitmapDrawable is encoded directly, and an
     * AdaptiveIconDrawable is first drawn onto a new bitmap. Any other drawable type yields an
     * empty string, which addGame then stores as the icon.
     */
    public String getDrawableUrl(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            byte[] byteArray = outputStream.toByteArray();
            // NO_WRAP keeps the Base64 text free of line breaks, so the data URL is a single
            // unbroken string.
            return "data:image/png;base64," + Base64.encodeToString(byteArray, Base64.NO_WRAP);
        } else if (drawable instanceof AdaptiveIconDrawable) {
            AdaptiveIconDrawable adaptiveIconDrawable = (AdaptiveIconDrawable) drawable;
            Drawable background = adaptiveIconDrawable.getBackground();
            Drawable foreground = adaptiveIconDrawable.getForeground();

            // Create a bitmap with the width and height of the drawable
            int width = drawable.getIntrinsicWidth();
            // The bitmap takes the drawable's intrinsic size; Bitmap.createBitmap throws if either
            // dimension is zero or negative.
            int height = drawable.getIntrinsicHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // Draw the background and foreground onto the canvas
            if (background != null) {
                // Each layer draws within its own current bounds. The background goes first so the
                // foreground lands on top of it.
                background.draw(canvas);
            }
            if (foreground != null) {
                foreground.draw(canvas);
            }

            // Convert the bitmap to a byte array
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            byte[] byteArray = outputStream.toByteArray();
            return "data:image/png;base64," + Base64.encodeToString(byteArray, Base64.NO_WRAP);
        } else {
            // Unsupported drawable type
            return "";
        }
    }

    /**
     * Multiplies dp by the screen density; for example, 80dp at density 3.0 gives 240 px, which
     * the caller truncates to int.
     */
    private float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

}
