package com.tnkfactory.ad;

import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads back what AmfOutput writes. Strings and objects sent again as an index are taken from tables
 * kept in the order that AmfOutput fills its own, so one instance reads one AmfOutput's stream.
 * Integers come back as Integer (0x04) or Long (0x07), arrays and collections as Object[] (0x09),
 * int[] (0x0D), long[] (0x0E) or double[] (0x0F), maps as maps, and externalizables as the class that
 * the stream names, which must have a public no-arg constructor.
 */
final class AmfInput extends DataInputStream implements ObjectInput {

	private List strings = new ArrayList();
	private List objects = new ArrayList();

	public AmfInput(InputStream in) {
		super(in);
	}

	private int readU29() throws IOException {
		int v = 0;
		for (int i = 0; i < 3; i++) {
			int b = readUnsignedByte();
			if ((b & 0x80) == 0) {
				return v << 7 | b;
			}
			v = v << 7 | (b & 0x7F);
		}
		return v << 8 | readUnsignedByte();
	}

	// The low 29 bits, sign-extended.
	private int readInt29() throws IOException {
		return readU29() << 3 >> 3;
	}

	private String readString() throws IOException {
		int h = readU29();
		if ((h & 0x01) == 0) {
			return (String) strings.get(h >> 1);
		}
		int len = h >> 1;
		if (len == 0) {
			return "";
		}
		byte[] data = new byte[len];
		readFully(data);
		// AmfOutput writes each code point as 1 to 4 bytes.
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len;) {
			int c = data[i++] & 0xFF;
			if (c >= 0xF0) {
				c = (c & 0x07) << 18 | (data[i++] & 0x3F) << 12 | (data[i++] & 0x3F) << 6 | (data[i++] & 0x3F);
			} else if (c >= 0xE0) {
				c = (c & 0x0F) << 12 | (data[i++] & 0x3F) << 6 | (data[i++] & 0x3F);
			} else if (c >= 0xC0) {
				c = (c & 0x1F) << 6 | (data[i++] & 0x3F);
			}
			sb.appendCodePoint(c);
		}
		String v = sb.toString();
		strings.add(v);
		return v;
	}

	// Registers o in the object table, in the order that AmfOutput.writeReference does.
	private Object keep(Object o) {
		objects.add(o);
		return o;
	}

	@Override
	public final Object readObject() throws IOException, ClassNotFoundException {
		int type = readUnsignedByte();
		switch (type) {
		case 0x01:
			return null;
		case 0x02:
			return Boolean.FALSE;
		case 0x03:
			return Boolean.TRUE;
		case 0x04:
			return Integer.valueOf(readInt29());
		case 0x05:
			return Double.valueOf(readDouble());
		case 0x06:
			return readString();
		case 0x07:
			return Long.valueOf(readLong());
		}

		// The rest start with a U29 whose low bit 0 marks a reference to an object already read.
		int h = readU29();
		if ((h & 0x01) == 0) {
			return objects.get(h >> 1);
		}
		int n = h >> 1;
		switch (type) {
		case 0x08:
			return keep(new Date((long) readDouble()));
		case 0x09: {
			Object[] v = new Object[n];
			keep(v);
			for (int i = 0; i < n; i++) {
				v[i] = readObject();
			}
			return v;
		}
		case 0x0C: {
			byte[] v = new byte[n];
			readFully(v);
			return keep(v);
		}
		case 0x0D: {
			int[] v = new int[n];
			for (int i = 0; i < n; i++) {
				v[i] = readInt29();
			}
			return keep(v);
		}
		case 0x0E: {
			long[] v = new long[n];
			for (int i = 0; i < n; i++) {
				v[i] = readLong();
			}
			return keep(v);
		}
		case 0x0F: {
			double[] v = new double[n];
			for (int i = 0; i < n; i++) {
				v[i] = readDouble();
			}
			return keep(v);
		}
		case 0x0A:
			return h == 0x07 ? readExternalizable() : readMap(h);
		}
		throw new IOException("Not supported type: " + type);
	}

	private Object readExternalizable() throws IOException, ClassNotFoundException {
		Class cls = Class.forName(readString(), false, AmfInput.class.getClassLoader())
				.asSubclass(Externalizable.class);
		Externalizable v;
		try {
			v = (Externalizable) cls.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IOException("Cannot make " + cls.getName(), e);
		}
		keep(v);
		v.readExternal(this);
		return v;
	}

	// A map is written as n<<3|3, a class name, the n member names, then the n values.
	private Object readMap(int h) throws IOException, ClassNotFoundException {
		if ((h & 0x07) != 0x03) {
			throw new IOException("Not supported traits: " + h);
		}
		int n = h >> 3;
		readString();
		String[] names = new String[n];
		for (int i = 0; i < n; i++) {
			names[i] = readString();
		}
		Map v = new LinkedHashMap();
		keep(v);
		for (int i = 0; i < n; i++) {
			v.put(names[i], readObject());
		}
		return v;
	}
}
