/*
 * Signs the user in through QQ or WeChat and registers the result with the app server. Each login
 * row shows a progress dialog, clears any stored platform authorization and asks the platform SDK
 * for the user's profile. The listener then takes an id, avatar, gender and nickname from it and
 * passes them to login. login sends these to the server, stores the returned uid with the profile
 * in the USER_INFO preferences, posts LoginEvent and RefreshFollowersEvent so other screens
 * reload, and closes the activity. The error and cancel paths dismiss the dialog.
 */
package cn.garlelix.wallpp.module.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.core.widget.LoadDialog;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.LoginEvent;
import cn.garlelix.wallpp.event.RefreshFollowersEvent;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.apkfuns.logutils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    /**
     * Holds this activity as the Context for the dialog and for preference writes, including those
     * made from async callbacks.
     */
    private Context mActivity;
    /**
     * Only the most recently created dialog is kept, so dismissLoadingDialog closes that one.
     */
    private LoadDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        tvPageName.setText("登录");
        mActivity = this;
    }

    public LoadDialog showLoadingDialog() {
        dialog = new LoadDialog(mActivity, true, "登录中...");
        dialog.show();

        return dialog;
    }

    public LoadDialog showLoadingDialog(String msg) {
        dialog = new LoadDialog(mActivity, true, msg);
        dialog.show();

        return dialog;
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so every failure path can call
     * it.
     */
    public void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_qq_login, R.id.ll_weixin_login, R.id.tv_not_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Skipping login closes the screen, the same as the back button.
            case R.id.tv_not_login:
                finish();
                break;
            case R.id.ll_qq_login:
                qqLogin();
                break;
            case R.id.ll_weixin_login:
                wechatLogin();
                break;
        }
    }


    private void qqLogin() {
        showLoadingDialog();
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        // removeAccount clears any saved authorization so the user has to sign in again.
        plat.removeAccount(true);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Profile fields are read from the map the SDK returns, using the keys "nickname",
                // "figureurl_2" and "gender".
                String nickname = hashMap.get("nickname").toString();    //昵称
                String headImg = hashMap.get("figureurl_2").toString();//头像
                // The two recognised gender values map to sex codes 1 and 2, and anything else
                // stays 0. The code is parsed back to an int for login, which gets platform 1 for
                // QQ.
                String sex = "0";
                switch (hashMap.get("gender").toString()) {
                    case "男":
                        sex = "1";
                        break;
                    case "女":
                        sex = "2";
                        break;
                }
                // The QQ id comes from the platform's stored user record, not from the profile
                // map.
                String openid = plat.getDb().getUserId();
                login(openid, headImg, Integer.parseInt(sex), nickname, 1);
                LogUtils.e(hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissLoadingDialog();
            }
        });
        plat.isClientValid();//判断客户端有无安装
        // When authorization is still valid, a toast is shown and no profile request is made.
        // Otherwise showUser starts sign-in, and the result arrives in the listener.
        if (plat.isAuthValid()) {
            Toast.makeText(this, "已经授权过了", Toast.LENGTH_LONG).show();
        } else {
            plat.showUser(null);
        }
    }

    private void wechatLogin() {
        showLoadingDialog();
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.removeAccount(true);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //输出所有授权信息
                LogUtils.e(hashMap);
                // sex stays 0 when the "sex" entry cannot be parsed as an int; the empty catch
                // lets login go on.
                int sex = 0;    //性别
                try {
                    sex = Integer.parseInt(hashMap.get("sex").toString());
                } catch (Exception e) {
                }
                // WeChat logins are keyed by unionid and sent to the server with platform 2.
                String openid = hashMap.get("unionid").toString();
                String nickname = hashMap.get("nickname").toString();    //昵称
                String headImg = hashMap.get("headimgurl").toString();//头像
                login(openid, headImg, sex, nickname, 2);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.e("onError ---->  登录失败" + throwable.toString());
                LogUtils.e("onError ---->  登录失败" + throwable.getStackTrace().toString());
                LogUtils.e("onError ---->  登录失败" + throwable.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissLoadingDialog();
            }
        });
        plat.isClientValid();//判断客户端有无安装
        if (plat.isAuthValid()) {
            Toast.makeText(this, "已经授权过了", Toast.LENGTH_LONG).show();
        } else {
            plat.showUser(null);
        }
    }

    /**
     * Encodes the nickname as UTF-8 before it is sent, and falls back to the raw nickname if the
     * encoding is reported as unsupported. The server's response data is taken as the user's uid.
     */
    public void login(String openid, final String headImg, int sex, String nickname, int platform) {
        String encodedNickname;
        try {
            encodedNickname = URLEncoder.encode(nickname, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedNickname = nickname;
        }
        OkGo.<BaseResponse<String>>get(Constant.BASE_URL)
                .params("type", "Login")
                .params("openid", openid)
                .params("headurl", headImg)
                .params("sex", sex)
                .params("nick", encodedNickname)
                .params("platform", platform)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        dismissLoadingDialog();
                        String uid = response.body().data;
                        // The uid, avatar URL, openid and unencoded nickname go into USER_INFO,
                        // where MeFragment reads USER_NAME and USER_HEAD.
                        SPUtil.getInstance(Constant.USER_INFO).putString(mActivity, Constant.UID, uid);
                        SPUtil.getInstance(Constant.USER_INFO).putString(mActivity, Constant.USER_HEAD, headImg);
                        SPUtil.getInstance(Constant.USER_INFO).putString(mActivity, Constant.OPEN_ID, openid);
                        SPUtil.getInstance(Constant.USER_INFO).putString(mActivity, Constant.USER_NAME, nickname);
                        // The events are posted before finish so that MeFragment refreshes its
                        // header and its followed count.
                        EventBus.getDefault().post(new LoginEvent());
                        EventBus.getDefault().post(new RefreshFollowersEvent());
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        // On a server error the dialog closes and the screen stays open, so the
                        // user can try again.
                        super.onError(response);
                        dismissLoadingDialog();
                    }
                });
    }
}
