/*
 * Picks the area from the owner's current location. It looks up the city id by city name in
 * RegionDb and returns the result under "content" with RESULT_OK.
 */
package com.lorrirel.gym.ui.global;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.json.result.RegionDb;

class AreaListMenuLocateClickListener implements View.OnClickListener
{
    AreaListMenuLocateClickListener(final AreaListMenuActivity owner) {
        super();
        this.owner = owner;
    }
    
    public void onClick(final View view) {
        final String cityId = RegionDb.findCityId(this.owner.location.getCity(), this.owner.context);
        // The id part holds three *-separated slots with -1 for an unset level; here only the
        // middle slot, the city id, is filled.
        this.owner.content = this.owner.location.getProvince() + "-" + this.owner.location.getCity() + "/-1*" + cityId + "*-1";
        final Intent intent = new Intent();
        intent.putExtra("content", this.owner.content);
        this.owner.setResult(-1, intent);
        this.owner.finish();
    }
    
    final AreaListMenuActivity owner;
}
