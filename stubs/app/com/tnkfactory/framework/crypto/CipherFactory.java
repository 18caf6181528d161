/* Replacement of the ad kit's framework cipher (outside code that is not served): makes a fresh cipher, one a direction. */
package com.tnkfactory.framework.crypto;

public interface CipherFactory {

	/** A new cipher, started. */
	ByteCipher createCipher();
}
