/*
 * Holds one input event as a type, two integer parameters and a touch count, each with a getter
 * and setter. compareTo only tests whether all four fields are equal.
 */
package com.daldavel.wrapper;

public class EventItem implements Comparable<EventItem>{

	private int type;
	private int param1;
	private int param2;
	private int touchCount;
	
	public EventItem(int _type, int _param1, int _param2, int _touchCount) {
		type = _type;
		param1 = _param1;
		param2 = _param2;
		touchCount = _touchCount;
	}
	
	public void setType(int _type) {
		type = _type;
	}
	
	public int getType() {
		return type;
	}

	public void setParam1(int _param1) {
		param1 = _param1;
	}	
	
	public int getParam1() {
		return param1;
	}	

	public void setParam2(int _param2) {
		param2 = _param2;
	}	
	
	public int getParam2() {
		return param2;
	}	

	public void setTouchCount(int _touchCount) {
		touchCount = _touchCount;
	}	
	
	public int getTouchCount() {
		return touchCount;
	}	
	
	/**
	 * Returns 0 when every field matches and -1 otherwise, never 1. Two differing items each
	 * compare as -1 against the other, so this gives no consistent ordering and works only as an
	 * equality test.
	 */
	public int compareTo(EventItem another) {
		
		if (another.getType() == type &&
			another.getParam1() == param1 &&
			another.getParam2() == param2 &&
			another.getTouchCount() == touchCount) {
			return 0;	
		} else {
			return -1;
		}
	}
}
