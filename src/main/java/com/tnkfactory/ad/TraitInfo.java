/*
 * Describes an object's traits for AmfOutput: class name, dynamic flag and member names; the
 * no-argument form leaves members null.
 */
package com.tnkfactory.ad;

import java.util.ArrayList;
import java.util.List;

public final class TraitInfo {
	public String className = "";
	public boolean dynamic = false;
	public List members = null;
	
	public TraitInfo() {
		this.className = "";
		this.dynamic = false;
		this.members = null;
	}
	
	public TraitInfo(String className, boolean dynamic) {
		this.className = className;
		this.dynamic = dynamic;
		this.members = new ArrayList();
	}
}
