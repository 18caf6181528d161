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

/**
 * The body is a version, named params and positional values. readExternal and writeExternal must
 * keep this field order.
 */
final class RequestMessage implements Externalizable {

	private Map params = new HashMap();
	private List values = new ArrayList();
	
	public RequestMessage() {
	}
	
	/**
	 * A missing or non-numeric value reads as 0.
	 */
	public final int getInt(String k) {
		final Object o = params.get(k);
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
		// Only version 3 is accepted. Any other version throws before a field is read.
		if (version != 3) {
			throw new IOException("Version mismatched. " + version); 
		}
		
		final int n = input.readUnsignedShort();
		for (int i = 0; i < n; i++) {
			String key = input.readUTF();
			Object value = input.readObject();
			params.put(key, value);
		}
		
		final int n2 = input.readUnsignedShort();
		for (int i = 0; i < n2; i++) {
			values.add(input.readObject());
		}
	}
	
	public final String toString() {
		return params + "=" + values;
	}
	
	public final void writeExternal(ObjectOutput output) throws IOException {
		output.writeShort(3);
		
		Set s = params.keySet();
		String k[] = (String[]) s.toArray(new String[s.size()]);
		final int n = k.length;
		
		// Counts are 16-bit and are read back unsigned, so more than 65535 entries would not
		// round-trip.
		output.writeShort(n);
		for (int i = 0; i < n; i++) {
			output.writeUTF(k[i]);
			output.writeObject(params.get(k[i]));
		}
		
		final int n2 = values.size();
		output.writeShort(n2);
		for (int i = 0; i < n2; i++) {
			output.writeObject(values.get(i));
		}
	}
}
