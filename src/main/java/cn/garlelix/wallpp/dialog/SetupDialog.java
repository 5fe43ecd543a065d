package cn.garlelix.wallpp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.util.JumpPermissionManagement;

/**
 * Explains, before the lock-screen video is first set, which permissions it needs ("show on lock
 * screen", "open windows from the background"). "去开启" opens the permission page; "已开启" runs
 * the caller's listener and stops the explanation from showing again (SP "ShowSetUpDialog").
 */
public class SetupDialog extends Dialog {

    private Activity mActivity;
    private View.OnClickListener mListener;

    /**
     * context is the screen that shows the dialog (an Activity: the permission page is opened from
     * it).
     */
    public SetupDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.loginDialog);
        mActivity = (Activity) context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setup);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpPermissionManagement.GoToSetting(mActivity);
            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtil.getInstance().putBoolean(getContext(), "ShowSetUpDialog", false);
                if (mListener != null) {
                    mListener.onClick(view);
                }
            }
        });
    }
}
