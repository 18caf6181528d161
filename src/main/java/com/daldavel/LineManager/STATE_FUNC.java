/*
 * Lifecycle states of a Line function; LineEnum.toInt codes them 1 to 4 in this order.
 */
package com.daldavel.LineManager;

enum STATE_FUNC {
	LINE_FUNC_STATE_READY,
	LINE_FUNC_STATE_RUN,
	LINE_FUNC_STATE_SUCCESS,
	LINE_FUNC_STATE_FAIL
};
