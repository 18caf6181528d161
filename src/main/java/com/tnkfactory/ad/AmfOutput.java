/*
 * Serializes Java values into a compact binary stream built from AMF3-style type markers,
 * variable-length integers and back-reference tables. writeObject picks a marker from the value's
 * runtime type and hands off to one helper per type. Arrays, maps and externalizable objects call
 * back into writeObject for their elements. Strings, reference-type values and traits each get an
 * index the first time they are written. These indexes sit in three maps that live as long as this
 * stream, so a repeat goes out as that index instead of its contents. The plain DataOutputStream
 * methods stay available for fixed-width fields written into the same stream.
 */
package com.tnkfactory.ad;

import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

final class AmfOutput extends DataOutputStream implements ObjectOutput {

	/**
	 * Maps each non-empty string already written to its index, compared by equals, so equal
	 * strings share one entry.
	 */
	private Map stringRefs = null;
	/**
	 * Keyed by identity, so two equal but distinct arrays or maps are each written in full, while
	 * the same instance written again becomes a reference.
	 */
	private Map objectRefs = null;
	private Map traitRefs = null;
	
	/**
	 * Scratch space for UTF-8 encoding, grown on demand and reused across writeString calls.
	 */
	private byte[] buffer = null;
	
	public AmfOutput(OutputStream out) {
		super(out);
		stringRefs = new HashMap();
		objectRefs = new IdentityHashMap();
		traitRefs = new HashMap();
	}
	
	// Variable-length 29-bit unsigned integer (1 to 4 bytes).
	private void writeU29(int v) throws IOException {
		// The first three forms carry 7 bits per byte, with the high bit set on every byte but the
		// last to say another byte follows. The 4-byte form gives its last byte a full 8 bits,
		// hence the shifts of 22, 15 and 8. For example, 300 is at least 0x80 and below 0x4000, so
		// it goes out as 0x82 then 0x2C.
		if (v < 0x80) {
            write(v);
        } else if (v < 0x4000) {
        	write((v >> 7 & 0x7F) | 0x80);
        	write(v & 0x7F);
        } else if (v < 0x200000) {
        	write((v >> 14 & 0x7F) | 0x80);
        	write((v >> 7 & 0x7F) | 0x80);
        	write(v & 0x7F);
        } else if (v < 0x40000000) {
        	write((v >> 22 & 0x7F) | 0x80);
        	write((v >> 15 & 0x7F) | 0x80);
        	write((v >> 8 & 0x7F) | 0x80);
        	write(v & 0xFF);
        } else {
        	throw new IOException("U29 out of range: " + v);
        }
	}
	
	private void writeLongValue(long v) throws IOException {
		// Marker 0x07 is followed by the eight big-endian bytes from DataOutputStream.writeLong,
		// and is used for integers outside the 29-bit range.
		write(0x07);

		writeLong(v);
	}
	
	// Writes a string reference if already sent, otherwise its UTF-8 bytes.
	private void writeString(String v, boolean writeType) throws IOException {
		// Callers that write a class name or member name pass false, because those positions carry
		// no type marker.
		if (writeType) {
			write(0x06);
		}

		// Null and empty both go out as the inline empty string (length 0, flag 1) and never enter
		// the table, so they take no index.
		if (v == null || v.length() == 0) {
			writeU29(1);
			return;
		}

		boolean written = false;
		Integer refId = (Integer) stringRefs.get(v);
		// A reference keeps the low bit 0 with the index above it, so the third distinct string
		// (index 2) is sent as U29 4.
		if (refId != null) {
			writeU29(refId.intValue() << 1);
			written = true;
		} else {
			// The string is registered before it is encoded, so its index equals the number of
			// distinct strings seen before it.
			stringRefs.put(v, stringRefs.size());
		}
		if (written) return;
		
		// Each char becomes at most 3 bytes here (a surrogate pair 4), so maxBytes bounds the encoded
		// size. The buffer is doubled and kept for later calls.
		int maxBytes = v.length() * 3;
		if (buffer == null || buffer.length < maxBytes) {
			buffer = new byte[maxBytes * 2];
		}
		byte[] data = buffer;
		int ch;
		int len = 0;
		int limit = v.length();
		for (int i = 0; i < limit; i++) {
			// codePointAt merges a surrogate pair into one code point, and the four-byte branch
			// then steps i past the low surrogate.
			ch = v.codePointAt(i);
			if (ch < 0x80) {
				data[len++] = (byte) ch;
			} else if (ch < 0x800) {
				data[len++] = (byte) ((ch >> 6 & 0x1F) | 192);
				data[len++] = (byte) ((ch & 0x3F) | 0x80);
			} else if (ch < 0x10000) {
				data[len++] = (byte) ((ch >> 12 & 0xF) | 224);
				data[len++] = (byte) ((ch >> 6 & 0x3F) | 0x80);
				data[len++] = (byte) ((ch & 0x3F) | 0x80);
			} else {
				data[len++] = (byte) ((ch >> 18 & 0x7) | 240);
				data[len++] = (byte) ((ch >> 12 & 0x3F) | 0x80);
				data[len++] = (byte) ((ch >> 6 & 0x3F) | 0x80);
				data[len++] = (byte) ((ch & 0x3F) | 0x80);
				i++;
			}
		}

		// The inline header is the byte length shifted left with the low bit set; "é" encodes to 2
		// bytes and a header of 5.
		writeU29((len << 1) | 0x01);
		write(data, 0, len);
	}

	/**
	 * Writes a map as an object whose sealed member names are the keys turned into strings,
	 * followed by one value per key. The keys are copied to an array once, so names and values
	 * line up in the same order. A null key becomes the name "null".
	 */
	private void writeMap(Map v) throws IOException {
		write(0x0A);

		if (!writeReference(v)) {
			TraitInfo traits = new TraitInfo();
			List members = new ArrayList();
			Object keys[] = v.keySet().toArray(new Object[v.size()]);
			for (int i = 0; i < keys.length; ++i) {
				members.add(String.valueOf(keys[i]));
			}
			int n = members.size();
			traits.members = members;
			if (!writeTraits(traits)) {
				// The inline traits header is the member count shifted left by three with the two
				// low flag bits set, so two keys give 19; the empty class name follows it.
				writeU29(n << 3 | 0x03);
				writeString(traits.className, false);
				for (int i = 0; i < n; ++i) {
					writeString((String) members.get(i), false);
				}
			}
			if (n > 0) {
				for (int i = 0; i < n; ++i) {
					writeObject(v.get(keys[i]));
				}
			}
		}
	}
	

	private void writeDoubleArray(double[] v) throws IOException {
		write(0x0F);

		if (!writeReference(v)) {
			writeU29((v.length << 1) | 0x01);
			for (int i = 0; i < v.length; ++i) {
				writeDouble(v[i]);
			}
		}
	}
	/**
	 * Shares the double-array marker 0x0F and widens each float to an eight-byte double.
	 */
	private void writeFloatArray(float[] v) throws IOException {
        write(0x0F);
        
        if (!writeReference(v)) {
            writeU29((v.length << 1) | 0x01);
            for (int i = 0; i < v.length; ++i) {
                writeDouble(v[i]);
            }
        }
    }
	private void writeIntArray(int[] v) throws IOException {
		write(0x0D);

		if (!writeReference(v)) {
			writeU29((v.length << 1) | 0x01);
			for (int i = 0; i < v.length; ++i) {
				// Each element is cut to its low 29 bits, the form writeU29 accepts.
				writeU29(v[i] & 0x1FFFFFFF);
			}
		}
	}
    /**
     * Each long is written as eight fixed bytes, not as a U29.
     */
    private void writeLongArray(long[] v) throws IOException {
        write(0x0E);
        if (!writeReference(v)) {
           	writeU29((v.length << 1) | 0x01);
            for (int i = 0; i < v.length; ++i) {
                writeLong(v[i]);
            }
        }
    }
	private void writeObjectArray(Object[] v) throws IOException {
		write(0x09);
		if (!writeReference(v)) {
			writeU29((v.length << 1) | 0x01);
			for (int i = 0; i < v.length; ++i) {
				writeObject(v[i]);
			}
		}
	}
	
	/**
	 * Uses the same marker 0x0D and element encoding as int arrays, so a reader cannot tell the
	 * two apart.
	 */
	private void writeShortArray(short[] v) throws IOException {
		write(0x0D);

		if (!writeReference(v)) {
			writeU29((v.length << 1) | 0x01);
			for (int i = 0; i < v.length; ++i) {
				writeU29(v[i] & 0x1FFFFFFF);
			}
		}
	}
	
	/**
	 * Shares the object-array marker 0x09, and writes each element as a bare boolean marker: 0x03
	 * for true, 0x02 for false.
	 */
	private void writeBooleanArray(boolean[] v) throws IOException {
		write(0x09);

		if (!writeReference(v)) {
			writeU29((v.length << 1) | 0x01);
			for (int i = 0; i < v.length; ++i) {
				if (v[i]) {
					write(0x03);
				} else {
					write(0x02);
				}
			}
		}
	}
	
	/**
	 * If these traits were registered before, writes a trait reference (index shifted by two, low
	 * bits 01) and returns true. Otherwise registers them under the next index and returns false,
	 * so the caller writes the traits inline.
	 */
	private boolean writeTraits(TraitInfo traits) throws IOException {
		boolean written = false;
		Integer refId = (Integer) traitRefs.get(traits);
		if (refId != null) {
			writeU29((refId.intValue() << 2) | 0x01);
			written = true;
		} else {
			traitRefs.put(traits, traitRefs.size());
		}
		return written;
	}
	
	/**
	 * Shared by every reference type: on a first sighting it registers the value and returns
	 * false, leaving the caller to write the contents. Because registration comes before the
	 * contents, an array or map that contains itself emits a reference to itself rather than
	 * recursing without end.
	 */
	private boolean writeReference(Object v) throws IOException {
		boolean written = false;
		Integer refId = (Integer) objectRefs.get(v);
		if (refId != null) {
			writeU29(refId.intValue() << 1);
			written = true;
		} else {
			objectRefs.put(v, objectRefs.size());
		}
		return written;
	}
	
	@Override
	public final void writeObject(Object obj) throws IOException {
		// Branch order matters: Object[] and Externalizable are tested before Collection and Map,
		// so an Externalizable map is written by its own writeExternal.
		if (obj == null) {
			write(0x01);
		} else if (obj instanceof String) {
			writeString((String) obj, true);
		} else if (obj instanceof Character) {
			writeString(obj.toString(), true);
		} else if (obj instanceof Number) {
			Number v = (Number) obj;
			if (v instanceof BigDecimal) {
				writeString(v.toString(), true);
			} else if (v instanceof Double || v instanceof Float) {
				write(0x05);
				writeDouble(v.doubleValue());
			} else if (v.longValue() < -268435456L || v.longValue() > 268435455L) {
				writeLongValue(v.longValue());
			} else if (v.intValue() < -268435456L || v.intValue() > 268435455L) {
				writeLongValue(v.intValue());
			} else {
				write(0x04);
				// The mask turns negatives into 29-bit two's complement; -1 becomes 0x1FFFFFFF,
				// which writeU29 sends as FF FF FF FF.
				writeU29(v.intValue() & 0x1FFFFFFF);
			}
		} else if (obj instanceof Boolean) {
			if (((Boolean) obj).booleanValue()) {
				write(0x03);
			} else {
				write(0x02);
			}
		} else if (obj instanceof Date) {
			Date date = (Date) obj;
			write(0x08);
			if (!writeReference(date)) {
				// Flag 1 marks an inline date, and the time follows as milliseconds since the
				// epoch stored in a double.
				writeU29(1);
				writeDouble(date.getTime());
			}
		} else if (obj instanceof char[]) {
			char[] chars = (char[]) obj;
			writeString(new String(chars), true);
		} else if (obj instanceof byte[]) {
			byte[] bytes = (byte[]) obj;
			write(0x0C);
			if (!writeReference(bytes)) {
				int n = bytes.length;
				writeU29((n << 1 | 0x01));
				write(bytes, 0, n);
			}
		} else if (obj instanceof int[]) {
			writeIntArray((int[]) obj);
		} else if (obj instanceof short[]) {
			writeShortArray((short[]) obj);
		} else if (obj instanceof long[]) {
			writeLongArray((long[]) obj);
		} else if (obj instanceof float[]) {
            writeFloatArray((float[]) obj);
        } else if (obj instanceof double[]) {
			writeDoubleArray((double[]) obj);
		} else if (obj instanceof boolean[]) {
			writeBooleanArray((boolean[]) obj);
		} else if (obj instanceof Object[]) {
			writeObjectArray((Object[]) obj);
		} else if (obj instanceof Externalizable) {
			Externalizable ext = (Externalizable) obj;
			// Header 0x07 sets the inline and externalizable flags with no sealed members. The
			// object then writes its own body through this same stream, sharing its reference
			// tables.
			write(0x0A);
			if (!writeReference(ext)) {
				String cls = ext.getClass().getName();
				if (!writeTraits(new TraitInfo(cls, true))) {
					writeU29(0x07);
					writeString(cls, false);
				}
				ext.writeExternal(this);
			}
		} else if (obj instanceof Collection) {
			Collection collection = (Collection) obj;
			// toArray given a correctly sized array fills and returns that fresh array, so the
			// reference is registered for the array and not the collection. The same collection
			// written twice therefore goes out in full both times.
			writeObjectArray(collection.toArray(new Object[collection.size()]));
		} else if (obj instanceof Map) {
			writeMap((Map) obj);
		} else {
			// Any other type aborts with an IOException, and bytes already written for enclosing
			// values stay in the stream.
			throw new IOException("Not supported object type: "
					+ obj.getClass().getName());
		}
	}
}
