/*
 * Handles a tap in the province column of the area list menu, the first of three levels. All three
 * levels return results in one format: names joined by "-", then "/", then three ids joined by
 * "*", with -1 for an unset level.
 */
package com.lorrirel.gym.ui.global;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.SpinnerItem;

class AreaMenuFirstLevelClickListener implements AdapterView.OnItemClickListener
{
    AreaMenuFirstLevelClickListener(final AreaListMenuActivity owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long n) {
        // Row 0 selects the whole country and returns at once with every id slot set to -1.
        if (position == 0) {
            this.owner.content = "全国/-1*-1*-1";
            final Intent intent = new Intent();
            intent.putExtra("content", this.owner.content);
            this.owner.setResult(-1, intent);
            this.owner.finish();
        }
        else {
            this.owner.provinceAdapter.setSelectedPosition(position);
            this.owner.provinceAdapter.notifyDataSetInvalidated();
            final SpinnerItem spinnerItem = (SpinnerItem)this.owner.provinceAdapter.getItem(position);
            this.owner.areaText = spinnerItem.getId();
            this.owner.selectedProvince = spinnerItem.getName();
            // A district column left open from an earlier choice is hidden before the city column
            // for the new province is shown and loaded.
            if (this.owner.districtList.getVisibility() == View.VISIBLE) {
                this.owner.districtList.setVisibility(View.GONE);
            }
            this.owner.showCityLayout();
            this.owner.loadCities(this.owner.areaText);
        }
    }
    
    final AreaListMenuActivity owner;
}
