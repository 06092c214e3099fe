/*
 * Shows the favourite wallpapers, given as a list of records, in a RecyclerView, loading each
 * image from the app's MainWallpaper asset folder by the name the record stores. A tap opens
 * ActivityWallpaperDetail with that name half a second later. A tap counter kept in the adapter
 * makes AbenkAdmob show an interstitial on every fourth launch. The list is used as passed in.
 * FragmentWallpaperFavourite builds a new adapter on each resume, and that restarts the counter
 * and requests another interstitial.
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
import com.belberen.purple.fragment.FragmentWallpaperFavourite;
import com.belberen.purple.model.ItemWallpaperFavourite;

import java.util.List;

import uc.benkkstudio.abenkgdprlibrary.AbenkAdmob;

public class AdapterWallpaperFavourite extends RecyclerView.Adapter<AdapterWallpaperFavourite.ViewHolder> {

    private Context context;
    private List<ItemWallpaperFavourite> arrayPojo;
    private FragmentWallpaperFavourite fragment;
    private InterstitialAd interstitialAd;
    /**
     * Counts launches since the last interstitial; it runs from 0 to 3 and goes back to 0 when a
     * launch brings it to 4.
     */
    private int count = 0;
    private AbenkAdmob abenkAdmob;


    public AdapterWallpaperFavourite(Context context, List<ItemWallpaperFavourite> arrayPojo, FragmentWallpaperFavourite fragment) {
        this.context = context;
        this.arrayPojo = arrayPojo;
        this.fragment = fragment;
        // The interstitial is requested once, here in the constructor, so each new adapter
        // instance makes its own load request.
        abenkAdmob = new AbenkAdmob(context, interstitialAd);
        abenkAdmob.loadInterstitialAd(context.getString(R.string.admob_interstitial));
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        private MaterialRippleLayout ripple;
        private ImageView imageView;
        private TextView tv_ad;

        private ViewHolder(View itemView) {
            super(itemView);
            ripple = itemView.findViewById(R.id.ripple);
            imageView = itemView.findViewById(R.id.item);
            tv_ad = itemView.findViewById(R.id.tv_ad);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so that the delayed click task below captures this position's record.
        final ItemWallpaperFavourite itemWallpaperFavourite = arrayPojo.get(position);
        GlideApp
                .with(context)
                .load("file:///android_asset/MainWallpaper/" + itemWallpaperFavourite.getImageUrl())
                .error(R.drawable.ic_placeholder_wallpaper)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placeholder_wallpaper)
                .into(holder.imageView);
        holder.ripple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch is not run inside onClick but posted 500 ms later on the looper of
                // the current thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, ActivityWallpaperDetail.class);
                        intent.putExtra("FOLDER_NAME", itemWallpaperFavourite.getImageUrl());
                        context.startActivity(intent);
                        // The count goes up once per launched detail screen: the fourth launch
                        // starts the activity first and then shows the ad.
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
        return arrayPojo.size();
    }
}
