/*
 * On a click, reads the point currently selected on the owner's weight chart and shows a toast
 * built from the toast_info_msg format, the point's weight and its formatted date.
 */
package com.lorrirel.gym.ui.disc;

import android.view.View;

import com.lorrirel.gym.R;

class ChartPointToastListener implements View.OnClickListener {

    final BodyHealthAnalysisActivity owner;

    ChartPointToastListener(BodyHealthAnalysisActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        org.achartengine.b.e seriesSelection = this.owner.weightChartView.getCurrentSeriesAndPoint();
        // No toast appears when nothing is selected; the selection's index serves both as the key
        // into weightByIndex and as the position in weightDates.
        if (seriesSelection != null) {
            this.owner.showToast(-1, String.format(this.owner.getResources().getString(R.string.toast_info_msg), new Object[]{String.valueOf(this.owner.weightByIndex.get(Integer.valueOf(seriesSelection.b()))), this.owner.dateFormat.format(this.owner.weightDates.get(seriesSelection.b()))}));
        }
    }
}
