/*
 * Robolectric tests of the launcher screen. Each test instance builds a fresh ActivityMain, finds
 * page views through the fragment manager, and drives cell taps through the app's delayed launch.
 * Between them the tests check the tab titles and the empty favourites page, the grid contents and
 * the intent a tap sends, and how often an interstitial is shown. They also check that the
 * favourites page follows the database across a pause and resume, and the rate and share menu
 * intents. Ad calls are counted through ActivityWallpaperDetailTest.adLogs, which reads the Ads
 * log lines.
 */
package com.belberen.purple.activity;

import static com.belberen.purple.activity.ActivityWallpaperDetailTest.adLogs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belberen.purple.R;
import com.belberen.purple.database.WallpaperDatabaseHelper;
import com.belberen.purple.fragment.FragmentWallpaperFavourite;
import com.belberen.purple.fragment.FragmentWallpaperRecent;
import com.belberen.purple.model.ItemWallpaperFavourite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts with its own activity
     * already created, started, resumed and visible.
     */
    private final ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
    private final ActivityMain activity = controller.get();

    /**
     * Returns the root view of the first attached fragment of the given type, or null if there is
     * none. Both pages are found without swiping because ViewPager keeps the page next to the
     * current one attached by default.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        return null;
    }

    /**
     * Clicks the cell's item view and advances the main looper clock 499 ms, asserting that
     * nothing has started yet. It then advances 1 ms more and returns the started intent, which
     * pins the launch delay at exactly 500 ms. If nothing starts, the returned intent is null and
     * the caller's assertions fail.
     */
    private Intent tapAndWait(View cell) {
        cell.findViewById(R.id.item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainScreenOffersBothPages() {
        ViewPager viewPager = activity.findViewById(R.id.view_pager);
        assertEquals("Recent", viewPager.getAdapter().getPageTitle(0));
        assertEquals("Favourite", viewPager.getAdapter().getPageTitle(1));
        assertEquals(View.VISIBLE, page(FragmentWallpaperRecent.class).getVisibility());
        assertEquals(View.VISIBLE, page(FragmentWallpaperFavourite.class).findViewById(R.id.lyt_no_favorite).getVisibility());
    }

    @Test
    public void gridShowsEveryWallpaperAndOpensItsDetail() {
        RecyclerView grid = (RecyclerView) page(FragmentWallpaperRecent.class);
        // The bundled assets under test hold exactly two wallpapers, shown in the order Aurora
        // then Dusk.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Aurora", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_cat)).getText().toString());
        assertEquals("Dusk", ((TextView) grid.getChildAt(1).findViewById(R.id.txt_cat)).getText().toString());
        Intent intent = tapAndWait(grid.getChildAt(1));
        assertEquals(ActivityWallpaperDetail.class.getName(), intent.getComponent().getClassName());
        // FOLDER_NAME carries the file name with its extension, and POSITION carries the tapped
        // adapter index.
        assertEquals("Dusk.png", intent.getStringExtra("FOLDER_NAME"));
        assertEquals(1, intent.getIntExtra("POSITION", -1));
        // Counting the tap above, three taps log no interstitial show and the fourth logs one. The
        // count relies on InterstitialAd.show logging a line that begins with interstitial show.
        for (int i = 0; i < 2; i++) tapAndWait(grid.getChildAt(0));
        assertEquals(0, adLogs("interstitial show"));
        tapAndWait(grid.getChildAt(0));
        assertEquals(1, adLogs("interstitial show"));
    }

    @Test
    public void favouritesPageFollowsTheStoreOnEveryResume() {
        // A helper on the activity context works on the same database the favourites page reads.
        WallpaperDatabaseHelper helper = new WallpaperDatabaseHelper(activity);
        helper.AddtoFavorite(new ItemWallpaperFavourite("Dusk.png"));
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Draining the looper lets the pager settle on page 1. Its fragment becomes the resumed
        // one and loads the row just added.
        shadowOf(Looper.getMainLooper()).idle();
        View page = page(FragmentWallpaperFavourite.class);
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lyt_no_favorite).getVisibility());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Dusk.png", tapAndWait(grid.getChildAt(0)).getStringExtra("FOLDER_NAME"));

        // Pausing and resuming around the removal stands in for leaving and returning to the
        // screen. The favourites page is current, so it is the one resumed, and its reload shows
        // the empty state.
        controller.pause();
        // Removal matches by file name only, since the new object's id is 0.
        helper.RemoveFav(new ItemWallpaperFavourite("Dusk.png"));
        controller.resume();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.lyt_no_favorite).getVisibility());
    }

    @Test
    public void menuRatesAndSharesTheApp() {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // ActivityMain adds no menu of its own, so these items come from a page fragment. Page 1
        // is made current first because FragmentPagerAdapter hides the menus of pages that are not
        // current.
        shadowOf(activity).clickMenuItem(R.id.rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.belberen.purple", rate.getDataString());
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Get this app on https://play.google.com/store/apps/details?id=com.belberen.purple",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
