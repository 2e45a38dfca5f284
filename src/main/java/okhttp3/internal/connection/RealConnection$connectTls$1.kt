/*
 * Wraps certificate cleaning as a function object, so the pinner's cleaner runs over the
 * handshake's chain only when invoke is called.
 */
package okhttp3.internal.connection

import java.security.cert.Certificate

import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.tls.CertificateChainCleaner

/**
 * Returns the unverified handshake's peer certificates, cleaned for the address's host.
 */
internal class `RealConnection$connectTls$1`(
  val certificatePinner: CertificatePinner,
  val unverifiedHandshake: Handshake,
  val address: Address
) : Function0<List<Certificate>> {
  override fun invoke(): List<Certificate> {
    // Throws NullPointerException if the pinner carries no cleaner.
    val cleaner: CertificateChainCleaner = certificatePinner.certificateChainCleaner!!
    return cleaner.clean(
        unverifiedHandshake.peerCertificates, address.url.host)
  }
}
