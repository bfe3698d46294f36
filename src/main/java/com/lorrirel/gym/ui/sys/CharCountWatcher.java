/*
 * Updates a counter view on the feedback screen after every edit, showing how many of 500
 * characters are still allowed.
 */
package com.lorrirel.gym.ui.sys;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows how many characters may still be entered */
class CharCountWatcher implements TextWatcher {
    final  FeedbackActivity activity ;
    CharCountWatcher  (FeedbackActivity a ){
    	activity=a;
    }
    private CharSequence lastText ;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      lastText = s ;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
      // The count comes from the whole text length, not the size of the change; e.g. 480
      // characters gives 20, and 520 gives -20.
      activity. msgContentView.setText("还可以输入" +(500 - s.length()) + "个字");
    }
  }
