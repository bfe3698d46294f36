/*
 * Final step of the area picker. A tap on a district records its id and name and builds the result
 * string from the stored province, city and district. It returns that string under "content" with
 * RESULT_OK and closes the activity.
 */
package com.lorrirel.gym.ui.global;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.SpinnerItem;

class AreaCheckSelectListener implements AdapterView.OnItemClickListener
{
    AreaCheckSelectListener(final AreaCheckActivity owner) {
        super();
        this.owner = owner;
    }
    
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long n) {
        this.owner.districtAdapter.setSelectedPosition(position);
        this.owner.districtAdapter.notifyDataSetInvalidated();
        final SpinnerItem spinnerItem = (SpinnerItem)this.owner.districtAdapter.getItem(position);
        this.owner.selectedDistrictId = spinnerItem.getId();
        this.owner.districtName = spinnerItem.getName();
        // Result format: names joined by "-", then "/", then ids joined by "-"
        if (this.owner.provinceName.equals(this.owner.cityName)) {
            this.owner.selectedAreaId = this.owner.cityName + "-" + this.owner.districtName + "/" + this.owner.selectedProvinceId + "-" + this.owner.selectedCityId + "-" + this.owner.selectedDistrictId;
        }
        else {
            this.owner.selectedAreaId = this.owner.provinceName + "-" + this.owner.cityName + "-" + this.owner.districtName + "/" + this.owner.selectedProvinceId + "-" + this.owner.selectedCityId + "-" + this.owner.selectedDistrictId;
        }
        final Intent intent = new Intent();
        intent.putExtra("content", this.owner.selectedAreaId);
        // -1 is Activity.RESULT_OK.
        this.owner.setResult(-1, intent);
        this.owner.finish();
    }
    
    final AreaCheckActivity owner;
}
