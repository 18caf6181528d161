/*
 * Builds data and control frames and checks their 8-byte headers. It then splits them into parts,
 * rebuilds them with MRSMessage.messageFactory, and checks that an unknown type, too little data
 * or null inputs give null.
 */
package com.nhncorp.mrs.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MRSMessageTest {

	private static final byte[] BODY = { 1, 2, 3 };

	/**
	 * Each address is 16 equal bytes tagged with an IDC id, and that id decides the header's third
	 * byte.
	 */
	private static Address address(int fill, int idcId) throws Exception {
		byte[] bytes = new byte[16];
		Arrays.fill(bytes, (byte) fill);
		Address address = AddressUtil.createAddress(bytes);
		address.setIDCid(idcId);
		return address;
	}

	@Test
	public void dataFrameReadsBackThroughMessageFactory() throws Exception {
		Address src = address(0x11, 1), dst = address(0x22, 1);
		DataMessage sent = DataMessage.createInstance(src, dst, BODY);
		// 43 = 8 header bytes + two 16-byte addresses + 3 body bytes, held in the last header
		// bytes. The parts are the header, the 32 address bytes and the body.
		assertArrayEquals(new byte[] { 3, 1, 2, 0, 0, 0, 0, 43 }, sent.getHeader());
		assertEquals(43, sent.getLength());
		List<byte[]> parts = sent.toListOfByteArray();
		assertEquals(3, parts.size());
		// messageFactory takes the header and then everything after it as one array, so the two
		// later parts are joined into 35 bytes.
		byte[] rest = new byte[35];
		System.arraycopy(parts.get(1), 0, rest, 0, 32);
		System.arraycopy(parts.get(2), 0, rest, 32, 3);

		DataMessage back = (DataMessage) MRSMessage.messageFactory(sent.getHeader(), rest);
		assertArrayEquals(src.toBytes(), back.getSourceAddress().toBytes());
		assertArrayEquals(dst.toBytes(), back.getDestinationAddress().toBytes());
		assertArrayEquals(BODY, back.getBody());
		assertEquals(43, back.getLength());

		// addresses in different IDCs get the longer TTL
		assertEquals(10, DataMessage.createInstance(src, address(0x22, 2), BODY).getHeader()[2]);
	}

	@Test
	public void controlFrameReadsBackAndHeaderGivesLength() {
		ControlMessage sent = ControlMessage.createInstance(BODY);
		// 11 = 8 header bytes + 3 body bytes, and the second byte is 2 for a control frame against
		// 1 for data.
		assertArrayEquals(new byte[] { 3, 2, 2, 0, 0, 0, 0, 11 }, sent.getHeader());
		assertEquals(2, sent.toListOfByteArray().size());
		MRSMessage back = MRSMessage.messageFactory(sent.getHeader(), BODY);
		assertEquals(ControlMessage.class, back.getClass());
		assertArrayEquals(BODY, back.getBody());

		// Bytes 4 to 7 are read as a big-endian length: 0x01, 0, 0, 0x80 gives 0x01000080, that is
		// 16777344.
		assertEquals(0x01000080, MRSMessage.calculateMessageLength(new byte[] { 3, 1, 2, 0, 1, 0, 0, (byte) 0x80 }));
	}

	@Test
	public void badHeadersAndPartsGiveNull() throws Exception {
		// Type 9 is unknown. The second header claims 39 bytes, which leaves 31 after the header
		// and is too few for two 16-byte addresses.
		assertNull(MRSMessage.messageFactory(new byte[] { 3, 9, 2, 0, 0, 0, 0, 11 }, BODY));
		assertNull(MRSMessage.messageFactory(new byte[] { 3, 1, 2, 0, 0, 0, 0, 39 }, new byte[31]));
		assertNull(DataMessage.createInstance(null, address(0x22, 1), BODY));
		assertNull(DataMessage.createInstance(address(0x11, 1), address(0x22, 1), null));
		assertNull(ControlMessage.createInstance(null));
	}
}
