/*
 * Test helper that acts as a second app user on its own simulated phone, talking to the test
 * backend with form posts and its own session cookie. register and login both post without a
 * cookie. They pull the userId from the JSON reply and keep the session cookie from the reply's
 * headers. call then posts further forms with that stored cookie and returns only the reply text.
 */
package com.lorrirel.gym;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Test support: another user of the backend replacement, on another phone (plain HTTP with its own session). */
public final class Peer {

	public final String login;
	public final String uid;
	/**
	 * Only the name=value part of the session cookie, sent back as the Cookie header on every
	 * call.
	 */
	private String cookie;

	private Peer(String login, String uid, String cookie) {
		this.login = login;
		this.uid = uid;
		this.cookie = cookie;
	}

	/** Registers a new user (its chat account too). */
	public static Peer register(String login, String displayName) {
		String[] reply = post(null, "androidUser/userRegister.do", "loginName", login, "password", "secret9", "displayName", displayName);
		return new Peer(login, uid(reply[0]), reply[1]);
	}

	/** Logs in an existing (seeded) user. */
	public static Peer login(String login, String password) {
		String[] reply = post(null, "j_spring_security_check", "j_username", login, "j_password", password);
		return new Peer(login, uid(reply[0]), reply[1]);
	}

	private static String uid(String reply) {
		// Keeps just the digits of "userId", so a reply like {"userId":"42","name":"x"} gives
		// "42"; if the pattern does not match, replaceAll returns the whole reply unchanged.
		return reply.replaceAll(".*\"userId\":\"(\\d+)\".*", "$1");
	}

	/** Posts a form as this user; returns the reply's text. */
	public String call(String path, String... params) {
		return post(cookie, path, params)[0];
	}

	/**
	 * Returns the reply text and the session cookie; when the reply sets no cookie, the cookie
	 * passed in (possibly null) comes back.
	 */
	private static String[] post(String cookie, String path, String... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://app.example/sport/" + path).openConnection();
			conn.setDoOutput(true);
			if (cookie != null) {
				conn.setRequestProperty("Cookie", cookie);
			}
			StringBuilder form = new StringBuilder();
			// params are name/value pairs; an odd count fails on params[i + 1] and surfaces as
			// IllegalStateException. Only the values are URL-encoded.
			for (int i = 0; i < params.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			// getInputStream throws on an HTTP error status, so a failed request also ends in
			// IllegalStateException.
			String reply = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			String session = conn.getHeaderField("Set-Cookie");
			return new String[] { reply, session == null ? cookie : session.split(";")[0] };
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
