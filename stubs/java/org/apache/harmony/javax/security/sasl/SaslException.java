/*
 * Stand-in for asmack's Apache Harmony SASL exception (org.apache.harmony.javax.security.sasl.SaslException),
 * which no served jar holds under this name (smack 3.2.1 uses the JDK's javax.security.sasl). A plain checked
 * exception with the one constructor that com.e.a.digest calls.
 */
package org.apache.harmony.javax.security.sasl;

public class SaslException extends Exception {

	public SaslException(String detail) {
		super(detail);
	}
}
