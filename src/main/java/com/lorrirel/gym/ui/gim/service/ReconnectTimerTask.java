/*
 * Timer task: each run only calls ReConnectService.reconnect, on the timer's thread.
 */
package com.lorrirel.gym.ui.gim.service;

import java.util.TimerTask;

/**
 * 定时检查XMPP连接, 断开或登录身份不对时重连
 */
class ReconnectTimerTask extends TimerTask {

	final ReConnectService service;

	ReconnectTimerTask(ReConnectService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.reconnect();
	}
}
