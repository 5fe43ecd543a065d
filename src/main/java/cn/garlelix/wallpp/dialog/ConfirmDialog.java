/*
 * Shows a non-cancelable message dialog whose text and commit label come from the constructor and
 * are applied in onCreate, once the content view exists.
 */
package cn.garlelix.wallpp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.garlelix.wallpp.R;

public class ConfirmDialog extends Dialog {

    private View.OnClickListener mListener;
    private String message;
    private String commitStr;

    public ConfirmDialog(@NonNull Context context, String message, String commit, View.OnClickListener listener) {
        super(context, R.style.loginDialog);
        this.message = message;
        commitStr = commit;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        setCanceledOnTouchOutside(false);
        // The back key and outside taps are ignored. Both buttons go to the caller's listener, which
        // tells them apart by id and dismisses the dialog.
        setCancelable(false);
        Button btn = findViewById(R.id.btn_commit);
        // A null label or message leaves the view empty, since TextView.setText treats null as
        // empty text.
        btn.setText(commitStr);
        btn.setOnClickListener(mListener);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is wrapped rather than passed directly, but the effect is the same: the
                // cancel click reaches the listener with the cancel button as its view.
                mListener.onClick(view);
            }
        });
        TextView tv=findViewById(R.id.tv_content);
        tv.setText(message);

    }

}
