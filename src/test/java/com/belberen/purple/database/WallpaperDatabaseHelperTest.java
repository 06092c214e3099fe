/*
 * Robolectric tests of the favourites database helper. They check that adds keep duplicates in
 * insertion order, that lookup by name finds every matching row, and that removal by name deletes
 * them all. They also check that DatabaseManager can close twice, and that both lookups close
 * their cursors. Cursors are caught with a cursor factory on an in-memory database that the helper
 * is given.
 */
package com.belberen.purple.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.belberen.purple.model.ItemWallpaperFavourite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDatabaseHelperTest {

    /**
     * Each test starts from an empty store, as the counts below assume.
     */
    private final WallpaperDatabaseHelper helper = new WallpaperDatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void storesListsFindsAndRemovesFavourites() {
        helper.AddtoFavorite(new ItemWallpaperFavourite("Dusk.png"));
        helper.AddtoFavorite(new ItemWallpaperFavourite("Aurora.png"));
        // Duplicates are not rejected: three adds give three rows, listed in insertion order.
        helper.AddtoFavorite(new ItemWallpaperFavourite("Dusk.png"));
        List<ItemWallpaperFavourite> all = helper.getAllData();
        assertEquals(3, all.size());
        assertEquals("Dusk.png", all.get(0).getImageUrl());
        assertEquals("Aurora.png", all.get(1).getImageUrl());
        // Dusk.png has 2 matching rows, and an unknown name gives an empty list rather than null.
        assertEquals(2, helper.getFavRow("Dusk.png").size());
        assertEquals(0, helper.getFavRow("Beach.png").size());
        // Removes both Dusk rows, leaving 3 - 2 = 1 row.
        helper.RemoveFav(new ItemWallpaperFavourite("Dusk.png"));
        assertEquals(0, helper.getFavRow("Dusk.png").size());
        assertEquals(1, helper.getAllData().size());
    }

    @Test
    public void databaseManagerOpensOnceAndClosesOnce() {
        WallpaperDatabaseHelper.DatabaseManager manager = WallpaperDatabaseHelper.DatabaseManager.INSTANCE;
        manager.init(RuntimeEnvironment.getApplication());
        assertFalse(manager.isDatabaseClosed());
        manager.closeDatabase();
        assertTrue(manager.isDatabaseClosed());
        // A second close leaves the manager closed and does not throw.
        manager.closeDatabase();
        assertTrue(manager.isDatabaseClosed());
    }

    @Test
    public void lookupsCloseTheirCursors() {
        List<Cursor> cursors = new ArrayList<>();
        // SQLiteDatabase.create makes an in-memory database in which every query cursor comes from
        // this factory, so each one the helper opens is recorded.
        SQLiteDatabase db = SQLiteDatabase.create((database, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        });
        // Overriding getWritableDatabase routes the helper's queries to the in-memory database.
        // onCreate is called by hand to build its tables because the open helper never opens that
        // database itself.
        WallpaperDatabaseHelper helper = new WallpaperDatabaseHelper(RuntimeEnvironment.getApplication()) {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                return db;
            }
        };
        helper.onCreate(db);
        helper.getAllData();
        helper.getFavRow("Dusk.png");
        // One cursor for each lookup, and both must be closed.
        assertEquals(2, cursors.size());
        for (Cursor cursor : cursors) assertTrue(cursor.isClosed());
    }
}
