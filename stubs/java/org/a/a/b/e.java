/*
 * Stand-in name for Smack 3.x's MessageTypeFilter, handing on to the real Smack 3.2.1 filter.
 */
package org.a.a.b;

import org.a.a.c.g;
import org.a.a.c.h;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;

public class e implements i {

	private final MessageTypeFilter filter;

	public e(g.c type) {
		filter = new MessageTypeFilter(Message.Type.valueOf(type.name()));
	}

	@Override
	public boolean a(h packet) {
		return filter.accept(packet.packet());
	}
}
