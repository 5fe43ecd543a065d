package cn.garlelix.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cn.garlelix.wallpp.R;

/**
 * Small modal "working" dialog: a spinner with a message. cancelable decides whether Back and a
 * touch outside close it.
 */
public class LoadDialog extends Dialog {

    private final String msg;

    public LoadDialog(Context context, boolean cancelable, String msg) {
        super(context);
        this.msg = msg;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_dialog_load);
        ((TextView) findViewById(R.id.core_load_msg)).setText(msg);
    }
}
