/* Replacement of the ad kit's framework cipher (outside code that is not served): deciphers what is read through it. */
package com.tnkfactory.framework.crypto;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class DecryptingInputStream extends FilterInputStream {

	private final ByteCipher cipher;

	public DecryptingInputStream(InputStream in, ByteCipher cipher) {
		super(in);
		this.cipher = cipher;
	}

	@Override
	public int read() throws IOException {
		int b = in.read();
		if (b < 0) {
			return b;
		}
		byte[] buf = { (byte) b };
		cipher.process(buf, 1);
		return buf[0] & 0xFF;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int n = in.read(b, off, len);
		if (n > 0) {
			byte[] buf = Arrays.copyOfRange(b, off, off + n);
			cipher.process(buf, n);
			System.arraycopy(buf, 0, b, off, n);
		}
		return n;
	}
}
