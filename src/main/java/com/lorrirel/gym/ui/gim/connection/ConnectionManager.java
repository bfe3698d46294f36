package com.lorrirel.gym.ui.gim.connection;

import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.gim.model.LoginConfig;

import org.a.a.az;
import org.jivesoftware.smack.ConnectionConfiguration;

/**
 * XMPP连接管理: 整个应用共用一个连接
 */
public class ConnectionManager {

	private static ConnectionManager instance = null;
	private az connection = null;

	private ConnectionManager() {
	}

	public static synchronized ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	/**
	 * The one connection, made on first use for the server in the app's login settings (xmpp_host,
	 * xmpp_port, xmpp_service_name). It is not connected yet.
	 */
	public synchronized az getConnection() {
		if (connection == null) {
			LoginConfig loginConfig = RememberApplication.getInstance().getLoginConfig();
			ConnectionConfiguration config = new ConnectionConfiguration(
					loginConfig.getXmppHost(), loginConfig.getXmppPort(),
					loginConfig.getXmppServiceName());
			// 登录和聊天只走TLS加密的连接
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
			connection = new az(config);
		}
		return connection;
	}
}
