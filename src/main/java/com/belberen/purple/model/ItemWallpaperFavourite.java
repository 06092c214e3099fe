/*
 * A favourite record, holding an int id and an image file name. The one-argument constructor
 * leaves the id at 0, which is enough where favourites are matched by file name.
 */
package com.belberen.purple.model;

public class ItemWallpaperFavourite {

    private int id;
    private String imageUrl;

    public ItemWallpaperFavourite() {
    }

    public ItemWallpaperFavourite(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
