/*
 * Represents MRS data messages, which place a 32-byte address section with source and destination
 * between the header and the body. Messages parsed from received bytes come in through the
 * package-visible constructor, which decodes both addresses from that section. Messages built for
 * sending go through createInstance, which makes the header and the section from Address objects.
 * Both paths keep the Address objects, so callers can read them or change their IDC id.
 */
package com.nhncorp.mrs.message;

import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;

import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MRS Data Message Class
 */
public class DataMessage extends MRSMessage {

  private static final long serialVersionUID = 2854746444045998430L;

  private static final Log log = LogFactory.getLog(DataMessage.class);

  private final Address sourceAddress;
  private final Address destinationAddress;

  /**
   * messageFactory passes exactly 32 address bytes here. A shorter array makes the copies throw
   * ArrayIndexOutOfBoundsException, and this constructor does not catch it.
   */
  DataMessage(byte[] mrsHeader, byte[] srcAndDstAddress, byte[] mrsMsgBody)
      throws IllegalMRSObjectException {
    super(mrsHeader, srcAndDstAddress, mrsMsgBody);

    // the address section holds two 16-byte addresses: source, then destination
    byte[] srcAddr = new byte[16];
    byte[] dstAddr = new byte[16];

    System.arraycopy(srcAndDstAddress, 0, srcAddr, 0, 16);
    System.arraycopy(srcAndDstAddress, 16, dstAddr, 0, 16);
    sourceAddress = AddressUtil.createAddress(srcAddr);
    destinationAddress = AddressUtil.createAddress(dstAddr);
  }

  private DataMessage(Address src, Address dst, byte[] mrsMsgHeader,
      byte[] srcAndDstAddressSection, byte[] mrsMsgBody) throws IllegalMRSObjectException {
    super(mrsMsgHeader, srcAndDstAddressSection, mrsMsgBody);
    this.sourceAddress = src;
    this.destinationAddress = dst;
  }

  /**
   * create instance
   */
  public static DataMessage createInstance(Address src, Address dst, byte[] msgBody) {
    // The header is null when src, dst or msgBody is null. The address section below is therefore
    // only built once all three are known to be present.
    byte[] msgHeader = createHeader(DATAMESSAGE, src, dst, msgBody);
    DataMessage dataMessage = null;

    if (msgHeader == null) {
      if (log.isErrorEnabled()) {
        log.error("MRSHeader is null. returns null DataMessage");
      }
    } else {
      // Each toBytes result must fit in 16 bytes, so that the pair fills the 32 bytes the
      // receiving constructor splits apart again.
      ByteBuffer byteBuffer = ByteBuffer.allocate(32);
      byteBuffer.put(src.toBytes());
      byteBuffer.put(dst.toBytes());

      try {
        dataMessage = new DataMessage(src, dst, msgHeader, byteBuffer.array(), msgBody);
      } catch (IllegalMRSObjectException e) {
        if (log.isErrorEnabled()) {
          log.error("cannot create DataMessage");
        }
      }
    }

    return dataMessage;
  }

  /**
   * get source address
   */
  public Address getSourceAddress() {
    return sourceAddress;
  }

  /**
   * get destination Address
   */
  public Address getDestinationAddress() {
    return destinationAddress;
  }

  /**
   * set source Address IDC id
   */
  public void setSourceAddressIdcID(int srcIDCid) {
    // Changes the stored Address object in place; the header and address bytes built earlier are
    // not rewritten.
    sourceAddress.setIDCid(srcIDCid);
  }

  /**
   * set destination Address IDC ID
   */
  public void setDestinationAddressIdcID(int dstIDCid) {
    destinationAddress.setIDCid(dstIDCid);
  }
}
