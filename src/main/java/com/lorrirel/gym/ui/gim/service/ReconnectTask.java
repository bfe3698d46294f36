/*
 * Runnable holding a service, a connection and a login config. It calls a() only when g() returns
 * false, and logs in again with the configured username and password only when isCurrentJid is
 * false. It then sends an available-state j packet and broadcasts success.
 */
package com.lorrirel.gym.ui.gim.service;

import com.lorrirel.gym.ui.gim.model.LoginConfig;
import com.cyrevia.app.config.AppConfig;

import org.a.a.az;
import org.a.a.c.j;

/**
 * 后台重连XMPP: 连接, 身份不对时重新登录, 然后发送在线状态
 * (the chat screen does the same in XmppConnectRunnable)
 */
class ReconnectTask implements Runnable {

	final ReConnectService service;
	final az connection;
	final LoginConfig loginConfig;

	ReconnectTask(ReConnectService service, az connection, LoginConfig loginConfig) {
		this.service = service;
		this.connection = connection;
		this.loginConfig = loginConfig;
	}

	@Override
	public void run() {
		try {
			if (!connection.g()) {
				connection.a();
			}
			if (!service.isCurrentJid()) {
				connection.a(loginConfig.getUsername(), loginConfig.getPassword(), AppConfig.emptyValue);
			}
			connection.a(new j(j.b.available));
			service.broadcastReconnectState(true);
		} catch (Exception e) {
			e.printStackTrace();
			service.broadcastReconnectState(false);
		}
	}
}
