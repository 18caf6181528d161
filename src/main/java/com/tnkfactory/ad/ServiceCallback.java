package com.tnkfactory.ad;

import android.content.Context;

/**
 * <pre>
 * 서비스 콜백에 사용되는 추상클래스
 * 에러핸들링 등을 담당한다.
 * </pre>
 */
public abstract class ServiceCallback {

	/**
	 * <pre>
	 * 정상적으로 응답을 받았을 경우 불려진다.
	 * 이곳에서 처리 결과에 따라 필요한 절차를 수행한다.
	 * @param resultObject api 호출 응답 결과
	 * </pre>
	 */
	abstract public void onReturn(Context ctx, Object resultObject);

	public void onError(Context ctx, Throwable throwable) {
		AdLog.logError(throwable.getMessage() != null ? throwable.getMessage()
				: throwable.toString());
	}
}
