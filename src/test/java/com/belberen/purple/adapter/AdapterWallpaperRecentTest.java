/*
 * A plain JUnit test, without Robolectric, checking that coolNumberFormat leaves 999 as it is and
 * shortens thousands and millions to one decimal place with K and M.
 */
package com.belberen.purple.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdapterWallpaperRecentTest {

    @Test
    public void coolNumberFormatAbbreviatesThousands() {
        assertEquals("999", AdapterWallpaperRecent.coolNumberFormat(999));
        assertEquals("1.5K", AdapterWallpaperRecent.coolNumberFormat(1500));
        assertEquals("2.3M", AdapterWallpaperRecent.coolNumberFormat(2300000));
    }
}
