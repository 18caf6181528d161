package com.nhncorp.mrs.message;

import java.io.Serializable;
import java.util.List;

/**
 * MRS Message 인터페이스
 */
public interface Message extends Serializable {

  public byte[] getHeader();

  public byte[] getBody();

  /**
   * @return 정상적인 값을 리턴해야 한다.
   */
  public List<byte[]> toListOfByteArray();
}
