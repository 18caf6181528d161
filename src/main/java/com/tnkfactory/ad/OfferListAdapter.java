/*
 * Adapter for the ad wall list: row 0 is a section header with a message and each later row is one
 * offer. The constructor starts an async fetch whose OfferListCallback calls setOffers; that
 * filters the list, redraws it and starts IconLoadTask to fill in logos. The installed-package set
 * and each offer's pay state from PrefStore decide which offers are kept and which tag each row
 * shows.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tnkfactory.framework.vo.ValueObject;

import java.text.MessageFormat;
import java.util.Set;

final class OfferListAdapter extends BaseAdapter {

	private Context context = null;
	private ValueObject offers = null;
	private View headerView = null;
	private Set installedPackages = null;
	private String headerMessage = null;
	
	/**
	 * Package-visible so IconLoadTask can fetch logos through the same API.
	 */
	AdServiceApi service = null;

	public OfferListAdapter(Context context) {
		super();
		
		this.context = context;
		this.installedPackages = AdHelper.getInstalledPackageNames(this.context);
		
		service = AdSdkInitializer.getInstance(context).getApi();
		service.getOfferList(context, new OfferListCallback(this));
	}

	/**
	 * Filters the already filtered list again with a fresh package set, so rows dropped earlier
	 * don't come back until setOffers gets a new list.
	 */
	public final void refresh() {
		if (offers != null && offers.size() > 0) {
			installedPackages = AdHelper.getInstalledPackageNames(this.context);
			offers = filterOffers(offers);
			this.notifyDataSetChanged();
		}
	}

	public final void setHeaderView(View headerView) {
		this.headerView = headerView;
	}
	
	public final void setOffers(ValueObject offers) {
		if (offers != null && offers.size() > 0) {
			this.offers = filterOffers(offers);

			// 광고목록을 먼저 뿌리고 로고가 없으면 나중에 로고를 채운다.
			this.notifyDataSetChanged();
			// The task searches the header view for tagged images, so setHeaderView must be called
			// before offers arrive.
			new IconLoadTask(this, this.headerView).execute(new ValueObject[] { this.offers });
		} else {
			// With no offers the list keeps only the header row, showing the default header text.
			headerMessage = AdStrings.getInstance().headerText;
			this.notifyDataSetChanged();
		}
	}
	
	public final boolean isPackageInstalled(String pkg) {
		installedPackages = AdHelper.getInstalledPackageNames(this.context);
		return installedPackages.contains(pkg);
	}
	
	@Override
	public final int getCount() {
		// One more than the offer count because of the header row; with no offers yet the count is
		// 1.
		return offers == null ? 1 : offers.size() + 1;
	}

	@Override
	public final Object getItem(int position) {
		// Row positions are shifted by one, so position 3 maps to offer 2.
		return position == 0 ? null : offers.getRowAsVo(position - 1);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		// Two view types keep recycled header and offer views apart, so a convertView always
		// matches the row it is used for.
		return position == 0 ? 0 : 1;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ImageView image = null;

		if (view == null) {
			if (position == 0) {
				view = SectionHeaderView.create(this.context);
			} else {
				view = AdItemView.create(this.context);
			}
		}

		if (position == 0) {
			TextView msg = view.findViewById(1);
			msg.setText(this.headerMessage);
			
		} else {
			ValueObject offer = (ValueObject) this.getItem(position);
			
			TextView tv = view.findViewById(1);
			tv.setText(offer.getString("app_nm"));
			
			tv = view.findViewById(2);
			String pointNumStr = offer.getString("pnt_amt");
			String pointUnitName = offer.getString("pnt_unit");
			// The amount is formatted by formatPrice before it is put into earnFormat with the
			// unit name.
			tv.setText(MessageFormat.format(AdStrings.getInstance().earnFormat, 
					AdStrings.getInstance().formatPrice(pointNumStr), pointUnitName));
			
			image = view.findViewById(3);
			long appId = offer.getLong("app_id");
			byte[] bits = ImageCache.getInstance().getImage(appId);
			// With no cached logo the image is tagged with its app id so IconLoadTask can find and
			// fill it later; with cached bytes it is tagged 0 so a later load skips it. Resetting
			// the drawable clears any logo left in a recycled view.
			if (bits == null) {
				image.setTag(Long.valueOf(appId));
				image.setImageDrawable(null);
			} else {
				image.setTag(Integer.valueOf(0));
				image.setImageBitmap(BitmapFactory.decodeByteArray(bits, 0, bits.length));
			}
			
			tv = view.findViewById(4);
			// Tag order: a pay record shows the confirm label, then os_type "W" shows the web
			// label, then free_yn "Y" shows free, and anything else shows paid.
			if (offer.get("pay_check") != null) {
				tv.setText(AdStrings.getInstance().confirmInstallationLabel);
				TnkStyle.AdWall.Item.Tag.Confirm.apply(tv);
				
			} else {
				if ("W".equals(offer.getString("os_type"))) {
					tv.setText(AdStrings.getInstance().webLabel);
					TnkStyle.AdWall.Item.Tag.Web.apply(tv);
					
				} else if ("Y".equals(offer.getString("free_yn"))) {
					tv.setText(AdStrings.getInstance().freeLabel);
					TnkStyle.AdWall.Item.Tag.Free.apply(tv);
					
				} else {
					tv.setText(AdStrings.getInstance().paidLabel);
					TnkStyle.AdWall.Item.Tag.Paid.apply(tv);
				}
			}
		}
		
		return view;
	}

	/**
	 * Builds a new list of the rows worth showing, and on the first row also sets the header
	 * message from header_msg, falling back to the default header text.
	 */
	private ValueObject filterOffers(ValueObject vo) {
		ValueObject result = new ValueObject();
		for (int i = 0; i < vo.size(); i++) {
			// Reading the header inside the loop means an empty list leaves headerMessage
			// unchanged.
			if (i == 0)
				headerMessage = vo.getString("header_msg", AdStrings.getInstance().headerText);

			ValueObject item = vo.getRowAsVo(i);
			long appId = item.getLong("app_id");
			String pkg = item.getString("app_pkg");
			int runAmount = item.getInt("run_amt", 0);
			int actionAmount = item.getInt("actn_amt", 0);
			String payState = PrefStore.getPayedAppState(this.context, appId);
			
			if (payState != null) { // 지급 기록이 있는 광고
				// The pay state is written onto the item itself, so getView sees it as pay_check
				// and a later refresh still keeps the row.
				item.set("pay_check", payState);
				result.add(item);
			} else {
				// Example: run_amt 0 and actn_amt 0 with the package already installed drops the
				// row; either amount above 0 keeps it whatever is installed.
				if (runAmount > 0 || actionAmount > 0) {
					result.add(item);
				} else {
					if (!installedPackages.contains(pkg))
						// 금액이 없으면 목록에 없는 패키지만 표시
						result.add(item);
				}
			}

		}

		return result;
	}
}
