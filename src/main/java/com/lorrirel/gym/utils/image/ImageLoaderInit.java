/*
 * Configures the shared image loader once, with a disc cache whose expiry, cacheExpiry, matches
 * the 1296000 used in ImageDisplayUtils.moveCachedFile. Later calls do nothing once isLoaderInited
 * reports true.
 */
package com.lorrirel.gym.utils.image;

import android.content.Context;

import com.d.a.b.a.m_2;
import com.d.a.b.d_2;
import com.d.a.b.e_2;

public class ImageLoaderInit {
	private static final long cacheExpiry = (86400 * 15); // 15天
	
	public static void init(Context context) {
		if(!ImageDisplayUtils.isLoaderInited()) {
			e_2 config = new e_2.a_2(context)
			.b(5)
	        .a()
	        .a(new com.d.a.a.a.b.c())
	        .a(new com.d.a.a.a.a.b(com.d.a.c.d.a(context), new com.d.a.a.a.b.c(), cacheExpiry))
	        .a(m_2.LIFO)
	        .c();
	
			d_2.a().a(config);
		}
	}
}
