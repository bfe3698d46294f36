/*
 * Forwards each finished text change of a CustomEditText to its updateDrawables method. The before
 * and during callbacks do nothing, so drawables are refreshed once per change, after the text is
 * final.
 */
package com.cyrevia.app.widget;

import android.text.Editable;
import android.text.TextWatcher;

class CustomEditTextWatcher implements TextWatcher {

    final CustomEditText editText;

    CustomEditTextWatcher(CustomEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.editText.updateDrawables();
    }

}
