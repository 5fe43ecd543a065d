/*
 * Adapts OkGo to HttpManager. asyncGet adds each map entry as a query parameter and relays the
 * body string. download writes through the core FileCallback and relays progress, the file and any
 * error to the DownloadCallback.
 */
package cn.garlelix.core.update.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.Map;

import cn.garlelix.core.okgo.callback.FileCallback;
import cn.garlelix.core.update.HttpManager;

/**
 * The update check's HttpManager on top of OkGo: results arrive on the main thread.
 */
public class UpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        GetRequest<String> request = OkGo.<String>get(url);
        // params is iterated directly, so it must not be null. UpdateAppManager always passes a
        // map.
        for (Map.Entry<String, String> param : params.entrySet()) {
            request.params(param.getKey(), param.getValue());
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body goes out as a raw string, and parsing is left to the caller.
                callBack.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // String.valueOf turns a missing exception into "null", so the callback never
                // receives a null message.
                callBack.onError(String.valueOf(response.getException()));
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final DownloadCallback callback) {
        OkGo.<File>get(url).execute(new FileCallback(path, fileName) {
            @Override
            public void downloadProgress(Progress progress) {
                // The library's own progress handling runs first, then the caller receives the
                // byte counts.
                super.downloadProgress(progress);
                callback.onProgress(progress.currentSize, progress.totalSize);
            }

            @Override
            public void onSuccess(Response<File> response) {
                // The body is the file that FileCallback wrote into path/fileName.
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                callback.onError(String.valueOf(response.getException()));
            }
        });
    }
}
