/*
 * Shows the wallpaper images bundled in the app's assets, one per page of a ViewPager, from the
 * folder named by the FOLDER_NAME extra with its last four characters removed. onCreate finds the
 * views and calls getImage, which lists the files, attaches ImagePagerAdapter and wires the
 * buttons through initButton; then it creates the favourites database helper and calls checkFav.
 * Next and prev move the pager and a 1-based counter, share sends a PNG snapshot of the pager, set
 * opens ActivitySetWallpaper, and the favourite button toggles a database row keyed by the full
 * extra. Interstitial ads appear on every 20th next/prev press and on the 17th back press.
 */
package com.belberen.purple.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belberen.purple.GlideApp;
import com.belberen.purple.R;
import com.belberen.purple.database.WallpaperDatabaseHelper;
import com.belberen.purple.model.ItemWallpaperFavourite;
import com.belberen.purple.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import uc.benkkstudio.abenkgdprlibrary.AbenkAdmob;

public class ActivityWallpaperDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);
        // Hides the status bar for a full-screen image view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Keeps the display on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The interstitial is loaded up front so that the click handlers and onBackPressed can
        // show it later without waiting.
        abenkAdmob = new AbenkAdmob(this, interstitialAd);
        abenkAdmob.loadInterstitialAd(getString(R.string.admob_interstitial));

        menuNext = findViewById(R.id.menuNext);
        menuPrev = findViewById(R.id.menuPrev);
        menuShare = findViewById(R.id.menuShare);
        menuSet = findViewById(R.id.menuSet);
        textCount = findViewById(R.id.textCount);
        menuFavourite = findViewById(R.id.menuHome);
        // folder keeps the whole extra and is the favourites key, while FOLDER_NAME is the asset
        // subfolder, e.g. "Cats.png" gives "Cats".
        folder = getIntent().getStringExtra("FOLDER_NAME");
        FOLDER_NAME = removeLastFourChars(folder);

        viewPager = findViewById(R.id.image_slider);
        // Pages are changed through the next/prev buttons
        viewPager.beginFakeDrag();
        handler = new Handler();
        // Must run after viewPager is found, because getImage attaches the adapter to it.
        getImage();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        wallpaperDatabaseHelper = new WallpaperDatabaseHelper(this);
        databaseManager = WallpaperDatabaseHelper.DatabaseManager.INSTANCE;
        databaseManager.init(getApplicationContext());
        // The pager has just been filled starting at item 0, so position reads back 0 here.
        position = viewPager.getCurrentItem();
        // Runs only after wallpaperDatabaseHelper exists, since checkFav queries it.
        checkFav();
    }

    // Drops the last four characters, e.g. a file extension
    private static String removeLastFourChars(String str) {
        // A null extra throws NullPointerException, and a string shorter than four characters
        // gives a negative end index and StringIndexOutOfBoundsException.
        return str.substring(0, str.length() - 4);
    }

    /**
     * Only when FOLDER_NAME is one of the subfolders of SubWallpaper does it load the file names,
     * attach the adapter and wire the buttons; otherwise a toast names the folder and the buttons
     * get no listeners. An IOException while listing assets is only printed.
     */
    private void getImage() {
        try {
            final String[] subfolders = getAssets().list("SubWallpaper");
            if (Arrays.asList(subfolders).contains(FOLDER_NAME)) {
                Log.d("ABENK", "EXIST");
                this.str_image = getAssets().list("SubWallpaper/" + FOLDER_NAME);
                ImagePagerAdapter adapter = new ImagePagerAdapter();
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(position);
                initButton();
                // The banner is shown only when the Constant flag is on, inside the ll_ads
                // container.
                if (Constant.SHOW_BANNER_DETAIL) {
                    final LinearLayout ll_ads = findViewById(R.id.ll_ads);
                    abenkAdmob.showBannerAd(getString(R.string.admob_banner), ll_ads);
                }
            } else {
                Toast.makeText(this, "Folder " + FOLDER_NAME + " tidak ada di assets.", Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up favourites by the full folder extra; with no rows the outline icon is shown, and
     * the filled icon only when the first row's image URL equals folder, otherwise the layout's
     * icon stays.
     */
    public void checkFav() {
        List<ItemWallpaperFavourite> listWallpapers = wallpaperDatabaseHelper.getFavRow(folder);
        if (listWallpapers.size() == 0) {
            menuFavourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
        } else {
            String id = listWallpapers.get(0).getImageUrl();
            if (id.equals(folder)) {
                menuFavourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_fill));
            }
        }

    }

    /**
     * pos is the 1-based page number shown in textCount; position is the 0-based page the pager
     * starts on.
     */
    int pos;
    int position;
    /**
     * The file count is read once, so the counter reads "pos/length", e.g. "1/3" for three files.
     */
    private void initButton() {
        final int length = this.str_image.length;
        pos = position + 1;
        textCount.setText(pos + "/" + length);
        menuNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos stops at the file count while the pager is still asked for the next item;
                // ViewPager clamps an index past the end, so at 3/3 both stay on the last page.
                if(pos!=str_image.length)
                pos++;
                viewPager.setCurrentItem(getItemofviewpager(+1), true);
                textCount.setText(pos + "/" + length);

                // COUNT is shared by next and prev and reset at 20, so every 20th press of either
                // button shows the interstitial.
                COUNT++;
                if (COUNT == 20) {
                    COUNT=0;
                    abenkAdmob.showInterstitialAd();
                }
            }
        });
        menuPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos never drops below 1; a request for item -1 is clamped by ViewPager to the
                // first page.
                if(pos!=1)
                    pos--;
                viewPager.setCurrentItem(getItemofviewpager(-1), true);
                textCount.setText(pos + "/" + length);
                COUNT++;
                if (COUNT == 20) {
                    COUNT=0;
                    abenkAdmob.showInterstitialAd();
                }
            }
        });
        menuShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SharingToSocialMedia();
            }
        });
        menuFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the checkFav lookup so that a click adds when no row exists and removes
                // only when the first row matches folder; otherwise nothing happens.
                List<ItemWallpaperFavourite> listWallpapers = wallpaperDatabaseHelper.getFavRow(folder);
                if (listWallpapers.size() == 0) {
                    addtoFav();
                } else {
                    String id = listWallpapers.get(0).getImageUrl();
                    if (id.equals(folder)) {
                        RemoveFav();
                    }
                }
            }
        });
        menuSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current page's file name and the stripped folder name to
                // ActivitySetWallpaper.
                Log.d("ABENK", str_image[viewPager.getCurrentItem()]);
                Intent intent = new Intent(ActivityWallpaperDetail.this, ActivitySetWallpaper.class);
                intent.putExtra("IMAGE_URL", str_image[viewPager.getCurrentItem()]);
                intent.putExtra("IMAGE_PATH", FOLDER_NAME);
                startActivity(intent);
            }
        });
    }

    String FOLDER_NAME;

    /**
     * Called only after getFavRow returned no rows, so no duplicate check is made here.
     */
    public void addtoFav() {
        this.wallpaperDatabaseHelper.AddtoFavorite(new ItemWallpaperFavourite(folder));
        Toast.makeText(getApplicationContext(), "Added to Favorite", Toast.LENGTH_SHORT).show();
        menuFavourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_fill));
    }

    public void RemoveFav(){
        this.wallpaperDatabaseHelper.RemoveFav(new ItemWallpaperFavourite(folder));
        Toast.makeText(getApplicationContext(), "Removed from Favorite", Toast.LENGTH_SHORT).show();
        menuFavourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
    }

    int next;

    /**
     * The offset is applied to the pager's current item, not to pos, e.g. item 2 with +1 gives 3.
     */
    private int getItemofviewpager(int i) {
        return viewPager.getCurrentItem() + i;
    }

    @Override
    public void onBackPressed() {
        // The 17th press shows the interstitial instead of leaving and resets the count, so the
        // following press finishes normally; the count is per activity instance.
        BACK_COUNT++;
        if (BACK_COUNT == 17) {
            abenkAdmob.showInterstitialAd();
            BACK_COUNT = 0;
        } else {
            super.onBackPressed();
        }
    }

    public void SharingToSocialMedia() {
        try {
            // The drawing cache holds the pager as currently drawn, so the shared image is the
            // visible page, copied into a new bitmap.
            viewPager.setDrawingCacheEnabled(true);
            Bitmap image = Bitmap.createBitmap(viewPager.getDrawingCache());

            File imagesFolder = new File(Environment.getExternalStorageDirectory(), "images");
            if (!imagesFolder.exists()) {
                imagesFolder.mkdirs();
            }
            // The same file name is used every time, so each share overwrites the previous
            // snapshot.
            File mediaFile = new File(imagesFolder + "/image.png");

            FileOutputStream outputStream = new FileOutputStream(mediaFile.toString());

            image.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            // The stream is closed before the URI is built, so the PNG is fully written before
            // another app reads it.
            outputStream.close();

            // FileProvider hands out a content URI under the authority from resources instead of a
            // raw file path.
            Uri uri = FileProvider.getUriForFile(ActivityWallpaperDetail.this,
                    getResources().getString(R.string.authority),
                    new File(imagesFolder + "/image.png"));

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The text extra carries a store link built from this app's package name.
            intent.putExtra(Intent.EXTRA_TEXT, "Get this app on https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed to share image", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * COUNT and BACK_COUNT are the ad counters for the navigation buttons and the back button.
     */
    int COUNT = 0;
    Boolean isDownloadAvailable = false;
    int BACK_COUNT = 0;
    AbenkAdmob abenkAdmob;
    String folder;
    public WallpaperDatabaseHelper wallpaperDatabaseHelper;
    private WallpaperDatabaseHelper.DatabaseManager databaseManager;
    /**
     * File names relative to FOLDER_NAME, set in getImage and indexed by pager position.
     */
    String[] str_image;
    SensorManager sensorManager;
    ViewPager viewPager;
    Handler handler;
    TextView textCount;
    FloatingActionButton menuNext, menuPrev, menuShare, menuSet, menuFavourite;
    InterstitialAd interstitialAd;
    /**
     * Builds one page per asset file name; each page is an inflated layout whose ImageView Glide
     * fills from the asset URI.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return str_image.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key object and the view are the
            // same.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {

            View imageLayout = inflater.inflate(R.layout.view_pager_wallpaper, view, false);
            final ImageView imageView = imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = imageLayout.findViewById(R.id.loading);

            GlideApp.with(ActivityWallpaperDetail.this).load("file:///android_asset/SubWallpaper/" + FOLDER_NAME + "/" + str_image[position])
                    .error(R.drawable.ic_placeholder_wallpaper)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder_wallpaper)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            spinner.setVisibility(View.GONE);
                            // Returning false lets Glide still apply the error drawable; the
                            // listener only hides the spinner.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            spinner.setVisibility(View.GONE);
                            // Returning false lets Glide set the loaded drawable into the
                            // ImageView as usual.
                            return false;
                        }
                    }).into(imageView);

            // The page is added to the container before it is returned as the page key.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }
}
