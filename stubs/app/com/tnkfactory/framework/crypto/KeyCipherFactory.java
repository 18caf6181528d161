/* Replacement of the ad kit's framework cipher (outside code that is not served): fresh keyed ciphers under one key. */
package com.tnkfactory.framework.crypto;

public class KeyCipherFactory implements CipherFactory {

	private final byte[] key;

	public KeyCipherFactory(byte[] key) {
		this.key = key.clone();
	}

	@Override
	public ByteCipher createCipher() {
		ByteCipher cipher = new KeyedByteCipher(key);
		cipher.init();
		return cipher;
	}
}
