/*
 * Shows an APK download dialog with a progress bar and runs a FileDownloadTask that reports back
 * through this activity as its OnDownloadListener. On success it launches the package installer on
 * the downloaded file. Progress values pass through a Handler to the bar. The activity registers
 * itself with RememberApplication in onCreate and removes itself in onDestroy.
 */
package com.lorrirel.gym.ui.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.lorrirel.gym.R;
import com.cyrevia.app.listener.OnDownloadListener;
import com.cyrevia.app.task.FileDownloadTask;
import com.cyrevia.app.text.FileUtils;

import java.io.File;

public abstract class DownLoadBaseActivity  extends SystemGeneralBaseActivity implements OnDownloadListener {

	private Dialog _downloadDialog;

	ProgressBar _progressBar;

	private Dialog alert = null;

	/**
	 * Bound to the thread that creates the activity, so progress() can be called from any thread;
	 * msg.what carries the progress value straight into the bar.
	 */
	private Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			_progressBar.setProgress(msg.what);
		}
	};

	
	  /**  
     * 更新应用程序  
     *   
     * @param url  
     * @param force  
     */  
	public void downloadAPK(String url, boolean force, int fileSize) {
		
		// The cancel listener captures this same task, so Cancel stops this download; when force
		// is true no Cancel button is added.
		final FileDownloadTask task = new FileDownloadTask(url,
				getString(R.string.app_apk_name), this, force, fileSize);
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_update_message);
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		_progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// 如果force是true，主要是程序自己检查更新
		if (!force) {
			// 取消更新
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							// 设置取消状态
							task.cancel();
							dialog.dismiss();

						}
					});

		}
		_downloadDialog = builder.create();
		_downloadDialog.show();

		// 下载文件
		task.execute();
	}

	@Override
	public void end(boolean result, String fileName, boolean isForce) {
		// 下载完成后，取消对话框
		_downloadDialog.dismiss();
		if (result) {
			// Looks for the file under FileUtils.getConfigDir() by the name the task reports; if
			// it is missing, or result is false, only the dialog is closed.
			File file = new File(FileUtils.getConfigDir(), fileName);
			if (file.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(
						Uri.parse("file://" + file.toString()),
						"application/vnd.android.package-archive");
				startActivity(intent);
				// 如果是强制更新，关闭应用
				if (isForce) {
					finish();
				}
			}
		}

	}

	@Override
	public void progress(int progress) {
		_handler.sendEmptyMessage(progress);

	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);  
	     RememberApplication.getInstance().addActivity(this);

	 }

	@Override
	protected void onDestroy() {
		RememberApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
	

}
