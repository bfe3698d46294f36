/*
 * Checks certificates by lazily looking up the platform's default X509 trust manager and passing
 * each client check, server check and issuer query to it. The lookup result is cached in a field
 * guarded by the synchronized accessor, so concurrent first calls look it up one at a time and
 * later calls reuse it.
 */
package com.cyrevia.app.text;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {

	final TrustAllSocketFactory factory;
	private X509TrustManager delegate;

	TrustAllManager(TrustAllSocketFactory factory) {
	
		this.factory = factory;
	}

	/**
	 * Lookup failures surface as CertificateException, so when no platform manager is found every
	 * chain is rejected rather than accepted.
	 */
	private synchronized X509TrustManager platformTrustManager()
			throws CertificateException {
		if (delegate != null) {
			return delegate;
		}
		try {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager t : tmf.getTrustManagers()) {
				if (t instanceof X509TrustManager) {
					delegate = (X509TrustManager) t;
					return delegate;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No X509TrustManager available");
	}

	/**
	 * Returns an empty array rather than throwing when the platform manager cannot be obtained.
	 */
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			return platformTrustManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			return new X509Certificate[0];
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		platformTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		platformTrustManager().checkServerTrusted(chain, authType);
	}
	
}
