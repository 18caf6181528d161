package com.tnkfactory.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps offer logo bytes by app id for the whole process, shared between the background loader and
 * the list adapter.
 */
final class ImageCache {
	private static ImageCache instance = null;

	public static ImageCache getInstance() {
		if (instance == null)
			instance = new ImageCache();
		return instance;
	}

	private Map images = null;
	
	ImageCache() {
		super();
		images = new HashMap();
	}

	public final void putImage(long appId, byte[] pngBytes) {
		// Locking on the map is needed because IconLoadTask writes from a background thread while
		// getView reads on the UI thread.
		synchronized (images) {
			images.put(Long.valueOf(appId), pngBytes);
		}
	}
	
	public final byte[] getImage(long appId) {
		synchronized (images) {
			// Returns null both for an unknown app id and for one stored with null bytes; callers
			// treat both as not yet loaded.
			return (byte[]) images.get(Long.valueOf(appId));
		}
	}
	
}
