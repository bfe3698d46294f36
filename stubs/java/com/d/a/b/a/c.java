/*
 * Stand-in name for Universal-Image-Loader's FailReason (the app's obfuscated com.d.a.b.a.c),
 * handing on to the real library com.nostra13.universalimageloader 1.9.5.
 */
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class c {
	private final FailReason failReason;

	public c(FailReason failReason) {
		this.failReason = failReason;
	}

	/** getType() */
	public FailReason.FailType a() {
		return failReason.getType();
	}
}
