/*
 * Handles a tap on a province row. It highlights the row and records the province's id and name on
 * the activity, hides the district list, then shows the city area and loads that province's
 * cities.
 */
package com.lorrirel.gym.ui.global;

import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.SpinnerItem;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
	final AreaCheckActivity activity;
	AreaItemClickListener(AreaCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.provinceAdapter.setSelectedPosition(position);
		// Invalidating makes the list redraw its rows after the selected position changes.
		activity.provinceAdapter.notifyDataSetInvalidated();
		SpinnerItem province = (SpinnerItem) activity.provinceAdapter
				.getItem(position);
		// Stored on the activity before loadCities is called with the same id.
		activity.selectedProvinceId = province.getId();
		activity.provinceName = province.getName();
		if (activity.districtList.getVisibility() == View.VISIBLE) {
			activity.districtList.setVisibility(View.GONE);
		}
		activity.showCityLayout();
		activity.loadCities(activity.selectedProvinceId);

	}
}
