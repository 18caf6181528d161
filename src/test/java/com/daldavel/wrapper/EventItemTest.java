/*
 * Checks EventItem.compareTo: equal four constructor values give 0, and raising any single one of
 * them to 9 in the argument gives -1, so only larger other values are covered.
 */
package com.daldavel.wrapper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EventItemTest {

	@Test
	public void compareToIsZeroOnlyWhenAllFourFieldsMatch() {
		EventItem item = new EventItem(1, 2, 3, 4);
		assertEquals(0, item.compareTo(new EventItem(1, 2, 3, 4)));
		assertEquals(-1, item.compareTo(new EventItem(9, 2, 3, 4)));
		assertEquals(-1, item.compareTo(new EventItem(1, 9, 3, 4)));
		assertEquals(-1, item.compareTo(new EventItem(1, 2, 9, 4)));
		assertEquals(-1, item.compareTo(new EventItem(1, 2, 3, 9)));
	}
}
