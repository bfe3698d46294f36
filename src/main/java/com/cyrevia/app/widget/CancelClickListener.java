/*
 * Closes the PhotoPopupWindow when its cancel button is clicked, without starting any activity.
 */
package com.cyrevia.app.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final PhotoPopupWindow popup;

    CancelClickListener(PhotoPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();
    }

}
