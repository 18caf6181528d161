/*
 * Turns one offer into a ready OfferDialog.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tnkfactory.framework.vo.ValueObject;

import java.text.MessageFormat;

/**
 * OfferDialog를 생성하는 Builder 클래스
 */
public final class DialogBuilder {

	/**
	 * setOffer must be called before isRegistered, createApplyListener or build, since each of
	 * them reads this field.
	 */
	private Context context = null;
	private AdItem offer = null;
	private int theme = android.R.style.Theme_Dialog;
	/**
	 * Package-visible so CallbackClickListener can read it when the main button is pressed.
	 */
	DialogInterface.OnClickListener listener = null;
	
	public DialogBuilder(Context context) {
		this.context = context;
	}

	public final DialogBuilder setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
		return this;
	}

	public final DialogBuilder setOffer(ValueObject offer) {
		// Wraps the raw ValueObject in an AdItem, so later calls read typed fields such as
		// applied, free and openInStore.
		this.offer = new AdItem(offer);
		return this;
	}
	
	public final boolean isRegistered() {
		return this.offer.applied;
	}

	public final ApplyOfferListener createApplyListener() {
		return new ApplyOfferListener(context, this.offer);
	}

	/**
	 * Fills a new DialogLayout from the offer, wraps it in an OfferDialog, wires the two buttons
	 * and, when the offer asks for it, starts loading the scene image into the banner.
	 */
	public final OfferDialog build() {
		AdStrings strings = AdStrings.getInstance();
		DialogLayout layout = DialogLayout.create(context);
		
		if (offer.iconBytes != null)
			layout.setIcon(BitmapFactory.decodeByteArray(offer.iconBytes, 0, offer.iconBytes.length));
		layout.setTitle(offer.title);
		// earnFormat gets amount as argument 0 and unit as argument 1.
		layout.setSubtitle(MessageFormat.format(strings.earnFormat, offer.amount, offer.unit));

		// Id 14 is also used by the button bar, but the header is added to the layout first, so
		// this lookup from the root finds the price tag inside it.
		TextView priceTag = (TextView) layout.findViewById(14);
		if (offer.free) {
			priceTag.setText(AdStrings.getInstance().freeLabel);
			TnkStyle.AdWall.Item.Tag.Free.apply(priceTag);
		} else {
			priceTag.setText(AdStrings.getInstance().paidLabel);
			TnkStyle.AdWall.Item.Tag.Paid.apply(priceTag);
		}
		
		layout.setHighlight(MessageFormat.format(strings.followStepsLabel, offer.appName));
		layout.setMessage(Html.fromHtml(AdHelper.buildDescription(offer, false)));
		layout.setDetail(offer.detail);
		
		OfferDialog dialog = new OfferDialog(context, theme);
		// requestFeature must come before setContentView, since Android rejects it once content
		// has been added.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);

		Button button = (Button) layout.findViewById(13);
		button.setText(strings.cancelLabel);
		// Cancel only dismisses and never calls the listener.
		button.setOnClickListener(new DismissClickListener2(this, dialog));
		button = (Button) layout.findViewById(12);
		// The main button reads goButtonLabel for store offers and videoLabel for the rest; either
		// way its click goes through CallbackClickListener.
		if (offer.openInStore)
			button.setText(strings.goButtonLabel);
		else
			button.setText(strings.videoLabel);
		button.setOnClickListener(new CallbackClickListener(this, dialog));
		
		// The image arrives later through IconCallback, which calls showBanner on this layout,
		// possibly after the dialog is already on screen.
		if (offer.needsSceneImage)
			AdSdkInitializer.getInstance(context).getApi()
				.loadSceneImage(context, offer.appId, new IconCallback(layout));
		
		return dialog;
	}

}
