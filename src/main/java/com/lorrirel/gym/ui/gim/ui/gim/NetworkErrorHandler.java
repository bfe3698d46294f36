package com.lorrirel.gym.ui.gim.ui.gim;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class NetworkErrorHandler
        extends Handler {

    final MsgTabChatActivity activity;

    NetworkErrorHandler(MsgTabChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(this.activity.context, "网络连接异常", Toast.LENGTH_LONG).show();
    }
}
