package cn.garlelix.wallpp.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.module.me.MeFragment;


import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the Me-tab, follow and user-page tests share: the Me tab on a host screen and direct calls
 * to the stand-in server (to put its state back).
 */
public final class MeTests {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private MeTests() {
    }

    /** Opens a screen; closeAll ends it, so it stops hearing EventBus events of later tests. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Lets pending work run (ButterKnife re-enables clicks that way), then ends the screens. */
    public static void closeAll() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    public static String uid() {
        return SPUtil.getInstance(Constant.USER_INFO).getString(RuntimeEnvironment.getApplication(), Constant.UID, "0");
    }

    /** The Me tab, shown on a plain host screen. */
    public static MeFragment showMeTab() {
        FragmentActivity host = launch(FragmentActivity.class, null);
        MeFragment me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        return me;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view at position of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }


    /** Sends BASE_URL?query to the stand-in server directly and answers the reply's text. */
    public static String call(String query) throws IOException {
        Request request = new Request.Builder().url(Constant.BASE_URL + "?" + query).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
