/*
 * Checks rules of the posting path that do not belong to one post: what a failed or unreadable
 * reply does, chosen by the send protocol stored in GlobalVariables.packet, and how replies that
 * arrive together are held on PostThread and handed on in ticket order. The fails helper always
 * posts GetBuffDataPost to BuffData.php and varies only the stored protocol, the reply and the
 * native to wait for. Thread counting and off-looper sending let the ordering test hold two
 * replies at once before releasing them.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post;

import static com.daldavel.tinyfarm.free.android.google.global.network.post.Posts.*;
import static org.junit.Assert.assertEquals;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables.NET_PROTOCOL;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables.NET_STATE;
import com.daldavel.tinyfarm.free.android.google.global.network.post.buff.GetBuffDataPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.building.*;

import engine.Engine;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerPostRulesTest {

	/**
	 * The stored send protocol, not the post, picks the failure handling; a null protocol stores
	 * the raw number instead, 9999 in the test below.
	 */
	private static void fails(NET_PROTOCOL sent, int number, String reply, String last) throws Exception {
		GlobalVariables.packet.i32SendProtocol = sent == null ? number : sent.getOrder();
		run("BuffData.php", reply, last, () -> new GetBuffDataPost().request());
	}

	@Test
	public void failClosesTheOfferWallOrFiresConnectFailOrResetsLogin() throws Exception {
		// A null reply makes the page answer with an HTTP error. With BUY_BUILDING stored the
		// failure closes the offer wall; with LOGIN it sets the connect-fail state, the error
		// protocol and error code -3 and raises the event; with 9999 it resets the login.
		fails(NET_PROTOCOL.NET_PROTOCOL_BUY_BUILDING, 0, null, "nativeCallproCloseOfferWall");
		fails(NET_PROTOCOL.NET_PROTOCOL_LOGIN, 0, null, EVENT);
		assertEquals(List.of(NET_STATE.NET_STATE_CONNECT_FAIL.getOrder()), heard("nativeSetPacketState"));
		assertEquals(List.of(NET_PROTOCOL.NET_PROTOCOL_ERROR.getOrder()), heard("nativeSetPacketRecvProtocol"));
		assertEquals(List.of(-3), heard("nativeSetPacketRecvErrorCode"));
		fails(null, 9999, null, "nativeProResetLogin");
	}

	@Test
	public void aBadReplyNeitherThrowsNorHoldsTheBoard() throws Exception {
		// Text that is not JSON is handled like an HTTP error, and a later post still completes
		// and leaves the waiting ticket at 0.
		fails(NET_PROTOCOL.NET_PROTOCOL_BUY_BUILDING, 0, "not json", "nativeCallproCloseOfferWall");
		run("SellBuilding.php", ok(""), BASE, () -> new BuildingSell().request(BuildingPostsTest.building()));
		assertEquals(0, PostThread.getInstance().getWaitingTicket());
		// Clears the waiting state on the shared PostThread instance before other tests run.
		PostThread.getInstance().setWaitingState(false);
	}

	private static long waiting() {
		// Counts live threads whose stack holds ServerPost$AsyncResponseHandler, that is, replies
		// that have arrived but are still being held.
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().endsWith("ServerPost$AsyncResponseHandler"))).count();
	}

	/** Makes and sends the post on a thread without a looper, so that its reply comes on loopj's own. */
	private static void sendOffLooper(Runnable request, long nowWaiting) throws Exception {
		// Joining only ensures the request was sent; the await then waits until the count of held
		// replies reaches nowWaiting.
		Thread thread = new Thread(request);
		thread.start();
		thread.join();
		await(() -> waiting() == nowWaiting);
	}

	@Test
	public void repliesThatComeTogetherAreHandedOnOneAtATimeInTicketOrder() throws Exception {
		serve("GetBuilding.php", ok("'Building':{}"), "SellBuilding.php", ok("'MemberData':{}"));
		PostThread board = PostThread.getInstance();
		assertEquals(0, board.getWaitingTicket());
		sendOffLooper(() -> new GetBuildingPost().request(BuildingPostsTest.building()), 1);
		sendOffLooper(() -> new BuildingSell().request(BuildingPostsTest.building()), 2);
		// Neither reply is handed on while the board waits; releasing it lets both through, and
		// the filtered call names show the first post's natives and event finish before the second
		// post's begin.
		assertEquals(List.of(), Engine.calls(EVENT));
		board.setWaitingState(false);
		await(() -> Engine.calls(EVENT).size() == 2);
		List<String> order = List.of("nativeSetPacketRecvProtocol", "nativeSetBuildingInfo", "nativeSetSellBuildingID", EVENT);
		assertEquals(List.of(order.get(0), order.get(1), EVENT, order.get(0), order.get(2), EVENT),
				Engine.names().stream().filter(order::contains).collect(Collectors.toList()));
	}
}
