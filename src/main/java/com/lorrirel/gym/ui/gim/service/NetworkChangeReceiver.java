/*
 * Broadcast receiver tied to a ReConnectService. On each broadcast it stores the connectivity
 * manager and the active network info in the service's fields. When that network is connected, it
 * calls connectInBackground with the service's static connection and login config; otherwise it
 * broadcasts the offline state.
 */
package com.lorrirel.gym.ui.gim.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 网络变化监听: 网络可用时重连XMPP, 不可用时广播离线状态
 */
class NetworkChangeReceiver extends BroadcastReceiver {

	final ReConnectService service;

	NetworkChangeReceiver(ReConnectService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		service.networkInfo = service.connectivityManager.getActiveNetworkInfo();
		if (service.networkInfo != null && service.networkInfo.isConnected()) {
			service.connectInBackground(ReConnectService.connection, ReConnectService.loginConfig);
		} else {
			service.broadcastReconnectState(false);
		}
	}
}
