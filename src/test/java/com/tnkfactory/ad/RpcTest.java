/*
 * Round-trips an array holding each kind of value through AmfOutput and AmfInput and compares the
 * result with the types the reader gives back. It also checks that an error reply from AdServer
 * surfaces as an AdException carrying the code.
 */
package com.tnkfactory.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import adserver.AdServer;

import com.tnkfactory.framework.vo.ValueObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The RPC under the jobs: the AMF dialect both ways, and the error reply. */
@RunWith(RobolectricTestRunner.class)
public class RpcTest {

	@Test
	public void amfInputReadsBackEachKindOfValueThatAmfOutputWrites() throws Exception {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("name", "h\u00e9llo \u2603\ud83d\ude00");
		map.put("n", -5);
		ValueObject records = new ValueObject();
		records.set(1, "app_id", 7L);
		Date date = new Date(1234567890L);
		// The ints near ±2^28 probe AMF3's 29-bit integer range, -268435456..268435455. Values
		// inside it come back as int, and 268435456 and Integer.MAX_VALUE come back as long.
		Object[] sent = { null, true, false, -268435456, 268435455, 268435456L, Integer.MAX_VALUE, -1L << 40, 2.5,
				1.5f, "h\u00e9llo \u2603\ud83d\ude00", "", 'c', new char[] { 'a', 'b' }, new BigDecimal("1.10"), date,
				new byte[] { 1, -2 }, new int[] { -1, 7 }, new short[] { 3 }, new long[] { Long.MIN_VALUE },
				new double[] { 0.5 }, new float[] { 0.25f }, new boolean[] { true, false }, Arrays.asList(1, "x"),
				map, map, records, Map.of(1, "one") };
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new AmfOutput(out).writeObject(sent);
		Object[] read = (Object[]) new AmfInput(new ByteArrayInputStream(out.toByteArray())).readObject();

		// The expected values show the reader's widening: float to double, char and char[] to
		// String, BigDecimal to its text, short[] to int[], float[] to double[], and boolean[] and
		// lists to Object[].
		Object[] expected = { null, true, false, -268435456, 268435455, 268435456L, 2147483647L, -1L << 40, 2.5, 1.5,
				"h\u00e9llo \u2603\ud83d\ude00", "", "c", "ab", "1.10", date, new byte[] { 1, -2 }, new int[] { -1, 7 },
				new int[] { 3 }, new long[] { Long.MIN_VALUE }, new double[] { 0.5 }, new double[] { 0.25 },
				new Object[] { true, false }, new Object[] { 1, "x" }, map, map };
		// Only the first 26 slots are compared by value; the two ValueObject and Map entries after
		// them are checked one by one.
		assertArrayEquals(expected, Arrays.copyOf(read, expected.length));
		// The map sent twice reads back as one object, so a repeated reference is kept as a
		// reference.
		assertSame(read[24], read[25]);
		ValueObject recordsRead = (ValueObject) read[26];
		// set(1, ...) makes a ValueObject of size 2, and it still has that size after reading.
		assertEquals(2, recordsRead.size());
		assertEquals(7L, recordsRead.getLong(1, "app_id"));
		// Non-string keys come back as strings, so 1 becomes "1".
		assertEquals(Map.of("1", "one"), read[27]);
	}

	@Test
	public void errorReplyRaisesAdExceptionWithItsCode() throws Exception {
		AdServer.start();
		AdServiceApi api = AdSdkInitializer.getInstance(RuntimeEnvironment.getApplication()).getApi();
		// The server's error reply surfaces as an AdException whose message is the code "-1".
		assertEquals("-1", assertThrows(AdException.class, api::getUserPoint).getMessage());
	}
}
