package cn.garlelix.wallpp.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.event.FinishLockerEvent;
import cn.garlelix.wallpp.module.locker.LockerActivity;

/**
 * Keeps the lock-screen video going: each time the screen turns off it opens LockerActivity, so
 * the video is what the user sees on waking the phone. Nothing is shown while SP "closeLock" is
 * true or no lock video (SP "lockVideoUrl") has been set.
 */
public class LockerService extends Service {

    private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SPUtil.getInstance().getBoolean(context, "closeLock")
                    || SPUtil.getInstance().getString(context, "lockVideoUrl").equals("")) {
                return;
            }
            // Only one locker at a time: one still open from the last screen-off finishes.
            EventBus.getDefault().post(new FinishLockerEvent());
            Intent locker = new Intent(context, LockerActivity.class);
            locker.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(locker);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mScreenOffReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
