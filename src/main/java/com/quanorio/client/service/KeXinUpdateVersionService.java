/*
 * Downloads one APK update in the background and reports on it through a single status-bar
 * notification. onStartCommand reads the download URL from the "uriapp" extra, picks the target
 * file on external storage, shows a 0% notification and starts a DownloadTask thread. That thread
 * streams the file with downloadFile, which replaces the notification with percentage updates, and
 * then posts a message to handler on the main thread. On success the handler builds an install
 * PendingIntent and a finished notification and stops the service; on failure it shows a failure
 * notification and leaves the service running. Every notification uses id 0, so each one replaces
 * the previous one.
 */
package com.quanorio.client.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.quanorio.client.R;
import com.quanorio.client.util.UtilTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class KeXinUpdateVersionService extends Service {
	private NotificationManager notificationManager = null;
	private Notification notification = null;
	/**
	 * Stays null until the download completes, so the starting and progress notifications have no
	 * tap action.
	 */
	private PendingIntent pendingIntent = null;
	private File saveDir = null;
	private String downloadUrl;
	private File apkFile = null;
	private Notification.Builder builder;

	/**
	 * Built with the default Handler constructor while the service is constructed, so messages are
	 * handled on the main thread; what 0 means success and 1 means failure.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
				case 0: //下载完成
					createPendingIntent(apkFile);
					builder = new Notification.Builder(KeXinUpdateVersionService.this)
							.setTicker("开始下载").setSmallIcon(R.mipmap.ic_launcher);
					notification = builder.setContentIntent(pendingIntent).setContentTitle("可信贷").setContentText("下载完成,点击安装。").build();
					notification.defaults = Notification.DEFAULT_SOUND;
					notificationManager.notify(0, notification);
					break;
				case 1: //下载失败
					builder = new Notification.Builder(KeXinUpdateVersionService.this)
							.setTicker("下载失败!").setSmallIcon(R.mipmap.ic_launcher);
					notification = builder.setContentIntent(pendingIntent).setContentTitle("可信贷").setContentText("下载失败!").build();
					notificationManager.notify(0, notification);
					// Returns instead of breaking, so the stopSelf below is skipped after a
					// failure.
					return;
			}
			stopSelf();
		}

	};
	private void installApk(File apkfileInstall){
		buildInstallIntent(apkfileInstall,getApplicationContext());
	}
	/**
	 * buildInstallIntent also starts the installer right away, so this both launches installation
	 * and keeps an immutable PendingIntent for a tap on the notification.
	 */
	private void createPendingIntent(File apkfilePending) {
		Intent intent = buildInstallIntent(apkfilePending,getApplicationContext());
		pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * 下载文件
	 *
	 * @param urlStr  下载文件的url
	 * @param saveFile 保存文件
	 * @return 下载文件大小
	 * @throws Exception
	 */
	public long downloadFile(String urlStr, File saveFile) throws Exception {
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		long length = 0L;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			conn.setRequestProperty("Connection", "keep-alive");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Read before the loop as the progress denominator; when the server sends no length it
			// is -1, every percentage comes out negative, and only the first chunk produces an
			// update.
			int totalSize = conn.getContentLength();

			// Only a 404 is rejected here; other error statuses surface when getInputStream is
			// called.
			if (conn.getResponseCode() == 404) {
				throw new Exception("fail!");
			}

			inputStream = conn.getInputStream();
			// Passing false truncates any APK left over from an earlier run.
			outputStream = new FileOutputStream(saveFile, false);
			byte[] buffer = new byte[1024 * 4];
			int len;
			int i = 0;
			while ((len = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, len);
				length += len;
				// i counts the updates sent, and the first chunk always sends one; after that a
				// chunk sends one only when the percentage minus one exceeds i. Example with
				// totalSize 1000: a first 400-byte chunk shows 40% and sets i to 1; the next chunk
				// reaches 800 bytes, 80 - 1 = 79 > 1, so it shows 80% and sets i to 2.
				if (i == 0 || (int)(100 * length / totalSize) - 1 > i) {
					i++;
					builder = new Notification.Builder(KeXinUpdateVersionService.this)
							.setTicker("开始下载").setSmallIcon(R.mipmap.ic_launcher);
					notification = builder.setContentIntent(pendingIntent).setContentTitle("正在下载").setContentText((int)(length*100/totalSize) + "%").build();
					notificationManager.notify(0, notification);
				}
			}
			return length;
		} finally {
			// Runs on success and on failure, so the connection and both streams are always
			// released.
			if (conn != null) {
				conn.disconnect();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		}
	}

	/**
	 * 安装应用
	 */
	public Intent buildInstallIntent(File file, Context context) {
		// 获取文件的Uri
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is needed because callers pass the application context, not an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= 24) {
			Uri contentUri = FileProvider.getUriForFile(context, "com.quanorio.client.provider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
		} else {
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, getMimeType(file));
		}
		// Starting the activity here means every caller also launches the installer; if the start
		// fails it is only logged, and the intent is still returned.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intent;
	}
	public String getMimeType(File file) {
		String fileName = file.getName();
		// Takes the text after the last dot, lower-cased: "QuanoRio_client.apk" gives "apk". A
		// name with no dot yields the whole name, because lastIndexOf returns -1.
		String suffix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
		// Returns null when MimeTypeMap does not know the extension.
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	class DownloadTask implements Runnable {
		/**
		 * The message is obtained when the task is constructed, and its what is set in run: 0 at
		 * the start, changed to 1 only in the catch.
		 */
		Message message = handler.obtainMessage();
		@Override
		public void run() {
			message.what = 0;
			try {
				// If storage was not mounted at start, saveDir and apkFile keep their earlier
				// values (null on a first start), and the resulting exception is reported as a
				// failure.
				if (!saveDir.exists()) {
					saveDir.mkdirs();
				}
				if (!apkFile.exists()) {
					apkFile.createNewFile();
				}
				long totalsize = downloadFile(downloadUrl, apkFile);
				// A download that returns 0 bytes sends no message, so no completion notification
				// appears and the service does not stop.
				if (totalsize > 0) {
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) { // a restart after the process was killed brings no download
			stopSelf();
			return START_NOT_STICKY;
		}
		downloadUrl = intent.getStringExtra("uriapp");
		// A target path is only chosen when external storage is mounted; the directory name comes
		// from UtilTools.downloadDirName.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// 获得存储卡的路径
			saveDir = new File(Environment.getExternalStorageDirectory(), UtilTools.downloadDirName);
			apkFile = new File(saveDir.getPath(), "QuanoRio_client.apk");
		}
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		builder = new Notification.Builder(KeXinUpdateVersionService.this)
				.setTicker("开始下载").setSmallIcon(R.mipmap.ic_launcher);
		notification = builder.setContentIntent(pendingIntent).setContentTitle("开始下载").setContentText("0%").build();
		notificationManager.notify(0, notification);
		// Network and file I/O run on a separate thread so they do not block the main thread;
		// handler brings the result back.
		new Thread(new DownloadTask()).start();
		// The base class's return value decides whether the system restarts the service; a restart
		// delivers a null intent, which the check at the top handles.
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSelf();
	}
}
