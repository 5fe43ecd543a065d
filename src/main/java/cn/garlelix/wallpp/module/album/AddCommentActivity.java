/*
 * Lets the user write a comment on an article and submit it as a GET request. The request carries
 * the type "AddComment", the uid from getUid, the article id from the launching intent and the
 * trimmed text. onCreate must run first, so the views are bound and id is set before any click
 * reaches onViewClicked. The submit button calls addComment, whose callback on code 1 shows a
 * toast, posts a RefreshCommentEvent on the default EventBus and closes the screen.
 */
package cn.garlelix.wallpp.module.album;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.util.ToastUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.RefreshCommentEvent;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class AddCommentActivity extends BaseActivity {


    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.et_cotent)
    EditText etCotent;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        ButterKnife.bind(this);
        // If the launching intent has no "id" extra, id stays 0 and 0 is sent as articleid.
        id = getIntent().getIntExtra("id", 0);
        tvPageName.setText("添加评论");
    }

    /**
     * Both clicks share one handler that branches on the clicked view's id; any other id does
     * nothing.
     */
    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                addComment();
                break;
        }
    }


    private void addComment() {
        // Trimming strips surrounding whitespace, so text of only spaces is sent as an empty
        // string and the server decides what to do with it.
        String content = etCotent.getText().toString().trim();
        OkGo.<BaseResponse>get(Constant.BASE_URL)
                .params("type", "AddComment")
                .params("uid", getUid())
                .params("articleid", id)
                .params("content",content )
                .execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                // A refused comment (empty, or not signed in) shows the server's reason and stays.
                if (response.body().code != 1) {
                    ToastUtil.show(mActivity, response.body().msg);
                    return;
                }
                ToastUtil.show(mActivity,"评论成功！");
                // Subscribers to RefreshCommentEvent can reload on this signal; finish then
                // returns the user to the previous screen.
                EventBus.getDefault().post(new RefreshCommentEvent());
                finish();
            }
        });
    }
}
