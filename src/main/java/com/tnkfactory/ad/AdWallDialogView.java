/*
 * Builds, without XML, a dialog body of two equal-weight bands stacked vertically. The first band
 * is a header with an app icon, a name line and a description line. The second is a message line
 * above a row of two equal buttons. The class keeps no fields, so the numeric ids are how its
 * views are reached and what the relative rules anchor to. Only create yields an instance, and it
 * also sets the vertical orientation and the opaque background.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AdWallDialogView extends LinearLayout {
    /**
     * Children are added before create sets the vertical orientation, which is fine because
     * orientation only matters once the layout is measured.
     */
    private AdWallDialogView(Context ctx) {
        super(ctx);
        
        // load config
        AdSdkInitializer si = AdSdkInitializer.getInstance(ctx);
        float scale = si.getParams().screenScale;
        
        {
            // title
            LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
        		LayoutParams.FILL_PARENT,
        		100);
            // Both bands have a base height of 100 px and weight 1, so any spare or missing height
            // is split equally and the two bands come out the same size.
            titleParam.weight = 1f;
        	RelativeLayout title = new RelativeLayout(ctx);
        	title.setLayoutParams(titleParam);
        	// This padding is in raw pixels and is not multiplied by scale like the icon size, so
        	// its physical size varies with screen density.
        	title.setPadding(30, 50, 30, 50);
        	
            {
                // header
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
    				LayoutParams.FILL_PARENT,
    				LayoutParams.FILL_PARENT);
                rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            	RelativeLayout mainTitle = new RelativeLayout(ctx);
            	mainTitle.setLayoutParams(rp);
            	mainTitle.setPadding(10, 10, 5, 10);
            	mainTitle.setId(4);		
            	TnkStyle.AdWall.Dialog.Header.apply(mainTitle);
            	
        		{
        			// icon
        			RelativeLayout.LayoutParams iconRp = new RelativeLayout.LayoutParams(
    					(int)(72f * scale),
    					(int)(72f * scale));
	        		// At scale 1.5 the icon is 108 by 108 px, vertically centered at the header's
	        		// left edge.
	        		iconRp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	        		iconRp.addRule(RelativeLayout.CENTER_VERTICAL);
	    			ImageView appIcon = new ImageView(ctx);
	    			appIcon.setLayoutParams(iconRp);
	    			// Id 3 is the anchor for both text lines, which sit RIGHT_OF it.
	    			appIcon.setId(3);
	    			// attach to parent
	    			mainTitle.addView(appIcon);
        		}

        		{
        			// app name
        			RelativeLayout.LayoutParams nameParam = new RelativeLayout.LayoutParams(
    					LayoutParams.FILL_PARENT,
    					LayoutParams.WRAP_CONTENT);
	        		nameParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        		// The name hugs the header's top, beside the icon.
	        		nameParam.addRule(RelativeLayout.RIGHT_OF, 3);
	    			TextView appName = new TextView(ctx);
	    			appName.setLayoutParams(nameParam);
	    			appName.setId(1);
	    			appName.setPadding(15, 15, 0, 0);
	    			TnkStyle.AdWall.Dialog.Header.Title.apply(appName);
	    			// attach to parent
	    			mainTitle.addView(appName);
        		}

        		{
        			// description
        			RelativeLayout.LayoutParams descParam = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
	        		// The description aligns its bottom edge with the icon's, so the name and
	        		// description lines together span the icon's height.
	        		descParam.addRule(RelativeLayout.ALIGN_BOTTOM, 3);
	        		descParam.addRule(RelativeLayout.RIGHT_OF, 3);
	    			TextView appDesc = new TextView(ctx);
	    			appDesc.setLayoutParams(descParam);
	    			appDesc.setId(2);
	    			appDesc.setPadding(15, 0, 0, 15);
	    			TnkStyle.AdWall.Dialog.Header.Subtitle.apply(appDesc);
	    			// attach to parent
	    			mainTitle.addView(appDesc);
        		}
        		
        		// attach to parent
        		title.addView(mainTitle);
            }
    			
    		// attach to parent
        	this.addView(title);
        }
        
        {
            // message
            LinearLayout.LayoutParams messageParam = new LinearLayout.LayoutParams(
        		LayoutParams.FILL_PARENT,
        		100);
            messageParam.weight = 1f;
        	RelativeLayout message = new RelativeLayout(ctx);
        	message.setLayoutParams(messageParam);
        	
        	{
	    		{
	    			// app message
	    			RelativeLayout.LayoutParams appMsgParam = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
	    			appMsgParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    			TextView appMsg = new TextView(ctx);
	    			appMsg.setLayoutParams(appMsgParam);
	    			// Id 6 is the target of the button row's BELOW rule, so renumbering it
	    			// detaches the buttons from under the message.
	    			appMsg.setId(6);
	    			appMsg.setPadding(40, 0, 30, 0);
	    			appMsg.setTextColor(0xff303030);
	    			// attach to parent
	    			message.addView(appMsg);
	    		}

        		{
        			// buttons
        			RelativeLayout.LayoutParams buttonsParam = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
	        		// FILL_PARENT height together with BELOW 6 gives the row all the space left
	        		// under the message text.
	        		buttonsParam.addRule(RelativeLayout.BELOW, 6);
	    			LinearLayout buttonBox = new LinearLayout(ctx);
	    			buttonBox.setOrientation(LinearLayout.HORIZONTAL);
	    			buttonBox.setGravity(Gravity.CENTER_VERTICAL);
	    			buttonBox.setPadding(30, 30, 30, 30);
	    			buttonBox.setLayoutParams(buttonsParam);
	    			
	    			// attach to parent
	    			message.addView(buttonBox);
		    			
	    			{
		    			// left button
		    			LinearLayout.LayoutParams leftButtonParam = new LinearLayout.LayoutParams(100, LayoutParams.WRAP_CONTENT);
		    			// Both buttons have the same base width of 100 and the same weight, so
		    			// they get equal widths whatever the row's size.
		    			leftButtonParam.weight = 1f;
		    			Button leftButton = new Button(ctx);
		    			// Ids 7 and 8 tell the left and right buttons apart when they are looked
		    			// up.
		    			leftButton.setId(7);
		    			leftButton.setLayoutParams(leftButtonParam);
		    			// attach to parent
		    			buttonBox.addView(leftButton);
		    			
		    			// right button
		    			LinearLayout.LayoutParams rightButtonParam = new LinearLayout.LayoutParams(100, LayoutParams.WRAP_CONTENT);
		    			rightButtonParam.weight = 1f;
		    			Button rightButton = new Button(ctx);
		    			rightButton.setId(8);
		    			rightButton.setLayoutParams(rightButtonParam);
		    			// attach to parent
		    			buttonBox.addView(rightButton);
	    			}
        		}
        	}
        	
        	// attach to parent
        	this.addView(message);
        }
    }
    
    /**
     * @param ctx app context
     */
    public static AdWallDialogView create(Context ctx) {
    	// oncreate params
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
			LayoutParams.FILL_PARENT,
			LayoutParams.FILL_PARENT);
        
        // Orientation must be set to VERTICAL here; LinearLayout defaults to horizontal, which
        // would place the header and message bands side by side.
        AdWallDialogView layout = new AdWallDialogView(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(param);
        layout.setBackgroundColor(0xffeaeaea);
        return layout;
    }
}
