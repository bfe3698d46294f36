/*
 * Click handler that redraws the route line on the activity's map from its current routePoints
 * list, through MapUtil.drawRoute.
 */
package com.lorrirel.gym.ui.record;

import android.view.View;

import com.lorrirel.gym.utils.map.MapUtil;

//添加画轨迹线监听器
class MapRouteClickListener implements View.OnClickListener {

    final RecordDetailsActivity activity;

    MapRouteClickListener(final RecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 画线

        MapUtil.drawRoute(activity.aMap, activity.routePoints);
    }

};
