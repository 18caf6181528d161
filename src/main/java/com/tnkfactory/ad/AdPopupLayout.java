/*
 * Builds, in code, a full-screen translucent backdrop holding a centered popup box. The box has an
 * inset content area with a JavaScript-enabled WebView, and a close button pinned to the box's
 * top-right corner. Popup sizes arrive as pixels from the caller, while the insets and the button
 * size are multiplied by the SDK's screenScale. The two interactive views get ids 1 and 2 so that
 * the getters can find them after construction.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

///
/// create layout programmatically
///
final class AdPopupLayout extends RelativeLayout {
    /**
     * Parameters run height then width, the reverse of the usual order, and create passes them in
     * the same order.
     */
    private AdPopupLayout(Context ctx, int popupHeight, int popupWidth) {
        super(ctx);
        this.setBackgroundColor(0x80000000);
        
        // load config
        AdSdkInitializer si = AdSdkInitializer.getInstance(ctx);
        float scale = si.getParams().screenScale;
        
        {
            // parent : popup
        	RelativeLayout.LayoutParams popupParam = new RelativeLayout.LayoutParams(popupWidth, popupHeight);
        	popupParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        	RelativeLayout popup = new RelativeLayout(ctx);
        	popup.setLayoutParams(popupParam);
            
        	{
        		// offerlist and webview content layout
        		
        		// background size of popup (5 units smaller on each side)
        		MarginLayoutParams bgParams = new MarginLayoutParams(
        			LayoutParams.FILL_PARENT,
        			LayoutParams.FILL_PARENT);
        		// Each 5-unit inset becomes pixels by scale and is truncated, so at scale 1.5 the
        		// content sits 7 px inside the box on every side.
        		bgParams.leftMargin = (int)(5f * scale);
        		bgParams.rightMargin = (int)(5f * scale);
        		bgParams.topMargin = (int)(5f * scale);
        		bgParams.bottomMargin = (int)(5f * scale);
        		
        		// make layout as center in parent layout
        		RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(bgParams);
        		mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        		RelativeLayout main = new RelativeLayout(ctx);
        		main.setLayoutParams(mainParams);
        		
        		// set popup background
        		main.setBackgroundDrawable(TnkStyle.getPopupBackground(ctx));
        		
        		{
        			// webview layout
        			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
        				LayoutParams.FILL_PARENT,
        				LayoutParams.FILL_PARENT);
        			WebView webview = new WebView(ctx);
        			webview.setLayoutParams(param);
        			webview.getSettings().setJavaScriptEnabled(true);
        			webview.setVerticalScrollBarEnabled(false);
        			webview.setHorizontalScrollBarEnabled(false);
        			
        			// add webview to parent(main)
        			webview.setId(2);
        			main.addView(webview);
        		}
        		
        		// add main layout to popup
        		popup.addView(main);
        	}
        		
    		{
    			// The button is added after main, so it is drawn over the content's top-right
    			// corner; at scale 1.5 it measures 30 by 34 px.
    			RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams((int)(20f * scale), (int)(23f * scale));
    			buttonParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    			buttonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    			Button closeButton = new Button(ctx);
    			closeButton.setLayoutParams(buttonParam);
    			closeButton.setBackgroundDrawable(TnkStyle.getCloseButtonDrawable(ctx));
    			
    			// add close button to parent(popup)
    			closeButton.setId(1);
    			popup.addView(closeButton);
    		}
        	
        	// add popup to layout
        	this.addView(popup);
        }
    }
    
    /**
     * @param ctx app context
     */
    public static AdPopupLayout create(Context ctx, int popupHeight, int popupWidth) {
    	// oncreate params
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
			LayoutParams.FILL_PARENT,
			LayoutParams.FILL_PARENT);

        // The fill-parent params are applied after construction so that the backdrop covers
        // whatever window hosts it.
        AdPopupLayout layout = new AdPopupLayout(ctx, popupHeight, popupWidth);
        layout.setLayoutParams(param);
        return layout;
    }

    /**
     * Returns the view tagged with id 1 in the constructor; the cast assumes no other view in the
     * tree reuses that id.
     */
    public final Button getCloseButton() {
    	return (Button)this.findViewById(1);
    }
    public final WebView getWebView() {
    	return (WebView)this.findViewById(2);
    }
}
