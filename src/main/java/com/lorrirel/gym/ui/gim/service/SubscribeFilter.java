/*
 * Accepts a packet only when it is an org.a.a.c.j whose c() equals subscribe; any other packet
 * type is rejected.
 */
package com.lorrirel.gym.ui.gim.service;

class SubscribeFilter implements org.a.a.b.i {

	final IMContactService contactService;

	SubscribeFilter(IMContactService contactService) {
		this.contactService = contactService;
	}

	@Override
	public boolean a(org.a.a.c.h packet) {
		return (packet instanceof org.a.a.c.j ? ((org.a.a.c.j) packet)
				.c().equals(org.a.a.c.j.b.subscribe) : false);
	}
}
