/*
 * Accepts only file names beginning with APP_PREFIX, a dash, the given prefix and a dash; for
 * prefix "news" that is "icq-news-".
 */
package com.cyrevia.app.b;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {

    final String prefix;

    CacheFileFilter(String prefix) {
        super();
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        String startsWithStr = CacheManager2.APP_PREFIX + "-" + prefix + "-";
        return name.startsWith(startsWithStr);
    }
}
