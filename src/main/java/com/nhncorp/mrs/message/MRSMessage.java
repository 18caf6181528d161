/*
 * Defines the MRS wire layout: an 8-byte header, then a 32-byte address section that only data
 * messages have, then the body. The two createHeader methods check their input and build the
 * header, or return null after logging. messageFactory turns a received header and body into a
 * DataMessage or a ControlMessage and returns null on failure. The constructor keeps private
 * copies of each part, plus an unmodifiable list of them in layout order, and
 * calculateMessageLength decodes the total length stored in a header.
 */
package com.nhncorp.mrs.message;

import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.address.Address;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MRS Message abstract class
 */
public abstract class MRSMessage implements Message {

  private static final long serialVersionUID = 7188029007168702634L;

  protected static final Log log = LogFactory.getLog(MRSMessage.class);

  /**
   * Header layout, in order: version, message type, the priority byte, routing option, then a
   * 4-byte total length.
   */
  public static final int BASIC_HEADER_SIZE = 8;

  public static final int MAX_MESSAGE_LENGTH = 10485760;

  protected static final int DATAMESSAGE = 1;

  protected static final int LINKCONTROLMESSAGE = 2;

  protected static final int SHORTESTPATHFINDMESSAGE = 3;

  protected static final int NETWORKMANAGEMENT = 4;

  private static final int VERSION = 3;

  private static final int DEFAULT_TTL = 2;

  private static final int WEIGHT_TTL_INDIFFERENT_IDCZONE = 5;

  private final byte[] mrsMsgHeader; // 8 bytes

  private final byte[] mrsMsgBody;

  private final byte[] mrsAddressSection;

  private final int length;

  /**
   * Holds the header, the address section if there is one, and the body, in layout order; it is
   * built once in the constructor.
   */
  private final List<byte[]> listOfByteArray;

  protected MRSMessage(byte[] mrsMsgHeader, byte[] mrsMsgBody) throws IllegalMRSObjectException {
    this(mrsMsgHeader, null, mrsMsgBody);
  }

  protected MRSMessage(byte[] mrsMsgHeader, byte[] mrsAddressSection, byte[] mrsMsgBody)
      throws IllegalMRSObjectException {
    if (mrsMsgHeader == null || mrsMsgBody == null) {
      if (log.isErrorEnabled()) {
        log.error("header or body of MRSMessage is null");
      }
      throw new IllegalMRSObjectException("MSG header and Body should be created.");
    }

    // Because of the clones, later writes to the caller's arrays do not change this message.
    this.mrsMsgHeader = mrsMsgHeader.clone();
    this.mrsMsgBody = mrsMsgBody.clone();

    if (mrsAddressSection == null) {
      this.mrsAddressSection = null;
      // length counts every stored byte, so it matches the header's length field when createHeader
      // built both. For example, a data message with a 100-byte body gives 8 + 32 + 100 = 140.
      this.length = mrsMsgHeader.length + mrsMsgBody.length;
    } else {
      this.mrsAddressSection = mrsAddressSection.clone();
      this.length = mrsMsgHeader.length + mrsMsgBody.length + this.mrsAddressSection.length;
    }

    List<byte[]> tempList = null;
    if (mrsAddressSection == null) {
      tempList = new ArrayList<byte[]>(2);
      tempList.add(this.mrsMsgHeader);
      tempList.add(this.mrsMsgBody);
    } else {
      tempList = new ArrayList<byte[]>(3);
      tempList.add(this.mrsMsgHeader);
      tempList.add(this.mrsAddressSection);
      tempList.add(this.mrsMsgBody);
    }
    // The list cannot be resized, but its entries are the stored arrays themselves, so callers
    // must not write into them.
    listOfByteArray = Collections.unmodifiableList(tempList);
  }

  /**
   * make Header
   */
  private static byte[] makeHeader(int messageType, int priority, byte routingOption,
      int messageLength) {
    // ByteBuffer is big-endian by default, so the length goes into bytes 4 to 7 with its most
    // significant byte first.
    ByteBuffer byteBuffer = ByteBuffer.allocate(BASIC_HEADER_SIZE);
    byteBuffer.put((byte) VERSION);
    byteBuffer.put((byte) messageType);
    byteBuffer.put((byte) priority);
    byteBuffer.put(routingOption);
    byteBuffer.putInt(messageLength);
    return byteBuffer.array();
  }

  /**
   * create Header
   */
  protected static byte[] createHeader(int messageType, Address srcAddr, Address dstAddr,
      byte[] body) {
    byte[] header = null;

    if (messageType != DATAMESSAGE) {
      if (log.isErrorEnabled()) {
        log.error("invalid message type. DATAMESSAGE type is required; messageType="+ messageType);
      }
    } else if (srcAddr == null || dstAddr == null) {
      if (log.isErrorEnabled()) {
        log.error("SRC or DST address is null");
      }
    } else if (body == null) {
      if (log.isErrorEnabled()) {
        log.error("message body is null");
      }
    } else {
      int priority;
      // The same IDC id on both sides gives 2; different IDC ids give 2 * 5 = 10 in the third
      // header byte.
      if (srcAddr.getIdcId() == dstAddr.getIdcId()) {
        priority = DEFAULT_TTL;
      } else {
        priority = DEFAULT_TTL * WEIGHT_TTL_INDIFFERENT_IDCZONE;
      }
      byte routingOption = 0x0000;
      // header + source and destination addresses (16 bytes each) + body
      int messageLength = body.length + BASIC_HEADER_SIZE + 32;

      header = makeHeader(messageType, priority, routingOption, messageLength);
    }
    return header;
  }

  /**
   * create Header
   */
  protected static byte[] createHeader(int messageType, byte[] body) {
    /*
     * MRS Message type 0x01 : Data Message 0x02 : Link Management 0x03 : Shortest path find 0x04 :
     * Network Management
     */
    byte[] header = null;

    // Only types 1 to 3 pass; any other type gives a null header.
    if (messageType < DATAMESSAGE || messageType > SHORTESTPATHFINDMESSAGE) {
      if (log.isErrorEnabled()) {
        log.error("invalid message type; messageType="+messageType);
      }
    } else if (body == null) {
      if (log.isErrorEnabled()) {
        log.error("message body is null");
      }
    } else {
      int priority = DEFAULT_TTL;
      byte routingOption = 0x0000;
      // Here there is no address section: a 20-byte body gives a stored length of 28.
      int messageLength = BASIC_HEADER_SIZE + body.length;

      header = makeHeader(messageType, priority, routingOption, messageLength);
    }
    return header;
  }

  /**
   * create Message from header, body
   */
  public static MRSMessage messageFactory(byte[] mrsHeader, byte[] mrsMsgBody) {
    // The type is the second header byte. mrsHeader must be non-null and at least two bytes long,
    // because the unchecked exceptions otherwise thrown are not caught below.
    int type = mrsHeader[1];
    MRSMessage message = null;

    try {
      switch (type) {
      case MRSMessage.DATAMESSAGE:
        // A data body must hold at least the 32 address bytes. For example, 132 bytes split into
        // 32 address bytes and a real body of 100 bytes.
        if (mrsMsgBody.length < 32) {
          throw new IllegalMRSObjectException("data message body is too short; length="
              + mrsMsgBody.length);
        }
        byte[] srcAndDstAddressSection = new byte[32];
        byte[] realMsgBody = new byte[mrsMsgBody.length - 32];

        System.arraycopy(mrsMsgBody, 0, srcAndDstAddressSection, 0, 32);
        System.arraycopy(mrsMsgBody, 32, realMsgBody, 0, mrsMsgBody.length
            - 32);

        message = new DataMessage(mrsHeader, srcAndDstAddressSection, realMsgBody);
        break;
      case MRSMessage.LINKCONTROLMESSAGE:
      case MRSMessage.SHORTESTPATHFINDMESSAGE:
      case MRSMessage.NETWORKMANAGEMENT:
        message = new ControlMessage(mrsHeader, mrsMsgBody);
        break;
      default:
        throw new IllegalMRSObjectException("invalid protocol type; protocolType=" + type);
      }
    } catch (IllegalMRSObjectException e) {
      if (log.isErrorEnabled()) {
        log.error("cannot create Message");
      }
    }

    return message;
  }

  public int getLength() {
    return length;
  }

  @Override
  public byte[] getHeader() {
    // Copies are returned, so callers cannot change the stored header or body.
    return mrsMsgHeader.clone();
  }

  @Override
  public byte[] getBody() {
    return mrsMsgBody.clone();
  }

  public static int calculateMessageLength(byte[] header) {
    // Masking each byte with 0xFF stops sign extension. Bytes 00 00 00 8C give 140, and 00 00 01
    // 00 give 256.
    return ((header[4] & 0xFF) << 24) | ((header[5] & 0xFF) << 16)
        | ((header[6] & 0xFF) << 8) | ((header[7] & 0xFF));
  }

  @Override
  public List<byte[]> toListOfByteArray() {
    return this.listOfByteArray;
  }
}
