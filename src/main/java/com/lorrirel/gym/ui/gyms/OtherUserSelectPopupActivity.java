/*
 * Shows a bottom action sheet of actions on another user. The boolean "isFriend" extra switches
 * between an add-friend row and an edit row, and the inform, edit, add-friend and cancel buttons
 * all report to one OtherUserSelectClickListener. The window is then made full width and 35% of
 * the screen high, anchored to the bottom.
 */
package com.lorrirel.gym.ui.gyms;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.lorrirel.gym.R;
import com.lorrirel.gym.utils.ScreenUtils;

public class OtherUserSelectPopupActivity extends FragmentActivity {

	private View.OnClickListener clickListener = new OtherUserSelectClickListener(
			this);
	private boolean isFriend;
	private View layoutAddFriend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_user_select_popup_activity);
		// 菜单选值
		isFriend = getIntent().getBooleanExtra("isFriend", false);
		// The edit row and the add-friend row are exclusive, and only one of them is made visible
		// below.
		View layEditMomo = this.findViewById(R.id.lay_edit_momo);
		this.layoutAddFriend = this.findViewById(R.id.layout_add_friend);
		Button btnAddFriend = (Button) this.findViewById(R.id.btn_add_friend);
		btnAddFriend.setOnClickListener(clickListener);

		Button btnInform = (Button) findViewById(R.id.btn_inform);
		Button btnEdit = (Button) findViewById(R.id.btn_edit);
		Button btnCancel = (Button) findViewById(R.id.btn_cancel);
		// The edit button gets the bottom-row background because it is the last action above
		// cancel.
		btnEdit.setBackgroundResource(R.drawable.gym_popup_btn_btm_selector);
		btnInform.setOnClickListener(clickListener);
		btnEdit.setOnClickListener(clickListener);
		btnCancel.setOnClickListener(clickListener);

		// A missing extra defaults to false, so without it the sheet offers to add a friend.
		if (isFriend) {
			this.layoutAddFriend.setVisibility(View.GONE);
			layEditMomo.setVisibility(View.VISIBLE);
		} else {
			layEditMomo.setVisibility(View.GONE);
			this.layoutAddFriend.setVisibility(View.VISIBLE);
		}

		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽
		// On a 1920 px screen the sheet is (int)(1920 * 0.35) = 672 px tall.
		attributes.height = (int) (ScreenUtils.getScreenHeight(this) * 0.35); // 设置高
		attributes.gravity = Gravity.BOTTOM; // 设置靠齐
		getWindow().setAttributes(attributes);
	}
}
