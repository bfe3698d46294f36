/*
 * Last level of the area list menu. Any tap on the district column builds the full result string
 * and returns it under "content" with RESULT_OK.
 */
package com.lorrirel.gym.ui.global;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.SpinnerItem;

class AreaMenuThirdLevelClickListener implements AdapterView.OnItemClickListener
{
    AreaMenuThirdLevelClickListener(final AreaListMenuActivity owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long n) {
        if (position == 0) {
            // Row 0 stands for the whole city, so the district id slot stays -1, e.g. ids 11 and
            // 1101 give "/11*1101*-1".
            final SpinnerItem spinnerItem = (SpinnerItem)this.owner.districtAdapter.getItem(position);
            this.owner.selectedDistrict = spinnerItem.getName();
            this.owner.content = this.owner.selectedProvince + "-" + this.owner.selectedCity + "-" + this.owner.selectedDistrict + "/" + this.owner.areaText + "*" + this.owner.provinceText + "*-1";
            final Intent intent = new Intent();
            intent.putExtra("content", this.owner.content);
            this.owner.setResult(-1, intent);
            this.owner.finish();
        }
        else {
            this.owner.districtAdapter.setSelectedPosition(position);
            this.owner.districtAdapter.notifyDataSetInvalidated();
            final SpinnerItem spinnerItem2 = (SpinnerItem)this.owner.districtAdapter.getItem(position);
            // Other rows store the district id in cityText and fill all three id slots in the
            // order areaText, provinceText, cityText, as the three levels set them, e.g.
            // "P-C-D/11*1101*110105".
            this.owner.cityText = spinnerItem2.getId();
            this.owner.selectedDistrict = spinnerItem2.getName();
            this.owner.content = this.owner.selectedProvince + "-" + this.owner.selectedCity + "-" + this.owner.selectedDistrict + "/" + this.owner.areaText + "*" + this.owner.provinceText + "*" + this.owner.cityText;
            final Intent intent2 = new Intent();
            intent2.putExtra("content", this.owner.content);
            this.owner.setResult(-1, intent2);
            this.owner.finish();
        }
    }
    
    final AreaListMenuActivity owner;
}
