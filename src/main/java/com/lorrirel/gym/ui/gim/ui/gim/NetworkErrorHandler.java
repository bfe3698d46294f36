/*
 * Shows a long toast that reports a network connection error. msg.what and the payload are
 * ignored, so every message posted to this handler gives the same toast.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// Used by the chat screen and by ReConnectService
public class NetworkErrorHandler
        extends Handler {

    final Context context;

    public NetworkErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(this.context, "网络连接异常", Toast.LENGTH_LONG).show();
    }
}
