/*
 * Handles a tap in the city column of the area list menu. Row 0 returns the province-wide choice;
 * any other row stores the city and opens the district column.
 */
package com.lorrirel.gym.ui.global;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.SpinnerItem;

class AreaMenuSecondLevelClickListener implements AdapterView.OnItemClickListener
{
    AreaMenuSecondLevelClickListener(final AreaListMenuActivity owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long n) {
        if (position == 0) {
            // Row 0 is a whole-province entry: its name goes into the name part and only the
            // province id slot is set, e.g. province P with id 11 and row name N give
            // "P-N/11*-1*-1".
            final SpinnerItem spinnerItem = (SpinnerItem)this.owner.cityAdapter.getItem(position);
            this.owner.selectedCity = spinnerItem.getName();
            this.owner.content = this.owner.selectedProvince + "-" + this.owner.selectedCity + "/" + this.owner.areaText + "*-1*-1";
            final Intent intent = new Intent();
            intent.putExtra("content", this.owner.content);
            this.owner.setResult(-1, intent);
            this.owner.finish();
        }
        else {
            this.owner.cityAdapter.setSelectedPosition(position);
            this.owner.cityAdapter.notifyDataSetInvalidated();
            final SpinnerItem spinnerItem2 = (SpinnerItem)this.owner.cityAdapter.getItem(position);
            // The city id is kept in provinceText, which loadDistricts gets here and the third
            // level later writes into the middle id slot.
            this.owner.provinceText = spinnerItem2.getId();
            this.owner.selectedCity = spinnerItem2.getName();
            this.owner.showDistrictLayout();
            this.owner.loadDistricts(this.owner.provinceText);
        }
    }
    
    final AreaListMenuActivity owner;
}
