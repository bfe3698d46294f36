/*
 * X509 trust manager that forwards every client check, server check and issuer query to the
 * platform's default X509TrustManager, which the constructor looks up once. A failed lookup
 * throws, so no instance ever exists with a null delegate.
 */
package com.cyrevia.app.listener;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SystemTrustManager implements X509TrustManager {

    X509TrustManager delegate;

    /**
     * Package-private, so only classes in this package can construct it.
     */
    SystemTrustManager() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory
                .getDefaultAlgorithm());
        // a null key store selects the platform's default trusted certificates
        tmf.init((KeyStore) null);

        TrustManager[] tms = tmf.getTrustManagers();
        // Takes the first X509TrustManager that the factory returns; managers of any other type
        // are skipped.
        for (int i = 0; i < tms.length; i++) {
            if (tms[i] instanceof X509TrustManager) {
                delegate = (X509TrustManager) tms[i];
                return;
            }
        }
        // Reached only when the factory returned no X509TrustManager.
        throw new Exception("Couldn't initialize");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        delegate.checkClientTrusted(x509Certificates, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        delegate.checkServerTrusted(x509Certificates, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

}
