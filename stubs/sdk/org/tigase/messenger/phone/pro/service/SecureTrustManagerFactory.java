// Stand-in for the messenger's TLS trust manager factory (org.tigase.messenger.phone.pro.service.SecureTrustManagerFactory):
// only its exception type is used (a server certificate that is not trusted).
package org.tigase.messenger.phone.pro.service;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class SecureTrustManagerFactory {

    public static class DataCertificateException extends CertificateException {
        private final X509Certificate[] chain;

        public DataCertificateException(CertificateException cause, X509Certificate[] chain) {
            super(cause);
            this.chain = chain;
        }

        public X509Certificate[] getChain() {
            return chain;
        }
    }
}
