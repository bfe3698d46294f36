/*
 * Caps AddPlanTaskActivity's awardEdit text at 500 characters on every edit. onTextChanged stores
 * the text. afterTextChanged shows the remaining count in hintView and, past 500, toasts, deletes
 * one character and rewrites the field.
 */
package com.lorrirel.gym.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class RemarkTextWatcher implements TextWatcher {

	RemarkTextWatcher(
			AddPlanTaskActivity activity) {
		this.activity = activity;
	}

	final AddPlanTaskActivity activity;

	private CharSequence currentText;
	private int selectionStart;
	private int selectionEnd;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentText = s;

	}

	@Override
	public void afterTextChanged(Editable s) {

			// Remaining is 500 minus the length, so 480 characters show 20.
			activity.hintView.setText("还可以输入" + (500 - currentText.length()) + "个字");

			selectionStart = activity.awardEdit
					.getSelectionStart();
			selectionEnd = activity.awardEdit
					.getSelectionEnd();
			if (currentText.length() > 500) {
				Toast.makeText(activity.getApplicationContext(),
						"你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
				// Removes the character before the caret, e.g. the 501st when typing at the end.
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionEnd;
				activity.awardEdit
						.setText(s);
				activity.awardEdit
						.setSelection(tempSelection);
			}

	}
}
