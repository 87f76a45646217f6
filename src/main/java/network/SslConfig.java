/*
 * Supplies TLS pieces for HTTP clients, all built on the platform's default trust managers, which
 * are loaded once when the class initializes. createSslSocketFactory builds a socket factory from
 * an SSLContext using those trust managers. getTrustManager exposes the first of them as an
 * X509TrustManager, so a client can pair it with that factory. DefaultHostnameVerifier defers to
 * HttpsURLConnection's default verifier.
 */
package network;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslConfig {
    // Platform default trust managers backed by the system certificate store
    static final TrustManager[] trustManagers = createDefaultTrustManagers();

    private static TrustManager[] createDefaultTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (Exception e) {
            // Failure becomes an unchecked exception during static initialization, so the class
            // cannot load without trust managers.
            throw new IllegalStateException(e);
        }
    }

    /**
     * create HostnameVerifier that checks the host against the certificate
     */
    public static HostnameVerifier createHostnameVerifier() {
        return new DefaultHostnameVerifier();
    }

    /**
     * create SslSocketFactory
     */
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            // create ssl context
            SSLContext sc = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered; the SecureRandom supplies
            // the context's randomness.
            sc.init(null, trustManagers, new SecureRandom());
            // get ssl socket factory
            return sc.getSocketFactory();
        } catch (Exception e) {
            // On failure the stack trace is printed and null is returned, so callers must handle a
            // null factory.
            e.printStackTrace();
            return null;
        }
    }
    public static class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // The default verifier is looked up on every call, so a later change to
            // HttpsURLConnection's default also changes this result.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }

    public static X509TrustManager getTrustManager() {
        // Requires the first default trust manager to be an X509TrustManager; otherwise the cast
        // throws ClassCastException.
        return (X509TrustManager) trustManagers[0];
    }
}
