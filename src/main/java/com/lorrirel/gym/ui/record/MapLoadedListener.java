/*
 * Map-loaded callback for RecordDetailsActivity that marks the map as ready. The first time points
 * are present, it fits the camera to the route and draws it. routeFitted stops later callbacks
 * from refitting or redrawing.
 */
package com.lorrirel.gym.ui.record;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.lorrirel.gym.utils.map.MapUtil;

//添加地图加载完成回调监听类
class MapLoadedListener implements AMap.OnMapLoadedListener{

    final RecordDetailsActivity activity;

    MapLoadedListener(final RecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.mapReady = true;
        // 设置所有maker显示在当前可视区域地图中
        if(!activity.routeFitted && activity.routePoints.size() > 0){
            // The bounds span only the first and last route points, with a padding of 200. The
            // last index is passed to the activity's own drawRoute before the line is drawn.
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(activity.routePoints.get(0))
                    .include(activity.routePoints.get(activity.routePoints.size() - 1)).build();
            activity.aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));

            // 设置终点
            activity.drawRoute(activity.routePoints, activity.routePoints.size() - 1);
            activity.routeFitted =true;
            MapUtil.drawRoute(activity.aMap, activity.routePoints);
        }
    }
}
