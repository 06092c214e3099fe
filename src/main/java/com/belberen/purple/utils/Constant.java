/*
 * Holds two compile-time boolean constants, both set to true.
 */
package com.belberen.purple.utils;

public class Constant {

    public static final boolean SHOW_WALLPAPER_TITLE = true;
    public static final boolean SHOW_BANNER_DETAIL = true;
}
