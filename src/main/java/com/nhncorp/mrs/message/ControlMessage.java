/*
 * Builds MRS control messages, which have an 8-byte header and a body but no address section.
 * createInstance always builds the header with the link-control type. It returns null, after
 * logging, when either the header or the object cannot be built.
 */
package com.nhncorp.mrs.message;

import com.nhncorp.mrs.IllegalMRSObjectException;

/**
 * MRS Control Message Class
 */
public class ControlMessage extends MRSMessage {

  private static final long serialVersionUID = -1057655445854481917L;

  /**
   * Package-visible so that MRSMessage.messageFactory can wrap received headers of types 2 to 4 as
   * they are.
   */
  ControlMessage(byte[] mrsMsgHeader, byte[] mrsMsgBody) throws IllegalMRSObjectException {
    super(mrsMsgHeader, mrsMsgBody);
  }

  /**
   * create instance from msgBody
   */
  public static ControlMessage createInstance(byte[] msgBody) {
    byte[] msgHeader = MRSMessage.createHeader(LINKCONTROLMESSAGE, msgBody);
    ControlMessage controlMessage = null;
    if (msgHeader == null) {
      if (log.isErrorEnabled()) {
        log.error("cannot create ControlMesssage");
      }
    } else {
      try {
        controlMessage = new ControlMessage(msgHeader, msgBody);
      } catch (IllegalMRSObjectException e) {
        if (log.isErrorEnabled()) {
          log.error("cannot create ControlMessage");
        }
      }
    }

    return controlMessage;
  }
}
