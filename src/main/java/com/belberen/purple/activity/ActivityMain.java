/*
 * Builds the launcher screen: it inflates activity_main, gives the ViewPager a two-page adapter,
 * and binds the TabLayout to that pager so the tabs take their labels from getPageTitle. The
 * titles array sets both the page count and the labels. Adding a page therefore means growing that
 * array and the choice in getItem together.
 */
package com.belberen.purple.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belberen.purple.R;
import com.belberen.purple.fragment.FragmentWallpaperFavourite;
import com.belberen.purple.fragment.FragmentWallpaperRecent;
import com.google.android.material.tabs.TabLayout;

/**
 * The launcher: two tabs, all wallpapers and the favourites.
 */
public class ActivityMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final int[] titles = {R.string.tab_recent, R.string.tab_favourite};
        ViewPager viewPager = findViewById(R.id.view_pager);
        // With this behaviour only the page on screen reaches the resumed state and the other is
        // held at started, so a page's onResume runs each time it becomes current.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Every position other than 0 gets a new favourites fragment.
                return position == 0 ? new FragmentWallpaperRecent() : new FragmentWallpaperFavourite();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Creates one tab per adapter page, titled by getPageTitle, and keeps tab selection and
        // pager position in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
