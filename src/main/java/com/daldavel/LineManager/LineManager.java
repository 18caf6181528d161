/*
 * Connects a native game layer to the HSP SDK: it starts the SDK, logs the player in, loads their
 * profile and friend pages, caches avatars on disk, and reports outcomes back through the static
 * native methods at the bottom. lineInitialize must run first, because it stores the shared static
 * _context and creates the HSPCore instance that later calls fetch with getInstance(). A
 * successful initialization requests the game server URL and calls lineLogin with case 1, whose
 * callback chain loads the profile, queries the player's MID and downloads that avatar. Static
 * fields hold the nickname, the MID and a friend list gathered page by page up to a total capped
 * at 200, which index-based getters read. Avatars are saved as 100x100 PNG files named from the
 * encoded MID plus the revision that follows "r=" in the image URL, so a later request can skip
 * the download when the revision is unchanged.
 */
package com.daldavel.LineManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperUserDefined;
import com.daldavel.wrapper.WrapperUtility;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.line.HSPLine;
import com.ixrorio.hsp.line.HSPLineProfile;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Most members are static so that callbacks and the native side can reach shared state without an
 * instance. The instance methods rely on state set up by the constructor and by lineInitialize.
 */
public class LineManager {
	
	/**
	 * Set only by lineInitialize and null until then. lineLogin and lineResume cast it to
	 * Activity, and the avatar path and Toast calls read it. Calling those static methods before
	 * initialization therefore throws NullPointerException.
	 */
	public static Context _context = null;
	/**
	 * Written by the MID query callbacks. When the returned map has several entries, the last one
	 * visited wins. It stays "" until a query succeeds.
	 */
	static String myMID = "";
	/**
	 * Overwritten on each successful profile load in lineLogin (case 1) and lineSetMyMID.
	 */
	static String nickName = "";
	/**
	 * Friends are appended in the order their pages arrive, and the getFriend* methods index into
	 * that order. Only ClearLineFriendsInfoData empties it, so querying twice without clearing
	 * appends the same friends again.
	 */
	static List<HSPLineProfile> lineFriendsInfo = new ArrayList<HSPLineProfile>();
	/**
	 * The total from the most recent successful friend page, clamped to 200 by
	 * lineQueryLineFriends and reset to 0 by ClearLineFriendsInfoData.
	 */
	static int totalLineFriendCount;
	
	//***      Listener		***//
	HSPCore.HSPBeforeLoginListener beforeLoginListener = new HSPCore.HSPBeforeLoginListener() {
		public void onBeforeLogin() 
		{
		}
	};

	HSPCore.HSPAfterLoginListener afterLoginListener = new HSPCore.HSPAfterLoginListener() {
		public void onAfterLogin() {
		}
	};
	
    HSPCore.HSPAfterLogoutListener afterLogoutListener = new HSPCore.HSPAfterLogoutListener() {
		public void onAfterLogout()
		{
		}
	};
	
	HSPCore.HSPAfterResetAccountListener afterResetAccountListener = new HSPCore.HSPAfterResetAccountListener() {
		public void onAfterResetAccount() {
		}
	};

	HSPCore.HSPBeforeLogoutListener beforeLogoutListener = new HSPCore.HSPBeforeLogoutListener() {
		public void onBeforeLogout()
		{
			
		}
	};
	
	HSPCore.HSPBeforeResetAccountListener beforeResetAccountListener = new HSPCore.HSPBeforeResetAccountListener() {
		public void onBeforeResetAccount()
		{
			
		}
	};

	/**
	 * The native bridge is set up here, so the native methods are ready before lineInitialize
	 * starts login callbacks that call them.
	 */
	public LineManager()
	{
		JNI_initialize();
	}
	
	/**
	 * Static so that lineJoin and LineSendAppLinkMsgWithMid can use it as a guard.
	 */
	public static boolean lineIsInstalled()
	{
		return HSPLine.isInstalled();
	}
	
	public boolean lineCanAuthorize()
	{
		return HSPLine.canAuthorize();
	}
	
	public boolean lineIsAccountAuthorized()
	{
		return HSPLine.isAccountAuthorized();
	}

    /**
     * Reached only through lineJoin. The mapping result is passed to native code as a boolean, and
     * no other state changes here.
     */
    private static void lineMappingAccount() {
        HSPCore.getInstance().requestMappingToAccount(new HSPCore.HSPRequestMappingToAccountCB() {
            public void onIdpIDMap(HSPResult result) {
                if (result.isSuccess()) {
                    nativeSetMappingAccount(true);
                } else {
                    nativeSetMappingAccount(false);
                }
            }
        });
    }
    
	/**
	 * Order matters: the context is stored before anything reads it, HSPCore is created before
	 * listeners are added, and login starts last. On a successful create, six listeners are added,
	 * the server URL is requested and lineLogin(1, true) runs, so the profile, MID and avatar
	 * chain follows. On failure WrapperUserDefined.gameOver() is called, no listeners are added,
	 * and false is returned.
	 */
	public boolean lineInitialize(Context context, int gameNo, String gameId, String gameVersion)
	{
		_context = context;
		// LineInappManager receives the context before the SDK instance exists, so it does not
		// depend on HSPCore being created.
		LineInappManager.setActivity(_context);
		boolean result = HSPCore.createInstance(context, gameNo, gameId, gameVersion);
		if( result )
		{
			// Add Listener
			HSPCore.getInstance().addBeforeLoginListener(beforeLoginListener);
			HSPCore.getInstance().addAfterLoginListener(afterLoginListener);
			HSPCore.getInstance().addBeforeLogoutListener(beforeLogoutListener);
			HSPCore.getInstance().addAfterLogoutListener(afterLogoutListener);
			HSPCore.getInstance().addBeforeResetAccountListener(beforeResetAccountListener);
			HSPCore.getInstance().addAfterResetAccountListener(afterResetAccountListener);
			// setGameServerUrl may answer at once when the SDK is already online, or later through
			// a load callback. Its result can therefore arrive before or after the login callback.
			setGameServerUrl();
			
			// loginCase 1 is the only value that makes the login callback continue into the
			// profile and MID queries.
			lineLogin(1, true);
		}
		else
		{
			WrapperUserDefined.gameOver();
		}
		
		return result;
	}

    /**
     * Uses HSPCore.getInstance(), so it must run after a successful lineInitialize.
     */
    public void lineUnregisterListener() {
        HSPCore.getInstance().removeBeforeLoginListener(beforeLoginListener);
        HSPCore.getInstance().removeAfterLoginListener(afterLoginListener);
        HSPCore.getInstance().removeBeforeLogoutListener(beforeLogoutListener);
        HSPCore.getInstance().removeAfterLogoutListener(afterLogoutListener);
        HSPCore.getInstance().removeBeforeResetAccountListener(beforeResetAccountListener);
        HSPCore.getInstance().removeAfterResetAccountListener(afterResetAccountListener);
    }

    public void lineAccountInit() {
        HSPCore.getInstance().resetAccount(new HSPCore.HSPResetAccountCB() {
            public void onAccountReset(HSPResult result) {
                result.isSuccess();
            }
        });
    }

    public void lineGetMyProfile() {
        HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
            public void onMyProfileLoad(HSPMyProfile myProfile, HSPResult result) {
                result.isSuccess();
            }
        });
    }

    /**
     * Maps the account only when the app checked by lineIsInstalled is present. Otherwise it
     * returns without calling nativeSetMappingAccount.
     */
    public static void lineJoin() {
        if (lineIsInstalled()) {
            lineMappingAccount();
        }
    }

    /**
     * loginCase selects whether the profile chain runs after login (only 1 does). manualLogin is
     * passed straight to HSPCore.login. Native code learns the outcome through nativeLoginError
     * flags, nativeBlAccountAuthorized and nativeByAutoLogin.
     */
    public static void lineLogin( int loginCase, boolean manualLogin )
	{
        // The cast requires _context to be an Activity; any other Context throws
        // ClassCastException here.
        HSPCore.getInstance().login( (Activity) _context, manualLogin, new HSPCore.HSPLoginCB() {
            public void onLogin( HSPResult result, boolean isPlayable ) {
                if (result.isSuccess()) {
                    // Authorization is reported before the launching state is examined, so native
                    // code receives it even when a launch error follows.
                    nativeBlAccountAuthorized(HSPLine.isAccountAuthorized());

                    String errorMessage = null;
                    String errorTitle = null;
                    
                    HSPServiceProperties serviceProperties = HSPCore.getInstance().getServiceProperties();
                    // Each launching state sets a pair for nativeLoginError(isError, isPause). OK
                    // and LATESET_VERSION_EXIST send (false, false) with no popup. The version and
                    // inspection states send (false, true) with no popup. Every other state,
                    // including any not listed, sends (true, false) and picks a Japanese or
                    // English message for the alert below.
                    switch( serviceProperties.getLaunchingState() )
                    {
                        case HSP_LAUNCHINGSTATE_OK:
                            nativeLoginError(false, false);
                            break;
                        case HSP_LAUNCHINGSTATE_GAME_INFO_FAIL:
                            if (WrapperUserDefined.getDeviceLanguage() == "ja")
                            {
                                errorMessage = new String("このゲームはご利用になれません。詳細は弊社お問い合わせ窓口にお問い合わせください。");
                            }
                            else
                            {
                                errorMessage= new String("This App is unavailable. Please refer to our support team for details.");
                            }
                            nativeLoginError(true, false);
                            break;
                        // These four states share one handling: the pause flag is set and no
                        // message is prepared, so no alert is shown.
                        case HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL:
                        case HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION:
                        case HSP_LAUNCHINGSTATE_GAME_INSPECTION:
                        case HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION:
                            nativeLoginError(false, true);
                            break;
                        // Handled the same way as OK, so login continues without any flag or
                        // popup.
                        case HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST:
                            nativeLoginError(false, false);
                            break;
                        case HSP_LAUNCHINGSTATE_RESOURCE_UPDATE_FAIL:
                            if (WrapperUserDefined.getDeviceLanguage() == "ja")
                            {
                                errorMessage = new String("ゲームのアップデートに失敗しました。詳細は弊社お問い合わせ窓口にお問い合わせください。");
                            }
                            else
                            {
                                errorMessage= new String("Resource file update failed. Please refer to our support team for details.");
                            }
                            nativeLoginError(true, false);
                            break;
                        case HSP_LAUNCHINGSTATE_BLOCKED_DEVICE:
                            if (WrapperUserDefined.getDeviceLanguage() == "ja")
                            {
                                errorMessage = new String("お客さまの端末からはご利用できません。詳細は弊社お問い合わせ窓口にお問い合わせください。");
                            }
                            else
                            {
                                errorMessage= new String("This App is not supported on your devices. Please refer to our support team for details.");
                            }
                            nativeLoginError(true, false);
                            break;
                        case HSP_LAUNCHINGSTATE_NOT_USABLE_DEVICE:
                            if (WrapperUserDefined.getDeviceLanguage() == "ja")
                            {
                                errorMessage = new String("お客さまの端末はサービス対象外端末です。詳細は弊社お問い合わせ窓口にお問い合わせください。");
                            }
                            else
                            {
                                errorMessage= new String("This App is not compatible with your device. Please refer to our support team for details.");
                            }
                            nativeLoginError(true, false);
                            break;
                        case HSP_LAUNCHINGSTATE_SERVICE_CLOSED:
                            if (WrapperUserDefined.getDeviceLanguage() == "ja")
                            {
                                errorMessage = new String("本サービスは提供を終了いたしました。\nご利用いただきありがとうございました。");
                            }
                            else
                            {
                                errorMessage= new String("Service is closed. Thank you for using our services.");
                            }
                            nativeLoginError(true, false);
                            break;
                        case HSP_LAUNCHINGSTATE_INTERNAL_ERROR:
                            if (WrapperUserDefined.getDeviceLanguage() == "ja")
                            {
                                errorMessage = new String("エラーが発生しました。\n詳細は弊社お問い合わせ窓口にお問い合わせください。");
                            }
                            else
                            {
                                errorMessage= new String("Internal error has occurred. Please refer to our support team for details.");
                            }
                            nativeLoginError(true, false);
                            break;
                        case HSP_LAUNCHINGSTATE_ACCESS_DENIED:
                            if (WrapperUserDefined.getDeviceLanguage() == "ja")
                            {
                                errorMessage = new String("サーバーへのアクセスに失敗しました。時間をおいてもう一度お試しください。改善しない場合は弊社お問い合わせ窓口にお問い合わせください。");
                            }
                            else
                            {
                                errorMessage = new String("Server disconnected. Please try again later. If the situation will not be improved, please refer to our support team for details.");
                            }
                            nativeLoginError(true, false);
                            break;
                        // Covers every launching state not named above, so a new SDK state falls
                        // back to the network message and the error flag.
                        default:
                            if (WrapperUserDefined.getDeviceLanguage() == "ja")
                            {
                                errorMessage = new String("通信環境が不安定なため、アプリを起動できません。お手数ですが、時間をおいてもう一度お試しください。");
                            }
                            else
                            {
                                errorMessage = new String("Application cannot be started due to unstable network connection. Please try again later.");
                            }
                            nativeLoginError(true, false);
                            break;
                    }
                    
                    // All prepared messages share one localized title. A case that leaves
                    // errorMessage null skips the popup entirely.
                    if (errorMessage != null) {
                        if( WrapperUserDefined.getDeviceLanguage() == "ja" )
                        {
                        	errorTitle = new String("ネットワークエラー");
                        }
                        else
                        {
                        	errorTitle = new String("Network Error!");
                        }
                        WrapperUserDefined.alertPopup( errorTitle, errorMessage, 0);
                    }
                    
                    // This runs whatever launching state was handled above, so the profile chain
                    // can start even after an error popup.
                    if( loginCase == 1 )
                    {
                        // First load the profile for the nickname and member number, then turn
                        // that member number into a MID, then fetch the avatar. Each step starts
                        // from inside the previous step's callback.
                        HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
                            public void onMyProfileLoad(final HSPMyProfile myProfile, HSPResult profileResult) {
                    
                                if ( profileResult.isSuccess() ) {
                                    nickName = myProfile.getNickname();
                                           
                                    List<Long> memberNoList = new ArrayList<Long>();
                                    // Only this player's member number is queried, so the returned
                                    // map describes this player.
                                    memberNoList.add( myProfile.getMemberNo() );
                                           
                                    HSPLine.queryMids( memberNoList, new HSPLine.HSPQueryMidsCB() {
                                        public void onMidsReceive( Map<Long, String> mids, HSPResult result ) {
                                            if ( result.isSuccess() ) {
                                                // For each returned entry, myMID is overwritten,
                                                // authorization is reported again, an avatar
                                                // download starts and nativeByAutoLogin(1) is sent.
                                                // A successful result with an empty map sends no
                                                // nativeByAutoLogin at all.
                                                for (Map.Entry<Long, String> entry : mids.entrySet()) {
                                              	  myMID = entry.getValue();
                                              	  nativeBlAccountAuthorized(HSPLine.isAccountAuthorized());
                                                  // The download reports its own outcome through
                                                  // nativeLineAvatarDownloadCompleteMID, independent
                                                  // of the auto-login flag sent next.
                                                  downloadAvatarWithURL( myMID, myProfile.getProfileImageURL(false) );
                                            	  nativeByAutoLogin( (byte) 1 );
                                                }
                                            } else {
                                            	// A MID query failure tells native code that
                                            	// auto-login did not complete.
                                            	nativeByAutoLogin( (byte) 0 );
                                                System.out.println("HSPLine.queryMids is failed: " + result);
                                            }
                                        }
                                    } );
                                } else {
                                	// A profile load failure ends the chain: no MID query runs and
                                	// auto-login is reported as 0.
                                	nativeByAutoLogin( (byte) 0 );
                                    System.out.println("내 정보 로드에 실패했습니다." + profileResult);
                                }
                            }
                        } );
                    }

                } else {

                	String errorMessage = null;
                	String errorTitle = null;
                	// Failure codes are grouped by handling. The first three named codes and the
                	// network group set the error flag with a specific message. 0x0000100B sets
                	// the pause flag but still shows a message. The 0x00002xxx group except
                	// 0x00002003 pauses silently. 0x00002003, 0x00003001, 0x00003003 and
                	// 0x00004005 raise no flag and no popup. Any other code falls to the network
                	// message with the error flag.
                	switch( result.getCode() )
                	{
                		case 0x81000002:
                			if( WrapperUserDefined.getDeviceLanguage() == "ja" )
                			{
                				errorMessage = new String("他のユーザーが利用中のアカウントです。詳細は、弊社お問い合わせ窓口にお問い合わせください。");
                			}
                			else
                			{
                				errorMessage = new String("This account is already in use by another user.  Please refer to our support team for details.");
                			}
                			nativeLoginError(true, false);
                			break;
                		case 0x81000005:
                			if( WrapperUserDefined.getDeviceLanguage() == "ja" )
                			{
                				errorMessage = new String("存在しないアカウントです。詳細は、弊社お問い合わせ窓口にお問い合わせください。");
                			}
                			else
                			{
                				errorMessage = new String("This account is not available. Please refer to our support team for details.");
                			}
                			nativeLoginError(true, false);
                			break;
                		case 0x81000006:
                			if( WrapperUserDefined.getDeviceLanguage() == "ja" )
							{
                			errorMessage = new String("NAVER LINEゲーム サービス利用規約に基づきアカウントの停止、削除が行われたアカウントです。詳細は、弊社お問い合わせ窓口にお問い合わせください。");
							}
                			else
                			{
                				errorMessage = new String("This account is “under review” status for violating NAVER LINE service regulations.");
                			}
                			
                			nativeLoginError(true, false);
                			break;
                		// These thirteen codes share the unstable-network message and the error
                		// flag, the same result as the default branch.
                		case 0x8100B000:
                		case 0x8100B001:
                		case 0x8100C000:
                		case 0x8100D000:
                		case 0x00001001:
                		case 0x00001002:
                		case 0x00001003:
                		case 0x00001004:
                		case 0x00001005:
                		case 0x00001007:
                		case 0x0000100C:
                		case 0x0000F000:
                		case 0x0000F001:
                			if (WrapperUserDefined
							.getDeviceLanguage() == "ja") {
						errorMessage = new String("通信環境が不安定なため、アプリを起動できません。お手数ですが、時間をおいてもう一度お試しください。");
					} else {
						errorMessage = new String(
								"Application cannot be started due to unstable network connection. Please try again later.");
					}
					nativeLoginError(true, false);
					break;
                		case 0x0000100B:
                			if( WrapperUserDefined.getDeviceLanguage() == "ja" )
                			{
                				errorMessage = new String("異常な動作が検知されたため、ゲームが起動できません。詳細は、お手数ですが弊社お問い合わせ窓口にお問い合わせください。");
                			}
                			else
                			{
                				errorMessage = new String("This App cannot be started due to detection of illegal activity.  Please refer to our support team for details.");
                			}
                			
                			// This is the only failure case that pairs a popup message with the
                			// pause flag rather than the error flag.
                			nativeLoginError(false, true);
                			break;
                		// Pause flag only; errorMessage stays null, so no popup is shown.
                		case 0x00002001:
                		case 0x00002002:
                		case 0x00002004:
                		case 0x00002005:
                		case 0x00002006:
                		case 0x00002007:
                		case 0x00002008:
                		case 0x00002009:
                		case 0x0000200A:
                		case 0x0000200B:
                			nativeLoginError(false, true);
                			break;
                		// 0x00002003 is split from its neighbours: it sets neither flag, which is
                		// the same result as the next group.
                		case 0x00002003:
                			nativeLoginError(false, false);
                			break;
                		case 0x00003001:
                		case 0x00003003:
                		case 0x00004005:
                			nativeLoginError(false, false);
                			break;
                		default:
                			if( WrapperUserDefined.getDeviceLanguage() == "ja" )
                			{
                				errorMessage = new String("通信環境が不安定なため、アプリを起動できません。お手数ですが、時間をおいてもう一度お試しください。");
                			}
                			else
                			{
                				errorMessage = new String("Application cannot be started due to unstable network connection. Please try again later.");
                			}
                			nativeLoginError(true, false);
                			break;
                	}

                    if (errorMessage != null) {
                        if( WrapperUserDefined.getDeviceLanguage() == "ja" )
                        {
                        	errorTitle = new String("ネットワークエラー");
                        }
                        else
                        {
                        	errorTitle = new String("Network Error!");
                        }
                        WrapperUserDefined.alertPopup( errorTitle, errorMessage, 0);
                    }
                	// Every failed login ends here with auto-login reported as 0, whichever case
                	// ran above.
                	nativeByAutoLogin( (byte) 0 );
                }
            }
        } );
	
    }

    /**
     * Repeats the login without any launching-state or profile handling. Only a failure reaches
     * native code, as nativeByAutoLogin(0); a successful login sends nothing.
     */
    public static void lineResume( boolean manualLogin )
    {
        HSPCore.getInstance().login((Activity) _context, manualLogin, new HSPCore.HSPLoginCB() {
            public void onLogin(HSPResult result, boolean isPlayable) {
                if (!result.isSuccess()) {
                    long resultCode = result.getCode();
                    String msg = result.getDetail();
                    nativeByAutoLogin( (byte) 0 );
                }
            }
        });
    }

    /**
     * The suspend result is read but not reported to native code.
     */
    public static void lineSuspend() {
        HSPCore.getInstance().suspend(new HSPCore.HSPSuspendCB() {
            public void onSuspend(HSPResult result) {
                result.isSuccess();
            }
        });
    }

    /**
     * Logout failure details are read locally and not passed on; native code is not notified
     * either way.
     */
    public void lineLogout() {
        HSPCore.getInstance().logout(new HSPCore.HSPLogoutCB() {
            public void onLogout(HSPResult result) {
                if (!result.isSuccess()) {
                    long resultCode = result.getCode();
                    String msg = result.getDetail();
                }
            }
        });
    }
    
	/**
	 * The URL is stored in ServerPost.SERVER_URL before native code is told, so Java-side posts
	 * and native code receive the same value. Only a null URL shows the toast, and the value is
	 * forwarded to native code even when it is null.
	 */
	private static void setVarGameServerUrl( String strURL )
	{
		ServerPost.SERVER_URL = strURL;
		if( strURL == null )
		{
			String errorMessage = null;
			String errorTitle = null;
			if( WrapperUserDefined.getDeviceLanguage() == "ja" )
			{
				errorTitle = new String("エラー");
				errorMessage = new String("エラーが発生しました。しばらく経ってから再度お試しください。");
			}
			else
			{
				errorTitle = new String("ERROR");
				errorMessage = new String("There has been an error. Please try again later.");
			}
							
			// Needs _context, so this path requires lineInitialize to have run.
			Toast.makeText(_context, errorMessage, Toast.LENGTH_LONG).show();
		}
		
		nativeSetGameServerUrl( ServerPost.SERVER_URL );
	}

    /**
     * When the SDK state is online, the service properties are read at once; otherwise they are
     * loaded first and read in the callback. Both paths end in setVarGameServerUrl.
     */
    public static void setGameServerUrl()
    {
    	if( HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE )
    	{
    		final HSPServiceProperties serviceProperties = HSPCore.getInstance().getServiceProperties();
    		String strURL = serviceProperties.getServerAddress(HSPServiceProperties.HSPServerName.HSP_SERVERNAME_GAMESVR);
    		setVarGameServerUrl(strURL);
    	    
        }
        else
        {
        	final HSPServiceProperties serviceProperties = HSPCore.getInstance().getServiceProperties();
        	serviceProperties.loadServiceProperties(new HSPServiceProperties.HSPLoadServicePropertiesCB() {

				@Override
				public void onServicePropertiesLoad(HSPResult result) {
					if (result.isSuccess()) 
					{
						String strURL = serviceProperties.getServerAddress(HSPServiceProperties.HSPServerName.HSP_SERVERNAME_GAMESVR);
						setVarGameServerUrl(strURL);
		            } 
					else 
					{
						// A failed load passes an empty string rather than null, so native code
						// receives "" as the URL and the null-only toast is not shown.
						setVarGameServerUrl("");
		            }
				}
        	});
        }
    }

    /**
     * Runs the same profile-then-MID-then-avatar chain as lineLogin case 1 but sends no
     * nativeByAutoLogin, so it can refresh myMID and the avatar without changing the login flow.
     */
    public static void lineSetMyMID( int index )
    {
        HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
            public void onMyProfileLoad(final HSPMyProfile myProfile, HSPResult profileResult) {

                if ( profileResult.isSuccess() ) {
                    nickName = myProfile.getNickname();
                           
                    List<Long> memberNoList = new ArrayList<Long>();
                    memberNoList.add( myProfile.getMemberNo() );
                           
                    HSPLine.queryMids( memberNoList, new HSPLine.HSPQueryMidsCB() {
                        public void onMidsReceive( Map<Long, String> mids, HSPResult result ) {
                            if ( result.isSuccess() ) {
                                for (Map.Entry<Long, String> entry : mids.entrySet()) {
                              	  // As in lineLogin, the last map entry visited decides myMID, and
                              	  // each entry starts its own avatar download.
                              	  myMID = entry.getValue();
                              	nativeBlAccountAuthorized(HSPLine.isAccountAuthorized());
                                  downloadAvatarWithURL( myMID, myProfile.getProfileImageURL(false) );
                                }
                            } else {
                                System.out.println("HSPLine.queryMids is failed: " + result);
                            }
                        }
                    } );
                } else {
                    System.out.println("내 정보 로드에 실패했습니다." + profileResult);
                }
            }
        } );
    }

    /**
     * Returns "" until a MID query has succeeded.
     */
    public static String lineGetMyMID() {

        return myMID;
    }

    /**
     * Returns "" until a profile load has succeeded.
     */
    public static String lineGetNickName() {

        return nickName;
    }
    
    List<Long> memberList = new ArrayList<Long>();
    
    public void lineGetHSPProfile()
    {
        HSPProfile.loadProfiles(memberList, new HSPProfile.HSPLoadProfilesCB() {
            public void onProfilesLoad(List<HSPProfile> profiles, HSPResult result) {
               
                if ( result.isSuccess() ) {
                    if ( profiles.size() != 0 ) {
                        for (int i=0; i<profiles.size(); i++) {
                            HSPProfile profile = profiles.get(i);
                        }
                    }
                } else {
                    System.out.println("이용자 정보 로드에 실패했습니다.");
                }
            }
        });
    }

    public static String lineGetAuthTicket() {
        return HSPCore.getInstance().getTicket();
    }

    public static long lineGetMemberNo() {
        return HSPCore.getInstance().getMemberNo();
    }

    public static String lineGetMemberNoStr() {
        return Long.toString(HSPCore.getInstance().getMemberNo());
    }

    /**
     * An empty member ID yields ""; otherwise the ID is fetched a second time and returned.
     */
    public String lineGetUserID() {
        return HSPCore.getInstance().getMemberID().length() == 0 ?
                "" : HSPCore.getInstance().getMemberID();
    }

    public static void lineSendTextMessage() {
 
    }

    public static void lineSendImageMessage( String FileName )
    {

    }
    
    /**
     * Call before starting a fresh lineQueryLineFriends, so new friends start at index 0 and the
     * count does not carry over from an earlier query.
     */
    public static void ClearLineFriendsInfoData()
    {
        totalLineFriendCount = 0;
        lineFriendsInfo.clear();
    }
    
    /**
     * Fetches friends in windows of (_end - _start) and appends each page to lineFriendsInfo, then
     * calls itself for the next window until the clamped total is reached. Example: _start 0, _end
     * 50, 120 friends. The first page adds 50; 120 > 50 queries 50..100 and adds 50; 120 > 100
     * queries 100..150, which adds 120 - 100 = 20. Since 120 > 150 is false,
     * nativeGetLineFriends(_state, 1) reports completion with 120 friends stored.
     */
    public static void lineQueryLineFriends( final int _state, final int _start, final int _end )
    {
    	HSPLine.queryLineFriends(_start, _end, new HSPLine.HSPQueryLineFriendsCB() {

			@Override
			public void onFriendsReceive(List<HSPLineProfile> lineFriends,
					int totalFriendCount, HSPResult result) 
			{
				if( result.isSuccess() )
				{
					totalLineFriendCount = totalFriendCount;
					
					// Clamps the total to 200 so paging stops there. With 350 friends and windows
					// of 50, the window 150..200 adds 50 and 200 > 200 is false, so paging ends at
					// 200 entries.
					if(totalLineFriendCount > 200)
					{
						totalLineFriendCount = 200;
					}
					
					// When the total ends inside this window, only the friends up to the total are
					// taken; otherwise the whole window is taken.
					if( totalLineFriendCount < _end )
					{
						for( int i = 0; i < (totalLineFriendCount - _start); i++)
						{
							lineFriendsInfo.add(lineFriends.get(i));
							
							// Called once per appended friend, always with the clamped total
							// rather than a running count.
							nativeIncreaseLineFriendsCount(totalLineFriendCount);
						}
					}
					else
					{
						for( int i = 0; i < (_end - _start); i++)
						{
							lineFriendsInfo.add(lineFriends.get(i));
							
							nativeIncreaseLineFriendsCount(totalLineFriendCount);
						}
					}
					
					if( totalLineFriendCount > _end )
					{
						// The next window starts at this _end and keeps the same width, so 0..50
						// is followed by 50..100.
						lineQueryLineFriends( _state, _end, (_end + (_end - _start)) );
					}
					else
					{
						nativeGetLineFriends( _state, 1 );
					}
				}
				else
				{
					// Failure is reported as -1 for this state, and paging stops. Friends from
					// earlier pages stay in lineFriendsInfo.
					nativeGetLineFriends( _state, -1 );
					// The alert is shown only for state 1 and only when the account is authorized.
					// It passes 1 as the last alertPopup argument, where the login alerts pass 0.
					if( _state == 1)
					{
						if( HSPLine.isAccountAuthorized() )
						{
							String errorMessage = null;
							String errorTitle = null;
							if( WrapperUserDefined.getDeviceLanguage() == "ja" )
							{
								errorTitle = new String("ネットワークエラー");
								errorMessage = new String("通信環境が不安定なため、友達リストが取得できません。 時間をおいてもう一度お試しください。");
							}
							else
							{
								errorTitle = new String("Network Error!");
								errorMessage = new String("Network connection is not stable and unable to receive friend list. Please try again later.");
							}							
							WrapperUserDefined.alertPopup(errorTitle, errorMessage, 1);
						}
					}
				}
			}
    	});
    }
    
    public static int getTotalFriendCount()
    {
    	return totalLineFriendCount;
    }

    /**
     * FriendNo is a position in lineFriendsInfo in arrival order. A value outside 0..size-1 throws
     * IndexOutOfBoundsException, as in the other getFriend* methods.
     */
    public static String getFriendDisplayName(int FriendNo) {
        
        return lineFriendsInfo.get( FriendNo ).getDisplayName();
    }
    
    public static String getFriendMid(int FriendNo) {
        
        return lineFriendsInfo.get( FriendNo ).getMid();
    }

    public static String getFriendPhotoUrl(int FriendNo) {
        
        // false is passed here, while downloadAvatarWithMid asks for getPhotoUrl(true).
        return lineFriendsInfo.get( FriendNo ).getPhotoUrl(false);
    }
    
    // 친구의 memberNo
    public static long getFriendMemberNo( int FriendNo )
    {
        return lineFriendsInfo.get( FriendNo ).getMemberNo();
    }
    
    /**
     * Sends an app-link message to exactly one MID. The outcome reaches native code through
     * nativeSendMassage: true on success, false on SDK failure or when lineIsInstalled is false,
     * in which case nothing is sent.
     */
    public static void LineSendAppLinkMsgWithMid( String aMsgString, String aSchemeString, String altText, String linkText, String targetLineMid )
    {
    	List<String> targetLineMidList = new ArrayList<String> ();
		targetLineMidList.add ( targetLineMid );
    	
    	if( lineIsInstalled() )
    	{
    		HSPLine.sendAppLinkMessageWithMid( targetLineMidList, aMsgString, null, null, altText, linkText, null, null, new HSPLine.HSPSendAppLinkMessageCB() {
    			
    			@Override
    			public void onMessageSend( HSPResult result ) {
    				if( result.isSuccess() )
    		    	{
    		    		// 성공하면 콜백 호출
    		    		nativeSendMassage(true);
    		    	}
    		    	else
    		    	{
    		    		// 실패
    		    		System.out.println("링크 메시지 전송 실패 " + result.getDetail());
    		    		nativeSendMassage(false);
    		    	}
    			}
    		});
    	}
    	else
    	{
    		System.out.println("링크 메시지 전송 실패");
    		nativeSendMassage(false);
    	}
    }
    
    

    /**
     * Maps an exact key string to the matching HSP web URL. Any other key returns null, and a null
     * aURLStr throws NullPointerException from compareTo.
     */
    public static String LineGetUrl( String aURLStr )
    {
    	final HSPServiceProperties serviceProperties = HSPCore.getInstance().getServiceProperties();
    	
    	if( aURLStr.compareTo("HSP_WEBNAME_SMART_TERMS_URL") == 0 )
    	{
    		return serviceProperties.getWebURL( HSPServiceProperties.HSPWebName.HSP_WEBNAME_SMART_TERMS_URL );
    	}
    	else if( aURLStr.compareTo("HSP_WEBNAME_MAINTENANCE_INFO_URL") == 0 )
    	{
    		return serviceProperties.getWebURL( HSPServiceProperties.HSPWebName.HSP_WEBNAME_MAINTENANCE_INFO_URL );
    	}
    	
    	return null;
    }
    
    /**
     * Numbers 1 to 11 each select a fixed help page shown in the SDK web view. Any other number
     * leaves strWeb null, so nothing is launched even though the UI object has already been
     * created.
     */
    public static void callWebView( int number ) 
    {
    	HSPUiUri hspUiWeb = HSPUiFactory.getUiUri("webview");
    	
    	String strWeb = null;
    	
        switch (number) {
            case 1:
                strWeb = new String("http://hsp.touch.ixrorio.co.jp/help/notice/index.nhn?m=read&bbsid=1753&docid=3413314&fdate=0&fcate=0&ftitle=1");
                break;
            case 2:
                strWeb = new String("http://hsp.touch.ixrorio.co.jp/help/notice/index.nhn?m=read&bbsid=1753&docid=3413318&fdate=0&fcate=0&ftitle=1");
                break;
            case 3:
                strWeb = new String("http://hsp.touch.ixrorio.co.jp/help/notice/index.nhn?m=read&bbsid=1753&docid=3729152&fdate=0&fcate=0&ftitle=1");
                break;
            case 4:
                strWeb = new String("http://hsp.touch.ixrorio.co.jp/help/notice/index.nhn?m=read&bbsid=1753&docid=3416345&fdate=0&fcate=0&ftitle=1");
                break;
            case 5:
                strWeb = new String("http://hsp.touch.ixrorio.co.jp/help/notice/index.nhn?m=read&bbsid=1753&docid=3283889&fdate=0&fcate=0&ftitle=1");
                break;
            case 6:
                strWeb = new String("http://hsp.touch.ixrorio.co.jp/help/notice/index.nhn?m=read&bbsid=1753&docid=3413288&fdate=0&fcate=0&ftitle=1");
                break;
            case 7:
                strWeb = new String("http://hsp.touch.ixrorio.co.jp/help/notice/index.nhn?m=read&bbsid=1753&docid=3273628&fdate=0&fcate=0&ftitle=1");
                break;
            case 8:
                strWeb = new String("http://hsp.touch.ixrorio.co.jp/help/notice/index.nhn?m=read&bbsid=1753&docid=3413274&fdate=0&fcate=0&ftitle=1");
                break;
            case 9:
                strWeb = new String("http://hsp.touch.ixrorio.co.jp/help/notice/index.nhn?m=read&bbsid=1753&docid=3729140&fdate=0&fcate=0&ftitle=1");
                break;
            case 10:
                strWeb = new String("http://hsp.touch.ixrorio.co.jp/help/notice/index.nhn?m=read&bbsid=1753&docid=3411922&fdate=0&fcate=0&ftitle=1");
                break;
            case 11:
                strWeb = new String("http://hsp.touch.ixrorio.co.jp/help/notice/index.nhn?m=read&bbsid=1753&docid=3579237&fdate=0&fcate=0&ftitle=1");
                break;
        }
        
    	if( strWeb != null )
    	{
    		hspUiWeb.setParameter("weburl", strWeb);
    		HSPUiLauncher.getInstance().launch(hspUiWeb);
    	}
    }
    
    /**
     * Creates the avatar directory if it is missing, then deletes every file in it, so every
     * cached avatar is downloaded again on its next request.
     */
    public static void deleteCachedAvatar()
    {
    	File baseDir = new File( getLineAvatarPath() );
    	if( !baseDir.exists() )
    	{
    		baseDir.mkdir();
    	}
    	
    	if( baseDir.list().length != 0 )
    	{
    		for( File currFile: baseDir.listFiles() )
    		{
    			currFile.delete();
    		}
    	}
    }
    
    /**
     * Returns the byte size of the first cached file whose name, before "r=", equals the encoded
     * MID, or 0 when none matches. The revision part is ignored here, and a zero-length file also
     * yields 0, so callers treat it as absent.
     */
    public static long isExistAvatar( String strLineMid )
    {
    	File baseDir = new File( getLineAvatarPath() );
    	
    	if( !baseDir.exists() )
    	{
    		baseDir.mkdir();
    	}

    	if( baseDir.list().length != 0 )
    	{
	    	for( File currFile: baseDir.listFiles() )
	    	{
	    		// Cached names are the encoded MID, then "r=", then the revision and ".png".
	    		// Splitting on "r=" puts the encoded MID in [0], so a MID encoding to E with
	    		// revision 7 gives "Er=7.png" and [0] is "E".
	    		String[] FileData = currFile.getName().split("r=");
	
	    		// Newlines are stripped from the encoding so it matches the stripped form used
	    		// when the file name was built.
	    		if( FileData[0].compareTo( WrapperUtility.encodeBase64(strLineMid).replaceAll("\n","") ) == 0 )
	    		{
	    			return currFile.length();	
	    		}
	    	}
    	}
    	
    	return 0;
    }
    
    /**
     * Every avatar method builds its file names under this directory, so it depends on _context
     * being set.
     */
    public static String getLineAvatarPath()
    {
		return _context.getExternalFilesDir( null ).getAbsolutePath()+"/LineAvatar";
    }
    
    /**
     * Uses the same prefix match as isExistAvatar but returns the full path of the match, or ""
     * when no cached file has this MID.
     */
    public static String getLineAvatarFileName( String LineMid )
    {
    	File baseDir = new File( getLineAvatarPath() );
    	if( !baseDir.exists() )
    	{
    		baseDir.mkdir();
    	}
    	
    	if( baseDir.list().length != 0 )
    	{
	    	for( File currFile: baseDir.listFiles() )
	    	{
	    		String[] FileData = currFile.getName().split("r=");
	
	    		if( FileData[0].compareTo( WrapperUtility.encodeBase64(LineMid).replaceAll("\n","") ) == 0 )
	    		{
	    			return baseDir + "/" + currFile.getName();
	    		}
	    	}
    	}
    	
    	return "";
    }
    
    /**
     * A cached file with a nonzero size is reported as 1 at once, without checking its revision.
     * Otherwise the photo URL is looked up among the loaded friends. An empty MID, an unknown
     * friend or an empty URL returns without any native report.
     */
    public void downloadAvatarWithMid( final String strMid )
    {
    	if( isExistAvatar(strMid) > 0 )
    	{
    		nativeLineAvatarDownloadCompleteMID(strMid, (char) 1);
    	}
    	else
    	{
    		if( strMid.compareTo("") != 0 )
    		{
    			HSPLineProfile lineProfile;
    			String strURL = null;
    			
    			// Only friends already gathered by lineQueryLineFriends can be found, so the
    			// friend list must be loaded before this is called.
    			for( int i = 0; i < lineFriendsInfo.size(); i++ )
    			{
    				lineProfile = lineFriendsInfo.get( i );
    				if( lineProfile.getMid().equals(strMid) )
    				{
    					strURL = lineProfile.getPhotoUrl(true);
    					
    					break;
    				}
    			}
    			
    			if( strURL != null && strURL.compareTo("") != 0 )
    			{
    				// Saved under the name that downloadAvatarWithURL builds, with an empty revision when
    				// the URL has no "r=".
    				final String[] ImgRevision = strURL.split("r=");
    				final String strFileName = getLineAvatarPath()+"/"+WrapperUtility.encodeBase64(strMid).replaceAll("\n","")+"r="+(ImgRevision.length < 2 ? "" : ImgRevision[1])+".png";
    				HSPUtil.downloadImage(strURL, new HSPUtil.HSPDownloadImageCB() {
    					
    					@Override
    					public void onImageDownload(Bitmap bm, HSPResult result) {
    						if( result.isSuccess() )
    						{
    							final String avatarDirPath = getLineAvatarPath();
    							
    							// Every saved avatar is scaled to 100x100 with filtering, then
    							// copied to a mutable RGB_565 bitmap before compression. PNG is
    							// lossless, so Android ignores the quality value of 100.
    							Bitmap imgScaleBitmap = Bitmap.createScaledBitmap(bm, 100, 100, true);
    							Bitmap imgcpyBitmap = imgScaleBitmap.copy(Bitmap.Config.RGB_565, true);
    							// 1 only once the avatar is written whole
    							char charResult = 0;
    							try
    							{
    								File avatarDir = new File(avatarDirPath);
    								if( !avatarDir.exists() )
    								{
    									avatarDir.mkdir();
    								}

    								FileOutputStream fos = new FileOutputStream(strFileName);
    								BufferedOutputStream bos = new BufferedOutputStream(fos);
    								
    								// The report is 1 only when compress succeeds and the stream
    								// is closed. A false compress or an IOException leaves it at
    								// 0, and the report is still sent after the try.
    								if( imgcpyBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos) )
    								{
    									bos.close();
    									charResult = 1;
    								}
    								
    								fos.close();
    							}
    							catch( IOException e )
    							{
    								e.printStackTrace();
    							}
    							
    							nativeLineAvatarDownloadCompleteMID(strMid, charResult);
    						}
    						else
    						{
    							nativeLineAvatarDownloadCompleteMID(strMid, (char) 0);
    						}
    					}
    				});
    			}
    		}
    	}
    }
    
    // Deletes the cached avatar and returns true when its revision differs from the given file name
    private static boolean isDifferentImgRevision( String fileName )
    {
		String[] pathSegments = fileName.split("/");
		// The cached file name is the last "/"-separated segment of fileName. Splitting it on "r="
		// leaves the encoded MID in [0] and the revision plus ".png" in [1].
		String[] nameParts = pathSegments[pathSegments.length - 1].split("r=");
    	
    	File baseDir = new File( getLineAvatarPath() );
    	if( !baseDir.exists() )
    	{
    		baseDir.mkdir();
    	}

    	// The first cached file with the same encoded MID but a different revision part is
    	// deleted, and true is returned. For a cached "Er=5.png" checked against ".../Er=7.png",
    	// [0] matches and "5.png" differs from "7.png", so the old file is removed. A file with
    	// the same revision leaves the scan running, and false is returned when no file differs.
    	if( baseDir.list().length != 0 )
    	{
	    	for( File currFile: baseDir.listFiles() )
	    	{
	    		String[] currFileData = currFile.getName().split("r=");
	
	    		if( nameParts[0].compareTo(currFileData[0]) == 0 && nameParts[1].compareTo(currFileData[1]) != 0)
	    		{
	    			currFile.delete();
	    			return true;	
	    		}
	    	}
    	}
    	
    	return false;
    }
    
    /**
     * An empty URL returns with no native report. A URL without "r=" reports 2 and downloads
     * nothing. A cached file with the same revision reports 1. In every other case the image is
     * downloaded and saved under the revisioned name.
     */
    public static void downloadAvatarWithURL( final String strMid, final String strURL )
    {
    	if( strURL.compareTo("") != 0 )
    	{
    		// The revision is the text between the first "r=" and any next one, so a URL ending
    		// "?r=7" gives "7" and a file name ending "r=7.png".
    		final String[] ImgRevision = strURL.split("r=");
    		if( ImgRevision.length < 2 )
    		{
    			nativeLineAvatarDownloadCompleteMID( strMid, (char) 2 );
    		}
    		else
    		{
        		final String avatarDirPath = getLineAvatarPath();
        		final String strFileName = getLineAvatarPath()+"/"+WrapperUtility.encodeBase64(strMid).replaceAll("\n","")+"r="+ImgRevision[1]+".png";
        		
        		// Because of short-circuit evaluation, isDifferentImgRevision runs, and may delete
        		// the stale file, only when a cached file exists. An outdated file is therefore
        		// removed before the new one is downloaded under its new name.
        		if( isExistAvatar(strMid) > 0 && !isDifferentImgRevision(strFileName) ) 
        		{
        			nativeLineAvatarDownloadCompleteMID(strMid, (char) 1);
        		}
        		else
        		{
        			HSPUtil.downloadImage(strURL, new HSPUtil.HSPDownloadImageCB() {
        				
        					@Override
        					public void onImageDownload(Bitmap bm, HSPResult result) {
        						if( result.isSuccess() )
        						{
        							Bitmap imgScaleBitmap = Bitmap.createScaledBitmap(bm, 100, 100, true);
        							Bitmap imgcpyBitmap = imgScaleBitmap.copy(Bitmap.Config.RGB_565, true);
        							// 1 only once the avatar is written whole
        							char charResult = 0;
        							try
        							{
        								File avatarDir = new File(avatarDirPath);
        								if( !avatarDir.exists() )
        								{
        									avatarDir.mkdir();
        								}
        							
        							
        								FileOutputStream fos = new FileOutputStream(strFileName);
        								BufferedOutputStream bos = new BufferedOutputStream(fos);
        								
        								if( imgcpyBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos) )
        								{
        									bos.close();
        									// 1 is reported only after a successful compress and
        									// close. An IOException or a false compress leaves 0.
        									charResult = 1;
        								}
        								
        								fos.close();
        							}
        							catch( IOException e )
        							{
        								e.printStackTrace();
        							}
        							
        							nativeLineAvatarDownloadCompleteMID(strMid, charResult);
        						}
        						else
        						{
        							nativeLineAvatarDownloadCompleteMID(strMid, (char) 0);
        						}
        					}
        				});
        		}
    		}
		}
    }
    
	/**
	 * Asks the SDK for this member's profile image URL and then follows the same revision check
	 * and caching as downloadAvatarWithURL. The file is still named from strMid, not from the
	 * member number. A failed request or an empty URL list reports 0.
	 */
	public void downloadAvatarWithMemberNo( long i64MemberNo, final String strMid )
	{
		final List<Long> memberNoList = new ArrayList<Long>();

	    memberNoList.add( i64MemberNo );
	    HSPProfile.requestProfileImageUrls(memberNoList, false, new HSPProfile.HSPRequestProileImageUrlsCB() {
	    	
	           @Override
	            public void onProfileImageUrlsReceive(List<String> urls, HSPResult result) {
	               if (result.isSuccess()) {

	                    if ( urls.size() == 0 )
	                    {
	                    	nativeLineAvatarDownloadCompleteMID( strMid, (char) 0 );
	                    }
	                    else
	                    {
	                    	// Only the first returned URL is used, since a single member number
	                    	// was requested.
	                    	final String[] ImgRevision = urls.get(0).split("r=");
	                		if( ImgRevision.length < 2 )
	                		{
	                			nativeLineAvatarDownloadCompleteMID( strMid, (char) 2 );
	                		}
	                		else
	                		{
	                    		final String avatarDirPath = getLineAvatarPath();
	                    		final String strFileName = getLineAvatarPath()+"/"+WrapperUtility.encodeBase64(strMid).replaceAll("\n","")+"r="+ImgRevision[1]+".png";
	                    		
	                    		// As in downloadAvatarWithURL, the revision check and the deletion
	                    		// of a stale file happen only when a cached file already exists.
	                    		if( isExistAvatar(strMid) > 0 && !isDifferentImgRevision(strFileName) )
	                    		{
	                    			nativeLineAvatarDownloadCompleteMID(strMid, (char) 1);
	                    		}
	                    		else
	                    		{
		                    		HSPUtil.downloadImage(urls.get(0), new HSPUtil.HSPDownloadImageCB() {
										
										@Override
										public void onImageDownload(Bitmap bm, HSPResult result) {
											if( result.isSuccess() )
											{
												Bitmap imgScaleBitmap = Bitmap.createScaledBitmap(bm, 100, 100, true);
												Bitmap imgcpyBitmap = imgScaleBitmap.copy(Bitmap.Config.RGB_565, true);
												// 1 only once the avatar is written whole
												char charResult = 0;
												
												try
												{
													File avatarDir = new File(avatarDirPath);
													if( !avatarDir.exists() )
													{
														avatarDir.mkdir();
													}
													
													FileOutputStream fos = new FileOutputStream(strFileName);
													BufferedOutputStream bos = new BufferedOutputStream(fos);
													
													if( imgcpyBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos) )
													{
														bos.close();
														charResult = 1;
													}
													
													fos.close();
												}
												catch( IOException e )
												{
													e.printStackTrace();
												}
												
												nativeLineAvatarDownloadCompleteMID(strMid, charResult);
											}
											else
											{
												nativeLineAvatarDownloadCompleteMID(strMid, (char) 0);
											}
										}
									});
	                    		}
	                		}
	                    }
	                    
	                } else {

	                    nativeLineAvatarDownloadCompleteMID( strMid, (char) 0 );
                    }
	            }
	    	});
	    }
    
    /**
     * Shows the alert only when the check succeeds and reports isCracked. A failed check shows
     * nothing, and native code receives no call either way.
     */
    public static void LineOnCheckCrack()
    {
    	System.out.println("LineOnCheckCrack");
    	
    	HSPUtil.checkCrackedDevice(new HSPUtil.HSPCheckCrackedDeviceCB() {
			
			@Override
			public void onCrackedDeviceCheck(boolean isCracked, HSPResult result) {
				if( result.isSuccess() && isCracked )
				{
					String errorMessage = null;
					String errorTitle = null;
					if( WrapperUserDefined.getDeviceLanguage() == "ja" )
					{
						errorTitle = new String("ネットワークエラー");
						errorMessage = new String("異常な動作が検知されたため、ゲームが起動できません。詳細は、お手数ですが弊社お問い合わせ窓口にお問い合わせください。");
					}
					else
					{
						errorTitle = new String("Network Error!");
						errorMessage = new String("This App cannot be started due to an extraordinary processing. Please refer to our support team for details.");
					}							
					WrapperUserDefined.alertPopup(errorTitle, errorMessage, 0);
				}
					
			}
		});
    }
    
    /*
     * Native Methods
     */
    private native void nativeJNIInit();
    private native void nativeJNIFinalize();
    
    /**
     * Friend paging reports the caller's state with 1 when every page has arrived and -1 when a
     * page fails.
     */
    public static native void nativeGetLineFriends( int state, int isFriendLoaded );
    public static native void nativeIncreaseLineFriendsCount(int Count);
    public static native void nativeSendMassage( boolean isSuccess );
    public static native void nativeBlAccountAuthorized( boolean isSuccess );

    public static native void nativeByAutoLogin( byte nAutoLogin );
    /**
     * The flag pairs sent by lineLogin are (false, false), (true, false) and (false, true); (true,
     * true) is never sent from this class.
     */
    public static native void nativeLoginError( boolean isError, boolean isPause );
    public static native void nativeSetMappingAccount( boolean isSucceed );
    public static native void nativeSetGameServerUrl( String strURL );
    
    /**
     * Values sent from this class are 0 for a failed lookup, download or write, 1 for a cached or
     * newly written avatar, and 2 for an image URL without "r=".
     */
    public static native void nativeLineAvatarDownloadCompleteMID( String strMid, char nResultCode );
    
    /**
     * Called by the constructor, so each LineManager instance runs nativeJNIInit once.
     */
    public void JNI_initialize()
    {
    	nativeJNIInit();
    }
    
    /**
     * Not called anywhere in this class.
     */
    public void JNI_Finalize()
    {
    	nativeJNIFinalize();
    }

}
