package com.lorrirel.gym.ui;

import android.view.View;

import com.lorrirel.gym.R;

class ConditionConfirmClickListener implements View.OnClickListener {
    final MainTab4Activity a;

    ConditionConfirmClickListener(final MainTab4Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(final View v) {
        a.popupWindow.dismiss();
        a.topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
        String areaText = a.searchAreaView.getText().toString();

        a.application.saveGymsCondition(a.sortCode, a.valueOrEmpty(a.provinceId),
                a.valueOrEmpty(a.cityId), a.valueOrEmpty(a.districtId), areaText);

        int areaLevel;
        if (a.cityId.equals("-1")) {
            areaLevel = 0;
        } else if (a.districtId.equals("-1") && !a.cityId.equals("-1")) {
            areaLevel = 1;
        } else {
            areaLevel = 2;
        }
        if (!areaText.equals("全国")) {
            areaText = MainTab4Activity.safeSplitGet(areaText, "-", areaLevel);
        } else {
            a.cityId = "";
            a.provinceId = "";
            a.districtId = "";
        }

        if (a.sortCode.equals("1")) {
            a.defaultAreaName = areaText + "(距离近)";
        } else if (a.sortCode.equals("2")) {
            a.defaultAreaName = areaText + "(评分高)";
        } else if (a.sortCode.equals("3")) {
            a.defaultAreaName = areaText + "(学员多)";
        } else {
            a.defaultAreaName = areaText + "(全部)";
        }
        a.titleView.setText(String.format(String.format(a.getResources().getString(R.string.title), a.defaultAreaName)));
        a.pageNo = 1;

        a.requestSortedGyms(true, a.sortCode, a.provinceId,
                a.cityId, a.districtId, 0);
    }
}
