// Stand-in for the MRS library's address factory.
package com.nhncorp.mrs.address;

import com.nhncorp.mrs.IllegalMRSObjectException;

public class AddressUtil {

  public static Address createAddress(byte[] bytes) throws IllegalMRSObjectException {
    if (bytes == null || bytes.length != Address.SIZE) {
      throw new IllegalMRSObjectException("an address takes " + Address.SIZE + " bytes");
    }
    return new Address(bytes);
  }
}
