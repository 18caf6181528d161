package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.tnkfactory.framework.vo.ValueObject;

/**
 * One offer as the detail dialog, the store step and the video screen use it, read from its record
 * (a getActionInfo reply or a list row). The icon comes with the record or from ImageCache. The
 * market ids that requestAction returns are kept here, and travel with it in a Parcel.
 */
public final class AdItem implements Parcelable {

	public static final Parcelable.Creator CREATOR = new ValueObjectCreator();

	long id;
	long adId;
	long appId;
	String title;
	String appName;
	String unit;
	/** "W" for a web offer */
	String displayType;
	String linkUrl;
	String bonusTitle;
	String detail;
	String videoUrl;
	int points;
	int amount;
	int appPoints;
	int webPoints;
	int bonusPoints;
	/** A suffix flag marks points already paid. */
	boolean pointsSuffix;
	boolean appPointsSuffix;
	boolean webPointsSuffix;
	boolean bonusPointsSuffix;
	/** A video offer: the video plays before the store step. */
	boolean featured;
	boolean isMediaMarket;
	boolean openInStore;
	boolean payOnInstall;
	boolean applied;
	boolean free;
	boolean needsSceneImage;
	byte[] iconBytes;

	/** The page, or the app's id in the store */
	String marketAppId;
	/** The store step: W(eb), T(store), G(oogle Play), K (olleh) or O(z store) */
	String marketId;
	String apkKey;

	private ValueObject record = null;

	AdItem(ValueObject vo) {
		record = vo;
		id = adId = appId = vo.getLong("app_id");
		title = appName = vo.getString("app_nm");
		unit = vo.getString("pnt_unit");
		displayType = vo.getString("os_type");
		linkUrl = vo.getString("link_url");
		bonusTitle = vo.getString("actn_title");
		detail = vo.getString("app_desc");
		videoUrl = vo.getString("vdo_url");
		points = amount = vo.getInt("pnt_amt");
		appPoints = vo.getInt("inst_amt");
		webPoints = vo.getInt("run_amt");
		bonusPoints = vo.getInt("actn_amt");
		pointsSuffix = yes(vo, "pnt_sfx_yn");
		appPointsSuffix = yes(vo, "inst_sfx_yn");
		webPointsSuffix = yes(vo, "run_sfx_yn");
		bonusPointsSuffix = yes(vo, "actn_sfx_yn");
		featured = isMediaMarket = yes(vo, "vdo_yn");
		openInStore = !isMediaMarket;
		payOnInstall = yes(vo, "inst_pay_yn");
		applied = yes(vo, "reg_yn");
		free = yes(vo, "free_yn");
		needsSceneImage = yes(vo, "scn_yn");
		iconBytes = (byte[]) vo.get("logo");
		if (iconBytes == null) {
			iconBytes = ImageCache.getInstance().getImage(appId);
		}
	}

	AdItem(Parcel in) {
		this((ValueObject) in.readSerializable());
		marketAppId = in.readString();
		marketId = in.readString();
		apkKey = in.readString();
	}

	private static boolean yes(ValueObject vo, String key) {
		return "Y".equals(vo.getString(key));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(record);
		dest.writeString(marketAppId);
		dest.writeString(marketId);
		dest.writeString(apkKey);
	}
}
