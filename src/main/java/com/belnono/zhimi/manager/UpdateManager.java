/*
 * Asks a server for the latest app version and, if the user agrees, downloads the APK on a worker
 * thread while a dialog shows progress. checkUpdate starts the request, and its callback stores
 * the download URL and description and posts a message to MyHandle, which shows the update prompt.
 * Confirming the prompt opens the download dialog, which starts DownloadApkThread. The thread
 * posts progress messages back to MyHandle, and the final 100 percent message hands the file to
 * OnDownloadApkCompletedListener. The cancel flag and the view fields are shared between the
 * dialogs, the handler and the thread.
 */
package com.belnono.zhimi.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.AppInfo;
import com.belnono.zhimi.model.BaseReponse;
import com.belnono.zhimi.network.Api;
import com.belnono.zhimi.network.ApiHelper;
import com.belnono.zhimi.network.MyObserver;
import com.belnono.zhimi.network.ObserverOnNextListener;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.AppUtils;
import com.belnono.zhimi.util.CommDialogUtils;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.SDCardUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.dialog.CommDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {
    /**
     * Message codes handled by MyHandle: a newer version exists, no newer version (posted only
     * when flag is 1), and download progress carried in arg1.
     */
    private static final int IS_UPDATE = 1;
    private static final int NO_UPDATE = 2;
    private static final int UPDATE_DOWNLOAD_PROGRESS = 3;

    private Context context;
    /**
     * Filled from the server response before IS_UPDATE is posted. The prompt shows the
     * description, and the thread downloads from the URL but does nothing if the URL is empty.
     */
    private String download_app_url, app_update_desc;
    private CommDialog commDialog;
    private Dialog dialog_pro;
    private ProgressBar progressbar;
    private TextView tv_progress;
    /**
     * Set by the cancel button and by the handler at 100 percent, and reset before each download.
     * The download loop checks it after writing each chunk.
     */
    private boolean cancel_downlaod_apk;
    /**
     * Stored by checkUpdate and read in the response callback to decide whether NO_UPDATE is
     * posted.
     */
    private int flag;
    /**
     * Set by the download thread and passed to the completion listener when the 100 percent
     * message arrives.
     */
    private File apk_file;
    private OnDownloadApkCompletedListener onDownloadApkCompletedListener;

    public void setDownloadApkCompletedListener(OnDownloadApkCompletedListener onDownloadApkCompletedListener) {
        this.onDownloadApkCompletedListener = onDownloadApkCompletedListener;
    }

    private MyHandle handler;

    /**
     * The handler is created only when the context is a BaseActivity, and it holds that activity
     * weakly. Handler's no-argument constructor binds to the calling thread's Looper, so messages
     * are handled on the thread that builds this manager.
     */
    public UpdateManager(Context context) {
        this.context = context;
        if (context instanceof BaseActivity) {
            handler = new MyHandle((BaseActivity) context);
        } else {
            new Throwable("context is must Activity");
        }
    }

    public void checkUpdate(int flag) {//flag=1暂无更新需要提示
        this.flag = flag;
        // With flag 1 a cancelable waiting dialog is shown, and either callback of the request
        // dismisses it.
        if (flag == 1) {
            dialog_pro = new CommDialog.Builder(context)
                    .setContentView(R.layout.dialog_request_version)
                    .setCancelable(true).create();
            dialog_pro.show();
        }
        get_app_version();
    }

    private void get_app_version() {
        ApiHelper.get_app_info(new MyObserver<>(new ObserverOnNextListener<BaseReponse<AppInfo>>() {
            @Override
            public void onNext(BaseReponse<AppInfo> baseReponse) {
                LogUtils.i("lq", "baseReponse:" + baseReponse);
                if (dialog_pro != null) {
                    dialog_pro.dismiss();
                }
                // A null response, any code other than 200, or null data is ignored without any
                // message to the user.
                if (baseReponse != null && baseReponse.getCode() == 200) {
                    AppInfo appInfo = baseReponse.getData();
                    if (appInfo != null) {
                        int versioncode = appInfo.getVersion_code();
                        download_app_url = appInfo.getDownload_url();
                        app_update_desc = appInfo.getUpdate_content();
                        // Example: server version_code 12 against installed 11 posts IS_UPDATE.
                        // Server 11 against installed 11 posts NO_UPDATE only when flag is 1, so a
                        // check with any other flag stays silent.
                        if (versioncode > AppUtils.getAppVersionCode(context)) {
                            handler.sendEmptyMessage(IS_UPDATE);
                        } else {
                            if (flag == 1) {
                                handler.sendEmptyMessage(NO_UPDATE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("lq", "onError:" + e.getMessage());
                if (dialog_pro != null) {
                    dialog_pro.dismiss();
                }
                // Request failures show the network toast whatever flag is.
                ToastUtils.showSingleToast(context, context.getString(R.string.network_no_available));
            }
        }), "AdorHealth", 0);
    }

    private void showUpdateAppAlertDialog() {
        // Only a positive-button listener is passed here. It closes the prompt and moves straight
        // to the download dialog.
        CommDialogUtils.showCommDialog(context
                , context.getString(R.string.version_update)
                , app_update_desc
                , context.getString(R.string.update_now)
                , context.getString(R.string.later_on_update)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        showDownloadApkDialog();
                    }
                });
    }

    private void showDownloadApkDialog() {
        CommDialog.Builder builder = new CommDialog.Builder(context);
        View view_download = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        // Kept in fields so MyHandle can update the bar and the percentage text when progress
        // messages arrive.
        progressbar = (ProgressBar)view_download.findViewById(R.id.progressbar);
        tv_progress = (TextView) view_download.findViewById(R.id.tv_progress);
        TextView tv_cancel = (TextView) view_download.findViewById(R.id.tv_cancel);
        builder.setContentView(view_download);
        // Cancel closes the dialog and raises the flag. The thread stops after writing its current
        // chunk, and because completed stays false it never sends 100, so the listener is not
        // called.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commDialog.dismiss();
                cancel_downlaod_apk = true;
            }
        });
        commDialog = builder.create();
        commDialog.show();
        // Not cancelable, so the back key or an outside touch cannot close it, and the cancel text
        // is the way out.
        commDialog.setCancelable(false);
        downloadApk();
    }

    private void downloadApk() {
        // Reset before starting, so an earlier cancel or an earlier completion does not stop the
        // new thread at once.
        cancel_downlaod_apk = false;
        new DownloadApkThread().start();
    }

    class DownloadApkThread extends Thread {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(download_app_url)) {
                // The APK goes into a download_apk folder under the cache directory returned by
                // SDCardUtils, and an empty path skips the download.
                String path = SDCardUtils.getSDCradCacheDir(context, "download_apk");
                if (!TextUtils.isEmpty(path)) {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    boolean completed = false;
                    try {
                        URL url = Api.url(download_app_url);
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("GET");
                        con.connect();
                        int responceCode = con.getResponseCode();
                        // Any status other than 200 reports a download failure and writes no file.
                        if (responceCode == HttpURLConnection.HTTP_OK) {
                            int length = con.getContentLength();
                            is = con.getInputStream();
                            File file = new File(path);
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            // The file name is fixed and FileOutputStream truncates an existing
                            // file, so each download replaces the previous one.
                            apk_file = new File(file, "adorhealth.apk");
                            if (!apk_file.exists()) {
                                apk_file.delete();
                            }
                            fos = new FileOutputStream(apk_file);
                            long count = 0;
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int len = is.read(buffer);
                                if (len < 0) {
                                    completed = true;
                                    break;
                                }
                                count += len;
                                // Progress is capped at 99 until the stream ends. For example,
                                // with length 2048, 1024 bytes gives 50 and 2048 bytes gives 100,
                                // which is capped to 99. An unknown length (-1) keeps progress at
                                // 0.
                                int progress = length > 0 ? (int) Math.min(count * 100L / length, 99L) : 0;
                                Message msg = new Message();
                                msg.what = UPDATE_DOWNLOAD_PROGRESS;
                                msg.arg1 = progress;
                                // Each progress message is posted before its chunk is written and
                                // before the cancel check.
                                handler.sendMessage(msg);
                                fos.write(buffer, 0, len);
                                if (cancel_downlaod_apk){
                                    break;
                                }
                            }
                        } else {
                            ToastUtils.showSafeToast(context, context.getString(R.string.download_failed));
                        }
                        con.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showSafeToast(context, context.getString(R.string.download_failed));
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // 100 is sent only when reading reached the end of the stream, not after a
                    // cancel or an error.
                    if (completed) {
                        handler.sendMessage(handler.obtainMessage(UPDATE_DOWNLOAD_PROGRESS, 100, 0));
                    }
                }
            }
            if (commDialog != null && commDialog.isShowing()) {
                commDialog.dismiss();
            }
        }
    }

    /**
     * The weak reference lets the activity be collected, and once it is, every message is dropped.
     */
    private class MyHandle extends Handler {
        WeakReference<BaseActivity> activityRef;

        public MyHandle(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case IS_UPDATE:
                        showUpdateAppAlertDialog();
                        break;
                    case NO_UPDATE:
                        ToastUtils.showSingleToast(context, context.getString(R.string.lastest_version));
                        break;
                    case UPDATE_DOWNLOAD_PROGRESS:
                        int progress = msg.arg1;
                        progressbar.setProgress(progress);
                        tv_progress.setText(progress + "%");
                        // Only the message posted after the end of the stream carries 100, because
                        // values from the loop stop at 99.
                        if (progress == 100) {
                            cancel_downlaod_apk = true;
                            if (onDownloadApkCompletedListener != null) {
                                onDownloadApkCompletedListener.downloadApkCompleted(apk_file);
                            }
                        }
                        break;
                }
            }
        }
    }

    public interface OnDownloadApkCompletedListener {
        void downloadApkCompleted(File apk_file);
    }
}
