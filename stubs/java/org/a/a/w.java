/*
 * Stand-in name for Smack 3.x's Connection, handing on to the real Smack 3.2.1 library. The app only
 * declares a field of this type (IMSystemMsgService); az, the connection it uses, is one.
 */
package org.a.a;

public interface w {
}
