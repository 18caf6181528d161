/*
 * Turns the NAME_FUNC and STATE_FUNC enums into integer codes through two toInt overloads,
 * numbering constants from 1 in declaration order.
 */
package com.daldavel.LineManager;

public class LineEnum {
	
	/**
	 * NAME_FUNC to int
	 * @param name
	 * @return
	 */
	public static int toInt(NAME_FUNC name){
		// Stays 0 when no case matches, so 0 never names a real constant; for example LINE_LOGIN
		// gives 3. A null argument throws NullPointerException at the switch.
		int result = 0;
		switch(name){
			case LINE_INIT:
				result = 1;
				break;
			case LINE_MAPPING_ACCOUNT:
				result = 2;
				break;
			case LINE_LOGIN:
				result = 3;
				break;
			case LINE_QUERY_FRIENDS:
				result = 4;
				break;
			case LINE_SEND_APPLINK_MESSAGE:
				result = 5;
				break;
			default:
				break;
		}
		return result;
	}
	
	/**
	 * STATE_FUNC to int
	 * @param state
	 * @return
	 */
	public static int toInt(STATE_FUNC state){
		// Same scheme as above: for example LINE_FUNC_STATE_FAIL gives 4, and 0 means no match.
		int result = 0;
		switch(state){
			case LINE_FUNC_STATE_READY:
				result = 1;
				break;
			case LINE_FUNC_STATE_RUN:
				result = 2;
				break;
			case LINE_FUNC_STATE_SUCCESS:
				result = 3;
				break;
			case LINE_FUNC_STATE_FAIL:
				result = 4;
				break;
			default:
				break;
		}
		return result;
	}
}
