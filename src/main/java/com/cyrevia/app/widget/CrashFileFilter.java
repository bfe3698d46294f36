/*
 * Accepts only names ending in ".cr", the suffix CrashHandler gives its saved reports, so listing
 * the files directory returns nothing else.
 */
package com.cyrevia.app.widget;

import java.io.File;
import java.io.FilenameFilter;

class CrashFileFilter implements FilenameFilter {

    final CrashHandler handler;

    CrashFileFilter(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".cr");
    }

}
