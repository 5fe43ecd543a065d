/*
 * Shows the agreement dialog. Both action buttons go to the caller's listener, and two tappable
 * phrases appended to the body text each open BrowserActivity with a page address and title passed
 * as intent extras.
 */
package cn.garlelix.wallpp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.garlelix.wallpp.BrowserActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;

public class PrivateDialog extends Dialog {

    private View.OnClickListener mListener;

    public PrivateDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.loginDialog);
        // Only outside taps are disabled. setCancelable is never called, so the back key can still
        // cancel this dialog without either button firing.
        setCanceledOnTouchOutside(false);
        mListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_private);
        findViewById(R.id.tv_sure).setOnClickListener(mListener);
        findViewById(R.id.tv_cancel).setOnClickListener(mListener);

        TextView tvContent = findViewById(R.id.tv_content);
        // Without LinkMovementMethod, the ClickableSpans below would render but never receive
        // taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString ssUserAgreement = new SpannableString("用户协议");
        SpannableString ssPrivatePolicy = new SpannableString("隐私政策");
        ClickableSpan clickSpanUserAgreement = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                // The activity is started through the application context rather than an activity,
                // which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", "http://app.example/declare.htm");
                intent.putExtra("title", "用户协议 ");
                BaseApp.getApplication().startActivity(intent);
            }
        };
        ClickableSpan clickSpanPrivatePolicy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", "http://app.example/notice.htm");
                intent.putExtra("title", "隐私政策 ");
                BaseApp.getApplication().startActivity(intent);
            }
        };
        // The span range 0 to 4 covers each four-character phrase in full, so changing the phrase
        // text requires changing the end index to its new length.
        ssUserAgreement.setSpan(clickSpanUserAgreement, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssPrivatePolicy.setSpan(clickSpanPrivatePolicy, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The phrases are appended after whatever text the layout already puts in tv_content,
        // producing the two links joined by a separator character.
        tvContent.append(ssUserAgreement);
        tvContent.append("与");
        tvContent.append(ssPrivatePolicy);
    }
}
