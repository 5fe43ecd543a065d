/*
 * Sends real GET requests through OkGo with an anonymous JsonCallback typed to a paged picture
 * reply, and checks where the results land. run resets the shared fields, starts the request, and
 * polls the main looper until one of the callbacks writes a field or the bound runs out. The tests
 * then check the parsed nested bean and that onSuccess runs on the main thread. They also check
 * that an unreachable server or a non-JSON body reaches onError and leaves body null.
 */
package cn.garlelix.core.okgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JsonCallback as the screens use it: an anonymous subclass naming the reply's bean type. */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {

    /**
     * These fields are written by the callbacks and read by the tests after run returns; run
     * clears body and error but leaves onMainThread as it was.
     */
    private BaseResponse<CommonData<Image>> body;
    private Throwable error;
    private boolean onMainThread;

    /** Runs the request with a paged-picture callback and waits (bounded) for its answer. */
    private void run(GetRequest<BaseResponse<CommonData<Image>>> request) throws InterruptedException {
        body = null;
        error = null;
        request.execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {
                body = response.body();
                onMainThread = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onError(Response<BaseResponse<CommonData<Image>>> response) {
                error = response.getException();
            }
        });
        // Polls for at most 200 rounds of 25 ms, about 5 s; if neither field gets set the loop
        // simply ends and the assertions fail.
        for (int i = 0; i < 200 && body == null && error == null; i++) {
            Thread.sleep(25);
            // Callback results are posted to the main looper, which Robolectric keeps paused, so
            // idling here is what delivers them.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPagedReplyArrivesAsItsNestedBeanOnTheMainThread() throws Exception {
        // Asks for page 0 with pagesize 30, so exactly 30 entries are expected and hasNext must be
        // true.
        run(OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL).params("type", "KeySearch")
                .params("pageindex", 0).params("pagesize", 30).params("key", "风景").params("uid", "0").params("sort", 0));
        assertNull(error);
        assertTrue(onMainThread);
        assertEquals(1, body.code);
        assertTrue(body.data.isHasNext());
        assertEquals(30, body.data.getDataList().size());
        Image first = body.data.getDataList().get(0);
        // The key must appear in the title or the tag; the joined text also serves as the failure
        // message.
        assertTrue(first.getTitle() + first.getTag(), (first.getTitle() + first.getTag()).contains("风景"));
    }

    @Test
    public void aFailedCallOrAReplyThatIsNotJsonReachesOnErrorOnly() throws Exception {
        int deadPort;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // Only error may be set; a failed connection must not produce a body.
        run(OkGo.<BaseResponse<CommonData<Image>>>get("http://127.0.0.1:" + deadPort + "/api.ashx").params("type", "KeySearch"));
        assertNotNull("unreachable server", error);
        assertNull(body);

        // A picture file answers 200 with PNG bytes.
        run(OkGo.<BaseResponse<CommonData<Image>>>get(System.getProperty("wallpp.server") + "/files/img/p31_s.png"));
        // A 200 reply whose body is not JSON must still fail through onError, leaving body null.
        assertNotNull("PNG reply", error);
        assertNull(body);
    }
}
