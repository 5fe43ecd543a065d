package cn.garlelix.core.update;

import java.io.File;
import java.util.Map;

/**
 * The network side of the update check, supplied by the app (see utils.UpdateHttpUtil). Callbacks
 * are expected on the main thread.
 */
public interface HttpManager {

    /**
     * GET url with the params as query parameters; the reply body goes to callBack.onResponse.
     */
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    /**
     * Downloads url into the file path/fileName (creating the folder when needed).
     */
    void download(String url, String path, String fileName, DownloadCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface DownloadCallback {
        void onProgress(long currentSize, long totalSize);

        void onResponse(File file);

        void onError(String error);
    }
}
