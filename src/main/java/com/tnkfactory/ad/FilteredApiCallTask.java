/*
 * Feeds the raw result, even a Throwable, through a ResultProcessor in the background step, so the
 * callback receives the processor's output. With the two processors in this code, a failed call
 * becomes {0, 0} and reaches onReturn, not onError.
 */
package com.tnkfactory.ad;

import android.content.Context;

	final class FilteredApiCallTask extends ApiCallTask {

		protected ResultProcessor processor = null;

		public FilteredApiCallTask(AdServiceApi api, Context context, boolean async, ResultProcessor processor, ServiceCallback callback) {
			super(api, context, async, callback);
			this.processor = processor;
		}
		
		@Override
		protected final Object runInBackground(Object[] sdkParams) {
			Object result = super.runInBackground(sdkParams);
			if (processor != null) result = processor.processResult(context, result);
			return result;
		}
		
	}
