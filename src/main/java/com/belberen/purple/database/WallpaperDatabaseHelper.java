/*
 * Stores favourite wallpaper names in one SQLite table of auto-numbered ids and image names,
 * through SQLiteOpenHelper. Rows are inserted, read back into ItemWallpaperFavourite records and
 * deleted by name, and each of these methods opens the writable database itself. The nested
 * DatabaseManager enum holds one shared connection and a closed flag, which
 * FragmentWallpaperFavourite opens and closes over its lifecycle.
 */
package com.belberen.purple.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belberen.purple.model.ItemWallpaperFavourite;

import java.util.ArrayList;
import java.util.List;

public class WallpaperDatabaseHelper extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "favourite_wallpaper";

    // Favourites table name
    private static final String TABLE_NAME = "tbl_favorite_wallpaper";
    /**
     * INTEGER PRIMARY KEY makes this column an alias of SQLite's rowid, so inserts leave it out
     * and SQLite assigns it.
     */
    private static final String KEY_ID = "id";
    /**
     * This column has no unique constraint, so the same image name can be stored more than once.
     */
    private static final String KEY_IMAGE_URL = "imageName";


    public WallpaperDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        String FAVORITE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_IMAGE_URL + " TEXT" + ")";
        db.execSQL(FAVORITE_TABLE);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create tables again
        onCreate(db);

    }

    /**
     * The item's id is ignored and SQLite assigns a new one. Nothing here checks for an existing
     * row; getFavRow shows whether the name is already stored.
     */
    public void AddtoFavorite(ItemWallpaperFavourite wallpaper) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_IMAGE_URL, wallpaper.getImageUrl()); // ItemWallpaperFavourite image name

        // Inserting Row
        db.insert(TABLE_NAME, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection

    }

    public List<ItemWallpaperFavourite> getAllData() {
        List<ItemWallpaperFavourite> wallpaperData = new ArrayList<>();
        // Rows come back sorted by id, ascending.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY id ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ItemWallpaperFavourite item_data = new ItemWallpaperFavourite();
                // Index 0 is id and index 1 is imageName, following the column order of the CREATE
                // TABLE statement that SELECT * returns; the id is read as a string and parsed.
                item_data.setId(Integer.parseInt(cursor.getString(0)));
                item_data.setImageUrl(cursor.getString(1));

                wallpaperData.add(item_data);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return wallpaperData;
    }

    /**
     * Returns every row whose name equals imageName, or an empty list when there is none. A
     * non-empty result means the name is a favourite.
     */
    public List<ItemWallpaperFavourite> getFavRow(String imageName) {
        List<ItemWallpaperFavourite> wallFav = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + KEY_IMAGE_URL + "=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(imageName)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ItemWallpaperFavourite wallFavItem = new ItemWallpaperFavourite();
                wallFavItem.setId(Integer.parseInt(cursor.getString(0)));
                wallFavItem.setImageUrl(cursor.getString(1));
                wallFav.add(wallFavItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wallFav;
    }

    /**
     * Matches on image name only, so every duplicate row for that name is removed and the item's
     * id plays no part.
     */
    public void RemoveFav(ItemWallpaperFavourite wallFavItem) {
        SQLiteDatabase db = this.getWritableDatabase();
        // It's a good practice to use parameter ?, instead of concatenate string
        db.delete(TABLE_NAME, KEY_IMAGE_URL + " = ?",
                new String[]{String.valueOf(wallFavItem.getImageUrl())});
        db.close(); // Closing database connection

    }

    /**
     * Enum singleton that holds one helper and one open connection, shared by all callers.
     */
    public enum DatabaseManager {
        INSTANCE;
        WallpaperDatabaseHelper dbHelper;

        private SQLiteDatabase db;
        private boolean isDbClosed = true;

        /**
         * Each call replaces dbHelper, but it opens a connection only when the flag reads closed;
         * a call while open keeps the existing db.
         */
        public void init(Context context) {
            dbHelper = new WallpaperDatabaseHelper(context);
            if (isDbClosed) {
                isDbClosed = false;
                db = dbHelper.getWritableDatabase();
            }
        }

        public boolean isDatabaseClosed() {
            return isDbClosed;
        }

        /**
         * A second call does nothing, because the flag is already set.
         */
        public void closeDatabase() {
            if (!isDbClosed && db != null) {
                isDbClosed = true;
                db.close();
                dbHelper.close();
            }
        }

    }

}
