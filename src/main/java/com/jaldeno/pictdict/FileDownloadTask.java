/*
 * Downloads the named audio files of activity.packInfo on a background thread, writing them under
 * activity.path and fetching from activity.url plus each file's path. activity.downloadedBytes
 * adds up the sizes of finished files, so progress is reported for the whole pack against
 * totalSize. The first file that fails stops the loop, and completion and cancellation both hand
 * back to DownloadProgress.
 */
package com.jaldeno.pictdict;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class FileDownloadTask extends AsyncTask {
	final DownloadProgress activity;

	FileDownloadTask(DownloadProgress activity) {
		this.activity = activity;
	}

	private boolean downloadFile(String path, AudioFile downloadFile) {
		boolean result;
		String filePath = path + downloadFile.name;
		new File(path).mkdirs();
		File downloadedFile = new File(filePath);
		// The old file is deleted first, so only retries within this call resume from a partial
		// file.
		downloadedFile.delete();
		// Publishes the pack percentage before this file starts, e.g. 2 MB done of 8 MB gives
		// 25.0.
		publishProgress(new Float[]{100.0F * activity.downloadedBytes / activity.packInfo.totalSize});
		// Allows 500 attempts in total, and each transfer whose size differs from the expected one
		// uses one.
		int tryCount = 500;
		try {
			while (true) {
				int existingFileSize = (int)downloadedFile.length();
				URL url = new URL(activity.url + downloadFile.path);
				HttpURLConnection connection = (HttpURLConnection)url.openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(20000);
				// resume a partially downloaded file
				if (existingFileSize != 0) {
					String byteRange = "bytes=" + existingFileSize + "-";
					connection.setRequestProperty("Range", byteRange);
				}
				connection.connect();
				// A server that ignores the range sends the whole file again, so it is written anew.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					existingFileSize = 0;
				}
				// The expected size is the bytes kept plus this response's Content-Length, e.g.
				// 300 on disk and a partial reply of 700 expects 1000.
				int expectedFileSize = connection.getContentLength() + existingFileSize;
				InputStream inputStream = new BufferedInputStream(connection.getInputStream());
				OutputStream outputStream;
				// Appends to the part already received so that a ranged response continues it.
				if (existingFileSize != 0) {
					outputStream = new FileOutputStream(filePath, true);
				} else {
					outputStream = new FileOutputStream(filePath);
				}
				int lastPublishedPerc = 0;
				byte[] buf = new byte[16384];
				while (true) {
					int readBytes = inputStream.read(buf);
					if (readBytes == -1 || isCancelled()) {
						break;
					}
					outputStream.write(buf, 0, readBytes);
					existingFileSize += readBytes;
					// Permille of the whole pack, e.g. 2,000,000 finished plus 500,000 of this
					// file out of 10,000,000 gives 250, published as 25.0; only changes are
					// published.
					int downloadedFilePerc = (int)(1000L * (activity.downloadedBytes + existingFileSize) / activity.packInfo.totalSize);
					if (downloadedFilePerc != lastPublishedPerc) {
						publishProgress(new Float[]{downloadedFilePerc / 10.0F});
					}
					lastPublishedPerc = downloadedFilePerc;
				}
				outputStream.flush();
				outputStream.close();
				inputStream.close();
				// A size mismatch retries until the attempts run out or the task is cancelled,
				// then returns false.
				if (existingFileSize != expectedFileSize) {
					tryCount--;
					if (tryCount > 0 && !isCancelled()) {
						continue;
					}
				}
				return existingFileSize == expectedFileSize;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			activity.failureMessage = exception.toString();
			result = false;
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		boolean result = true;
		for (AudioFile downloadFile : activity.packInfo.files) {
			// Unnamed entries are not fetched but still count their size, so the percentage stays
			// aligned with totalSize.
			if (downloadFile.name.length() == 0) {
				activity.downloadedBytes += downloadFile.size;
			} else if (!downloadFile(activity.path, downloadFile)) {
				result = false;
				break;
			} else {
				activity.downloadedBytes += downloadFile.size;
			}
		}
		return Boolean.valueOf(result);
	}

	@Override
	protected final void onCancelled() {
		// Deletes every named file of the pack, including ones completed before cancelling.
		AppUtils.deleteAudioFiles(activity.path, activity.packInfo);
		DownloadProgress.resetDownload(activity);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean finish = (Boolean)result;
		DownloadProgress.onDownloadFinished(activity, finish);
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		Float[] progress = (Float[]) values;
		DownloadProgress.updateProgress(activity, progress[0]);
		activity.updateStatus(progress[0] + "%");
	}
}
