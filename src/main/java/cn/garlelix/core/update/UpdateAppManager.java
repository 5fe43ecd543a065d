/*
 * The Builder collects the activity, URL and HttpManager. update() sends the request through that
 * HttpManager and, inside its callback, parses the reply into UpdateAppBean. On an offered update
 * it opens UpdateDialog on the same activity, passing the HttpManager on for the download.
 */
package cn.garlelix.core.update;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import cn.garlelix.core.update.utils.AppUpdateUtils;

/**
 * Update check: GETs the update URL with this build's version code ("version") and, when the
 * reply says a newer version exists, shows UpdateDialog, which downloads the apk and hands it to
 * the installer. Any other reply, and any failure, stays quiet.
 */
public class UpdateAppManager {

    private final Activity activity;
    private final String updateUrl;
    private final HttpManager httpManager;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        updateUrl = builder.updateUrl;
        httpManager = builder.httpManager;
    }

    public void update() {
        Map<String, String> params = new HashMap<>();
        // Sent as a decimal string. It is 0 when the package info cannot be read.
        params.put("version", String.valueOf(AppUpdateUtils.getVersionCode(activity)));
        httpManager.asyncGet(updateUrl, params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                UpdateAppBean bean;
                try {
                    // Gson returns null for an empty reply, which the null check below handles.
                    bean = new Gson().fromJson(result, UpdateAppBean.class);
                } catch (JsonParseException e) {
                    // Malformed JSON is dropped silently, like a network error.
                    return;
                }
                // The reply arrives later, so the activity may be closing by then. Showing a
                // dialog on it is skipped.
                if (bean != null && bean.isUpdate() && !activity.isFinishing()) {
                    new UpdateDialog(activity, bean, httpManager).show();
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private HttpManager httpManager;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        /**
         * Nothing is checked here. A missing activity or HttpManager only fails when update()
         * runs.
         */
        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
