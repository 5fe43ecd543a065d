package cn.garlelix.wallpp.dynamic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.module.dynamic.bean.DynamicWallpaper;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the dynamic-wallpaper tests share: the stand-in server's replies as the app's earlier
 * screens leave them (a group page a grid hands over), clicks enabled and a short settle.
 */
final class DynamicTests {

    private DynamicTests() {
    }

    static JsonObject get(String query) throws IOException {
        okhttp3.Response response = new OkHttpClient().newCall(
                new Request.Builder().url(Constant.BASE_URL + "?" + query).build()).execute();
        return new JsonParser().parse(response.body().string()).getAsJsonObject();
    }

    /** One GroupDynamic page (30, newest first), as DynamicWallPictureFragment loads it. */
    static List<DynamicWallpaper> groupPage(int groupid, int page) throws IOException {
        JsonObject data = get("type=GroupDynamic&pagesize=30&sort=1&load=0&groupid=" + groupid
                + "&pageindex=" + page).getAsJsonObject("data");
        return new Gson().fromJson(data.get("DataList"), new TypeToken<List<DynamicWallpaper>>() {
        }.getType());
    }

    /**
     * ButterKnife's click debounce is a static flag, re-enabled by a task on the main looper; a
     * test that ends right after a click leaves it off for the next test in the same sandbox.
     */
    static void enableClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Gives a request that should not be made time to arrive (~0.5 s). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
