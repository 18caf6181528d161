/*
 * Builds one row of the ad list: a square icon on the left, a title and a subtitle stacked to its
 * right, and a tag text at the right edge. Sizes come from the screen scale held by
 * AdSdkInitializer, and looks come from the TnkStyle item styles. The constructor is private, so
 * rows come from create, which also gives each row list layout params, padding and the row style.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 광고리스트 개별 항목 View
 */
final class AdItemView extends RelativeLayout {

	private AdItemView(Context context) {
		super(context);
		
		// screenScale turns the 52 and 34 unit sizes below into pixels. The paddings are plain
		// pixel counts and do not scale.
		float scale = AdSdkInitializer.getInstance(context).getParams().screenScale;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int)(52*scale), 
				(int)(52*scale));
		
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		// 앱 아이콘
		ImageView appIcon = new ImageView(context);
		appIcon.setLayoutParams(params);
		// Ids 1-4 are referenced by the RIGHT_OF, LEFT_OF and BELOW rules below. Changing one means
		// updating those rules.
		appIcon.setId(3);
		
		params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		
		// The title is pinned to the top, between the icon (3) and the tag (4).
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.RIGHT_OF, 3);
		params.addRule(RelativeLayout.LEFT_OF, 4);
		
		// 앱 내용 표시
		TextView title = new TextView(context);
		title.setLayoutParams(params);
		title.setId(1);
		title.setPadding(15, 0, 0, 0);
		TnkStyle.AdWall.Item.Title.applyStyle(title);

		params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		
		// The subtitle sits under the title (1), right of the icon (3) and left of the tag (4).
		params.addRule(RelativeLayout.BELOW, 1);
		params.addRule(RelativeLayout.RIGHT_OF, 3);
		params.addRule(RelativeLayout.LEFT_OF, 4);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		TextView desc = new TextView(context);
		desc.setLayoutParams(params);
		desc.setId(2);
		desc.setPadding(15, 0, 0, 5);
		TnkStyle.AdWall.Item.Subtitle.applyStyle(desc);

		// The tag is centred vertically at the right edge. Its minimum width of 34 scaled units
		// keeps short text at a fixed width.
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		TextView tag = new TextView(context);
		tag.setLayoutParams(params);
		tag.setId(4);
		tag.setGravity(Gravity.CENTER);
		tag.setMinWidth((int)(34*scale));
		TnkStyle.AdWall.Item.Tag.applyStyle(tag);
		
		// RelativeLayout resolves the id rules at layout time, so the tag (4) can be referenced
		// before it is added.
		addView(appIcon);
		addView(title);
		addView(desc);
		addView(tag);

	}

	public static AdItemView create(Context context) {
		AdItemView item = new AdItemView(context);
		// The row gets AbsListView.LayoutParams, the type a list view uses for its children, at
		// full width and content height.
		item.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		item.setPadding(10, 10, 5, 10);
		TnkStyle.AdWall.Item.applyStyle(item);
		return item;
	}
}
