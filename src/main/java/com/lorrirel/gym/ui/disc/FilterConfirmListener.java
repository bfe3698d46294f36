/*
 * Applies the nearby-people filter when its confirm button is clicked: it closes the popup, builds
 * a shortened title from the area, sex and sport choices, saves the condition, then reloads the
 * list from page 0.
 */
package com.lorrirel.gym.ui.disc;

import android.view.View;

import com.lorrirel.gym.R;
import com.cyrevia.app.text.StringUtils2;

/**
 * 点击确定按钮，弹出框消失，并发起请求查询附近的人
 */
class FilterConfirmListener implements View.OnClickListener {
	final NearbyFriendsActivity activity;

	FilterConfirmListener(NearbyFriendsActivity ai) {
		activity = ai;
	}

	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.topicArrow.setImageResource(R.drawable.ic_menu_trangle_up);
		/** 发起附近的人查询请求 **/
		String areaName = activity.areaText.getText().toString();
		if (StringUtils2.defaultIfEmpty(areaName, null) == null) {// 所在地区为空
			areaName = "全国";
			activity.areaText.setText("全国");
		}
		// The level comes from the area ids: a city id of "-1" gives 0, a district id of "-1" with
		// a real city gives 1, and anything else gives 2; the level goes to splitPart with the "-"
		// separator.
		int areaLevle;
		// 如果市级ID为-1，表示该地区等级只到省
		if (activity.cityId.equals("-1")) {
			areaLevle = 0;// 只拆分省
		}
		// 如果区级ID为-1 并且 市级不为-1，表示该地区等级只到市
		else if (activity.districtId.equals("-1") && !activity.cityId.equals("-1")){
			areaLevle = 1; // 只拆分省和市
		} else {
			areaLevle = 2;
		}
		// 如果为"全国"跳过地区的拆分
		if (!areaName.equals("全国"))
			areaName = NearbyFriendsActivity.splitPart(areaName, "-", areaLevle);
		String sexText, sportText;// 性别，运动状态
		// A sexCode of "" (the no-limit radio) falls to the else branch and shows 全部.
		if (activity.sexCode.equals("1"))
			sexText = "男";
		else if (activity.sexCode.equals("0"))
			sexText = "女";
		else
			sexText = "全部";
		if (activity.sportStatus.equals("1"))
			sportText = "正在运动";
		else if (activity.sportStatus.equals("2"))
			sportText = "全部";
		else
			sportText = "全部";
		if ((sexText + sportText).length() > 6
				&& areaName.length() > 3)
			areaName = areaName.substring(0, 3);
		// Names longer than 4 characters keep their first 4 plus "...", so a 6-character area
		// becomes 4 characters and "..."; the saved condition still uses the full text of
		// areaText.
		if (areaName.length() > 4)
			areaName = areaName.substring(0, 4) + "...";
		String title = "" + areaName + "(" + sexText + ", " + sportText	+ ")";
		// 保存条件
		activity.application.saveNearbyCondition(activity.sexCode,
				activity.provinceId, activity.cityId, activity.districtId,
				activity.sportStatus, activity.areaText.getText().toString());
		activity.titleText.setText(String.format(String.format(activity.getResources().getString(
				R.string.title), title)));
		activity.scrollToTopFlag = 1;
		activity.loadNearbyUsers(true, activity.sexCode, activity.sportStatus,
				activity.provinceId, activity.cityId, activity.districtId, 0);
	}
}
