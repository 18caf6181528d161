/*
 * Static helpers shared by the ad screens. They build the HTML step list and title shown for an
 * ad, hash and encode keys, open an ad's store or web page, and show the message, choice and
 * payment dialogs. Each store opener returns a marker string, which is the store letter followed
 * by the id or URL. The web and market-details openers always return one; the others return null
 * when their store package is absent. handleAction may save that marker in shared preferences, and
 * openStore reads the letter back to reopen the same store.
 */
package com.tnkfactory.ad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.security.MessageDigest;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 도우미 메소드 정리
 * 
 * + 광고 메시지 설정
 * + MD5/SHA256 wrapper
 * + 스토어 오픈 관련
 * + 결제 확인 및 팝업 처리
 * + 영상광고 화면 실행
 * 
 */
final class AdHelper {
	
	/**
	 * Lower-case hex digits indexed by a 4-bit value. toHex uses them per nibble, and
	 * buildTrackingKey uses them to write a key length as two digits.
	 */
	private static final char[] hexDigits = 
		{ '0', '1', '2', '3', '4', '5', '6', '7',
		  '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Returns the first label whose points are positive and whose suffix flag is off, checking
	 * bonus, then web, then app points. For example, bonusPoints 0 with webPoints 50 and
	 * webPointsSuffix false gives runAfterInstallLabel. It returns null when none apply.
	 */
	public static String getAdTitle(AdItem app) {
		String title = null;
		if(!app.bonusPointsSuffix && app.bonusPoints > 0) {
			title = app.bonusTitle;
		} else if(!app.webPointsSuffix && app.webPoints > 0) {
			title = AdStrings.getInstance().runAfterInstallLabel;
		} else if(!app.appPointsSuffix && app.appPoints > 0) {
			title = AdStrings.getInstance().confirmAfterInstallLabel;
		}
		return title;
	}
	
	/**
	 * 상세설명 String을 만들기
	 */
	public static String buildDescription(AdItem app, boolean popup) {
		AdStrings fmt = AdStrings.getInstance();
		StringBuilder desc = new StringBuilder();
		// step numbers each item "1) ", "2) " and so on, and grows only when an item is written,
		// so numbering has no gaps. Items are joined with HTML <br>, and the bonus title sits in a
		// font colour tag, so the result contains HTML markup.
		int step = 1;
		
		// App 마켓이동에 대한 설명
		if(app.featured && !popup) {
			desc.append(step++).append(") ").append(fmt.watchVideoGuide);
			if(app.points > 0) {
				if(app.pointsSuffix)
					desc.append(" (").append(app.points).append(" ").append(app.unit).append(" ").append(fmt.payedLabel).append(")");
				else
					desc.append(" (").append(app.points).append(" ").append(app.unit).append(")");
			}
			desc.append("<br>");
		}				
		
		// 기본 설명
		String body = app.title;
		// Display type "W" gives one web guide step, then shortcutNotice when a link URL exists,
		// then an optional bonus step. Other types give install, confirm-after-install, run and
		// bonus steps.
		if("W".equals(app.displayType)) {
			if(app.featured) {
				// MessageFormat puts the ad title where the guide pattern has {0}; a single quote
				// in a pattern acts as quoting and is not printed.
				desc.append(step++).append(") ").append(MessageFormat.format(fmt.videoWebGuide, body));
			} else {
				desc.append(step++).append(") ").append(MessageFormat.format(fmt.webGuide, body));
			}
			if(!isEmpty(app.linkUrl))
				desc.append(fmt.shortcutNotice);
			
			desc.append("<br>");
			if(app.bonusPoints > 0) { 
				desc.append(step++).append(") <font color='#ff5f3a'>").append(app.bonusTitle).append("</font>");
				desc.append(" (").append(app.bonusPoints).append(" ").append(app.unit);
				if(app.bonusPointsSuffix)
					desc.append(" ").append(fmt.payedLabel).append(")"); 
				else
					desc.append(")"); 
			}
		} else {
			// Example: an ad that is not featured and not "W", with appPoints 100, webPoints 0,
			// bonusPoints 0 and unit "P", gives "1) " + installGuide + "<br>2) " +
			// confirmAfterInstallLabel + " (100 P)<br>".
			if(app.featured) {
				desc.append(step++).append(") ").append(MessageFormat.format(fmt.videoInstallGuide, body));
			} else {
				desc.append(step++).append(") ").append(MessageFormat.format(fmt.installGuide, body));
			}
			
			if(app.appPoints > 0) {
				desc.append("<br>");	
				desc.append(step++).append(") ").append(fmt.confirmAfterInstallLabel); 
				desc.append(" (").append(app.appPoints).append(" ").append(app.unit);
				if(app.appPointsSuffix)
					desc.append(" ").append(fmt.payedLabel).append(")"); 
				else
					desc.append(")"); 
			}
				
			desc.append("<br>");			
			// The run step is written when either web or bonus points exist, but its amount
			// appears only when webPoints is positive.
			if(app.webPoints > 0 || app.bonusPoints > 0) {
				desc.append(step++).append(") ").append(MessageFormat.format(fmt.runGuide, body)); 
				if(app.webPoints > 0) {
					desc.append(" (").append(app.webPoints).append(" ").append(app.unit);
					if(app.webPointsSuffix)
						desc.append(" ").append(fmt.payedLabel).append(")"); 
					else
						desc.append(")"); 
				}
				desc.append("<br>");
			}					
			// This is always the last line of the app branch, so step is used without increment.
			if(app.bonusPoints > 0) { 
				desc.append(step).append(") <font color='#ff5f3a'>").append(app.bonusTitle).append("</font>");
				desc.append(" (").append(app.bonusPoints).append(" ").append(app.unit);
				if(app.bonusPointsSuffix)
					desc.append(" ").append(fmt.payedLabel).append(")"); 
				else
					desc.append(")"); 
			}
		}
		
		return desc.toString();
	}

	/**
	 * SHA-256 해쉬를 hex string으로 생성
	 */
	public static String sha256Hex(String token) {
		// The array starts as 32 zero bytes, so a failed hash still encodes to 64 characters.
		// ISO-8859-1 writes one byte per character, so token.length() equals the byte count;
		// unmappable characters become a replacement byte.
		byte[] digest = new byte[32]; // 바이너리로 생성
		try {
			MessageDigest md = MessageDigest.getInstance ("SHA-256");
			md.update(token.getBytes("iso-8859-1"), 0, token.length());
			digest = md.digest();
		} catch (Exception e) {}
		return toHex(digest);
	}
	
	/**
	 * bytes 배열을 hex string으로 바꾸기
	 */
	public static String toHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		// Each byte becomes two characters, high nibble first. Masking after the shift drops sign
		// extension, so byte 0xAB (-85) gives 'a' then 'b'.
		for(int i=0 ; i<bytes.length ; i++) {
			int hi = (bytes[i] >> 4) & 0x0F;
			int lo = (bytes[i]) & 0x0F;
			sb.append(hexDigits[hi]).append(hexDigits[lo]);
		}
		return sb.toString();
	}
	

	public static void requestPayment(Context context, long adId) {
		// The image is requested only when none is cached for this ad. The reply goes to
		// ServiceReturnCallback, which opens the offer dialog with it.
		boolean getImg = ImageCache.getInstance().getImage(adId) == null;
		AdSdkInitializer.getInstance(context).getApi().getActionInfo(context, adId, getImg, new ServiceReturnCallback());
	}

	/**
	 * 스토어 열기 
	 */
	public static void handleAction(Context context, AdItem app) {
		// marketId picks the store, and marketAppId is the id or URL handed to it. A null marker
		// from the opener skips the shortcut and payment steps below.
		String stId = app.marketId;
		String url = app.marketAppId;
		String adKey = app.apkKey;
		
		String adur = null;
		
		if("W".equals(stId)) {
			// The ad key is added as a query parameter. A URL that already has "?" gets "&adkey="
			// plus the key; one without gets "?adkey=".
			if(url.contains("?"))
				url = url + "&adkey=" + adKey;
			else
				url = url + "?adkey=" + adKey;
			
			adur = openWebUrl(context, url);
		} else if("T".equals(stId)) {
			adur = openTStore(context, url);
		} else if("G".equals(stId)) {
			adur = openMarketDetails(context, url);
		} else if("K".equals(stId)) {
			adur = openOllehMarket(context, url);
		} else if("O".equals(stId)) {
			adur = openOzStore(context, url);
		} else {
			// An unknown marketId shows invalidMarketMessage and leaves adur null.
			AdHelper.showMessageDialog(context, AdStrings.getInstance().invalidMarketMessage);
		}
		
		AdLog.logDebug("goto market : " + adur);
		
		if(adur != null) {
			if("W".equals(app.displayType)) {
				if(!AdHelper.isEmpty(app.linkUrl)) {
					// For web display type with a link URL, the INSTALL_SHORTCUT action is
					// broadcast to ask the launcher for a home-screen shortcut. The shortcut opens
					// that link, is named after the ad title, and uses the cached icon when there
					// is one.
					Intent webIntent = new Intent(Intent.ACTION_VIEW);
					webIntent.setData(Uri.parse(app.linkUrl));
					
					String appName = app.title;
					byte[] imgBytes = ImageCache.getInstance().getImage(app.adId);
					Intent shortIntent = new Intent();     
					shortIntent.putExtra
						(Intent.EXTRA_SHORTCUT_INTENT, webIntent);      
					shortIntent.putExtra
						(Intent.EXTRA_SHORTCUT_NAME, appName);      
					// An icon not cached yet leaves the launcher's own.
					Bitmap appImg = imgBytes == null ? null : BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);

					shortIntent.putExtra
						(Intent.EXTRA_SHORTCUT_ICON, appImg);
					
					shortIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
					context.sendBroadcast(shortIntent);
				}				
			} else if(app.payOnInstall) {				
				AdLog.logDebug("preparing payment for install..");
				
				// For install-paid ads, the marker is stored under "0__tnk_payed_app_" plus the ad
				// id; commit writes synchronously. The saved string has the letter-plus-id form
				// that openStore accepts.
				SharedPreferences pref = context.getSharedPreferences("__tnk_ad__", Context.MODE_PRIVATE);
				pref.edit().putString("0__tnk_payed_app_"+app.adId, adur).commit();
			}
		}
	}

	/**
	 * 메시지 다이얼로그 보여줌
	 */
	public static void showMessageDialog(Context ctx, String message) {
		// Shows an untitled alert whose single button closes it with no further action.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("");
		builder.setMessage(message);
		String btn = null;
		// btn starts as null, so the confirmLabel text is always used.
		if(isEmpty(btn)) btn = AdStrings.getInstance().confirmLabel;
		builder.setPositiveButton(btn, new EmptyClickListener());

		builder.show();
	}

	/**
	 * 결제확인에 대한 다이얼로그 보여줌
	 */
	public static void showPaymentDialog(Context context, String adur, long appId) {
		// The go button passes adur to openStore, so adur must start with a store letter. The
		// neutral button requests payment for appId, and the negative button only closes the
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(AdStrings.getInstance().notInstalledMessage);
		builder.setPositiveButton(AdStrings.getInstance().goLabel, new ExecuteUrlClickListener().setParams(context, adur));
		builder.setNeutralButton(AdStrings.getInstance().detailLabel, new PaymentClickListener().setParams(context, appId));
		builder.setNegativeButton(AdStrings.getInstance().cancelLabel, new DismissClickListener());

		builder.show();
	}

	/**
	 * title, content, positive 텍스트의 다이얼로그
	 */
	public static void showChoiceDialog(Context ctx, String title, String content, String positiveButton, DialogInterface.OnClickListener l) {
		// A null or blank positiveButton falls back to confirmLabel. The listener l receives the
		// positive click.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setMessage(content);
		String btn = positiveButton;
		if(isEmpty(btn)) btn = AdStrings.getInstance().confirmLabel;
		else btn = positiveButton;
		builder.setPositiveButton(btn, l);
		builder.show();
	}
	
	/**
	 * The result order is fixed: index 0 is the package openTStore looks for, index 1 is
	 * openOllehMarket's two packages, and index 2 is openOzStore's package. Matching uses indexOf,
	 * so any package name containing one of these strings counts.
	 */
	public static boolean[] checkStoreInstalled(Context context) {
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> pkgInfo = pm.getInstalledApplications(0);
		int idx = 0;		
		String pkgName;
		boolean tStore = false;
		boolean ollehMarket = false;
		boolean ozStore = false;
		
		for(idx=0; idx<pkgInfo.size(); idx++) {
			pkgName = pkgInfo.get(idx).packageName;			
			if(pkgName.indexOf("android.lgt.appstore") != -1) {
				AdLog.logDebug("OzStore is available.");
				ozStore = true;
			} else if (pkgName.indexOf("com.kt.olleh.storefront") != -1 
					|| pkgName.indexOf("com.kt.olleh.istore") != -1) {
				AdLog.logDebug("OllehMarkt is available.");
				ollehMarket = true;
			} else if (pkgName.indexOf("com.skt.skaf.A000Z00040") != -1) {
				AdLog.logDebug("TStore is available.");
				tStore = true;
			}
		}
		
		return new boolean[]{tStore,ollehMarket,ozStore};
	}
	
	/**
	 * adur 앞글자에 따른 스토어호출
	 */
	public static String openStore(Context context, String adur) {
		// adur needs at least two characters: the first letter picks the opener and the rest is
		// its argument. For example, "Gcom.example.app" opens market details for com.example.app.
		// Null or shorter input returns null and opens nothing.
		String res = null;
		
		if(adur != null && adur.length() > 1) {
			if(adur.startsWith("W")) {
				res = openWebUrl(context, adur.substring(1));
			} else if(adur.startsWith("T")) {
				res = openTStore(context, adur.substring(1));
			} else if (adur.startsWith("G")) {
				res = openMarketDetails(context, adur.substring(1));
			} else if (adur.startsWith("K")) {
				res = openOllehMarket(context, adur.substring(1));
			} else if (adur.startsWith("O")) {
				res = openOzStore(context, adur.substring(1));
			} else {
				AdHelper.showMessageDialog(context, AdStrings.getInstance().invalidMarketMessage);
			}	
		}
		return res;
	}
	
	/**
	 * key must not be null, and a key already starting with "TNK" is returned unchanged.
	 */
	public static String buildTrackingKey(String key) {
		if(key.startsWith("TNK")) return key;
		
		try {			
			int keyLen = key.length();
			StringBuilder tKey = new StringBuilder();
			// The token begins with the key length as two hex digits from bits 4 to 7 and 0 to 3,
			// then "A". For example, a 20-character key gives "14A", and a 256-character key gives
			// "00A".
			tKey.append(hexDigits[(keyLen>>4) & 0x0F]).append(hexDigits[(keyLen) & 0x0F]);
			tKey.append("A").append(key);
			
			// Keys under 34 characters get their 32-character MD5 appended. A 20-character key
			// then reaches 3 + 20 + 32 = 55 characters, which the next step cuts to 37.
			if(keyLen < 34) {
				tKey.append(md5Hex(key));
			}			
			
			String token = tKey.toString();
			// A key of 0 or 1 characters yields only 35 or 36 characters here, so substring
			// throws. The catch then returns the key unchanged, as it does for any exception in
			// this block.
			token = token.substring(0, 37);
			key = encodeToken(token);			
		} catch(Exception e) {}
		
		return key;
	}

	public static Set getInstalledPackageNames(Context context) {
		// Collects the package name of every installed package into a raw-typed set of strings.
		Set pkgSet = new HashSet();
		List<PackageInfo> pkgs = context.getPackageManager().getInstalledPackages(0);
		for(int i=0 ; i<pkgs.size() ; i++) {
			pkgSet.add(pkgs.get(i).packageName);
		}
		return pkgSet;
	}
	
	/**
	 * 동영상 띄우기 
	 */
	public static void startMediaActivity(Context ctx, AdItem dto) {
		Intent intent = new Intent(ctx, AdMediaActivity.class);
		// The ad item travels as the "extra_app_dto" extra, so its type must be Serializable or
		// Parcelable for putExtra to accept it.
		intent.putExtra("extra_app_dto", dto);
		
		// 동영상 광고 액티비티를 호출
		ctx.startActivity(intent);
	}
		
	private static String md5Hex(String token) {
		// Unlike sha256Hex, this uses the platform default charset. On failure the 16 zero bytes
		// still give 32 characters, so buildTrackingKey always appends 32 characters.
		byte[] digest = new byte[16]; // 바이너리로 생성
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			digest = md.digest(token.getBytes());
		} catch (Exception e) {}
		return toHex(digest);
	}

	private static String openMarketDetails(Context context, String pkgId) {
		Intent webIntent = new Intent(Intent.ACTION_VIEW);
		webIntent.setData(Uri.parse("market://details?id=" + pkgId)); 
		context.startActivity(webIntent);
		return "G"+pkgId;
	}
	
	/**
	 * Always returns "W" plus the URL, the form openStore expects.
	 */
	public static String openWebUrl(Context context, String webUrl) {
		Intent webIntent = new Intent(Intent.ACTION_VIEW);
		webIntent.setData(Uri.parse(webUrl)); 
		context.startActivity(webIntent);
		return "W"+webUrl;
	}

	private static String encodeToken(String token) {
		
		if(token != null) {
			// The token is trimmed first. Digits map to 0–9, capitals to 10–35, and lowercase
			// letters to 36–61. The character's position is added and the sum is taken mod 62 as
			// an index into charA; for example, "7" at position 3 gives 10, so charA[10].
			byte[] bytes = token.trim().getBytes();
			byte[] charA = "WxyXYZ12vwqrstuDE86fghijFG90abopPzABC345HIdeJKLMNO7klmnRSTQcUV".getBytes();			
			int c;
			for(int i=0 ; i<bytes.length ; i++) {
				c = bytes[i];
				if(c >= '0' && c <= '9') {
					c = c -'0';
				} else if (c >= 'A' && c <= 'Z') {
					c = c - 'A' + 10;
				} else {
					c = c - 'a' + 10 + 26;
				}
				c = c + i;
				
				bytes[i] = charA[c % 62];
			}
			token = new String(bytes);
		}
		return token;
	}
	
	private static String openOllehMarket(Context context, String pkgId) {

		String adur = null;
		
		// olleh market is installed ?
		PackageManager pm = context.getPackageManager();
		// Scans installed apps and stops at the first package matching either name. If none
		// matches, nothing starts and null is returned.
		List<ApplicationInfo> pkgInfo = pm.getInstalledApplications(0);
		int idx = 0;		
		boolean store = false;
		String pkgName;
		
		for(idx=0; idx<pkgInfo.size(); idx++) {
			pkgName = pkgInfo.get(idx).packageName;
			if(pkgName.indexOf("com.kt.olleh.storefront") != -1 || pkgName.indexOf("com.kt.olleh.istore") != -1) {
				store = true;
				AdLog.logDebug("OllehMarkt is available.");
				break;
			}
		}
		
		// yes, olleh market is installed
		if(store) {
			String uri = "cstore://detail?CONTENT_TYPE=APPLICATION&P_TYPE=c&P_ID=" + pkgId;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			context.startActivity(intent);
			adur = "K"+pkgId;
		}
		return adur;
	}
	
	/**
	 * Opens the product page through an explicit component, sending the id as the bytes of
	 * "PRODUCT_VIEW/" plus the id. It returns "T" plus the id only when the store package is
	 * found.
	 */
	private static String openTStore(Context context, String pkgId) {

		String adur = null;
		
		// T-store is installed ?
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> pkgInfo = pm.getInstalledApplications(0);
		int idx = 0;		
		boolean store = false;
		String pkgName;
		for(idx=0; idx<pkgInfo.size(); idx++) {
			pkgName = pkgInfo.get(idx).packageName;
			if(pkgName.indexOf("com.skt.skaf.A000Z00040") != -1) {
				store = true;
				AdLog.logDebug("TStore is available.");
				break;
			}
		}
		
		// yes, T-store is installed
		if(store) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
			intent.setAction("COLLAB_ACTION");
			intent.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/"+pkgId).getBytes());
			intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
			context.startActivity(intent);
			adur = "T"+pkgId;
		}
		return adur;
	}

	/**
	 * Launches the store's explicit component in a new task with payload "PID=" plus the id. It
	 * returns null when the package is absent.
	 */
	private static String openOzStore(Context context, String pkgId) {

		String adur = null;
		
		// ozstore is installed ?
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> pkgInfo = pm.getInstalledApplications(0);
		int idx = 0;		
		boolean store = false;
		String pkgName;
		for(idx=0; idx<pkgInfo.size(); idx++) {
			pkgName = pkgInfo.get(idx).packageName;
			if(pkgName.indexOf("android.lgt.appstore") != -1) {
				store = true;
				AdLog.logDebug("OzStore is available.");
				break;
			}
		}
		
		// yes, ozstore is installed
		if(store) {
			Intent intent = new Intent();
			intent.setClassName("android.lgt.appstore", "android.lgt.appstore.Store");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("payload", "PID="+pkgId);
			context.startActivity(intent);
			adur = "O"+pkgId;
		}
		return adur;
	}
	
	/**
	 * True for null or whitespace-only strings.
	 */
	private static boolean isEmpty(String p) {
		return p == null || p.trim().length() == 0;
	}
}
