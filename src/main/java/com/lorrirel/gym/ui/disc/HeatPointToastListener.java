/*
 * On a click, reads the point currently selected on the owner's exercise chart and shows a toast
 * built from the toast_heat_msg format, that point's heat value and its formatted date.
 */
package com.lorrirel.gym.ui.disc;

import android.view.View;

import com.lorrirel.gym.R;

class HeatPointToastListener implements View.OnClickListener {

    final BodyHealthAnalysisActivity owner;

    HeatPointToastListener(BodyHealthAnalysisActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        org.achartengine.b.e seriesSelection = this.owner.exerciseChartView.getCurrentSeriesAndPoint();
        // No toast appears when nothing is selected; the selection's index serves both as the key
        // into heatByIndex and as the position in heatDates.
        if (seriesSelection != null) {
            this.owner.showToast(-1, String.format(this.owner.getResources().getString(R.string.toast_heat_msg), new Object[]{String.valueOf(this.owner.heatByIndex.get(Integer.valueOf(seriesSelection.b()))), this.owner.dateFormat.format(this.owner.heatDates.get(seriesSelection.b()))}));
        }
    }
}
