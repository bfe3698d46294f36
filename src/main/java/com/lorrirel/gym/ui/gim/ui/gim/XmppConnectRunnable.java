/*
 * Drives the given session through three steps. a() is called first when g() returns false. Then
 * a(...) receives the config's login name and password, unless isCurrentLogin already matches the
 * session to this config. Finally, a j built from j.b.available is passed to a(...).
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.util.Log;

import com.lorrirel.gym.ui.gim.model.LoginConfig;
import com.cyrevia.app.config.AppConfig;

import org.a.a.az;
import org.a.a.c.j;

class XmppConnectRunnable
        implements Runnable {

    final MsgTabChatActivity activity;

    final az session;

    final LoginConfig loginConfig;

    XmppConnectRunnable(MsgTabChatActivity activity, az session, LoginConfig loginConfig) {
        this.activity = activity;
        this.session = session;
        this.loginConfig = loginConfig;
    }

    @Override
    public void run() {
        try {
            if (!this.session.g()) {
                this.session.a();
            }
            try {
                // Skipping this call when isCurrentLogin is true avoids sending the same
                // credentials again.
                if (!this.activity.isCurrentLogin(this.session, this.loginConfig)) {
                    this.session.a(this.loginConfig.getLoginName(), this.loginConfig.getPassword(), AppConfig.emptyValue);
                }
                this.session.a(new j(j.b.available));
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.broadcastOnlineState(false);
            }
        } catch (Exception factoryEx) {
            Log.i("ERROR", "XMPP连接失败!", factoryEx);
        }
    }
}
