/*
 * Downloads a language pack's audio files and shows the progress on screen. The url, path and pack
 * id come from intent extras, and the pack id is resolved through LanguageConfig. Static helpers
 * act on the activity passed to them: startDownload keeps the running FileDownloadTask in
 * downloadTask, updateProgress moves the bar, and onDownloadFinished shows the result and clears
 * the task. onStop cancels any task still held. A failed download resets downloadedBytes and the
 * bar, deletes the partial files through AppUtils.deleteAudioFiles, and re-enables the start
 * button for another try.
 */
package com.jaldeno.pictdict;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadProgress extends Activity {
    String url;
    String path;
    LanguageEntry packInfo;
    long downloadedBytes = 0;
    /**
     * onDownloadFinished reads this to fill the status line after a failure; volatile makes a
     * write from any thread visible to the UI thread.
     */
    volatile String failureMessage = null;
    Button startButton = null;
    Button cancelButton = null;
    AsyncTask downloadTask = null;

    static void startDownload(DownloadProgress progress) {
        progress.downloadTask = new FileDownloadTask(progress);
        // The single empty string is the task's only argument; keeping the task lets onStop cancel
        // it.
        progress.downloadTask.execute(new String[]{""});
    }

    static void updateProgress(DownloadProgress progress, float percent) {
        ProgressBar bar = (ProgressBar) progress.findViewById(R.id.downloadProgressBar);
        bar.setMax(100);
        // With the maximum fixed at 100, percent maps straight onto the bar; the cast drops the
        // fraction, so 42.9 shows as 42.
        bar.setProgress((int) percent);
    }

    // Shows the outcome of a finished download; a failed or abandoned download is removed.
    static void onDownloadFinished(DownloadProgress progress, Boolean success) {
        // While the activity is closing, no dialog is built and the files under path are deleted
        // whatever success is.
        if (progress.isFinishing()) {
            AppUtils.deleteAudioFiles(progress.path, progress.packInfo);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(progress);
            builder.setTitle(R.string.StrBtnDownload);
            builder.setMessage(progress.getString(success ? R.string.StrDownloadSucceed : R.string.StrDownloadFailed));
            // Clearing the reference stops onStop from cancelling a task that has already ended.
            progress.downloadTask = null;
            if (success) {
                builder.setPositiveButton(progress.getString(android.R.string.ok), new FinishDialogListener(progress));
            } else {
                progress.downloadedBytes = 0L;
                AppUtils.deleteAudioFiles(progress.path, progress.packInfo);
                builder.setPositiveButton(progress.getString(android.R.string.ok), null);
                progress.startButton.setEnabled(true);
                progress.cancelButton.setEnabled(false);
                progress.updateStatus(progress.failureMessage);
                ((ProgressBar) progress.findViewById(R.id.downloadProgressBar)).setProgress(0);
            }
            builder.show();
        }
    }

    final void updateStatus(String status) {
        TextView view = (TextView) findViewById(R.id.downloadStatus);
        if (view != null) {
            view.setText(status == null ? "" : status);
        }
    }

    static void resetDownload(DownloadProgress progress) {
        progress.startButton.setEnabled(true);
        progress.cancelButton.setEnabled(false);
        progress.downloadedBytes = 0L;
        ((ProgressBar) progress.findViewById(R.id.downloadProgressBar)).setProgress(0);
        progress.updateStatus("");
    }

    /**
     * Returns 0 in every case, after clearing the byte counter.
     */
    static long resetDownloadedBytes(DownloadProgress progress) {
        progress.downloadedBytes = 0L;
        return 0L;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageConfig config = LanguageConfig.getInstance(getAssets());
        Bundle data = getIntent().getExtras();
        if (data == null) {
            finish();
            return;
        }
        this.url = data.getString("url");
        this.path = data.getString("path");
        this.packInfo = config.getLanguage(data.getInt("id"));
        // Any missing extra or unknown pack id ends the activity before the layout is set, so the
        // button fields stay null.
        if (this.url == null || this.packInfo == null || this.path == null) {
            finish();
            return;
        }
        setContentView(R.layout.download_progress);
        this.startButton = (Button) findViewById(R.id.downloadStartButton);
        this.cancelButton = (Button) findViewById(R.id.downloadCancelButton);
        this.cancelButton.setEnabled(false);
        try {
            // totalSize is shown in whole mebibytes, so 5,500,000 bytes shows as 5; a formatting
            // failure is only logged and setup continues.
            updateStatus(getString(R.string.StrMessage, this.packInfo.totalSize / 1048576L));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.startButton.setOnClickListener(new StartClickListener(this));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.downloadTask != null) {
            // Passing true also lets the task interrupt its worker thread.
            this.downloadTask.cancel(true);
        }
    }
}
