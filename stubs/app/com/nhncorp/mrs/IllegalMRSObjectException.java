// Stand-in for the MRS library's exception: an MRS message or address that cannot be built.
package com.nhncorp.mrs;

public class IllegalMRSObjectException extends Exception {

  private static final long serialVersionUID = 1L;

  public IllegalMRSObjectException(String message) {
    super(message);
  }
}
