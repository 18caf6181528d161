/*
 * Stand-in for the HSP SDK's UI: launch opens the page's "weburl" in a browser (an ACTION_VIEW
 * intent on the context that HSPCore was created with).
 */
package com.ixrorio.hsp.ui;

import android.content.Intent;
import android.net.Uri;

import com.ixrorio.hsp.HSPCore;

public class HSPUiLauncher {

	private static final HSPUiLauncher instance = new HSPUiLauncher();

	public static HSPUiLauncher getInstance() {
		return instance;
	}

	public void launch(HSPUiUri uri) {
		String url = uri.parameters.get("weburl");
		if (url != null) {
			HSPCore.getInstance().getContext().startActivity(
					new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
