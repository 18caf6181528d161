package com.tnkfactory.ad;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdPopupWebViewClient extends WebViewClient {
	final AdPopupManager owner;
    private AdItem ad = null;
    
    public AdPopupWebViewClient(AdPopupManager owner, AdItem ad) {
    	super();
        this.owner = owner;
        this.ad = ad;
    }
   
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    	boolean ret = false;
    	
    	if (url != null && url.startsWith("tnkad://")) {
    		// strip url scheme
    		url = url.substring("tnkad://".length());
    		
    		// Commands match by prefix, so any text that starts with the command name triggers it.
    		if (url.startsWith("close")) {
    			owner.popup.dismiss();
    		}
    		else if (url.startsWith("adlist")) {
    			owner.popup.dismiss();
    			Context ctx = view.getContext();
    			TnkSession.showAdList(ctx);
    		}
    		else if (url.startsWith("action")) {
    			owner.popup.dismiss();
    			Context ctx = view.getContext();
    			owner.startInstall(ctx, this.ad);
    		}

    		// mark url processed
    		ret = true;
        }
    	return ret;
    }
}
