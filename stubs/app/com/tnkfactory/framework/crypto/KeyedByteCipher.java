/*
 * Replacement of the ad kit's framework cipher (outside code that is not served): AES in counter
 * mode under the SHA-256 of the key, so the output keeps the input's length and the same
 * transform, started alike, undoes it.
 */
package com.tnkfactory.framework.crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KeyedByteCipher implements ByteCipher {

	private final byte[] key;
	private Cipher cipher = null;

	public KeyedByteCipher(byte[] key) {
		this.key = key.clone();
	}

	@Override
	public void init() {
		try {
			cipher = Cipher.getInstance("AES/CTR/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE,
					new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES"),
					new IvParameterSpec(new byte[16]));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void process(byte[] buf, int len) {
		try {
			cipher.update(buf, 0, len, buf, 0);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
