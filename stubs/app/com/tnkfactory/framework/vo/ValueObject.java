/*
 * Replacement of the ad kit's framework record set (outside code that is not served): the keyed
 * values of one record, or rows of records. The keyed getters read row 0. It crosses the kit's RPC
 * as an Externalizable, its rows written as an array of maps.
 */
package com.tnkfactory.framework.vo;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ValueObject implements Externalizable {

	private final List<Map<String, Object>> rows;

	public ValueObject() {
		rows = new ArrayList<Map<String, Object>>();
	}

	private ValueObject(Map<String, Object> row) {
		this();
		rows.add(row);
	}

	public void set(String key, Object value) {
		set(0, key, value);
	}

	/** Rows up to the given one are added as needed. */
	public void set(int row, String key, Object value) {
		while (rows.size() <= row) {
			rows.add(new LinkedHashMap<String, Object>());
		}
		rows.get(row).put(key, value);
	}

	public Object get(String key) {
		return get(0, key);
	}

	private Object get(int row, String key) {
		return row < rows.size() ? rows.get(row).get(key) : null;
	}

	public String getString(String key) {
		return getString(0, key);
	}

	public String getString(String key, String otherwise) {
		Object value = get(key);
		return value == null ? otherwise : String.valueOf(value);
	}

	public String getString(int row, String key) {
		Object value = get(row, key);
		return value == null ? null : String.valueOf(value);
	}

	public int getInt(String key) {
		return getInt(0, key, 0);
	}

	public int getInt(String key, int otherwise) {
		return getInt(0, key, otherwise);
	}

	public int getInt(int row, String key) {
		return getInt(row, key, 0);
	}

	public int getInt(int row, String key, int otherwise) {
		Number value = number(row, key);
		return value == null ? otherwise : value.intValue();
	}

	public long getLong(String key) {
		return getLong(0, key);
	}

	public long getLong(int row, String key) {
		Number value = number(row, key);
		return value == null ? 0L : value.longValue();
	}

	/** A number, or a text that reads as one; else null. */
	private Number number(int row, String key) {
		Object value = get(row, key);
		if (value instanceof Number) {
			return (Number) value;
		}
		try {
			return value == null ? null : new BigDecimal(value.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The row itself, not a copy: setting a value on it sets it here. */
	public ValueObject getRowAsVo(int row) {
		return new ValueObject(rows.get(row));
	}

	/** Adds the rows of the given record set. */
	public void add(ValueObject vo) {
		rows.addAll(vo.rows);
	}

	public void remove(int row) {
		rows.remove(row);
	}

	public void clear() {
		rows.clear();
	}

	public int size() {
		return rows.size();
	}

	@Override
	public String toString() {
		return rows.toString();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(rows.toArray());
	}

	@Override
	@SuppressWarnings("unchecked")
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		rows.clear();
		for (Object row : (Object[]) in.readObject()) {
			rows.add(new LinkedHashMap<String, Object>((Map<String, Object>) row));
		}
	}
}
