/*
 * Sends one game request to the server as an HTTP POST and routes the reply back into native code.
 * request() adds a native time signature to the parameters, Base64-encodes their JSON form under a
 * single "Request" field, and starts a thread whose run() builds the URL and posts through one
 * static AsyncHttpClient. The response handler waits on the shared PostThread until its ticket is
 * called, so replies are handed over in ticket order. It then gives PostThread the response text,
 * or null on failure. success() and success_Cparser() push a reply into native state, fail()
 * reacts per protocol, and the static native methods are the bridge to the native game.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalMateData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.CashData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.CollectionData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FarmData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FarmInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FriendInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.HunterData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.HunterInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.InAppData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.InvenData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MailData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MasteryInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.RewardInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.VisitBonus;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.WTime;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.WallData;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg.FriendList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg.SearchMember;
import com.daldavel.wrapper.WrapperUtility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import jp.quatenex.SJLGTF.MainActivity;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Thread so that request() can run this object's run() through new Thread(this). Each
 * instance holds one request's path, parameters and protocol, so reusing an instance while its
 * post is in flight overwrites them.
 */
public class ServerPost extends Thread {
	
	// Declaration
	
	private AsyncResponseHandler responseHandler;
	/**
	 * Built by request() from the encoded payload. Until then it is null, and run() would post
	 * without a body.
	 */
	private RequestParams params;
	/**
	 * Static, so every ServerPost shares this one client, and the SSL socket factory set in run()
	 * applies to all of them.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Must be set before run(); while it is null, run() sends nothing and leaves the network state
	 * unchanged. It is joined directly with sub_URL, so it needs its own trailing separator, and
	 * its own scheme unless it is the one host that run() prefixes with https.
	 */
	public static String SERVER_URL;
	
	protected MainActivity mainActivity;
	
	/**
	 * The process-wide PostThread from getInstance(); the response handler casts it back to
	 * PostThread to take tickets and hand over results.
	 */
	protected Thread pThread;
		
	/**
	 * Filled by success() from the reply's Result and Protocol fields; fail() sets the protocol to
	 * "Error".
	 */
	protected String strJSONResult;
	protected String strJSONMsg;
	protected String strJSONProtocol;
	/**
	 * The ticket taken when a response arrives; 0 means the response is handed over without
	 * waiting.
	 */
	private int waitingNumber = 0;
	
	/**
	 * Copied from the global packet when run() starts, so fail() and failure logging refer to the
	 * protocol this instance sent even if the global packet changes later.
	 */
	private int i32SendProtocol;

	/**
	 * Static and initially empty (limit 0). success_Cparser() calls the native parser only when an
	 * encode has produced bytes.
	 */
	private static ByteBuffer byteBuff = ByteBuffer.allocate(0);
	
	/**
	 * Read from MainActivity in the constructor; every Log call in this class is gated on it.
	 */
	public boolean debuggable = false;
	
	/**
	 * Path appended to SERVER_URL; request() sets it before the sending thread starts.
	 */
	private String sub_URL;

	public enum TPOSTSTATUS {
		kPostStatusOK,
		kPostStatusConnectionFailed,
		kPostStatusFailed
	}
	
	/**
	 * Every instance builds its own response handler but shares the singleton PostThread, starting
	 * it only if it is not alive yet.
	 */
	public ServerPost() {		
		// set thread
		responseHandler = new AsyncResponseHandler();
		pThread = PostThread.getInstance();
		
		if (!pThread.isAlive()) {
			pThread.start();
		}
		debuggable = MainActivity.getAppIsDebuggable();
	}		

	public void setMainActivity(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}

	/**
	 * Runs on the thread started by request(). The post is asynchronous, so this method returns
	 * once the request is queued, and the reply arrives through responseHandler.
	 */
	public void run(){		
		super.run();

		String url = "";
		
		i32SendProtocol = GlobalVariables.packet.i32SendProtocol;
		
		if (SERVER_URL != null) {			
			
			if (SERVER_URL.equals("gmate.daldavel.net/gmate/iphone/")) {
				// every protocol goes over https: each request carries the account and its time signature
				switch (GlobalVariables.NET_PROTOCOL.getNetProtocol(GlobalVariables.packet.i32SendProtocol)) {
				case NET_PROTOCOL_INAPP_RECIEPT_AD:
				case NET_PROTOCOL_INAPP_RECIEPT_GOOGLE:	
				case NET_PROTOCOL_REQ_GIFT_INAPP_PURCHASE_GOOGLE:
				case NET_PROTOCOL_RECIEPT_START_AD:
				case NET_PROTOCOL_RECIEPT_CONFIRM_AD:
				case NET_PROTOCOL_INAPP_RECIEPT_SAMSUNG_GLOBAL:
				case NET_PROTOCOL_INAPP_RECIEPT_GOOGLE_CHINA:	
					
					url = "https://"+SERVER_URL+sub_URL;
					break;
				default:
					url = "https://"+SERVER_URL+sub_URL;
					break;

				}
			} else {
				// Any other server string is used exactly as given, so it must carry its own
				// scheme.
				url = SERVER_URL+sub_URL;
			}
			
			
			if(debuggable){
				Log.d("NETWORK", url);
			}
			
			// The default socket factory gets the browser-compatible hostname verifier and is
			// installed on the shared client before each post.
			SSLSocketFactory sslFactory = SSLSocketFactory.getSocketFactory();
			sslFactory
					.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			client.setSSLSocketFactory(sslFactory);

			if (params == null) {
				client.post(url, responseHandler);
			} else {
				if(debuggable){
					Log.d("NETWORK", params.toString());
				}
				client.post(url, params, responseHandler);
			}

			// Marks the native network state as sending only after the post has been handed to the
			// client.
			nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_SENDING.getOrder());
		}
	}

	public void callNetworkEvent(){
		nativeCallNetworkEvent();
	}
	
	/**
	 * Call once per instance. It overwrites sub_URL and params, then runs this object's run() on a
	 * new Thread. It returns true whether or not the send later succeeds.
	 */
	public boolean request(String subUrl, CustomParams postParams){
		sub_URL = subUrl;		
		
		// REQUEST
		String[] timeStampSplit = nativeGetTimeSignature().split("!!");

		try {
			// A null argument is replaced with empty parameters so the time fields can still be
			// sent.
			if(postParams == null){
				postParams = new CustomParams();
			}
			postParams.put("TimeStamp", timeStampSplit[1]);
			postParams.put("TimeSignature", timeStampSplit[0]);
		}
		catch (NullPointerException e){
			e.printStackTrace();
			postParams.put("TimeStamp", "0");
			postParams.put("TimeSignature", "0");
		}
		
		// The whole parameter set travels as one Base64 string of its JSON form.
		String encodeText = WrapperUtility.encodeBase64(postParams.paramsToJSONString());

		// Line breaks in the Base64 output are removed so the value is a single unbroken string;
		// for example, "AB\nCD" becomes "ABCD".
		if (encodeText.contains("\n")){
			encodeText = encodeText.replaceAll("\n", "");
		}

		params = new RequestParams();
		params.put("Request",encodeText);
		
		// new Thread(this) runs this object's run() on a fresh thread; this ServerPost is not
		// itself started as a thread here.
		new Thread(this).start();
		
		return true;
	}
	
	// Response Class
	private class AsyncResponseHandler extends AsyncHttpResponseHandler {
		@Override
		public void onStart(){			
			if(debuggable){
				Log.d("NETWORK", "Packet Send");
			}
		}
		
	    @Override
	    public void onSuccess(String response) {
	    	if(debuggable){
		    	Log.d("NETWORK", "SUCCEED packet send & response");
	    	}
			
			// Each response takes a ticket from PostThread; a non-zero ticket means the response
			// must wait until the board shows that number.
			waitingNumber = ((PostThread)pThread).getWaitingTicket();
			
			// wait until this response's ticket is called
			if(waitingNumber != 0){
				int boardNumber;
				// Polls every 50 ms. An interrupt is only logged and the loop goes on, so the only
				// exit is the board showing this ticket.
				do {
					try {
						sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					boardNumber = ((PostThread)pThread).peekWaitingBoard();
										
				} while(boardNumber != waitingNumber);
			}		
			((PostThread)pThread).setResult(ServerPost.this, response);	
			((PostThread)pThread).setWaitingState(false);
	    }
	    
	    @Override
	    public void onFailure(Throwable error, String contents) {
	    	if(debuggable){
		    	Log.d("NETWORK", "FAILURE packet send & response : "+GlobalVariables.NET_PROTOCOL.getNetProtocol(i32SendProtocol).name());
		    	Log.d("NETWORK", "FAILURE packet send & response : "+contents);
	    	}
	    	
			// Failure uses the same ticket wait as success, so results stay in ticket order; null
			// is handed over in place of the response text.
			waitingNumber = ((PostThread)pThread).getWaitingTicket();
			
			if(waitingNumber != 0){
				int boardNumber;
				do {
					try {
						sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					boardNumber = ((PostThread)pThread).peekWaitingBoard();
										
				} while(boardNumber != waitingNumber);
			}		
			((PostThread)pThread).setResult(ServerPost.this, null);	
			((PostThread)pThread).setWaitingState(false);
	    }
	    
	    @Override
	    public void onFinish(){
			if(debuggable){	    	
				Log.d("NETWORK", "HTTP finish");
			}
	    }
	}	// end of class
	
		
	/**
	 * Reads Result and Protocol with getString, so a reply missing either field throws
	 * JSONException to the caller before any native state is touched.
	 */
	protected void success(JSONObject result) throws JSONException{
		if(debuggable){	
			// Pretty-prints with an indent of 4 and logs each line as its own entry.
			String[] resultStr = result.toString(4).split("\n");
			for(int i=0; i<resultStr.length;i++){
				Log.d("NETWORK",resultStr[i]);
			}
		}

		strJSONResult = result.getString("Result");	
		strJSONProtocol = result.getString("Protocol");

		// Converts the protocol name into its order value before it is stored and sent to native
		// code.
		GlobalVariables.packet.recv.i32Protocol = GlobalVariables.STR_PROTOCOL.getOrderByName(strJSONProtocol);
		GlobalVariables.packet.recv.strProtocol = strJSONProtocol;
		
		// Only the exact string "Success" counts; any other value, for example "Fail", sets
		// charResult to 0 and reports an error code.
		if(strJSONResult.equals("Success")){			
			GlobalVariables.packet.recv.charResult = 1;
		} else {			
			GlobalVariables.packet.recv.charResult = 0;
			
			// optInt gives 0 when ErrorNo is missing or not numeric, and that 0 is still passed to
			// native code.
			int errorCode = result.optInt("ErrorNo");
			nativeSetPacketRecvErrorCode(errorCode);
		}
		
		// strMsg is sent as it is found in the global packet; this method does not set it.
		nativeSetPacketRecvProtocol(GlobalVariables.packet.recv.i32Protocol);
		nativeSetPacketRecvMsg(GlobalVariables.packet.recv.strMsg);
		nativeSetPacketRecvCharResult(GlobalVariables.packet.recv.charResult);
	}
	
/**
 * Hands the whole reply to native parsing instead of reading its fields in Java, then sets the
 * receive state and fires the network event itself.
 */
protected void success_Cparser(JSONObject result) throws JSONException{
		
	
		if(debuggable){	
			String[] resultStr = result.toString(4).split("\n");
			for(int i=0; i<resultStr.length;i++){
				Log.d("NETWORK",resultStr[i]);
			}
		}

		Charset utf8charset = Charset.forName("UTF-8");
		// Characters that cannot be encoded are dropped instead of making the encode fail.
		CharsetEncoder encoder = utf8charset.newEncoder().onMalformedInput(CodingErrorAction.IGNORE).onUnmappableCharacter(CodingErrorAction.IGNORE);		
		
		
		synchronized (this.byteBuff) {
			try {
				// encode returns a buffer whose limit is the byte count, while its backing array
				// may be longer; that is why the limit is passed as the size. For example, "é"
				// encodes to 2 bytes, giving a limit of 2.
				this.byteBuff = encoder.encode(CharBuffer.wrap(result.toString().toCharArray()));
			} catch (CharacterCodingException e) {
				Log.e("ERROR", e.getMessage());
				e.printStackTrace();
			}
			
			// hand the UTF-8 bytes to the native JSON parser
			if ( this.byteBuff.limit() != 0 ){
				nativeCallJanssonParser(this.byteBuff.array(), this.byteBuff.limit());
				nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
				nativeCallNetworkEvent();
			}
	}
	}
	
	/**
	 * Picks the error reaction from the protocol captured in run(). The case labels fall through
	 * into two groups, and any other protocol goes to default.
	 */
	protected void fail(){
		switch(GlobalVariables.NET_PROTOCOL.getNetProtocol(i32SendProtocol)){
		case NET_PROTOCOL_BUY_BUILDING:
		case NET_PROTOCOL_UPGRADE_BUILDING:

		case NET_PROTOCOL_CHECK_BUILDING:
		case NET_PROTOCOL_MOVE_BUILDING:
		case NET_PROTOCOL_MOVE_BUILDING_LIST:
		case NET_PROTOCOL_SELL_BUILDING:
		case NET_PROTOCOL_GET_BUILDING_INFO:
		case NET_PROTOCOL_COMPLETE_BUILDING:


		case NET_PROTOCOL_BUY_ANIMAL:
		case NET_PROTOCOL_FEEDING_ANIMAL:
		case NET_PROTOCOL_FEEDING_ANIMAL_LIST:
		case NET_PROTOCOL_LOVE_ANIMAL:
		case NET_PROTOCOL_GROWTH_ANIMAL:
		case NET_PROTOCOL_SELL_ANIMAL:
		case NET_PROTOCOL_CONFIRM_LOVE_ANIMAL:
		case NET_PROTOCOL_MOVE_ANIMAL:
		case NET_PROTOCOL_MOVE_ANIMAL_LIST:
		case NET_PROTOCOL_GET_ANIMAL_INFO:
		case NET_PROTOCOL_MATE_ANIMAL:


		case NET_PROTOCOL_BUY_FARM:
		case NET_PROTOCOL_BUY_FARM_LIST:
		case NET_PROTOCOL_COMPLETE_FARM:
		case NET_PROTOCOL_COMPLETE_FARM_LIST:
		case NET_PROTOCOL_GET_FARM_INFO:
		case NET_PROTOCOL_USE_FARM_CASH:


		case NET_PROTOCOL_REQ_FRIEND:
		case NET_PROTOCOL_ADD_FRIEND:
		case NET_PROTOCOL_DEL_FRIEND:
		case NET_PROTOCOL_SEARCH_MEMBER:
		case NET_PROTOCOL_RANDOM_MEMBER:


		case NET_PROTOCOL_BUY_HUNTER:

		case NET_PROTOCOL_COMPLETE_HUNT:
		case NET_PROTOCOL_GET_MYHUNTERSHOP:
		case NET_PROTOCOL_GET_HUNTER_INFO:
		case NET_PROTOCOL_USE_HUNT_CASH:

		case NET_PROTOCOL_REQ_MAIL:
		case NET_PROTOCOL_DEL_MAIL:
		case NET_PROTOCOL_SEND_GIFT:
			
			
		case NET_PROTOCOL_REQ_INVEN:
		case NET_PROTOCOL_USE_INVEN:
		case NET_PROTOCOL_USE_INVEN_BUILDING:
		case NET_PROTOCOL_USE_INVEN_ANIMAL:
		case NET_PROTOCOL_STORE_ANIMAL:
		case NET_PROTOCOL_TAKEOUT_ANIMAL:
		case NET_PROTOCOL_GET_ANIMAL_BARN:
			
		case NET_PROTOCOL_WRITE_WALL:
		case NET_PROTOCOL_GET_WALL:
		case NET_PROTOCOL_DEL_WALL:
			
		case NET_PROTOCOL_REQ_CASH_DATA:
		case NET_PROTOCOL_BUY_CASH:
		case NET_PROTOCOL_FACEBOOK_LIKE:
		case NET_PROTOCOL_REQ_LOCALIZATION_DATA:
		case NET_PROTOCOL_GET_MEMBER_DATA:

		case NET_PROTOCOL_AD_BONUS:
		case NET_PROTOCOL_CHECK_ADDITION_DOWNLOAD:
		case NET_PROTOCOL_REFRESH_MYHUNTERSHOP:
		case NET_PROTOCOL_KEEP_INVEN_BUILDING:
		case NET_PROTOCOL_KEEP_INVEN_LIST:
			// Protocols in the first group only close the offer wall; no error state or network
			// event is raised for them.
			nativeCallproCloseOfferWall();
			break;	
			
		case NET_PROTOCOL_SERVER_CHECK:
		case NET_PROTOCOL_VERSION_CHECK:


		case NET_PROTOCOL_JOIN:
		case NET_PROTOCOL_LOGIN:

		case NET_PROTOCOL_REQ_BUILDING_DATA:
		case NET_PROTOCOL_REQ_BUILDING:

		case NET_PROTOCOL_REQ_ANIMAL_DATA:
		case NET_PROTOCOL_REQ_ANIMAL:
		case NET_PROTOCOL_REQ_ANIMAL_MATE_DATA:
	
		case NET_PROTOCOL_REQ_FARM_DATA:
		case NET_PROTOCOL_REQ_FARM:

		case NET_PROTOCOL_REQ_HUNTER_DATA:
		case NET_PROTOCOL_REQ_HUNTER:

		case NET_PROTOCOL_REQ_COLLECTION_DATA:
		case NET_PROTOCOL_GET_MASTERY_INFO:

		case NET_PROTOCOL_REQ_QUEST_DATA:
		case NET_PROTOCOL_GET_QUEST_INFO:
		case NET_PROTOCOL_REQ_NEW_QUEST:
		case NET_PROTOCOL_COMPLETE_NEW_QUEST:
		case NET_PROTOCOL_COMPLETE_QUEST:

		case NET_PROTOCOL_INIT_ACCOUNT:
		case NET_PROTOCOL_SET_OPTION:

		case NET_PROTOCOL_REQ_INAPP_PRODUCTS:
		case NET_PROTOCOL_REQ_INAPP_DATA:
		case NET_PROTOCOL_REQ_INAPP_PURCHASE:
		case NET_PROTOCOL_INAPP_RECIEPT_AD:
		case NET_PROTOCOL_INAPP_RECIEPT_GOOGLE:
		
		case NET_PROTOCOL_CHECK_GIFT:
	
		case NET_PROTOCOL_REQ_GIFT_INAPP_PURCHASE_GOOGLE:
		case NET_PROTOCOL_GET_GIFT_LIST:
		case NET_PROTOCOL_CONFIRM_GIFT:
		
		case NET_PROTOCOL_RECIEPT_START_AD:
		case NET_PROTOCOL_RECIEPT_CONFIRM_AD:
		case NET_PROTOCOL_INAPP_PRESENT_RECIEPT_AD:
		case NET_PROTOCOL_INAPP_RECIEPT_GOOGLE_CHINA:
		
		case NET_PROTOCOL_REQ_LINE_INAPP_START:
		case NET_PROTOCOL_REQ_LINE_INAPP_PURCHASE:
		case NET_PROTOCOL_LINE_REWARD:

			// For the second group, the packet is marked as a connection failure and
			// NET_PROTOCOL_ERROR is reported with error code -3. The network event is then fired
			// so the native side processes that error.
			nativeSetPacketState(GlobalVariables.NET_STATE.NET_STATE_CONNECT_FAIL.getOrder());				
			
			strJSONProtocol = "Error";

			nativeSetPacketRecvProtocol(GlobalVariables.NET_PROTOCOL.NET_PROTOCOL_ERROR.getOrder());
			nativeSetPacketRecvErrorCode(-3);

			nativeCallNetworkEvent();
			break;
		default:
			// Any protocol in neither group resets the login.
			nativeProResetLogin();
			break;
		}	
	}
	
	/**
	 * Static native methods have no Java body. JNI binds each one to a native function by package,
	 * class and method name, so renaming or moving this class or any of these methods breaks that
	 * binding.
	 */
	protected static native void nativeCallJanssonParser(byte[] param, int size);
	protected static native void nativeCallNetworkEvent();
	/**
	 * request() expects the returned string to have two parts joined by "!!".
	 */
	public static native String nativeGetTimeSignature();
	
	/**
	 * These state setters take order values from GlobalVariables.NET_STATE, as run(),
	 * success_Cparser() and fail() pass them.
	 */
	protected static native void nativeSetNetworkState(int i32State);
	protected static native void nativeSetPacketState(int i32State);
	protected static native void nativeSetNetworkProstateState(int i32State);
	protected static native void nativeSetPacketRecvProtocol(int i32Protocol);
	/**
	 * Takes a char; success() passes 1 for a successful reply and 0 otherwise.
	 */
	protected static native void nativeSetPacketRecvCharResult(char charResult);
	protected static native void nativeSetPacketRecvMsg(String strMsg);
	protected static native void nativeSetPacketRecvErrorCode(int errorCode);
	
	protected static native int nativeGetUserNo();
	
	protected static native void nativeProResetLogin();

	protected static native void nativeSetPacketMsgCheckVerisonBlNeedUpdate(char charResult);

	protected static native void nativeSetPacketMsgCheckServer(int charResult, String ip, String port);

	protected static native void nativeSetPacketMsgCheckVerisonBlClientUpdate(char charResult, String strUrl);

	protected static native void nativeSetPacketMsgCheckVerisonBlMaintenance(
			char charResult);

	protected static native void nativeSetPacketPatchStrVersion(String string);
	
	protected static native void nativeSetPacketPatchFileCount(int i32Count);

	protected static native void nativeSetBuyBuildingID(int gold, int exp, int cash);

	protected static native void nativeSetBuyBuildingFail(int buildingID, int posX, int posY);
	
	protected static native void nativeSetBuyAnimalID(int i32Index, int animalID, int charResult);
	
	protected static native void nativeSetSellAnimalID(int i32Index, int animalID, int charResult);
	
	protected static native void nativeSetReqBuildingInfos(int i32Count, int i32UserNo, VisitBonus visitBonus, BuildingInfo[] buildingInfo);
	
	protected static native void nativeSetMemberExData(int index, int charResult, String name, char gender, int level, int wildAnimalMax);
	
	protected static native void nativeSetPreData(char charResult, char isGuest, char bIsAccept);
	
	protected static native void nativeSetReqAnimalInfos(int i32Index, int charResult, AnimalInfo[] animalInfo);
	
	protected static native void nativeSetReqMasteryInfos(
			int i32Index, MasteryInfo[] masteryInfo);
	
	protected static native void nativeSetReqFarmInfos(int i32Index,
			int charResult, FarmInfo[] farmInfo);
	
	protected static native void nativeSetReqHunterInfos(
			int i32Index, int charResult, HunterInfo[] hunterInfo);
	
	protected static native void nativeSetPacketMsgBuildingData(int i32Count,
			BuildingData[] array);
	
	protected static native void nativeSetPacketMsgAnimalData(int i32Index,
			AnimalData[] array);
	
	protected static native void nativeSetPacketMsgQuestData(int i32Index,
			QuestData[] array);
	
	protected static native void nativeSetPacketMsgMateData(int i32Index,
			AnimalMateData[] array);
	
	protected static native void nativeSetPacketMsgFarmData(int i32Index,
			FarmData[] array);
	
	protected static native void nativeSetPacketMsgHunterData(int i32Index,
			HunterData[] array);
	
	protected static native void nativeSetPacketMsgCollectionData(
			int i32Index, CollectionData[] array);
	
	protected static native void nativeSetPacketMsgInAppData(int i32Index,
			InAppData[] array);
	
	protected static native void nativeSetBuildingInfo(int i32Index, BuildingInfo buildingInfo);
	
	protected static native void nativeSetAnimalInfo(int index, AnimalInfo animalInfo);
	
	protected static native void nativeSetCompleteFarmID(int i32Index, int farmID, int charResult);
	
	protected static native void nativeSetQuestInfo(int i32Index, QuestInfo questInfo);
	
	protected static native void nativeSetFarmInfo(int i32Index, FarmInfo farmInfo);
	
	protected static native void nativeSetAnimalFeedingListAnimalInfo(
			int i32Index, AnimalInfo[] arrAnimalInfo);
	
	protected static native void nativeSetAnimalFeedingListMasteryInfo(
			int i32Index, MasteryInfo[] arrMasteryInfo);
	
	protected static native void nativeSetAnimalFeedingListMasteryReward(
			int i32Index, RewardInfo[] arrRewardInfo);
	
	protected static native void nativeSetAnimalFeedingListFailList(
			int i32Index, int[] arrFail);
	
	protected static native void nativeSetFarmInfoList(int count, FarmInfo[] farmInfoList);
	
	protected static native void nativeSetFarmInfoFailList(int count, int[] failBuildingIDs);

	protected static native void nativeSetStoreInvenList(int i32Index, int[] arrInvenID);
	
	protected static native void nativeSetStoreInvenFailList(int i32Index, int[] arrInvenID);
	
	protected static native void nativeSetMailList(int i32Index, int charResult, MailData[] mailList);
	
	protected static native void nativeSetGetGiftData(int i32Index, int charResult, MailData[] mailList, int max_count, int gift_max_count, int max_cash);
	
	protected static native void nativeSetInvenData(int i32Index, InvenData[] invenData);
	
	protected static native void nativeSetRewardData(int i32Index, int charResult, int per_level, int days, int max_cash, int max_count);
	
	protected static native void nativeSetCheckGiftData(int i32Index, int charResult, int max_day);
	
	protected static native void nativeSetPacketMsgCashData(int i32Count, CashData[] array);
	
	protected static native void nativeSetFarmCompleteFarmInfoList(int i32Index,
			FarmInfo[] arrFarmInfo);
	
	protected static native void nativeSetFarmCompleteFailList(int i32Index, int[] arrFail);
	
	protected static native void nativeSetHunterID(int hunterID);

	protected static native void nativeSetUserInfo(int i32Index, UserInfo userInfo);

	protected static native void nativeSetHunterInfo(int i32Index,
			HunterInfo hunterInfo);

	protected static native void nativeSetWTime(WTime wTime);

	protected static native void nativeSetHunterShop(long time, int i32Index, int[] invenList);
	
	protected static native void nativeSetRewardInfo(int i32Index,
			RewardInfo rewardInfo);
	
	protected static native void nativeSetCombackReward(int i32Index, int charResult, int per_level, int days, int retention_cash);

	protected static native void nativeSetInappStartData(int charResult);

	protected static native void nativeSetCompleteBuilding(int buildingID,
			int buildingNo, int exp, int gold, int love, int cash);

	protected static native void nativeSetFeedingAnimalID(int index, int animalID, int charResult);

	protected static native void nativeSetLoveAnimalID(int index, int animalID,
			int charResult, int reward);

	protected static native void nativeSetAnimalStorageList(int count,
			AnimalInfo[] animalInfo);

	protected static native void nativeSetSellBuildingID(int buildingID, int gold);

	protected static native void nativeSetBuySeedID(int i32Index, int charResult);

	protected static native void nativeSetCompleteFarmIDwithCash(int i32Index, int farmID, int charResult, int cash);
	
	protected static native void nativeSetSearchMember(SearchMember searchMember);

	protected static native void nativeSetWallDelete(int i32Index, int charResult);

	protected static native void nativeSetMsgWallList(int i32UserNo,
			int i32TotalWall, int i32WallCount, WallData[] wallData, String recvUserNickName);

	protected static native void nativeSetFriendList(FriendList friendList);
	
	protected static native void nativeSetFriendNickName(String name);

	protected static native void nativeSetAddOneFriend(FriendInfo addFriendInfo);
	
	protected static native void nativeSetHuntCompleteID(int i32Index, int charResult, int accGold, int leftCash, int exp); 

	protected static native void nativeSetMasteryInfo(int i32Index, MasteryInfo info); 

	protected static native void nativeSetQuestCompleteList(int idx, QuestInfo[] questInfoList); 

	protected static native void nativeSetQuestList(int idx, QuestInfo[] questInfoList);

	protected static native void nativeSetKeepBuildingID(int i32Index, int charResult);

	protected static native void nativeSetAnimalConfirmID(int i32Index);
	
	protected static native void nativeSetLebiCashData(int i32Index, int result, int charResult);
	
	protected static native void nativeSetGuestToFormal(int charResult);

	/**
	 * fail() calls this for every protocol in its first group.
	 */
	protected static native void nativeCallproCloseOfferWall();

	protected static native void nativeSetCashBuy(int i32Cash, int i32Gold, int i32ProductNo);

	protected static native void nativeSetCheckGift(int i32Index, int charResult, int leftCount);
	
	protected static native void nativeSetStoreAnimalID(int animalID);
}
