/*
 * Runs as a sticky foreground service that passes each start intent to ICaseServiceBinder and
 * returns that binder to clients that bind. onCreate publishes the service as a static context and
 * main-thread handler. updateNotification relies on both, so it works only after the service has
 * been created.
 */
package com.iflytek.icase.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.util.List;

public class ICaseSerivce extends Service {

    public static final String SERVICE_ACTION = "com.iflytek.icase.service.ICaseSerivce";
    private static final String CHANNEL_ID = SERVICE_ACTION;
    public static final String CHANNEL_NAME = "com.iflytek.icase.service";
    private static final String TAG = "ICaseSerivce";

    /**
     * Set in onCreate and read by the static updateNotification.
     */
    public static Context mContext;
    public static Handler mHandler;

    private ICaseServiceBinder mService;

    /**
     * Scans the running services reported by the system for one whose class name matches this
     * class.
     */
    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = manager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(ICaseSerivce.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the channel only on Android 8.0 and later, where channels exist, and only if no
     * channel with this id was made before.
     */
    private void registerNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel_service = manager.getNotificationChannel(CHANNEL_ID);
            if(channel_service == null) {
                channel_service = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                channel_service.enableLights(true);
                channel_service.setLightColor(Color.RED);
                channel_service.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(channel_service);
            }
        }
    }

    /**
     * Callable from any thread, since the notification is built and posted on the main thread. It
     * always uses id 0, so each call replaces the previous one. It stays apart from the foreground
     * notification, whose id comes from the clock.
     */
    public static void updateNotification(String tickerText, String contentText, int flags) {
        mHandler.post(() -> {
            //定义Notification的各种属性
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher);//设置通知图标
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//如果版本号低于（7.0）
                builder.setContentTitle("ICaseService");
            }
            builder.setContentText(contentText) //消息内容
                    .setAutoCancel(true) //打开程序后图标消失
                    .setWhen(System.currentTimeMillis()) // 设置通知时间
                    .setTicker(tickerText);
            //获取一个具体的通知
            Notification notification = builder.build();
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            //将一个具体的通知显示出来
            manager.notify(0, notification);
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mHandler =  new Handler(mContext.getMainLooper());
        mService = new ICaseServiceBinder(mContext);

        registerNotificationChannel();

        // Milliseconds since the epoch cast to int, used as the id of the notification that keeps
        // this service in the foreground.
        int notificationId = (int)System.currentTimeMillis();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("智慧工牌")
                .setContentText("智慧工牌正在运行中...");
        startForeground(notificationId, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start intent is passed to the binder; START_STICKY asks the system to recreate the
        // service if it is killed.
        mService.handleCommand(mContext, intent);
        return START_STICKY;
    }
}
