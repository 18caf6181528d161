/*
 * Tests in-app purchase results, the payment service calls with nothing pending, and the numbering
 * of the two enums, each from a signed-in start.
 */
package com.daldavel.LineManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPServiceProperties.HSPLaunchingState;
import com.ixrorio.hsp.payment.HSPPayment;

import engine.Engine;

import org.junit.Test;

import java.util.Collections;

public class LineInappManagerTest extends LineTestBase {

	@Test
	public void purchaseReportsUnpaidUnlessPaidAndAutoLoginZeroWhenLoginDoesNotLetIt() {
		signIn();
		// The same purchase runs four times: unpaid gives flag 0 and paid gives flag 1 through
		// nativeCallBuySuccess. Under an inspection launching state, and again after a login
		// failure, it reports nativeByAutoLogin[0] instead.
		LineInappManager.LineBuyInAppData("gem10", 7, 99L);
		idle();
		HSPPayment.setPaid(true);
		LineInappManager.LineBuyInAppData("gem10", 7, 99L);
		idle();
		HSPServiceProperties.setLaunchingState(HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION);
		LineInappManager.LineBuyInAppData("gem10", 7, 99L);
		idle();
		HSPCore.setLoginFailureCode(0x1001);
		LineInappManager.LineBuyInAppData("gem10", 7, 99L);
		idle();

		assertEquals("[nativeCallBuySuccess[0, 7, 99], nativeCallBuySuccess[1, 7, 99],"
				+ " nativeByAutoLogin[0], nativeByAutoLogin[0]]", Engine.calls().toString());
	}

	@Test
	public void paymentServiceAndItemDeliveryWithNothingPending() {
		signIn();
		LineInappManager manager = new LineInappManager();
		assertTrue(manager.LineClosePaymentService());
		assertTrue(manager.requestItemDelivery());
		idle();
		// With no delivery pending, finishing one returns false.
		assertFalse(manager.finishItemDelivery(1L, Collections.singletonList(2L)));
	}

	@Test
	public void enumsCountFromOne() {
		for (NAME_FUNC name : NAME_FUNC.values()) {
			// Each constant maps to its ordinal plus one, so the first is 1, not 0.
			assertEquals(name.ordinal() + 1, LineEnum.toInt(name));
		}
		for (STATE_FUNC state : STATE_FUNC.values()) {
			assertEquals(state.ordinal() + 1, LineEnum.toInt(state));
		}
	}
}
