/*
 * Caps UserEditInfoActivity's tag field at 250 characters. onTextChanged stores the text. While
 * editType is "tag", afterTextChanged shows the remaining count in hintText; past 250 it toasts,
 * deletes one character and rewrites tagEdit.
 */
package com.lorrirel.gym.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class TagTextWatcher implements TextWatcher {

	TagTextWatcher(UserEditInfoActivity activity) {
		this.activity=activity;
	}

	final UserEditInfoActivity activity;

	private CharSequence currentText;
	private int selectionStart;
	private int selectionEnd;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		currentText = s;// 实时记录输入的字符

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.editType.equals("tag")) {
			// Remaining is 250 minus the length, so 240 characters show 10.
			activity.hintText.setText("还可以输入"+(250-currentText.length())+"个字");
			selectionStart = activity.tagEdit.getSelectionStart();
			selectionEnd = activity.tagEdit.getSelectionEnd();
			if (currentText.length() >250) {
				Toast.makeText(activity.getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
				// Removes the character before the caret, e.g. the 251st when typing at the end.
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionEnd;
				activity.tagEdit.setText(s);
				activity.tagEdit.setSelection(tempSelection);
			}
		}
	}
}
