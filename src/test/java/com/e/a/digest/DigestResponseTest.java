/*
 * Checks that DigestResponse finds rspauth among a challenge's comma-separated directives despite
 * spaces and unquoted values. It returns null when rspauth is absent or its quoted value is never
 * closed.
 */
package com.e.a.digest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The server's final digest challenge: its rspauth is read from the parsed directives. */
public class DigestResponseTest {

	@Test
	public void rspauthIsReadFromTheChallenge() throws Exception {
		byte[] challenge = "realm=\"example\", qop=auth ,rspauth=\"ea40f60335c427b5527b84dbabcdfffd\"".getBytes(StandardCharsets.UTF_8);
		assertEquals("ea40f60335c427b5527b84dbabcdfffd", new DigestResponse(challenge).getRspAuth());
		assertNull(new DigestResponse("nonce=\"OA6MG9tEQGm2hh\",qop=\"auth\"".getBytes(StandardCharsets.UTF_8)).getRspAuth());
		assertNull(new DigestResponse("rspauth=\"unterminated".getBytes(StandardCharsets.UTF_8)).getRspAuth());
	}
}
