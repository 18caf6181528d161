/*
 * Stand-in for the Kontagent analytics SDK, which is not in the project: its static calls send
 * nothing; each is recorded here with its arguments, in order (maps copied as they were at the call).
 */
package com.kontagent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class Kontagent {

	/** One call: its name and its arguments. */
	public static final class Call {
		public final String name;
		public final List<Object> args;

		Call(String name, List<Object> args) {
			this.name = name;
			this.args = args;
		}

		public Object arg(int i) {
			return args.get(i);
		}

		@Override
		public String toString() {
			return name + args;
		}
	}

	private static final List<Call> calls = new ArrayList<Call>();

	private Kontagent() {
	}

	private static synchronized void record(String name, Object... args) {
		for (int i = 0; i < args.length; i++) {
			if (args[i] instanceof Map) {
				args[i] = new TreeMap<Object, Object>((Map<?, ?>) args[i]);
			}
		}
		calls.add(new Call(name, Arrays.asList(args)));
	}

	/** A new short tag that ties the events of one install together. */
	public static String generateShortUniqueTrackingTag() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
	}

	public static void undirectedCommunicationClick(boolean hasSubtype, String type, Map<String, String> params) {
		record("undirectedCommunicationClick", hasSubtype, type, params);
	}

	public static void applicationAdded() {
		record("applicationAdded");
	}

	public static void applicationAdded(Map<String, String> params) {
		record("applicationAdded", params);
	}

	public static void sendDeviceInformation(Map<String, String> params) {
		record("sendDeviceInformation", params);
	}

	/** Every call so far, in order. */
	public static synchronized List<Call> calls() {
		return new ArrayList<Call>(calls);
	}

	/** Forgets the calls. */
	public static synchronized void reset() {
		calls.clear();
	}
}
