/*
 * Stand-in for the HSP SDK: the service properties that login or loadServiceProperties loads. The
 * game-server address comes from the system property hsp.gameServerUrl (by default a server on
 * 127.0.0.1); the launching state, a failed load and the two web URLs are set through the static setters.
 */
package com.ixrorio.hsp;

import java.util.EnumMap;
import java.util.Map;

public class HSPServiceProperties {

	public enum HSPLaunchingState {
		HSP_LAUNCHINGSTATE_OK,
		HSP_LAUNCHINGSTATE_GAME_INFO_FAIL,
		HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL,
		HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION,
		HSP_LAUNCHINGSTATE_GAME_INSPECTION,
		HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION,
		HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST,
		HSP_LAUNCHINGSTATE_RESOURCE_UPDATE_FAIL,
		HSP_LAUNCHINGSTATE_BLOCKED_DEVICE,
		HSP_LAUNCHINGSTATE_NOT_USABLE_DEVICE,
		HSP_LAUNCHINGSTATE_SERVICE_CLOSED,
		HSP_LAUNCHINGSTATE_INTERNAL_ERROR,
		HSP_LAUNCHINGSTATE_ACCESS_DENIED
	}

	public enum HSPServerName {
		HSP_SERVERNAME_GAMESVR
	}

	public enum HSPWebName {
		HSP_WEBNAME_SMART_TERMS_URL,
		HSP_WEBNAME_MAINTENANCE_INFO_URL
	}

	public interface HSPLoadServicePropertiesCB {
		void onServicePropertiesLoad(HSPResult result);
	}

	/** The system property that gives the game server's address. */
	public static final String GAME_SERVER_URL_PROPERTY = "hsp.gameServerUrl";
	public static final String DEFAULT_GAME_SERVER_URL = "http://127.0.0.1:8080/";

	private static HSPLaunchingState launchingState;
	private static int loadFailureCode;
	private static final Map<HSPWebName, String> webURLs = new EnumMap<HSPWebName, String>(HSPWebName.class);

	private String gameServerUrl;

	static {
		reset();
	}

	static void reset() {
		launchingState = HSPLaunchingState.HSP_LAUNCHINGSTATE_OK;
		loadFailureCode = 0;
		webURLs.clear();
	}

	public static void setLaunchingState(HSPLaunchingState state) {
		launchingState = state;
	}

	/** 0 lets loadServiceProperties succeed (the default); another code makes it fail with that code. */
	public static void setLoadFailureCode(int code) {
		loadFailureCode = code;
	}

	/** The URL that getWebURL answers for that name once loaded (none by default). */
	public static void setWebURL(HSPWebName name, String url) {
		webURLs.put(name, url);
	}

	void load() {
		gameServerUrl = System.getProperty(GAME_SERVER_URL_PROPERTY, DEFAULT_GAME_SERVER_URL);
	}

	public void loadServiceProperties(final HSPLoadServicePropertiesCB callback) {
		HSPCore.deliver(new Runnable() {
			public void run() {
				if (loadFailureCode != 0) {
					callback.onServicePropertiesLoad(new HSPResult(loadFailureCode, "service properties not loaded"));
					return;
				}
				load();
				callback.onServicePropertiesLoad(HSPResult.success());
			}
		});
	}

	public HSPLaunchingState getLaunchingState() {
		return launchingState;
	}

	/** The server's address, or null before the properties are loaded. */
	public String getServerAddress(HSPServerName name) {
		return gameServerUrl;
	}

	public String getWebURL(HSPWebName name) {
		return gameServerUrl != null ? webURLs.get(name) : null;
	}
}
