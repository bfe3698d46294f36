/*
 * Stand-in name for Universal-Image-Loader's ImageScaleType (the app's obfuscated com.d.a.b.a.g);
 * c_2.a_2 hands each constant on to the real com.nostra13.universalimageloader 1.9.5 one of the same name.
 */
package com.d.a.b.a;

public enum g {
	EXACTLY
}
