package cn.garlelix.wallpp.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.bean.Config;
import cn.garlelix.wallpp.greendao.DaoMaster;
import cn.garlelix.wallpp.greendao.DaoSession;
import cn.garlelix.wallpp.module.dynamic.bean.DynamicWallpaper;
import cn.garlelix.wallpp.module.image.bean.Image;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application. Holds what the screens share: the server config, the picture and
 * dynamic-wallpaper lists handed to the detail screens (set just before startActivity), the
 * download-record database, the screen width, the download count and the ad flag.
 */
public class BaseApp extends Application {

    public static BaseApp instance;

    private static final String DB_NAME = "wallpp.db";

    private Config config;
    private List<Image> images = new ArrayList<>();
    private List<DynamicWallpaper> dynamicWallpapers = new ArrayList<>();
    private DaoSession daoSession;
    private HttpProxyCacheServer proxy;
    private int screenWidth;
    /**
     * Downloads made in this run; with config ad_csj 2 the reward video shows only while it is 0.
     */
    private int playCount;
    /**
     * With config ad_csj 2 the (older) detail screen shows the reward video once, then clears this.
     */
    private boolean canShowAd = true;
    /**
     * Set when a lock-screen video has been chosen, so the locker may play it.
     */
    private boolean canPlay;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        OkGo.getInstance().init(this);

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();

        // The splash screen stores the last config reply; restore it so screens opened after a
        // restart still have one.
        String configJson = SPUtil.getInstance().getString(this, Constant.CONFIG);
        if (!configJson.equals("")) {
            config = new Gson().fromJson(configJson, Config.class);
        }
    }

    public static BaseApp getApplication() {
        return instance;
    }

    /**
     * One caching proxy per app: video URLs played through it are stored while they stream.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        BaseApp app = (BaseApp) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<DynamicWallpaper> getDynamicWallpapers() {
        return dynamicWallpapers;
    }

    public void setDynamicWallpapers(List<DynamicWallpaper> dynamicWallpapers) {
        this.dynamicWallpapers = dynamicWallpapers;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getPlayCount() {
        return playCount;
    }

    /**
     * Counts one more download.
     */
    public void addPlayCount() {
        playCount++;
    }

    public boolean isCanShowAd() {
        return canShowAd;
    }

    public void setCanShowAd(boolean canShowAd) {
        this.canShowAd = canShowAd;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    /**
     * Starts the lock-screen service, which shows the locker when the screen turns off.
     */
    public void setLockService() {
        Intent intent = new Intent();
        intent.setClassName(this, "cn.garlelix.wallpp.service.LockerService");
        startService(intent);
    }
}
