/*
 * Stand-in name for Universal-Image-Loader's Md5FileNameGenerator (the app's obfuscated com.d.a.a.a.b.c):
 * the real com.nostra13.universalimageloader 1.9.5 generator under this name.
 */
package com.d.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
