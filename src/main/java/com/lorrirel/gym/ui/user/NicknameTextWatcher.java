/*
 * Caps UserEditInfoActivity's nickname field at 50 characters. afterTextChanged stores the edited
 * text and, while editType is "nickname", shows the remaining count in hintText. Past 50 it
 * toasts, deletes one character and rewrites nicknameEdit.
 */
package com.lorrirel.gym.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class NicknameTextWatcher implements TextWatcher {

	NicknameTextWatcher(UserEditInfoActivity activity) {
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

	}
	@Override
	public void afterTextChanged(Editable s) {
		currentText = s;// 实时记录输入的字符
		if (activity.editType.equals("nickname")) {
			// Remaining is 50 minus the length, so 47 characters show 3 and 52 show -2.
			activity.hintText.setText("还可以输入"+(50-currentText.length())+"个字");

				selectionStart = activity.nicknameEdit.getSelectionStart();
				selectionEnd = activity.nicknameEdit.getSelectionEnd();
				if (currentText.length() >50) {
					Toast.makeText(activity.getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
					// Removes the character before the caret; with 51 characters and the caret at
					// the end, that is the 51st.
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					activity.nicknameEdit.setText(s);
					activity.nicknameEdit.setSelection(tempSelection);
				}

		}
	}
}
