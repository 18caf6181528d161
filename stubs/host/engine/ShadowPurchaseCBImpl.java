/* Engine stand-in: the native of PurchaseCBImpl (see Engine). */
package engine;

import com.daldavel.LineManager.PurchaseCBImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Only records the call in Engine; no engine work runs.
 */
@Implements(PurchaseCBImpl.class)
public class ShadowPurchaseCBImpl {

	@Implementation
	protected void nativeCallBuySuccess(int result, int productNo, long recvUserNo) {
		Engine.record("nativeCallBuySuccess", result, productNo, recvUserNo);
	}
}
