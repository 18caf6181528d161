// Stand-in for the MRS library's address factory.
package com.nhncorp.mrs.address;

import com.nhncorp.mrs.IllegalMRSObjectException;

public class AddressUtil {

  public static Address createAddress(byte[] bytes) throws IllegalMRSObjectException {
    return new Address(bytes);
  }
}
