/*
 * Robolectric tests of the wallpaper detail screen and of ActivitySetWallpaper. open starts the
 * detail screen at POSITION 0 for a given FOLDER_NAME. adLogs counts lines under the Ads log tag
 * that begin with a prefix, and ActivityMainTest uses it too. The tests cover stepping with the
 * next and prev buttons and the counter text, the toast for a missing folder, the favourite toggle
 * against the database, and sharing through the file provider. They also follow the chain from the
 * set button into ActivitySetWallpaper, and leaving with back. Native graphics mode makes bitmaps
 * decode to real pixels so they can be compared.
 */
package com.belberen.purple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belberen.purple.R;
import com.belberen.purple.database.WallpaperDatabaseHelper;
import com.belberen.purple.model.ItemWallpaperFavourite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityWallpaperDetailTest {

    private ActivityWallpaperDetail open(String folderName) {
        // The file name keeps its extension, and every test starts at the first image.
        Intent intent = new Intent().putExtra("FOLDER_NAME", folderName).putExtra("POSITION", 0);
        return Robolectric.buildActivity(ActivityWallpaperDetail.class, intent).setup().get();
    }

    /**
     * Left package-private and static so ActivityMainTest can import it. Matching by prefix lets
     * interstitial show count the line interstitial show requested: <id> but not the load-request
     * lines.
     */
    static int adLogs(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.startsWith(message)) count++;
        }
        return count;
    }

    @Test
    public void nextAndPrevPageTheSetAndStopAtBothEnds() {
        ActivityWallpaperDetail activity = open("Aurora.png");
        ViewPager viewPager = activity.findViewById(R.id.image_slider);
        TextView textCount = activity.findViewById(R.id.textCount);
        // The Aurora folder holds three images, and the counter shows a one-based index over the
        // total: position 0 gives 1/3.
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals("1/3", textCount.getText().toString());
        // Prev on the first image changes nothing. Later, three Next presses from 0 stop at 2, so
        // the third press has no effect.
        activity.findViewById(R.id.menuPrev).performClick();
        assertEquals("1/3", textCount.getText().toString());
        assertEquals(0, viewPager.getCurrentItem());
        for (int i = 0; i < 3; i++) activity.findViewById(R.id.menuNext).performClick();
        assertEquals("3/3", textCount.getText().toString());
        assertEquals(2, viewPager.getCurrentItem());
        activity.findViewById(R.id.menuPrev).performClick();
        assertEquals("2/3", textCount.getText().toString());
        assertEquals(1, viewPager.getCurrentItem());
        // Opening the screen asks once for a banner in ll_ads, in the format
        // AbenkAdmob.showBannerAd logs.
        assertEquals(1, adLogs("banner requested: " + activity.getString(R.string.admob_banner) + " into view " + R.id.ll_ads));
        // Every Next and Prev press counts toward the interstitial, even presses that hit an end.
        // So far 1 + 3 + 1 = 5 presses, and these 14 more make 19 with no show, so the 20th press
        // logs the first show.
        for (int i = 0; i < 14; i++) activity.findViewById(R.id.menuNext).performClick();
        assertEquals(0, adLogs("interstitial show"));
        activity.findViewById(R.id.menuPrev).performClick();
        assertEquals(1, adLogs("interstitial show"));
    }

    @Test
    public void missingFolderShowsToast() {
        open("Nowhere.png");
        // The folder name in the message is the file name with .png removed, so Nowhere.png gives
        // Nowhere.
        assertEquals("Folder Nowhere tidak ada di assets.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteButtonTogglesTheStoredRow() {
        // A helper on the application context shares its database with the activity opened below.
        WallpaperDatabaseHelper helper = new WallpaperDatabaseHelper(RuntimeEnvironment.getApplication());
        // Stored before opening, so the screen starts in the favourite state with the filled icon.
        helper.AddtoFavorite(new ItemWallpaperFavourite("Dusk.png"));
        ActivityWallpaperDetail activity = open("Dusk.png");
        // The view with id menuHome is the favourite toggle, as this test drives it.
        ImageView menuFavourite = activity.findViewById(R.id.menuHome);
        // getCreatedFromResId tells which drawable resource the icon was last set from.
        assertEquals(R.drawable.ic_favorite_fill, shadowOf(menuFavourite.getDrawable()).getCreatedFromResId());
        menuFavourite.performClick();
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        // Removing deletes every row stored under that name.
        assertEquals(0, helper.getFavRow("Dusk.png").size());
        assertEquals(R.drawable.ic_favorite, shadowOf(menuFavourite.getDrawable()).getCreatedFromResId());
        menuFavourite.performClick();
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(1, helper.getFavRow("Dusk.png").size());
        assertEquals(R.drawable.ic_favorite_fill, shadowOf(menuFavourite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareSendsTheShownImageThroughTheFileProvider() {
        ActivityWallpaperDetail activity = open("Aurora.png");
        activity.findViewById(R.id.menuShare).performClick();
        // Sharing first writes the shown image to images/image.png under external storage, and a
        // nonzero length proves a bitmap was written.
        File image = new File(Environment.getExternalStorageDirectory(), "images/image.png");
        assertTrue(image.length() > 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's authority must equal R.string.authority, the authority the image is
        // shared under.
        assertEquals(activity.getString(R.string.authority), uri.getAuthority());
        assertEquals("Get this app on https://play.google.com/store/apps/details?id=com.belberen.purple",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void setOpensSetWallpaperWhichSetsThatAsset() throws Exception {
        ActivityWallpaperDetail activity = open("Aurora.png");
        // One Next moves to the second image, so the set request names Aurora2.png. IMAGE_PATH
        // carries the folder name, without an extension.
        activity.findViewById(R.id.menuNext).performClick();
        activity.findViewById(R.id.menuSet).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySetWallpaper.class.getName(), intent.getComponent().getClassName());
        assertEquals("Aurora2.png", intent.getStringExtra("IMAGE_URL"));
        assertEquals("Aurora", intent.getStringExtra("IMAGE_PATH"));
        // The captured intent is replayed into ActivitySetWallpaper, which applies the wallpaper
        // and finishes within onCreate.
        ActivitySetWallpaper setWallpaper = Robolectric.buildActivity(ActivitySetWallpaper.class, intent).setup().get();
        assertTrue(setWallpaper.isFinishing());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(setWallpaper)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Compares pixel by pixel the bitmap recorded for the system wallpaper against the decoded
        // asset.
        assertTrue(wallpaper.sameAs(BitmapFactory.decodeStream(setWallpaper.getAssets().open("SubWallpaper/Aurora/Aurora2.png"))));
        // Replacing IMAGE_URL with an asset that does not exist makes the open fail and shows the
        // failure toast.
        Robolectric.buildActivity(ActivitySetWallpaper.class, intent.putExtra("IMAGE_URL", "Aurora9.png")).setup();
        assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesTheScreen() {
        ActivityWallpaperDetail activity = open("Aurora.png");
        // Back finishes the detail screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
