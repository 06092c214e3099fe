/*
 * The fragment's layout root is itself a RecyclerView, so that view is returned directly. It gets
 * a two-column grid, even spacing from item_offset and AdapterWallpaperRecent bound to the host
 * activity.
 */
package com.belberen.purple.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belberen.purple.R;
import com.belberen.purple.adapter.AdapterWallpaperRecent;
import com.belberen.purple.utils.RecyclerViewDecoration;

/**
 * Shows every bundled wallpaper in a two-column grid.
 */
public class FragmentWallpaperRecent extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast holds only while fragment_wallpaper_recent has a RecyclerView as its root.
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_wallpaper_recent, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Each cell is padded on all four sides, so two neighbours sit twice the offset apart: an
        // offset of 4 px gives 8 px between cells and 4 px at the grid edges.
        recyclerView.addItemDecoration(new RecyclerViewDecoration(getActivity(), R.dimen.item_offset));
        recyclerView.setAdapter(new AdapterWallpaperRecent(getActivity()));
        return recyclerView;
    }
}
