/*
 * Map-loaded callback for MainTab1Activity's AMap. onMapLoaded has an empty body, so a finished
 * map load triggers no action.
 */
package com.lorrirel.gym.ui;

import com.amap.api.maps.AMap;

class MapLoadedListener implements AMap.OnMapLoadedListener {
    final MainTab1Activity activity;

    MapLoadedListener(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void onMapLoaded() {
    }
}
