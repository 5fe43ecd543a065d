package cn.garlelix.wallpp.base;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import apiserver.ApiServer;
import butterknife.internal.DebouncingOnClickListener;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import okhttp3.Dispatcher;

/**
 * The application under Robolectric (it picks Test + the manifest's application class): starts the stand-in API
 * server on a free port of 127.0.0.1 before the app reads Constant.BASE_URL, and points the app at it. Each test gets
 * a new application; what screens of an earlier test left behind (EventBus subscribers, ButterKnife's click debounce,
 * requests still under way, whose answers would reach those screens) is reset here.
 */
public class TestBaseApp extends BaseApp implements TestLifecycleApplication {

    public static final ApiServer server = ApiServer.start(0);

    static {
        System.setProperty("wallpp.server", server.url());
    }

    @Override
    public void onCreate() {
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * Cancels the test's requests and waits until no answer is still being handed on, and shuts Glide down (it waits
     * for its decodes), so that none lands in the main looper after Robolectric has cleared it for the next test.
     */
    @Override
    public void afterTest(Method method) {
        server.fail();
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        dispatcher.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        Glide.tearDown();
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
