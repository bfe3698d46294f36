/*
 * Adapts the Apache HTTP SSLSocketFactory so that both createSocket overrides take sockets from
 * its own TLS context. That context's only trust manager is a TrustAllManager, which defers to the
 * platform's trust decisions.
 */
package com.cyrevia.app.text;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllSocketFactory extends SSLSocketFactory {
	/**
	 * Initialised before the constructor body runs; getInstance can throw the
	 * NoSuchAlgorithmException the constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	/**
	 * The keystore goes only to the superclass; the overridden socket methods use sslContext,
	 * which gets no key managers and the default random source.
	 */
	public TrustAllSocketFactory(KeyStore keystore ) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException,
			UnrecoverableKeyException {
		super(keystore);
		
		TrustAllManager tm = new TrustAllManager(this);
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		return sslContext.getSocketFactory().createSocket(socket, host,
				port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
