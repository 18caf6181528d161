// Stand-in for the MRS library's address: 16 bytes, the first four holding the IDC id (big-endian).
package com.nhncorp.mrs.address;

import java.nio.ByteBuffer;

public class Address {

  private final byte[] bytes;

  Address(byte[] bytes) {
    this.bytes = bytes.clone();
  }

  public byte[] toBytes() {
    return bytes.clone();
  }

  public int getIdcId() {
    return ByteBuffer.wrap(bytes).getInt();
  }

  public void setIDCid(int idcId) {
    ByteBuffer.wrap(bytes).putInt(idcId);
  }
}
