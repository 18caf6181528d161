/*
 * Holds one call or reply: named parameters plus an ordered list of values, read and written as a
 * versioned record. Counts and keys go out as fixed-width DataOutput fields, with keys in
 * writeUTF's length-prefixed form. Each value goes through writeObject, so through AmfOutput the
 * values use its typed encoding.
 */
package com.tnkfactory.ad;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RequestMessage implements Externalizable {

	private Map params = new HashMap();
	private List values = new ArrayList();
	
	public RequestMessage() {
	}
	
	public final int getInt(String key) {
		final Object o = params.get(key);
		// Missing keys and non-numeric values both read as 0.
		return (o != null && o instanceof Number) ? ((Number) o).intValue() : 0;
	}
	
	public final Object first() {
		return values.size() > 0 ? values.get(0) : null;
	}
	
	public final void addValue(Object o) {
		values.add(o);
	}
	
	public final void put(String key, Object value) {
		params.put(key, value);
	}
	
	public final void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		int version = input.readUnsignedShort();
		// Any version other than 3 is rejected before anything else is read.
		if (version != 3) {
			throw new IOException("Version mismatched. " + version); 
		}
		
		final int paramCount = input.readUnsignedShort();
		for (int i = 0; i < paramCount; i++) {
			String key = input.readUTF();
			Object value = input.readObject();
			params.put(key, value);
		}
		
		final int valueCount = input.readUnsignedShort();
		for (int i = 0; i < valueCount; i++) {
			values.add(input.readObject());
		}
	}
	
	public final String toString() {
		return params + "=" + values;
	}
	
	public final void writeExternal(ObjectOutput output) throws IOException {
		output.writeShort(3);
		
		Set keySet = params.keySet();
		// Key order follows HashMap iteration, so the reader must not depend on it.
		String[] keys = (String[]) keySet.toArray(new String[keySet.size()]);
		final int paramCount = keys.length;
		
		// Counts are written in 16 bits, matching readUnsignedShort on the reading side.
		output.writeShort(paramCount);
		for (int i = 0; i < paramCount; i++) {
			output.writeUTF(keys[i]);
			output.writeObject(params.get(keys[i]));
		}
		
		final int valueCount = values.size();
		output.writeShort(valueCount);
		for (int i = 0; i < valueCount; i++) {
			output.writeObject(values.get(i));
		}
	}
}
