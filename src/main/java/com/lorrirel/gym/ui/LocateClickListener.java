/*
 * Button handler that recenters MainTab1Activity's map at zoom 18. During recording it centers on
 * the last recorded point. When not recording and no points exist, it uses LocationHelper's last
 * known location, or shows a toast saying the position cannot be obtained.
 */
package com.lorrirel.gym.ui;

import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.utils.location.LocationHelper;

class LocateClickListener implements View.OnClickListener {
    final MainTab1Activity activity;

    LocateClickListener(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isRecording) {
            // While recording, a null or empty track leaves the camera where it is.
            if ((this.activity.latLngs != null) && (this.activity.latLngs.size() != 0)) {
                this.activity.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(this.activity.latLngs.get(this.activity.latLngs.size() - 1), 18.0F));
            }
        } else if ((this.activity.latLngs == null) || (this.activity.latLngs.size() == 0)) {
            // This is reached only when not recording and no track points exist; if points are
            // present while not recording, the click does nothing.
            AMapLocation location = LocationHelper.getInstance(MainTab1Activity.appContext).getLastLocation();
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                this.activity.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0F));
                return;
            }
            ToastUtils.show(this.activity.context, "无法获取到位置");
        }
    }
}
