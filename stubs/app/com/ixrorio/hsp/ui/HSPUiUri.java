/* Stand-in for the HSP SDK's UI: a UI page's parameters. */
package com.ixrorio.hsp.ui;

import java.util.HashMap;
import java.util.Map;

public class HSPUiUri {

	final Map<String, String> parameters = new HashMap<String, String>();

	public void setParameter(String key, String value) {
		parameters.put(key, value);
	}
}
