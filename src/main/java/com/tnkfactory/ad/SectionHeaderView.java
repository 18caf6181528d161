/*
 * Builds a list section header: one top-aligned title text in a full-width row, styled by the
 * TnkStyle section styles. The constructor is private, so headers come only from create.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 광고리스트 구분자 탭 생성 
 */
final class SectionHeaderView extends RelativeLayout {

	private SectionHeaderView(Context context) {
		super(context);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		// 앱 내용 표시
		TextView title = new TextView(context);
		title.setLayoutParams(params);
		title.setId(1);
		title.setPadding(15, 0, 0, 0);
		TnkStyle.AdWall.Section.Title.applyStyle(title);
		addView(title);

	}

	public static SectionHeaderView create(Context context) {
		SectionHeaderView tab = new SectionHeaderView(context);
		// Gives the header list-row layout params and the same padding as ad rows, so sections
		// line up with them.
		tab.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		tab.setPadding(10, 10, 5, 10);
		TnkStyle.AdWall.Section.applyStyle(tab);
		return tab;
	}
}
