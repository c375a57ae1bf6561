/*
 * Builds an SSLSocketFactory together with the X509TrustManager it uses, which is the pair OkHttp
 * expects. The public overloads differ only in what they pass to one base method: a
 * caller-supplied trust manager, certificate streams to trust, or a BKS client key store and
 * password for two-way authentication. The base method loads the key managers and certificate
 * trust managers, picks the trust manager by precedence, and initialises a TLS context with both.
 */
package com.iflytek.icase.service.http;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {

    // Checks the host name against the certificate, as the platform's default verifier does.
    public static HostnameVerifier DefaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * 自动选择 TrustManager
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * 获取SSLSocketFactory和X509TrustManager
     * 不进行双向认证
     *
     * @return SSLParams
     */
    static SSLParams getSslSocketFactory() {
        // The empty varargs array makes prepareTrustManager return null, so the system default
        // trust store is used and no client key store is loaded.
        return getSslSocketFactoryBase(null, null, null);
    }

    /**
     * 获取SSLSocketFactory和X509TrustManager
     * 进行双向认证
     *
     * @return SSLParams
     */
    private static SSLParams getSslSocketFactoryBase(X509TrustManager trustManager, InputStream bksFile, String password, InputStream... certificates) {
        SSLParams sslParams = new SSLParams();
        try {
            // 获取 KeyManager
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            // 获取 TrustManager
            TrustManager[] trustManagers = prepareTrustManager(certificates);

            // Precedence: an explicit trust manager wins even when certificates are also given,
            // certificate trust managers come next, and the platform default comes last. A null
            // KeyStore makes the platform default use the system's trusted roots.
            X509TrustManager realTrustManager;
            // 优先使用用户自定义的 TrustManager
            if (trustManager != null) {
                realTrustManager = trustManager;
            } else {
                // 其次用证书 TrustManager
                if (trustManagers != null) {
                    realTrustManager = chooseTrustManager(trustManagers);
                } else {
                    // 最后使用系统默认的 TrustManager
                    TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    defaultFactory.init((KeyStore) null);
                    realTrustManager = chooseTrustManager(defaultFactory.getTrustManagers());
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");

            // When no key store is given, the null keyManagers array leaves the choice of key
            // manager to the SSLContext defaults. The null SecureRandom likewise uses the default
            // source.
            sslContext.init(keyManagers, new TrustManager[]{realTrustManager}, null);

            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = realTrustManager;

        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            // These checked exceptions come from a missing algorithm or a failed context init and
            // are rethrown as an unchecked error. The IllegalArgumentException from
            // prepareTrustManager is not caught here and reaches the caller.
            throw new AssertionError(e);
        }
        return sslParams;
    }


    /**
     * 根据KeyStore获取KeyManager[]
     * 适用于HTTPS双向认证
     */
    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {

        try {
            // Both the stream and the password are needed, and if either is null no client key
            // managers are built. Any load failure, such as a wrong password or a file that isn't
            // BKS, is printed and also yields null, so the context is set up as if no key store
            // were given.
            if (bksFile == null || password == null) return null;

            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据证书获取TrustManager[]
     */
    private static TrustManager[] prepareTrustManager(InputStream... certificates) {
        try {
            // A null or empty varargs array yields no certificate trust managers, so the base
            // method falls back to the platform default.
            if (certificates == null || certificates.length <= 0) return null;

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty in-memory key store that holds only the given
            // certificates.
            keyStore.load(null);

            int index = 0;
            for (InputStream certificate : certificates) {
                // Each certificate gets its position as its alias ("0", "1", "2" and so on), and
                // its stream is closed after parsing. A failure to close is only printed.
                keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            return trustManagerFactory.getTrustManagers();

        } catch (Exception e) {
            // A bad certificate fails the setup: the system default trust manager must not take
            // the place of the given certificates.
            throw new IllegalArgumentException("certificates could not be loaded", e);
        }

    }


    /**
     * Returned to callers, because OkHttp's sslSocketFactory needs both the factory and the
     * matching trust manager.
     */
    static class SSLParams {
        SSLSocketFactory sSLSocketFactory;
        X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(X509TrustManager trustManager) {
        return getSslSocketFactoryBase(trustManager, null, null);
    }

    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        return getSslSocketFactoryBase(null, null, null, certificates);
    }

    /**
     * Two-way authentication: the client key store plus the given certificates as trusted roots.
     */
    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        return getSslSocketFactoryBase(null, bksFile, password, certificates);
    }

    /**
     * A client key store with a caller-supplied trust manager; no certificates are loaded.
     */
    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, X509TrustManager trustManager) {
        return getSslSocketFactoryBase(trustManager, bksFile, password);
    }
}
