/* Stand-in for the HSP SDK's UI: makes the address of a UI page (the one caller asks for "webview"). */
package com.ixrorio.hsp.ui;

public class HSPUiFactory {

	public static HSPUiUri getUiUri(String name) {
		return new HSPUiUri();
	}
}
