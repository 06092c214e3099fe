/*
 * Shows the user's favourite wallpapers in a two-column grid. Rows are read from
 * WallpaperDatabaseHelper when the view is created and again on every resume, and then the adapter
 * is replaced and either the grid or the no-favourites layout is shown. The shared DatabaseManager
 * connection is opened in onCreateView and onResume and closed in onPause and onDestroyView. The
 * options menu sends rate and share to BenkkStudio, and the fragment loads its own interstitial
 * with a request from AbenkGDPR.
 */
package com.belberen.purple.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belberen.purple.R;
import com.belberen.purple.adapter.AdapterWallpaperFavourite;
import com.belberen.purple.database.WallpaperDatabaseHelper;
import com.belberen.purple.database.WallpaperDatabaseHelper.DatabaseManager;
import com.belberen.purple.model.ItemWallpaperFavourite;
import com.belberen.purple.utils.BenkkStudio;
import com.belberen.purple.utils.RecyclerViewDecoration;

import java.util.ArrayList;
import java.util.List;

import uc.benkkstudio.abenkgdprlibrary.AbenkGDPR;

public class FragmentWallpaperFavourite extends Fragment {


    WallpaperDatabaseHelper databaseHandlerFavorite;
    AdapterWallpaperFavourite adapterWallpaperFavourite;
    List<ItemWallpaperFavourite> listItem;
    RecyclerView recyclerView;
    LinearLayout linearLayout;

    ArrayList<String> list_image;
    String[] str_list_image;

    private DatabaseManager databaseManager;
    InterstitialAd interstitialAd;
    int count = 0;

    public FragmentWallpaperFavourite() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallpaper_favourite, container, false);
        setHasOptionsMenu(true);
        // Needs the fragment to be attached, because it reads the activity and its resources.
        loadInterstitialAd();
        recyclerView = rootView.findViewById(R.id.recycler_view);
        databaseHandlerFavorite = new WallpaperDatabaseHelper(getActivity());
        databaseManager = DatabaseManager.INSTANCE;
        databaseManager.init(getActivity());

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // This first load fills the grid; the empty view is shown or hidden only in onResume.
        listItem = databaseHandlerFavorite.getAllData();
        adapterWallpaperFavourite = new AdapterWallpaperFavourite(getActivity(), listItem, this);
        recyclerView.setAdapter(adapterWallpaperFavourite);

        linearLayout = rootView.findViewById(R.id.lyt_no_favorite);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes only while open, so onPause followed by onDestroyView closes the connection once.
        if (!databaseManager.isDatabaseClosed()) {
            databaseManager.closeDatabase();
        }
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        listItem = databaseHandlerFavorite.getAllData();
        // A non-empty result shows the grid, an empty one the "no favourites" view.
        if (listItem.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        }
        // A new adapter means its tap counter starts again at 0 and it requests another
        // interstitial.
        adapterWallpaperFavourite = new AdapterWallpaperFavourite(getActivity(), listItem, this);
        recyclerView.setAdapter(adapterWallpaperFavourite);

        list_image = new ArrayList<>();

        str_list_image = new String[list_image.size()];

        // str_list_image starts with length 0, so toArray returns a new array on each pass. After
        // the loop it holds every name in listItem order; three favourites give three names.
        for (int k = 0; k < listItem.size(); k++) {

            ItemWallpaperFavourite wall_gallery_pojo = listItem.get(k);
            list_image.add(wall_gallery_pojo.getImageUrl());
            str_list_image = list_image.toArray(str_list_image);
        }

        // init DatabaseManager if isDbClosed is true
        if (databaseManager == null) {
            databaseManager = DatabaseManager.INSTANCE;
            databaseManager.init(getActivity());
        } else {
            // Opens the connection again after onPause closed it.
            if (databaseManager.isDatabaseClosed()) {
                databaseManager.init(getActivity());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!databaseManager.isDatabaseClosed()) {
            databaseManager.closeDatabase();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Rate and share are consumed and return true; any other item goes to the superclass.
        switch (menuItem.getItemId()) {
            case R.id.rate:
                BenkkStudio.rate(getActivity());
                break;
            case R.id.share:
                BenkkStudio.share(getActivity());
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        // The first request comes from AbenkGDPR.getAdRequest.
        interstitialAd.loadAd(AbenkGDPR.getAdRequest(getActivity()));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Once an ad is closed, the next one is loaded at once, this time with a plain
                // AdRequest.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private void showInterstitialAd() {
        // Shows the ad only once it has finished loading; otherwise the call does nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
