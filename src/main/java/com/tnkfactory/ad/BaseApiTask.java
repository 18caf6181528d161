package com.tnkfactory.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs runInBackground on a worker thread and hands its result to onPostExecute on the main thread.
 * A task made with async false waits for the worker instead, and hands the result on, on the calling
 * thread, before execute returns.
 */
abstract class BaseApiTask {

	protected Context context = null;
	private boolean async = true;

	BaseApiTask(Context context) {
		this(context, true);
	}

	BaseApiTask(Context context, boolean async) {
		this.context = context;
		this.async = async;
	}

	protected abstract Object runInBackground(Object[] params);

	protected void onPostExecute(Object result) {
	}

	public final void execute(final Object... params) {
		final Object[] result = new Object[1];
		final Handler main = new Handler(Looper.getMainLooper());
		Thread worker = new Thread() {
			@Override
			public void run() {
				result[0] = runInBackground(params);
				if (async) {
					main.post(new Runnable() {
						@Override
						public void run() {
							onPostExecute(result[0]);
						}
					});
				}
			}
		};
		worker.start();
		if (!async) {
			try {
				worker.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			onPostExecute(result[0]);
		}
	}
}
