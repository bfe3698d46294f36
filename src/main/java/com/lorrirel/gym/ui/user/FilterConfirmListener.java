/*
 * Applies the filter chosen in the popup. It closes the popup, copies the pending sport type and
 * time range into recordCond, and retitles the header. It then saves the condition and reloads the
 * received plans from offset 0.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;

import com.lorrirel.gym.R;

class FilterConfirmListener implements View.OnClickListener {
    final SlideReceivePlanTaskActivity activity;

    FilterConfirmListener(SlideReceivePlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterPopup.dismiss();
        activity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
        activity.recordCond.setSportType(activity.sportType);
        activity.recordCond.setTimeOut(activity.timeOut);
        // For example, time label 全部 and sport label 跑步 give 计划(全部, 跑步), which is put into the
        // title string resource.
        String headerLabel = "计划" + "(" + activity.timeOutLabel + ", " + activity.sportTypeLabel + ")";
        activity.titlelView.setText(String.format(String.format(activity.getResources().getString(R.string.title), headerLabel)));
        // The condition is saved through the application object under the key
        // sport_record_received.
        activity.application.saveRecordCond("sport_record_received", activity.recordCond);
        // noMoreData is cleared before the fresh request so the new list starts without an
        // end-of-data mark.
        activity.noMoreData = false;
        activity.requestPlanTasks(true, activity.sportType, activity.timeOut, 0);
    }
}
