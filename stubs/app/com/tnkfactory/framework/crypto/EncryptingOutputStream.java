/* Replacement of the ad kit's framework cipher (outside code that is not served): enciphers what is written through it. */
package com.tnkfactory.framework.crypto;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class EncryptingOutputStream extends FilterOutputStream {

	private final ByteCipher cipher;

	public EncryptingOutputStream(OutputStream out, ByteCipher cipher) {
		super(out);
		this.cipher = cipher;
	}

	@Override
	public void write(int b) throws IOException {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		byte[] buf = Arrays.copyOfRange(b, off, off + len);
		cipher.process(buf, len);
		out.write(buf, 0, len);
	}
}
