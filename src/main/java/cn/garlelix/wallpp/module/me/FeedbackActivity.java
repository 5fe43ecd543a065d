/*
 * Reads the two contact numbers from SP once in onCreate and puts them into their text views. The
 * click handler then copies whatever text those views hold, so the clipboard gets exactly what the
 * screen shows.
 */
package cn.garlelix.wallpp.module.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.core.util.ToastUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.Constant;

/**
 * 意见反馈: the QQ group and the service QQ number that the config brings (stored by
 * TransitionActivity under Constant.QGROUP / Constant.QQ). A tap copies the number.
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.tv_qgroup)
    TextView tvQgroup;
    @BindView(R.id.tv_qq)
    TextView tvQq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must follow setContentView, because it looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);
        tvPageName.setText("意见反馈");
        tvQgroup.setText(SPUtil.getInstance().getString(mActivity, Constant.QGROUP));
        tvQq.setText(SPUtil.getInstance().getString(mActivity, Constant.QQ));
    }

    @OnClick({R.id.iv_back, R.id.ll_qgroup, R.id.ll_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_qgroup:
                copy(tvQgroup.getText().toString());
                break;
            case R.id.ll_qq:
                copy(tvQq.getText().toString());
                break;
        }
    }

    private void copy(String number) {
        // An empty number copies nothing and shows no toast.
        if (number.equals("")) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "qq" only describes the clip; the text the user pastes is the number.
        clipboard.setPrimaryClip(ClipData.newPlainText("qq", number));
        ToastUtil.show(mActivity, "已复制：" + number);
    }
}
