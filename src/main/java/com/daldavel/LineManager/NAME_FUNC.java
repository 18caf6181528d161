/*
 * Names the Line functions; LineEnum.toInt numbers them 1 to 5 in this order.
 */
package com.daldavel.LineManager;

enum NAME_FUNC {
	LINE_INIT,
	LINE_MAPPING_ACCOUNT,
	LINE_LOGIN,
	LINE_QUERY_FRIENDS,
	LINE_SEND_APPLINK_MESSAGE,
};
