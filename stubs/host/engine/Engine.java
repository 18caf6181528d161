/*
 * Stand-in for the game engine, the native code that is not in the project. Robolectric instruments
 * the project's packages (robolectric.properties), so their native methods run the shadows in this
 * package; each shadow records the call here with its arguments, in order, and answers the natives
 * that return a value from what a run or a test set here.
 */
package engine;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Engine {

	/** One native call: its name and its arguments (arrays as lists). */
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
	private static final Map<String, Object> answers = new HashMap<String, Object>();

	private Engine() {
	}

	public static synchronized void record(String name, Object... args) {
		List<Object> list = new ArrayList<Object>();
		for (Object arg : args) {
			list.add(readable(arg));
		}
		calls.add(new Call(name, list));
	}

	private static Object readable(Object arg) {
		if (arg == null || !arg.getClass().isArray()) {
			return arg;
		}
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < Array.getLength(arg); i++) {
			list.add(readable(Array.get(arg, i)));
		}
		return list;
	}

	/** Every call so far, in order. */
	public static synchronized List<Call> calls() {
		return new ArrayList<Call>(calls);
	}

	/** The calls of one native, in order. */
	public static synchronized List<Call> calls(String name) {
		List<Call> found = new ArrayList<Call>();
		for (Call call : calls) {
			if (call.name.equals(name)) {
				found.add(call);
			}
		}
		return found;
	}

	/** The names of every call so far, in order. */
	public static synchronized List<String> names() {
		List<String> names = new ArrayList<String>();
		for (Call call : calls) {
			names.add(call.name);
		}
		return names;
	}

	/** Sets what a native that returns a value answers. */
	public static synchronized void answer(String name, Object value) {
		answers.put(name, value);
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> T answerOf(String name, T otherwise) {
		return answers.containsKey(name) ? (T) answers.get(name) : otherwise;
	}

	/** Forgets the calls and the answers. */
	public static synchronized void reset() {
		calls.clear();
		answers.clear();
	}
}
