package cn.garlelix.wallpp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.module.me.LoginActivity;

/**
 * Base of the app's fragments. mActivity is the host activity, set when the fragment is attached
 * (so it is there in onCreate and onCreateView). Subclasses inflate and bind their own views.
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * The signed-in user's id; "0" when nobody is signed in.
     */
    public String getUid() {
        return SPUtil.getInstance(Constant.USER_INFO).getString(mActivity, Constant.UID, "0");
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
