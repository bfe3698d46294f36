/*
 * Sends the text typed into MsgTabChatActivity's input box and clears the box on success. If the
 * send fails, it shows a toast, restores the text with the cursor at its end, and reconnects with
 * the saved login config.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.View;

import com.lorrirel.gym.ui.gim.connection.ConnectionManager;

import org.a.a.az;

class SendMessageClickListener
        implements View.OnClickListener {

    final MsgTabChatActivity activity;

    SendMessageClickListener(MsgTabChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String data = this.activity.inputEdit.getText().toString();
        // An empty box does nothing, and no connection is fetched.
        if (!data.equals("")) {
            az session = ConnectionManager.getInstance().getConnection();
            // When g() returns false, the offline state is broadcast, but the send is still
            // attempted.
            if (!session.g()) {
                this.activity.broadcastOnlineState(false);
            }
            try {
                // The box is cleared only when sendMessage returns without throwing.
                this.activity.sendMessage(data, 0, null);
                this.activity.inputEdit.setText("");
            } catch (Exception e) {
                this.activity.showToast("信息发送失败");
                this.activity.inputEdit.setText(data);
                this.activity.inputEdit.setSelection(data.length());
                this.activity.connectXmpp(session, MsgTabChatActivity.loadLoginConfig());
            }
        }
    }
}
