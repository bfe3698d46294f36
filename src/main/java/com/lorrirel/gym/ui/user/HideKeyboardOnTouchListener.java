/*
 * Hides the soft keyboard of AddPlanTaskActivity's window on any touch of the view it is attached
 * to.
 */
package com.lorrirel.gym.ui.user;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 触摸空白处（滚动区）时收起软键盘，触摸事件继续交给滚动视图
 */
class HideKeyboardOnTouchListener implements View.OnTouchListener {
	final AddPlanTaskActivity activity;

	HideKeyboardOnTouchListener(AddPlanTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// peekDecorView is null before the window has a decor view, and then there is no token to
		// hide for.
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Returning false leaves the event unconsumed, so the view still scrolls.
		return false;
	}
}
