/* Stand-in for the HSP SDK's UI: a UI page's name and its parameters. */
package com.ixrorio.hsp.ui;

import java.util.HashMap;
import java.util.Map;

public class HSPUiUri {

	final String name;
	final Map<String, String> parameters = new HashMap<String, String>();

	HSPUiUri(String name) {
		this.name = name;
	}

	public void setParameter(String key, String value) {
		parameters.put(key, value);
	}
}
