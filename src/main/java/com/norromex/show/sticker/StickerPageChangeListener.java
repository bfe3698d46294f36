/*
 * Adds no members; it only gives ViewPager.OnPageChangeListener a name in this package.
 */
package com.norromex.show.sticker;

import android.support.v4.view.ViewPager;

public interface StickerPageChangeListener extends
		ViewPager.OnPageChangeListener {
}
