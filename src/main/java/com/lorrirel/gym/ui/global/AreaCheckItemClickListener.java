/*
 * Handles a tap in the city list of the area picker. It marks the row as selected and stores the
 * city's id and name on the owner. It then shows the district level and loads districts for that
 * city id, so the district listener later finds the city fields filled.
 */
package com.lorrirel.gym.ui.global;

import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.SpinnerItem;

class AreaCheckItemClickListener implements AdapterView.OnItemClickListener
{
    AreaCheckItemClickListener(final AreaCheckActivity owner) {
        super();
        this.owner = owner;
    }
    
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long n) {
        this.owner.cityAdapter.setSelectedPosition(position);
        this.owner.cityAdapter.notifyDataSetInvalidated();
        final SpinnerItem spinnerItem = (SpinnerItem)this.owner.cityAdapter.getItem(position);
        this.owner.selectedCityId = spinnerItem.getId();
        this.owner.cityName = spinnerItem.getName();
        this.owner.showDistrictLayout();
        this.owner.loadDistricts(this.owner.selectedCityId);
    }
    
    final AreaCheckActivity owner;
}
