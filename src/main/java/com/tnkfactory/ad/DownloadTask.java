package com.tnkfactory.ad;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 비동기 비디오 파일 다운로드
 */
final class DownloadTask extends AsyncTask<String, Integer, Boolean> {
	
	final AdMediaActivity activity;
	
	DownloadTask(AdMediaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute(){
		// Reuses an existing dialog, so only the first task creates and shows one.
		if(activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			activity.progressDialog.setMessage(AdStrings.getInstance().downloadingVideoMessage);
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
		}
	}
		
	@Override
	protected final Boolean doInBackground(String... fileNames) {		
		return downloadFile(fileNames);
	}
	private Boolean downloadFile(String... fileNames){
		
		try {
			// Canonical paths must stay inside mediaDir, so names like "../x" are rejected. The
			// trailing separator stops a sibling such as "media2" from passing a prefix check on
			// "media".
			File mediaFile = new File(activity.mediaDir, fileNames[0]);
			String basePath = new File(activity.mediaDir, ".").getCanonicalPath();
			if(!basePath.endsWith(File.separator)) basePath = basePath + File.separator;
			if(!mediaFile.getCanonicalPath().startsWith(basePath)) {
				throw new IOException("invalid media path : " + fileNames[0]);
			}
			// A file already on disk skips the download and counts as success. A download is written
			// beside it and takes its name only when whole, so a broken one is never taken for it.
			if(!mediaFile.exists()) {
				URL url = new URL(ApiClient.vdoUrl+fileNames[0]);

				URLConnection connection = url.openConnection();
				connection.connect();
				// this will be useful so that you can show a typical 0-100% progress bar
				int fileLength = connection.getContentLength();
				activity.progressDialog.setMax(fileLength);

				// download the file
				InputStream input = new BufferedInputStream(connection.getInputStream());
				File partFile = new File(mediaFile.getPath() + ".part");
				OutputStream output = new FileOutputStream(partFile);

				try {
					byte data[] = new byte[1024];
					long total = 0;
					int count;
					while ((count = input.read(data)) != -1) {
						total += count;
						// publishing the progress....
						publishProgress((int)total);							
						output.write(data, 0, count);
					}

					output.flush();
				} finally {
					output.close();
					input.close();
				}
				if(!partFile.renameTo(mediaFile)) throw new IOException("cannot keep " + mediaFile);
			}						
		} catch (Exception e) {
			AdLog.logError(""+e);
			return false;
		}
		
		return true;
	}
	
	@Override
	public final void onProgressUpdate(Integer... updated) {
		// called when background task makes any progress
		if(activity.progressDialog != null) {
			activity.progressDialog.setProgress(updated[0]);
		}
	}

	@Override
	protected final void onPostExecute(Boolean result) {		
		// called when background task has completed
		if(activity.progressDialog != null) activity.progressDialog.dismiss();
		if(result) {
			activity.setUpMediaView();
		} else {
			// Not cancelable, so the only way out is OK, which finishes the activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("");
			builder.setMessage(AdStrings.getInstance().videoDownloadErrorMessage);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setCancelable(false);
			builder.setPositiveButton(AdStrings.getInstance().confirmLabel, new FinishClickListener(this));
			builder.show();
		}
	}

}
