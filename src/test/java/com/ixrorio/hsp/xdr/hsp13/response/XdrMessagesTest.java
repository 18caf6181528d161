/*
 * Round-trips five XDR response messages through both the stream and the byte-array forms of
 * IMessage. It also checks that Load refuses bytes with a wrong message ID, including the ID of an
 * embedded message, or an offset at the end of the data. roundTrip is the shared check, and it
 * returns the saved bytes so callers can read the header or compare lengths.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import XDR.IMessage;
import XDR.XDRException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import org.junit.Test;

public class XdrMessagesTest {

	// Both save forms give GetLength() bytes alike; both load forms read them back (the array form
	// at an offset, counting what it read) into messages that save the same bytes again.
	private static byte[] roundTrip(IMessage sent, IMessage byStream, IMessage byArray) throws Exception {
		byte[] bytes = sent.Save();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		sent.Save(out);
		assertArrayEquals(bytes, out.toByteArray());
		assertEquals(bytes.length, sent.GetLength());
		byStream.Load(new ByteArrayInputStream(bytes));
		assertArrayEquals(bytes, byStream.Save());
		// Three leading bytes put the message at offset 3, so Load(byte[], int) must honour the
		// offset and return the count it read (bytes.length), not the end position (bytes.length +
		// 3).
		byte[] shifted = new byte[bytes.length + 3];
		System.arraycopy(bytes, 0, shifted, 3, bytes.length);
		assertEquals(bytes.length, byArray.Load(shifted, 3));
		assertArrayEquals(bytes, byArray.Save());
		return bytes;
	}

	private static GameInfo gameInfo() {
		GameInfo info = new GameInfo();
		info.gameNo = 7;
		// A non-ASCII name and a member number above 32 bits check that multibyte strings and the
		// whole long survive the trip.
		info.gameName = "農園ゲーム";
		info.gameId = "farm";
		info.adminMemberNo = 1L << 40;
		info.redirectionUrl = "http://127.0.0.1/r";
		info.gameIconS = "s.png";
		info.gameIconL = "l.png";
		info.reserved = "-";
		return info;
	}

	@Test
	public void eachMessageLoadsBackWhatItSaved() throws Exception {
		GameInfo info = gameInfo();
		byte[] bytes = roundTrip(info, new GameInfo(), new GameInfo());
		// A top-level save starts with the message ID, read here as a big-endian int, which is
		// ByteBuffer's default order.
		assertEquals(GameInfo.nMsgID, ByteBuffer.wrap(bytes).getInt());

		GameClient2 client = new GameClient2();
		client.info = info;
		client.osNo = 2;
		client.bundleId = "b";
		client.customUrl = "c";
		client.statusCode = "s";
		client.marketUrl = "m";
		client.reserved = "r";
		GameClient2 loaded = new GameClient2();
		// GameClient2 carries GameInfo inside it, so the fields read back from loaded.info show
		// the nested message came through.
		roundTrip(client, new GameClient2(), loaded);
		assertEquals("農園ゲーム", loaded.info.gameName);
		assertEquals(1L << 40, loaded.info.adminMemberNo);

		GameMateRelation relation = new GameMateRelation();
		relation.relationCode = "friend";
		roundTrip(relation, new GameMateRelation(), new GameMateRelation());

		GameClientVersion version = new GameClientVersion();
		version.gameVer = "1.2";
		version.platformVer = "3";
		version.reserved = "x";
		roundTrip(version, new GameClientVersion(), new GameClientVersion());

		// null strings are saved as the empty default
		IdpAuthTicketItem item = new IdpAuthTicketItem();
		item.idpAuthTicket = "ticket";
		IdpAuthTicketItem loadedItem = new IdpAuthTicketItem();
		roundTrip(item, new IdpAuthTicketItem(), loadedItem);
		assertEquals("", loadedItem.idpCode);
		assertEquals("ticket", loadedItem.idpAuthTicket);

		// a sub-message leaves out its ID
		GameInfo sub = gameInfo(), subStream = new GameInfo(), subArray = new GameInfo();
		sub.SetSubMessageFlag(true);
		subStream.SetSubMessageFlag(true);
		subArray.SetSubMessageFlag(true);
		// Leaving out the 4-byte ID makes the sub-message form exactly 4 bytes shorter. The
		// loading copies get the flag too, so they read the same ID-less layout.
		assertEquals(bytes.length - 4, roundTrip(sub, subStream, subArray).length);
	}

	/**
	 * Both Load forms must throw XDRException with a message that starts with the class name and
	 * ".Load()" up to its first space. The stream form runs only for offset 0 because it takes no
	 * offset.
	 */
	private static void assertRefused(String name, IMessage message, byte[] bytes, int offset) {
		String text = assertThrows(XDRException.class, () -> message.Load(bytes, offset)).getMessage();
		assertEquals(name + ".Load()", text.substring(0, text.indexOf(' ')));
		if (offset == 0) {
			text = assertThrows(XDRException.class, () -> message.Load(new ByteArrayInputStream(bytes))).getMessage();
			assertEquals(name + ".Load()", text.substring(0, text.indexOf(' ')));
		}
	}

	@Test
	public void aWrongMessageIdOrOffsetIsRefused() throws Exception {
		IMessage[] messages = { new GameMateRelation(), new GameClientVersion(), new GameInfo(),
				new GameClient2(), new IdpAuthTicketItem() };
		for (IMessage message : messages) {
			byte[] bytes = message.Save();
			String name = message.getClass().getSimpleName();
			// An offset equal to the length leaves nothing to read, and Load must refuse it.
			assertRefused(name, message, bytes, bytes.length);
			// Flipping the low bit of byte 3, the last byte of the big-endian ID, yields a wrong
			// ID.
			bytes[3] ^= 1;
			assertRefused(name, message, bytes, 0);
		}
		// the embedded message's ID is checked too
		byte[] bytes = new GameClient2().Save();
		// Byte 7 is the last byte of the embedded GameInfo's ID, which follows GameClient2's own
		// 4-byte ID, so the error names GameInfo.
		bytes[7] ^= 1;
		assertRefused("GameInfo", new GameClient2(), bytes, 0);
	}
}
