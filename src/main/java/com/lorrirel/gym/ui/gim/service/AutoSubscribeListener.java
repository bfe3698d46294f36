/*
 * Answers a packet by sending a subscribe-type org.a.a.c.j back to packet.n(), but only when that
 * value doesn't contain the username saved in eim_login_set and ao.a() equals ao.d.accept_all.
 */
package com.lorrirel.gym.ui.gim.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrirel.gym.ui.gim.connection.ConnectionManager;

import org.a.a.ao;
import org.a.a.y;

class AutoSubscribeListener implements y {

	final IMContactService contactService;

	AutoSubscribeListener(IMContactService contactService) {
		this.contactService = contactService;
	}

	@Override
	public void a(org.a.a.c.h packet) {
		SharedPreferences preferences = contactService.getSharedPreferences("eim_login_set", Context.MODE_PRIVATE);
		String username = preferences.getString("username", null);
		// String.contains(null) throws NullPointerException, so a username must be saved in
		// eim_login_set before this runs.
		if (!packet.n().contains(username)) {
			if (ao.a().equals(ao.d.accept_all)) {
				org.a.a.c.j newPacket = new org.a.a.c.j(
						org.a.a.c.j.b.subscribe);
				newPacket.k(packet.n());
				ConnectionManager.getInstance().getConnection().a(newPacket);
			}
		}
	}
}
