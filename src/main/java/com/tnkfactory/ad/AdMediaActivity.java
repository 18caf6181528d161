/*
 * Runs a full-screen activity that plays an ad video and then settles the reward. onCreate reads
 * the ad item from the intent, chooses the video URL and calls setUpMediaView, which places a
 * MediaView and a remaining-time label in the root layout. When playback ends, onCompletion either
 * shows the end card or asks the service API to pay for the view, with a MediaCallback.
 * showEndCard replaces the video with a card showing the app's icon, name, reward text,
 * description, and close and open buttons.
 */
package com.tnkfactory.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.MessageFormat;

/**
 * TnkFactory Wall version 2
 */
public class AdMediaActivity extends Activity implements MediaPlayer.OnCompletionListener {

	/**
	 * These fields are package-visible. appInfo comes from the intent in onCreate; mediaDir and
	 * mediaFileName locate the local video, which is used only when mediaUrl is null.
	 */
	AdItem appInfo = null;
	File mediaDir = null;
	String mediaFileName = null;
	ProgressDialog progressDialog = null;

	private String mediaUrl = null;
	private RelativeLayout rootLayout = null;
	private MediaView mediaView = null;
	private TextView timeTextView = null;
	private AdWallDialogView endCardView = null;
	private boolean playbackCompleted = false;
	private boolean showEndCardOnComplete = false;
	private AdStrings stringResources = null;

	/**
	 * <pre>
	 * MediaView 생성한다.
	 * 1) MediaView를 생성하고 서피스 뷰 등록.
	 * 2) 종료 리스너 등록.
	 * 3) 비디오 URL 등록.
	 * 4) 비디오 시간 표시 텍스트 뷰 생성 후 MediaView에 등록.
	 * 5) 생성된 뷰를 컨테이너에 등록.
	 * </pre>
	 */
	final void setUpMediaView() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		mediaView = new MediaView(this);
		mediaView.setLayoutParams(params);
		mediaView.setOnCompletionListener(this);

		// MediaView reads the path when its surface is created after attachment, so the path must
		// be set before addView below.
		if (mediaUrl != null) {
			mediaView.setVideoPath(mediaUrl);
		} else {
			File file = new File(mediaDir, mediaFileName);
			mediaView.setVideoPath(file.getPath());
		}

		// 비디오 재생시간 텍스트 위치
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		timeTextView = new TextView(this);
		timeTextView.setLayoutParams(params);
		timeTextView.setTextColor(Color.WHITE);
		timeTextView.setTextSize(22f);
		mediaView.setTimeTextView(timeTextView);

		// Clearing first lets this method run again without stacking views. The label is added
		// after the video, so RelativeLayout draws it on top.
		rootLayout.removeAllViews();
		rootLayout.addView(mediaView);
		rootLayout.addView(timeTextView);
	}

	/**
	 * <pre>
	 * 비디오 재생 완료 시 후면(카드) 보여준다.
	 * 1) 위젯 설정
	 * 2) 닫기 버튼과 열기 버튼에 리스너 등록
	 * 3) 컨테이너뷰에 등록
	 * 
	 * @param points 메시지에 표시할 적립 포인트 (earnedFormat 의 {0})
	 * @param unit 메시지에 표시할 포인트 단위 (earnedFormat 의 {1})
	 * @param complete true 이면 완료 메시지를 표시한다.
	 * </pre>
	 */
	final void showEndCard(int points, String unit, boolean complete) {

		endCardView = AdWallDialogView.create(this);

		// 앱 아이콘 설정
		byte[] iconData = ImageCache.getInstance().getImage(appInfo.appId);
		if (iconData != null) {
			Bitmap bmp = BitmapFactory.decodeByteArray(iconData, 0,
					iconData.length);
			((ImageView) endCardView.findViewById(3))
					.setImageBitmap(bmp);
		}
		((TextView) endCardView.findViewById(1))
				.setText(appInfo.appName);

		// 참여자 텍스트
		TextView endcardMessage = (TextView) endCardView.findViewById(2);
		// complete shows the already-paid text. Otherwise earnedFormat gets points as {0} and unit
		// as {1}, so a format "{0} {1}" with 50 and "P" reads "50 P".
		if (complete)
			endcardMessage.setText(stringResources.alreadyPaidMessage);
		else
			endcardMessage.setText(MessageFormat.format(stringResources.earnedFormat,
					Integer.valueOf(points), unit));

		// 앱 설명
		((TextView) endCardView.findViewById(6))
				.setText(Html.fromHtml(AdHelper.buildDescription(appInfo, true)));

		Button closeButton = (Button) endCardView.findViewById(7);
		closeButton.setText(stringResources.cancelLabel);
		closeButton.setOnClickListener(new MediaCloseClickListener(this));

		Button openButton = (Button) endCardView.findViewById(8);
		// A market id of "W" gets the go label; any other id gets the install label.
		if ("W".equals(appInfo.marketId)) {
			openButton.setText(stringResources.goButtonLabel);
		} else {
			openButton.setText(stringResources.installLabel);
		}
		openButton.setOnClickListener(new OpenAdClickListener(this));

		// Removing the MediaView detaches its surface, and destroying that surface releases the
		// player in MediaView.
		rootLayout.removeAllViews();
		rootLayout.addView(endCardView);
	}

	/**
	 * 미디어 파일 이름으로 DownloadTask 를 실행한다.
	 */
	void startMediaFileTask() {
		new DownloadTask(this).execute(new String[]{mediaFileName});
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playbackCompleted = true;
		Log.d("tnkad", "onCompletion called " + playbackCompleted);
		// If showEndCardOnComplete is set, the card appears with the paid text and zero points.
		// Otherwise payment for the view is requested, and MediaCallback receives the result.
		if (showEndCardOnComplete == true) {
			showEndCard(0, "", true);
		} else {
			final AdSdkInitializer sdk = AdSdkInitializer.getInstance(this);
			final AdServiceApi api = sdk.getApi();
			api.requestPayForVideoView(this, appInfo.appId,	new MediaCallback(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, which is why
		// this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		rootLayout = new RelativeLayout(this);

		rootLayout.setLayoutParams(params);
		setContentView(rootLayout);

		// 텍스트 설정
		this.stringResources = AdStrings.getInstance();

		Intent intent = getIntent();
		// The extra must be present; a null appInfo fails at the videoUrl check below.
		appInfo = intent.getParcelableExtra("extra_app_dto");

		if (appInfo.videoUrl != null ) {
			// 전달된 동영상 URL 직접 사용
			this.mediaUrl = appInfo.videoUrl;
			setUpMediaView();
		} else {
			// Without a supplied URL, the base URL is followed by the app id and ".mp4"; for
			// example, id 123 gives vdoUrl then "123.mp4".
			this.mediaUrl = ApiClient.vdoUrl + appInfo.appId + ".mp4";
			setUpMediaView();
		}
	}

}
