/*
 * Stand-in name for Universal-Image-Loader's ImageAware (the app's obfuscated com.d.a.b.e.a_2):
 * the real com.nostra13.universalimageloader 1.9.5 interface under this name.
 */
package com.d.a.b.e;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public interface a_2 extends ImageAware {
}
