package cn.garlelix.wallpp.base;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import apiserver.ApiServer;
import butterknife.internal.DebouncingOnClickListener;
import com.lzy.okgo.OkGo;

/**
 * The application under Robolectric (it picks Test + the manifest's application class): starts the stand-in API
 * server on a free port of 127.0.0.1 before the app reads Constant.BASE_URL, and points the app at it. Each test gets
 * a new application; what screens of an earlier test left behind (EventBus subscribers, ButterKnife's click
 * debounce, requests still under way, whose answers would reach those screens) is reset here.
 */
public class TestBaseApp extends BaseApp {

    public static final ApiServer server = ApiServer.start(0);

    static {
        System.setProperty("wallpp.server", server.url());
    }

    @Override
    public void onCreate() {
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        super.onCreate();
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
