/*
 * Downloads a new APK in the background and hands it to the system installer. update(String) sets
 * a busy flag and starts a worker thread that runs toUpdate. toUpdate streams the file to
 * update.apk in the configured update directory. It reports through an inner listener that posts
 * PROGRESS, COMPLETE or ERROR messages to the handler, which forwards them to the listener set by
 * setListener and clears the flag on the last two. The static update(Context, File) opens the
 * install screen only when the archive's package name and signatures match the installed app.
 */
package com.baidu.mami.ui.mycenter.handler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.baidu.mami.config.Configuration;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class Updater {
	private static Updater instance;
	private static final int PROGRESS = 0;
	private static final int COMPLETE = 1;
	private static final int ERROR = 2;
	/**
	 * A no-op default, so the handler has a target for its callbacks before setListener is called.
	 */
	private Listener listener = Listener.NULL;
	/**
	 * Set under the lock in update and cleared by the handler after COMPLETE or ERROR, so it is
	 * read and written from different threads.
	 */
	private volatile boolean updateing = false;
	/**
	 * Created with the single instance. A no-argument Handler binds to the Looper of the thread
	 * that constructs it, so the first getIntance call must come from a thread with a Looper, and
	 * listener callbacks run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS:
				listener.onProgress(msg.arg1);
				break;
			case COMPLETE:
				listener.onComplete((File) msg.obj);
				updateing = false;
				break;
			case ERROR:
				listener.onError();
				updateing = false;
				break;
			}
		};
	};

	public static synchronized Updater getIntance() {
		if (instance == null) {
			instance = new Updater();
		}
		return instance;
	}

	private Updater() {

	}

	public Updater setListener(Listener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * A call made while a download is running is ignored, including its URL; the flag clears only
	 * when the handler processes COMPLETE or ERROR.
	 */
	public synchronized void update(final String newVersionApkUrl) {
		if (!updateing) {
			updateing = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					String targetDir = Configuration.getAppUpdateDir();
					toUpdate(targetDir, newVersionApkUrl, new Listener() {
						@Override
						public void onProgress(int progress) {
							handler.obtainMessage(PROGRESS, progress, 0).sendToTarget();
						}

						@Override
						public void onComplete(File apk) {
							handler.obtainMessage(COMPLETE, 0, 0, apk).sendToTarget();
						}

						@Override
						public void onError() {
							handler.obtainMessage(ERROR).sendToTarget();
						}
					});
				}

			}).start();
		}
	}

	/**
	 * Runs on the worker thread. Any Throwable reports onError. onComplete fires only after both
	 * streams are closed; after an error they and the connection are closed in finally.
	 */
	private void toUpdate(String targetDir, String newVersionApkUrl, Listener listener) {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(newVersionApkUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();
			File apkFile = new File(targetDir, "update.apk");
			if (apkFile.exists()) {
				apkFile.delete();
			}
			fos = new FileOutputStream(apkFile);
			// Float makes count / length a floating-point division: 51200 of 204800 bytes gives
			// 0.25, so progress is 25, where int division would stay 0 until the end.
			float count = 0;
			// The buffer is 100 KB. onProgress fires once per read, so the same percentage can
			// repeat; with no length from the server there is no percentage to report.
			byte buffer[] = new byte[1024 * 100];
			int len;
			int progress;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				count += len;
				if (length > 0) {
					progress = (int) ((count / length) * 100);
					listener.onProgress(progress);
				}
			}
			fos.close();
			is.close();
			listener.onComplete(apkFile);

		} catch (MalformedURLException e) {
			e.printStackTrace();
			listener.onError();
		} catch (Throwable e) {
			e.printStackTrace();
			listener.onError();
		} finally {
			// Skips the nulls left when a failure happens before a stream opens; after success
			// both streams are already closed, and closing them again has no effect.
			for (Closeable c : new Closeable[] { fos, is }) {
				try {
					if (c != null) {
						c.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	};

	/**
	 * Returns without any callback or message when the signer check fails.
	 */
	public static void update(Context context, File apkFile) {
		if (!hasInstalledSigner(context, apkFile)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	private static boolean hasInstalledSigner(Context context, File apkFile) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			// A null result means the file could not be parsed as a package; an archive for a
			// different package is rejected before any signatures are compared.
			if (archive == null || !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element in order, so an
			// archive with no signatures or with a different set fails.
			return archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static interface Listener {
		Listener NULL = new Listener() {
			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void onComplete(File apk) {

			}

			@Override
			public void onError() {

			}

		};

		public void onProgress(int progress);

		public void onComplete(File apk);

		public void onError();

	}
}
