/*
 * Applies the search conditions picked in MainTab4Activity's popup: it closes the popup, stores
 * the condition, builds the title from the area text and sort code, then requests sorted gyms from
 * page 1.
 */
package com.lorrirel.gym.ui;

import android.view.View;

import com.lorrirel.gym.R;

class ConditionConfirmClickListener implements View.OnClickListener {
    final MainTab4Activity activity;

    ConditionConfirmClickListener(final MainTab4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.popupWindow.dismiss();
        activity.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
        String areaText = activity.searchAreaView.getText().toString();

        // The condition is saved before the "全国" branch clears the ids, so the stored condition
        // keeps the ids as picked.
        activity.application.saveGymsCondition(activity.sortCode, activity.valueOrEmpty(activity.provinceId),
                activity.valueOrEmpty(activity.cityId), activity.valueOrEmpty(activity.districtId), areaText);

        // areaLevel picks which "-" separated segment of the area text to show: a cityId of "-1"
        // gives 0, a city with districtId "-1" gives 1, anything else gives 2.
        int areaLevel;
        if (activity.cityId.equals("-1")) {
            areaLevel = 0;
        } else if (activity.districtId.equals("-1") && !activity.cityId.equals("-1")) {
            areaLevel = 1;
        } else {
            areaLevel = 2;
        }
        if (!areaText.equals("全国")) {
            areaText = MainTab4Activity.safeSplitGet(areaText, "-", areaLevel);
        } else {
            activity.cityId = "";
            activity.provinceId = "";
            activity.districtId = "";
        }

        // Sort codes 1, 2 and 3 add the distance, score and student-count labels, and any other
        // code adds the "all" label.
        if (activity.sortCode.equals("1")) {
            activity.defaultAreaName = areaText + "(距离近)";
        } else if (activity.sortCode.equals("2")) {
            activity.defaultAreaName = areaText + "(评分高)";
        } else if (activity.sortCode.equals("3")) {
            activity.defaultAreaName = areaText + "(学员多)";
        } else {
            activity.defaultAreaName = areaText + "(全部)";
        }
        activity.titleView.setText(String.format(String.format(activity.getResources().getString(R.string.title), activity.defaultAreaName)));
        // Paging restarts at 1 because the conditions changed.
        activity.pageNo = 1;

        activity.requestSortedGyms(true, activity.sortCode, activity.provinceId,
                activity.cityId, activity.districtId, 0);
    }
}
