/*
 * Runs one service call through BaseApiTask and routes the outcome to a ServiceCallback. execute
 * receives the alias, the method name and the argument array as its three values. runInBackground
 * catches any Throwable and returns it as the result. onPostExecute then sends Throwables to
 * onError and every other result, including null, to onReturn.
 */
package com.tnkfactory.ad;

import android.content.Context;

	class ApiCallTask extends BaseApiTask {

		final AdServiceApi api;
		protected ServiceCallback callback = null;

		public ApiCallTask(AdServiceApi api, Context context, ServiceCallback callback) {
			super(context);
			this.api = api;
			this.callback = callback;
		}

		public ApiCallTask(AdServiceApi api, Context context, boolean async, ServiceCallback callback) {
			super(context, async);
			this.api = api;
			this.callback = callback;
		}
		
		@Override
		protected Object runInBackground(Object[] sdkParams) {
    		Object result = null;
    		try {
    			// The varargs arrive as a single Object[] in slot 2; any other value is wrapped,
    			// so invoke always gets an array.
    			Object[] param = (sdkParams[2] instanceof Object[]) ? (Object[]) sdkParams[2] : new Object[] { sdkParams[2] };
    			result = api.invoke( String.valueOf(sdkParams[0]), String.valueOf(sdkParams[1]), param );
    		} catch (Throwable e) {
    			result = e;
    		}
    		return result;
		}

		public final void callApi(String adapterAlias, String methodName, Object... params) {
			this.execute(adapterAlias, methodName, params);
		}
		
		@Override
		protected void onPostExecute(Object result) {			
			super.onPostExecute(result);
			// null counts as success, so onReturn can receive null.
			boolean isError = (result != null && result instanceof Throwable);
			if (!isError) {
				if (callback != null) {
					callback.onReturn(context, result);
				}
			} else {
				if (callback != null) {
					callback.onError(context, (Throwable) result);
				}
			}
		}

	}
