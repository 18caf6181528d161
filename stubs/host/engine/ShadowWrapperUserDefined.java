/* Engine stand-in: the natives of WrapperUserDefined (see Engine). */
package engine;

import com.daldavel.wrapper.WrapperUserDefined;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Records only; nativeGetLanguage gives the value set in Engine, or else 0.
 */
@Implements(WrapperUserDefined.class)
public class ShadowWrapperUserDefined {

	/** Answers Engine.answer("nativeGetLanguage", index), else 0. */
	@Implementation
	protected static int nativeGetLanguage() {
		Engine.record("nativeGetLanguage");
		return Engine.answerOf("nativeGetLanguage", 0);
	}

	@Implementation
	protected static void nativeSetbyIntroPlay(char state) {
		Engine.record("nativeSetbyIntroPlay", (int) state);
	}
}
