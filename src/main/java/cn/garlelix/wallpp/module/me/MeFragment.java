/*
 * The profile tab shows the signed-in user's avatar, name and followed-user count, and opens
 * collections, followers, downloads, uploads, feedback and settings. Avatar and name come from the
 * USER_INFO preferences that LoginActivity writes, and the count comes from a GetMyFocus request.
 * While its view exists, the fragment is registered on the EventBus. LoginEvent reloads the avatar
 * and name, LogoutEvent restores the defaults, and RefreshFollowersEvent fetches the count again.
 * The screens that need an account are gated by checkLogin.
 */
package cn.garlelix.wallpp.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.LoginEvent;
import cn.garlelix.wallpp.event.LogoutEvent;
import cn.garlelix.wallpp.event.RefreshFollowersEvent;
import cn.garlelix.wallpp.module.collect.CollectActivity;
import cn.garlelix.wallpp.module.download.DownloadActivity;
import cn.garlelix.wallpp.module.me.bean.Follower;
import cn.garlelix.wallpp.module.upload.UploadActivity;
import cn.garlelix.wallpp.util.ImageLoader;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment {

    /**
     * This handle comes from ButterKnife.bind, and onDestroyView calls its unbind to null the view
     * fields.
     */
    Unbinder unbinder;
    @BindView(R.id.civ_head_img)
    CircleImageView civHeadImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.line)
    View line;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_me, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Registration is tied to the view and matched by the unregister in onDestroyView, so
        // events only arrive while the bound views exist.
        EventBus.getDefault().register(this);
        getHeadImg();
        String userName = SPUtil.getInstance(Constant.USER_INFO).getString(getContext(), Constant.USER_NAME);
        // An empty stored name leaves the layout's default text in place.
        if (!userName.equals("")) {
            tvName.setText(userName);
        }
        getFollowers();
        // The upload entry and its divider stay visible only when OPEN_UPLOAD in the default
        // preferences equals 1.
        if (SPUtil.getInstance().getInt(mActivity, Constant.OPEN_UPLOAD) != 1) {
            // 未开启上传
            llUpload.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        return v;
    }


    @OnClick({R.id.btn_logout, R.id.tv_name, R.id.ll_love, R.id.ll_follow, R.id.ll_download, R.id.ll_upload, R.id.ll_follower, R.id.ll_setup, R.id.ll_feedback, R.id.civ_head_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                // The logout button opens LoginActivity; this handler clears no stored data.
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case R.id.tv_name:
            case R.id.civ_head_img:
                // Tapping the name or avatar only runs checkLogin, and no screen is opened after
                // it.
                checkLogin();
                break;
            case R.id.ll_love:
                // When checkLogin returns true, the handler ends without opening the screen.
                if (checkLogin()) return;
                startActivity(new Intent(mActivity, CollectActivity.class));
                break;
            case R.id.ll_follow:
                if (checkLogin()) return;
                Intent followInten = new Intent(mActivity, FollowActivity.class);
                // "follow" is not "follower", so FollowActivity shows the followed-users list.
                followInten.putExtra("type", "follow");
                startActivity(followInten);
                break;
            case R.id.ll_follower:
                if (checkLogin()) return;
                Intent followerInten = new Intent(mActivity, FollowActivity.class);
                followerInten.putExtra("type", "follower");
                startActivity(followerInten);
                break;
            // Downloads, uploads, feedback and settings open without a login check.
            case R.id.ll_download:
                Intent downloadInten = new Intent(getContext(), DownloadActivity.class);
                startActivity(downloadInten);
                break;
            case R.id.ll_upload:
                Intent uploadInten = new Intent(getContext(), UploadActivity.class);
                startActivity(uploadInten);
                break;
            case R.id.ll_feedback:
                Intent inten = new Intent(getContext(), FeedbackActivity.class);
                startActivity(inten);
                break;
            case R.id.ll_setup:
                Intent setupInten = new Intent(getContext(), SetupActivity.class);
                startActivity(setupInten);
                break;
        }
    }

    /**
     * A uid of "0" shows a count of 0 without sending a request. Otherwise the count is the size
     * of the returned GetMyFocus list; for example, three entries display "3".
     */
    private void getFollowers() {
        if (getUid().equals("0")) {
            tvFollow.setText("0");
        } else {
            OkGo.<BaseResponse<List<Follower>>>get(Constant.BASE_URL)
                    .params("type", "GetMyFocus")
                    .params("uid", getUid())
                    .execute(new JsonCallback<BaseResponse<List<Follower>>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<List<Follower>>> response) {
                            // tvFollow is null after unbind, which happens when the response
                            // arrives after the view is gone.
                            if (tvFollow != null) {
                                tvFollow.setText(response.body().data.size() + "");
                            }
                        }

                    });
        }
    }

    private void getHeadImg() {
        String headUrl = SPUtil.getInstance(Constant.USER_INFO).getString(getContext(), Constant.USER_HEAD);
        // Loading is skipped when no avatar URL is stored, so the layout's image stays.
        if (!headUrl.equals("")) {
            ImageLoader.show(getContext(), headUrl, civHeadImg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and the null check in getFollowers' callback relies on
        // that.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        getHeadImg();
        // Reads the name that LoginActivity stored just before it posted LoginEvent.
        tvName.setText(SPUtil.getInstance(Constant.USER_INFO).getString(mActivity, Constant.USER_NAME));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event) {
        civHeadImg.setImageResource(R.mipmap.default_head);
        // Resets the header only; this handler leaves the follow count unchanged.
        tvName.setText("点击登录");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowersEvent(RefreshFollowersEvent event) {
        // FollowActivity posts this after a follow toggle, and LoginActivity posts it after a
        // login.
        getFollowers();
    }
}
