/*
 * Transforms a raw service result, which may be a Throwable; FilteredApiCallTask calls it in the
 * background step and passes its return value to the callback.
 */
package com.tnkfactory.ad;

import android.content.Context;

	interface ResultProcessor {
		
		public Object processResult(Context context, Object result);
		
	}
