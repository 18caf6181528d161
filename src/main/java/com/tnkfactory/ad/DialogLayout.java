/*
 * Builds the offer dialog's view tree in code and gives DialogBuilder setters that fill it. The
 * header (id 4) holds the icon (3), title (1), subtitle (2) and price tag (14); the button bar
 * (also 14) holds buttons 12 and 13; a scroll view between them holds the highlight (8), message
 * (9), description label (10), detail (11), screenshot label (16) and banner image (15). Each
 * setter finds its child by id, so the ids set in the constructor and those used by the setters
 * and DialogBuilder must stay in step.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

final class DialogLayout extends RelativeLayout {

	public static DialogLayout create(Context context) {
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		DialogLayout view = new DialogLayout(context);
		view.setLayoutParams(lp);
		TnkStyle.AdWall.Dialog.apply(view);
		
		return view;
	}
	
	public void setIcon(Bitmap bitmap) {
		// Each setter casts the found view to a fixed type; changing a child's type or id here
		// breaks the matching setter.
		ImageView view = (ImageView) this.findViewById(3);
		view.setImageBitmap(bitmap);
	}
	
	public void setTitle(String title) {
		TextView view = (TextView) this.findViewById(1);
		view.setText(title);
	}

	public void setSubtitle(String text) {
		TextView view = (TextView) this.findViewById(2);
		view.setText(text);
	}

	public void setHighlight(String text) {
		TextView view = (TextView) this.findViewById(8);
		view.setText(text);
	}
	
	public void setMessage(CharSequence text) {
		TextView view = (TextView) this.findViewById(9);
		view.setText(text);
	}
	
	public void setDetail(String text) {
		TextView view = (TextView) this.findViewById(11);
		// Text is parsed as HTML only when "<br>" appears after index 0: "a<br>b" has index 1 and
		// is parsed, while "<br>b" has index 0 and is shown as plain text. A null text reaches
		// setText as it is.
		if (text != null && text.indexOf("<br>") > 0)
			view.setText(Html.fromHtml(text));
		else
			view.setText(text);
	}
	
	/**
	 * Shows the screenshot label and sizes the banner to the image view's current width while
	 * keeping the bitmap's aspect ratio; a null bitmap leaves everything hidden.
	 */
	public void showBanner(Bitmap bitmap) {
		if (bitmap != null) {
			View v = this.findViewById(16);
			v.setVisibility(View.VISIBLE);
			ImageView img = (ImageView) this.findViewById(15);
			// The width is read from the laid-out view, so before the first layout it is 0 and the
			// computed height is 0 too.
			int w = img.getWidth();
			// Example: a view 600 wide and a bitmap of 300 by 200 give 600 / 300 * 200 = 400.
			int h = (int) ((float) w / bitmap.getWidth() * bitmap.getHeight());
			ViewGroup.MarginLayoutParams lp = 
				new ViewGroup.MarginLayoutParams(w, h);
			// New params replace the old ones, so the 30-pixel side margins from the constructor
			// must be set again here.
			lp.leftMargin = 30;
			lp.rightMargin = 30;
			img.setLayoutParams(new LinearLayout.LayoutParams(lp));
			img.setImageBitmap(bitmap);
		}
	}
	
	private DialogLayout(Context context) {
		super(context);
		float scale = AdSdkInitializer.getInstance(context).getParams().screenScale;

		////////////////////////
		// 앱 아이콘 및 컨텐츠 헤더
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(lp);
		layout.setPadding(10, 10, 5, 10);
		layout.setId(4);
		TnkStyle.AdWall.Dialog.Header.apply(layout);
		
		// The icon is 52 scaled units square, so 78 pixels at scale 1.5; the title and subtitle
		// sit to its right, and the subtitle's bottom lines up with the icon's.
		lp = new RelativeLayout.LayoutParams((int) (52 * scale), (int) (52 * scale));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ImageView image = new ImageView(context);
		image.setLayoutParams(lp);
		image.setId(3);
		layout.addView(image);
		
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.RIGHT_OF, 3);
		TextView tv = new TextView(context);
		tv.setLayoutParams(lp);
		tv.setId(1);
		tv.setPadding(15, 0, 0, 0);
		TnkStyle.AdWall.Dialog.Header.Title.apply(tv);
		layout.addView(tv);

		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, 3);
		lp.addRule(RelativeLayout.RIGHT_OF, 3);
		tv = new TextView(context);
		tv.setLayoutParams(lp);
		tv.setId(2);
		tv.setPadding(15, 0, 0, 0);
		TnkStyle.AdWall.Dialog.Header.Subtitle.apply(tv);
		layout.addView(tv);
		
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tv = new TextView(context);
		tv.setLayoutParams(lp);
		tv.setId(14);
		tv.setGravity(Gravity.CENTER);
		// A minimum width of 34 scaled units keeps short tag labels from making a very narrow tag.
		tv.setMinWidth((int) (34 * scale));
		TnkStyle.AdWall.Item.Tag.apply(tv);
		layout.addView(tv);
		this.addView(layout);
		
		////////////////////////
		// 버튼
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(lp);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setPadding(5, 5, 5, 0);
		// The bar shares id 14 with the price tag. The scroll view's ABOVE rule resolves among
		// sibling views, so it anchors to this bar, which is a sibling, and not to the tag inside
		// the header.
		ll.setId(14);
		TnkStyle.AdWall.Dialog.Button.apply(ll);
		
		// Width 1 with weight 1 on both buttons splits the bar's width equally between them; the
		// same params object is used for both.
		LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
				1, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		slp.weight = 1;
		Button b = new Button(context);
		b.setLayoutParams(slp);
		b.setId(12);
		TnkStyle.AdWall.Dialog.Button.apply(b);
		ll.addView(b);
		b = new Button(context);
		b.setLayoutParams(slp);
		b.setId(13);
		TnkStyle.AdWall.Dialog.Button.apply(b);
		ll.addView(b);
		
		this.addView(ll);
		
		////////////////////////
		// 본문 및 배너 이미지
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.FILL_PARENT);
		// The scroll view fills the space between the header and the button bar, so long text
		// scrolls there while the header and buttons stay put.
		lp.addRule(RelativeLayout.BELOW, 4);
		lp.addRule(RelativeLayout.ABOVE, 14);
		
		ScrollView scroll = new ScrollView(context);
		scroll.setLayoutParams(lp);
		TnkStyle.AdWall.Dialog.Body.apply(scroll);
		
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT);
		ll = new LinearLayout(context);
		ll.setLayoutParams(flp);
		ll.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv = new TextView(context);
		tv.setLayoutParams(llp);
		tv.setId(8);
		tv.setPadding(15, 15, 15, 15);
		TnkStyle.AdWall.Dialog.Highlight.apply(tv);
		ll.addView(tv);

		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv = new TextView(context);
		tv.setLayoutParams(llp);
		tv.setId(9);
		tv.setPadding(15, 0, 15, 0);
		TnkStyle.AdWall.Dialog.Detail.apply(tv);
		ll.addView(tv);
		
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv = new TextView(context);
		tv.setLayoutParams(llp);
		tv.setId(10);
		tv.setPadding(15, 15, 15, 15);
		tv.setText(AdStrings.getInstance().descriptionLabel);
		TnkStyle.AdWall.Dialog.Highlight.apply(tv);
		ll.addView(tv);

		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv = new TextView(context);
		tv.setLayoutParams(llp);
		tv.setId(11);
		tv.setPadding(15, 0, 15, 0);
		TnkStyle.AdWall.Dialog.Detail.apply(tv);
		ll.addView(tv);
		
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv = new TextView(context);
		tv.setLayoutParams(llp);
		tv.setId(16);
		tv.setPadding(15, 15, 15, 15);
		tv.setText(AdStrings.getInstance().screenShotLabel);
		// INVISIBLE rather than GONE keeps the label's space in the layout; showBanner makes it
		// visible once a banner bitmap arrives.
		tv.setVisibility(View.INVISIBLE);
		TnkStyle.AdWall.Dialog.Highlight.apply(tv);
		ll.addView(tv);

		ViewGroup.MarginLayoutParams imageMargins = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		imageMargins.leftMargin = 30;
		imageMargins.rightMargin = 30;
		// The margin params are wrapped in LinearLayout params because the image's parent is the
		// vertical LinearLayout.
		llp = new LinearLayout.LayoutParams(imageMargins);
		ImageView img = new ImageView(context);
		img.setLayoutParams(llp);
		img.setId(15);
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		img.setBackgroundColor(Color.BLACK);
		ll.addView(img);
		
		scroll.addView(ll);
		this.addView(scroll);
	}
	
}
