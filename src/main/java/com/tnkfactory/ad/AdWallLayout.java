/*
 * Builds the ad wall screen in code: a title bar pinned to the top, a list filling the rest, and a
 * footer line carried inside the list. create() runs the private constructor to build the
 * children, then sets full-size layout params and the wall style. Views are tied together by
 * numeric ids, with 1 for the title, 2 for the list and 3 for the footer, which the relative rules
 * depend on.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class AdWallLayout extends RelativeLayout {

	public static AdWallLayout create(Context context) {
		AdWallLayout view = new AdWallLayout(context);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		view.setLayoutParams(lp);
		// Styling runs after the constructor, so it sees the children already in place.
		TnkStyle.AdWall.apply(view);

		return view;
	}

	private AdWallLayout(Context context) {
		super(context);
		float scale = AdSdkInitializer.getInstance(context).getParams().screenScale;
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				(int) (TnkStyle.AdWall.Header.height * scale));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		TextView tv = new TextView(context);
		tv.setLayoutParams(rlp);
		tv.setPadding(0, 5, 0, 8);
		tv.setId(1);
		tv.setGravity(Gravity.CENTER);
		TnkStyle.AdWall.Header.apply(tv);
		
		this.addView(tv);

		// The footer lives inside the ListView, not in this layout, so it needs AbsListView params
		// rather than RelativeLayout params.
		AbsListView.LayoutParams alp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, 
				AbsListView.LayoutParams.WRAP_CONTENT);
		tv = new TextView(context);
		tv.setLayoutParams(alp);
		tv.setId(3);
		tv.setPadding(5, 5, 5, 5);
		tv.setText(AdStrings.getInstance().footerText);
		TnkStyle.AdWall.CopyRight.apply(tv);
		
		ListView list = new ListView(context);
		rlp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.BELOW, 1);
		rlp.addRule(RelativeLayout.ABOVE, 3);
		list.setLayoutParams(rlp);
		list.setPadding(0, 5, 0, 5);
		list.setDividerHeight(0);
		list.setId(2);
		// A transparent cache color hint keeps the list from filling with a solid color while it
		// scrolls over the styled background.
		list.setCacheColorHint(Color.TRANSPARENT);
		// The footer is added before any adapter is set on the list.
		list.addFooterView(tv);

		this.addView(list);
	}
}
