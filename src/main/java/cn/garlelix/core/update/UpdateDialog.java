/*
 * onCreate fills the views from the UpdateAppBean. The button's DownloadCallback then drives the
 * same button through the download. On success it closes the dialog before AppUpdateUtils starts
 * the installer with the downloaded file.
 */
package cn.garlelix.core.update;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import cn.garlelix.core.update.utils.AppUpdateUtils;
import cn.garlelix.core.util.ToastUtil;
import cn.garlelix.wallpp.R;

/**
 * Offers the new version. "Update now" downloads the apk through the HttpManager, showing the
 * percentage on the button, then hands the file to the installer; "Later" closes the dialog.
 */
public class UpdateDialog extends Dialog {

    private final Activity activity;
    private final UpdateAppBean bean;
    private final HttpManager httpManager;
    /**
     * Kept as a field because the download callbacks change its label and enabled state long after
     * onCreate.
     */
    private Button btnOk;

    public UpdateDialog(Activity activity, UpdateAppBean bean, HttpManager httpManager) {
        super(activity);
        this.activity = activity;
        this.bean = bean;
        this.httpManager = httpManager;
        // Window features must be requested before content is set, so this runs in the
        // constructor, ahead of onCreate's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_dialog_update);
        TextView tvTitle = findViewById(R.id.core_update_title);
        TextView tvSize = findViewById(R.id.core_update_size);
        TextView tvLog = findViewById(R.id.core_update_log);
        btnOk = findViewById(R.id.core_update_ok);
        Button btnCancel = findViewById(R.id.core_update_cancel);

        tvTitle.setText(activity.getString(R.string.core_update_title, bean.getNew_version()));
        // A null or empty size hides the line instead of showing a label with nothing filled in.
        if (TextUtils.isEmpty(bean.getTarget_size())) {
            tvSize.setVisibility(View.GONE);
        } else {
            tvSize.setText(activity.getString(R.string.core_update_size, bean.getTarget_size()));
        }
        tvLog.setText(bean.getUpdate_log());

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void download() {
        // Disabled so a second tap cannot start a parallel download into the same file.
        btnOk.setEnabled(false);
        btnOk.setText(activity.getString(R.string.core_update_progress, 0));
        // For package a.b and version 1.2 the name is a.b_1.2.apk. A retry of the same version
        // reuses the name.
        String fileName = activity.getPackageName() + "_" + bean.getNew_version() + ".apk";
        httpManager.download(bean.getApk_file_url(), AppUpdateUtils.getDownloadDir(activity), fileName,
                new HttpManager.DownloadCallback() {
                    @Override
                    public void onProgress(long currentSize, long totalSize) {
                        // An unknown total (zero or less) leaves the label as it is. 512 of 2048
                        // bytes gives 51200 / 2048 = 25. Multiplying in long keeps large files
                        // from overflowing.
                        if (totalSize > 0) {
                            btnOk.setText(activity.getString(R.string.core_update_progress,
                                    (int) (currentSize * 100 / totalSize)));
                        }
                    }

                    @Override
                    public void onResponse(File file) {
                        // The dialog is closed before the installer screen opens over the
                        // activity.
                        dismiss();
                        AppUpdateUtils.installApp(activity, file);
                    }

                    @Override
                    public void onError(String error) {
                        // Re-enabled with its original label so the user can try again.
                        btnOk.setEnabled(true);
                        btnOk.setText(R.string.core_update_ok);
                        ToastUtil.show(activity, activity.getString(R.string.core_update_failed));
                    }
                });
    }
}
