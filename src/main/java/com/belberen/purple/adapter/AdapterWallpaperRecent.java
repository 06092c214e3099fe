/*
 * Lists every file in the app's MainWallpaper asset folder in a RecyclerView, one cell per file
 * name, and loads each image through Glide from its asset URI. When Constant.SHOW_WALLPAPER_TITLE
 * is set, a caption shows the name without its last four characters. A tap opens
 * ActivityWallpaperDetail with the name and position half a second later, and every fourth launch
 * from the same adapter shows an interstitial. A static helper shortens large counts to a number
 * with a letter suffix.
 */
package com.belberen.purple.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.InterstitialAd;
import com.belberen.purple.GlideApp;
import com.belberen.purple.R;
import com.belberen.purple.activity.ActivityWallpaperDetail;
import com.belberen.purple.utils.Constant;

import java.io.IOException;
import java.text.DecimalFormat;

import uc.benkkstudio.abenkgdprlibrary.AbenkAdmob;

public class AdapterWallpaperRecent extends RecyclerView.Adapter<AdapterWallpaperRecent.ViewHolder> {

    private Context context;
    private String[] list;
    private InterstitialAd interstitialAd;
    /**
     * Counts launches since the last interstitial and goes back to 0 at 4, as in the favourites
     * adapter.
     */
    int count = 0;
    AbenkAdmob abenkAdmob;

    public AdapterWallpaperRecent(Context context) {
        this.context = context;
        abenkAdmob = new AbenkAdmob(context, interstitialAd);
        abenkAdmob.loadInterstitialAd(context.getString(R.string.admob_interstitial));
        // The folder is listed once, when the adapter is built. If listing throws, the stack trace
        // is printed and list stays null.
        try {
            list = context.getAssets().list("MainWallpaper");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MaterialRippleLayout ripple;
        public ImageView imageView;
        public TextView tv_ad, txt_cat;

        public ViewHolder(View view) {
            super(view);
            ripple = view.findViewById(R.id.ripple);
            imageView = view.findViewById(R.id.item);
            tv_ad = view.findViewById(R.id.tv_ad);
            txt_cat = view.findViewById(R.id.txt_cat);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        GlideApp
                .with(context)
                .load("file:///android_asset/MainWallpaper/" + list[position])
                .error(R.drawable.ic_placeholder_wallpaper)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placeholder_wallpaper)
                .into(viewHolder.imageView);
        // The caption is only ever made visible here; when the flag is false, the view keeps the
        // visibility set in its layout.
        if(Constant.SHOW_WALLPAPER_TITLE) {
            viewHolder.txt_cat.setVisibility(View.VISIBLE);
            viewHolder.txt_cat.setText(removeLastFourChars(list[position]));
        }

        viewHolder.ripple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, ActivityWallpaperDetail.class);
                        intent.putExtra("FOLDER_NAME", list[position]);
                        // This is the index into the asset listing at bind time, passed on
                        // together with the file name.
                        intent.putExtra("POSITION", position);
                        context.startActivity(intent);
                        count++;
                        if (count == 4) {
                            count = 0;
                            abenkAdmob.showInterstitialAd();
                        }
                    }
                }, 500);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    /**
     * Assumes a name of at least four characters, such as a three-letter extension with its dot:
     * "sky.jpg" gives "sky". A shorter string makes substring throw.
     */
    private static String removeLastFourChars(String s) {
        return s.substring(0, s.length() - 4);
    }

    /**
     * Numbers below 1000, negatives included, are returned as plain text. 1500 gives "1.5K" and
     * 2,300,000 gives "2.3M".
     */
    public static String coolNumberFormat(long number) {
        if (number < 1000) return "" + number;
        double notation = number;
        // The base-1000 logarithm picks the group. For 1500 it is about 1.06, which truncates to
        // 1; for 2,300,000 it is about 2.12, which truncates to 2.
        int exponent = (int) (Math.log(notation) / Math.log(1000));
        DecimalFormat df = new DecimalFormat("0.#");
        // The suffix is taken at exponent-1, so 1 gives K and 2 gives M. Long.MAX_VALUE gives
        // exponent 6, which is 'E', so the six letters cover every long from 1000 upward.
        return String.format("%s%c", df.format(notation / Math.pow(1000, exponent)), "KMBTPE".charAt(exponent - 1));
    }

}
