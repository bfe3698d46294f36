/*
 * Switches the ImgsViewPager's page to the index carried in a message's what field; for example, a
 * message with what 2 shows the third page.
 */
package com.cyrevia.app.widget;

import android.os.Handler;
import android.os.Message;

class ImgsHandler extends Handler {

    final ImgsViewPager pager;

    ImgsHandler(ImgsViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        this.pager.viewPager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }

}
