/*
 * Shows a blocking two-button dialog: the commit button runs the caller's listener, which must
 * dismiss the dialog itself if needed, while the cancel button only dismisses.
 */
package cn.garlelix.wallpp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.garlelix.wallpp.R;

public class CancellationDialog extends Dialog {


    private View.OnClickListener mListener;

    public CancellationDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.loginDialog);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancellation);
        setCanceledOnTouchOutside(false);
        // The back key and outside taps are both ignored, so the two buttons are the only way out.
        setCancelable(false);
        findViewById(R.id.btn_commit).setOnClickListener(mListener);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
