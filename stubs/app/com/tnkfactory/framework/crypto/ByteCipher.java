/* Replacement of the ad kit's framework cipher (outside code that is not served): a keyed stream transform. */
package com.tnkfactory.framework.crypto;

public interface ByteCipher {

	/** Starts the transform over from its beginning. */
	void init();

	/** Transforms the first len bytes of buf in place; the same transform, started alike, undoes it. */
	void process(byte[] buf, int len);
}
