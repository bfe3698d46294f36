/*
 * Caps UserEditInfoActivity's favorite field at 150 characters. onTextChanged stores the text.
 * While editType is "favorite", afterTextChanged shows the remaining count in hintText; past 150
 * it toasts, deletes one character and rewrites favoriteEdit.
 */
package com.lorrirel.gym.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class FavoriteTextWatcher implements TextWatcher {

	FavoriteTextWatcher(UserEditInfoActivity activity) {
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
		if (activity.editType.equals("favorite")) {
			// Remaining is 150 minus the length, so 148 characters show 2 and 152 show -2.
			activity.hintText.setText("还可以输入"+(150-currentText.length())+"个字");
				selectionStart = activity.favoriteEdit.getSelectionStart();
				selectionEnd = activity.favoriteEdit.getSelectionEnd();
				if (currentText.length() >150) {
					Toast.makeText(activity.getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
					// Removes the character before the caret; with 151 characters and the caret at
					// the end, that is the 151st.
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					activity.favoriteEdit.setText(s);
					activity.favoriteEdit.setSelection(tempSelection);
				}

		}
	}
}
