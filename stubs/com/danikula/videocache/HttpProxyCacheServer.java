// Stand-in for AndroidVideoCache's HttpProxyCacheServer: instead of a local proxy, getProxyUrl
// hands back the cached file once a video has been fetched, and otherwise the URL itself while
// it fetches the video into the cache dir in the background (okhttp3).
package com.danikula.videocache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";

    private final File cacheDir;
    private final OkHttpClient client = new OkHttpClient();
    private final Set<String> fetching = Collections.synchronizedSet(new HashSet<String>());

    public HttpProxyCacheServer(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        cacheDir = new File(base, "video-cache");
    }

    /** The cached file's path when present; otherwise the url, and the video is fetched for next time. */
    public String getProxyUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File cached = cacheFile(url);
        if (cached.exists()) {
            return cached.getAbsolutePath();
        }
        fetch(url, cached);
        return url;
    }

    private void fetch(final String url, final File target) {
        if (!fetching.add(url)) {
            return;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fetching.remove(url);
                Log.w(TAG, "cannot cache " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(target.getPath() + ".download");
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        cacheDir.mkdirs();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                        // Renamed only when complete, so a half-written file is never handed out.
                        part.renameTo(target);
                    }
                } catch (IOException e) {
                    part.delete();
                    Log.w(TAG, "cannot cache " + url, e);
                } finally {
                    response.close();
                    fetching.remove(url);
                }
            }
        });
    }

    private File cacheFile(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            name = Integer.toHexString(url.hashCode());
        }
        // Names each file by the MD5 hex of the URL alone, and nothing in this stub limits or
        // evicts the cache.
        return new File(cacheDir, name);
    }
}
