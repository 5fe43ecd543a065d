/*
 * Shows another user's profile: avatar, nickname, follower and following counts, a follow button,
 * and three content tabs in a ViewPager with a MagicIndicator strip. onCreate reads userId from
 * the Intent and builds one fragment per tab, giving each the userId and a type number. It then
 * fetches the profile with getUserInfo. userInfo stays null until that request succeeds, and the
 * follow button is ignored until then. follow switches the state on the server, restyles the
 * button, adjusts the cached follower count and posts RefreshFollowersEvent.
 */
package cn.garlelix.wallpp.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.adapter.TabAdapter;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.RefreshFollowersEvent;
import cn.garlelix.wallpp.module.me.LoginActivity;
import cn.garlelix.wallpp.module.user.bean.UserInfo;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.util.MagicIndicatorUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

public class UserActivity extends AppCompatActivity {
    @BindView(R.id.civ_head_img)
    CircleImageView civHeadImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_follower)
    TextView tvFollower;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_to_follow)
    TextView tvToFollow;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private Activity mActivity;
    private int userId;
    private UserInfo userInfo;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        ImmersionBar.with(this).transparentStatusBar().init();

        mActivity = this;

        // A missing extra gives 0, which is then sent as rid in every request and to each
        // fragment.
        userId = getIntent().getIntExtra("userId",0);

        // tabNames and fragments are filled in the same order, so index i of each describes one
        // tab. The third tab reuses UserWallpaperFragment with type 0, against type 1 for the
        // first.
        tabNames.add("壁纸");
        tabNames.add("动态壁纸");
        tabNames.add("收藏");

        Fragment fragment1 = new UserWallpaperFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("userId",userId);
        bundle1.putInt("type",1);
        fragment1.setArguments(bundle1);
        fragments.add(fragment1);

        Fragment fragment2 = new UserDynamicFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("userId",userId);
        bundle2.putInt("type",2);
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);

        Fragment fragment3 = new UserWallpaperFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("userId",userId);
        bundle3.putInt("type",0);
        fragment3.setArguments(bundle3);
        fragments.add(fragment3);

        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), tabNames, fragments);
        viewpager.setAdapter(tabAdapter);

        // Gets the same tabNames list as the adapter, so titles stay aligned with pages.
        MagicIndicatorUtil.commonNavigator(mActivity, magicIndicator, viewpager, tabNames);

        getUserInfo();
    }



    /**
     * Requests UserInfo for userId as seen by the current uid. On success it caches the result in
     * userInfo and fills the header. Only isfocus 1 restyles the button; otherwise the layout's
     * default button stays.
     */
    private void getUserInfo(){
        OkGo.<BaseResponse<UserInfo>>get(Constant.BASE_URL)
                .params("type","UserInfo")
                .params("rid",userId)
                .params("uid",getUid())
                .execute(new JsonCallback<BaseResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                        userInfo = response.body().data;
                        ImageLoader.show(mActivity,userInfo.getHeadimg(),civHeadImg);
                        tvName.setText(userInfo.getNick());
                        // Joining with an empty string turns the numeric counts into text; an int
                        // passed straight to setText would be read as a string resource id.
                        tvFollower.setText(""+userInfo.getFans());
                        tvFollow.setText(""+userInfo.getFocus());
                        if (userInfo.getIsfocus() == 1){
                            tvToFollow.setText("已关注");
                            tvToFollow.setBackgroundResource(R.drawable.bg_un_fllow);
                            tvToFollow.setTextColor(mActivity.getResources().getColor(R.color.gray3));
                        }
                    }
                });
    }

    /**
     * 关注
     */
    private void follow(){
        // The same request serves both directions, and the response data picks the shown state.
        // The cached fan count moves by one rather than being refetched: 12 becomes 13 when data
        // is 1, and goes back to 12 on the next toggle.
        OkGo.<BaseResponse<Integer>>get(Constant.BASE_URL)
                .params("type","UserFocus")
                .params("rid",userId)
                .params("uid",getUid())
                .execute(new JsonCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Integer>> response) {
                        if (response.body().data == 1){
                            tvToFollow.setText("已关注");
                            tvToFollow.setBackgroundResource(R.drawable.bg_un_fllow);
                            tvToFollow.setTextColor(mActivity.getResources().getColor(R.color.gray3));
                            userInfo.setFans(userInfo.getFans()+1);
                        }else {
                            tvToFollow.setText("关注");
                            tvToFollow.setBackgroundResource(R.drawable.bg_fllow);
                            tvToFollow.setTextColor(mActivity.getResources().getColor(R.color.theme));
                            userInfo.setFans(userInfo.getFans()-1);
                        }
                        tvFollower.setText(""+userInfo.getFans());

                        // Posted after every successful response so subscribers to
                        // RefreshFollowersEvent can reload.
                        EventBus.getDefault().post(new RefreshFollowersEvent());
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_to_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_to_follow:
                // Ignored until getUserInfo has succeeded, because follow updates userInfo's fan
                // count.
                if (userInfo == null) return;
                // "0" is getUid's default when no id is stored, so the user is sent to log in
                // first.
                if (getUid().equals("0")) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                follow();
                break;
        }
    }

    public String getUid() {
        return SPUtil.getInstance(Constant.USER_INFO).getString(this,
                Constant.UID, "0");
    }

}
