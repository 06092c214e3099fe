/*
 * Builds the asset path SubWallpaper/<IMAGE_PATH>/<IMAGE_URL> from the intent extras, streams that
 * asset into WallpaperManager as the wallpaper and toasts the outcome. It finishes in onCreate
 * either way, so it never shows a screen of its own.
 */
package com.belberen.purple.activity;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets assets/SubWallpaper/IMAGE_PATH/IMAGE_URL as the device wallpaper, then closes.
 */
public class ActivitySetWallpaper extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent extra is joined in as the text null, which gives a path that may not exist in
        // the assets.
        String image = "SubWallpaper/" + getIntent().getStringExtra("IMAGE_PATH") + "/" + getIntent().getStringExtra("IMAGE_URL");
        try (InputStream inputStream = getAssets().open(image)) {
            WallpaperManager.getInstance(this).setStream(inputStream);
            Toast.makeText(getApplicationContext(), "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Any failure to open or apply the asset ends here with the failure toast.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed to set wallpaper", Toast.LENGTH_SHORT).show();
        }
        // Runs after both success and failure, closing the activity right away.
        finish();
    }
}
