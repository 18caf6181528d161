package com.tnkfactory.ad;

import android.content.Context;
import android.os.Handler;

import com.tnkfactory.framework.vo.ValueObject;

import java.util.Set;

/**
 * Rebuilds the owner's ad list on a separate thread.
 */
final class AdLoaderThread extends Thread {
	final AdPopupManager owner;
	private Context			context = null;			///< app context
	private Handler			handler	= null;			///< offerlist handler

	/**
	 * @param owner popup manager
	 * @param ctx app context
	 * @param handler offerlist handler
	 */
	public AdLoaderThread(AdPopupManager owner, Context ctx, Handler handler) {
		super();
		this.owner = owner;
		this.context = ctx;
		this.handler = handler;
	}
	
	/**
	 * Load ad list.
	 */
	@Override
	public final void run() {
		// Holds the owner's monitor for the whole refresh, so other code synchronized on the same
		// manager waits until the list is rebuilt.
		synchronized (this.owner) {
			try {
				// request offers
				owner.api.processOfferList(context, handler);
				
				// get only uninstalled apps
                ValueObject vo = owner.api.getFeaturedAdList();
                Set<String> installedPkgNames = AdHelper.getInstalledPackageNames(context);
                // The list is cleared before refilling. An exception partway leaves only the ads
                // added so far, and the exception is only logged.
                owner.adList.clear();
                for (int i = 0; i < vo.size(); i++) {
                	ValueObject o = vo.getRowAsVo(i);
					String pkgName = o.getString("app_pkg");
					if (!installedPkgNames.contains(pkgName)) {
						owner.adList.add(o);
					}
                }
			} catch (Exception e) {
				AdLog.logError(e.toString());
			}
		}
	}
}
