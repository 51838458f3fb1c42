/*
 * Decides whether a server certificate chain is accepted for TLS. checkServerTrusted first checks
 * each certificate's dates, then sorts it by its subject: a certificate whose first subject
 * component ends in one of two listed domain suffixes sets a flag, and any other certificate
 * contributes its SHA-256 fingerprint as lowercase hex. It then checks that each certificate is
 * signed by the next one in the chain. The chain passes only if the flag is set and one of the
 * fingerprints appears in the list held in ServerApi.certConfig.serialNumber.
 */
package com.lenovo.lsf.lenovoid.api;

import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.utility.LogUtil2;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.X509TrustManager;

final class CertTrustManager implements X509TrustManager {
	@Override
	public void checkServerTrusted(X509Certificate[] aChain, String authType)
			throws CertificateException {
		// Fingerprints of every certificate whose subject does not match the domain suffixes;
		// compared with the configured list after the loop.
		ArrayList<String> certInfoList = new ArrayList<String>();
		boolean lenovoCertFlag = false;
		if (aChain == null) {
			throw new CertificateException();
		}
		if (aChain.length == 0) {
			throw new CertificateException();
		}
		for (X509Certificate cert : aChain) {
			// Throws on an expired or not-yet-valid certificate before any subject check, so one
			// bad date rejects the whole chain.
			cert.checkValidity();
			try {
				String subjectDN = cert.getSubjectDN().getName();
				if (!TextUtils.isEmpty(subjectDN)) {
					// Only the first comma-separated part of the subject name is tested, e.g.
					// "CN=api.example.lenovo.com, O=..." gives "CN=api.example.lenovo.com".
					String subject[] = subjectDN.split(",");
					if (subject != null && subject.length != 0) {
						if (subject[0].endsWith("lenovo.com")
								|| subject[0].endsWith("lenovomm.com")) {
							lenovoCertFlag = true;
						} else {
							MessageDigest digest = MessageDigest
									.getInstance("SHA256");
							byte[] b = digest.digest(cert.getEncoded());
							StringBuilder stringBuilder = new StringBuilder();
							for (int i = 0; i < b.length; i++) {
								// Masks the signed byte to 0..255 and pads values below 16 with a
								// leading zero, so each byte becomes exactly two hex digits, e.g.
								// 0x0A gives "0a".
								int c = b[i] & 255;
								if (c < 16)
									stringBuilder.append("0");
								stringBuilder.append(Long.toString(c, 16));
							}
							String result = stringBuilder.toString();
							certInfoList.add(result);
						}
					}
				}
			} catch (Exception e1) {
				// Parsing or hashing errors are only logged; that certificate then adds neither
				// the flag nor a fingerprint.
				LogUtil2.error("HttpUtil", (new StringBuilder()).append(e1)
						.toString());
			}
		}
		// every certificate has to be signed by the next one in the chain
		for (int i = 0; i < aChain.length - 1; i++) {
			try {
				aChain[i].verify(aChain[i + 1].getPublicKey());
			} catch (GeneralSecurityException e2) {
				throw new CertificateException("CERT_INVALID");
			}
		}
		boolean certFlag = false;
		// With no config or no fingerprint list, certFlag stays false and the chain is rejected.
		if (ServerApi.certConfig != null
				&& ServerApi.certConfig.serialNumber != null)
			for (int i = 0; i < ServerApi.certConfig.serialNumber.size(); i++)
				if (certInfoList.contains(ServerApi.certConfig.serialNumber
						.get(i))) {
					certFlag = true;
				}
		// Both conditions are required: a suffix match alone or a fingerprint match alone is not
		// enough.
		if (!certFlag || !lenovoCertFlag) {
			throw new CertificateException("CERT_INVALID");
		} else {
			return;
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		LogUtil2.info("HttpUtil", "X509Certificate");
		return new X509Certificate[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
	}
}
