package cn.garlelix.wallpp.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.garlelix.core.util.AppManager;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.module.me.LoginActivity;

/**
 * Base of the app's screens. Subclasses call super.onCreate first, then set their own content view
 * and bind it; mActivity is this screen, set before the subclass's onCreate body runs.
 */
public class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Lets AppExit (back twice on the main screen) finish this screen too.
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * The signed-in user's id; "0" when nobody is signed in.
     */
    public String getUid() {
        return SPUtil.getInstance(Constant.USER_INFO).getString(this, Constant.UID, "0");
    }

    /**
     * Returns true, after opening the login screen, when nobody is signed in; the caller then
     * stops. Returns false when a user is signed in.
     */
    public boolean checkLogin() {
        if (getUid().equals("0")) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return true;
        }
        return false;
    }
}
