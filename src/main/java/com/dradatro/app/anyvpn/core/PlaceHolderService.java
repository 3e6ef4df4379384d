/*
 * A foreground service that shows a "VPN off" notification and stays up until the VPN connection
 * reports as connected. onStartCommand builds the notification, which opens SplashActivity when
 * tapped, enters the foreground and schedules connectionCheckTask. The static handler is shared by
 * this service and postDelayedStart, and it must be assigned before either is used.
 */
package com.dradatro.app.anyvpn.core;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.SplashActivity;

import app.vpn.connection.ServiceKeeper;
import app.vpn.connection.VpnConnectionManager;

public class PlaceHolderService extends Service {
    public static Handler handler;

    /**
     * Runs a ServiceKeeper built from the given context after 500 ms on the shared handler.
     */
    public static void postDelayedStart(Context context) {
        handler.postDelayed(new ServiceKeeper(context), 500);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A manual disconnect selects the network_limit text; any other case selects network_risk.
        int resIdNotice = VpnConnectionManager.instance.manualDisconnect ?
                R.string.network_limit : R.string.network_risk;
        // The large icon is the app icon, or the small status bar drawable when the app icon id is
        // 0 or -1.
        int iconResId = -1;
        ApplicationInfo info = getApplication().getApplicationInfo();
        if (info != null) {
            if (info.icon == -1 || info.icon == 0) {
                iconResId = R.drawable.ic_status_bar_small;
            } else {
                iconResId = info.icon;
            }
        }
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_status_bar_small)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), iconResId))
                .setContentTitle(getString(R.string.speed_vpn_off))
                .setContentText(getString(resIdNotice));

        Intent notificationIntent = new Intent(getApplicationContext(), SplashActivity.class);

        // From Android 8.0 a channel is required. Low importance and a null sound keep it silent,
        // and creating it again with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("placeholder",
                    "placeholder_service", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(notificationChannel.getId());
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        // Because the id is fixed, repeated starts replace the same notification rather than
        // adding new ones.
        startForeground(110, builder.build());
        // Removing before posting leaves only one pending check, and each new start command
        // restarts the 10 second wait.
        handler.removeCallbacks(connectionCheckTask);
        handler.postDelayed(connectionCheckTask, 10000);
        // If the system kills the service, it is not recreated on its own.
        return START_NOT_STICKY;
    }

    public Runnable connectionCheckTask = new Runnable() {
        @Override
        public void run() {
            // Once connected, polling stops, the notification is removed and the service ends;
            // otherwise the check runs again in 5 seconds.
            if (VpnConnectionManager.instance.isConnected()) {
                handler.removeCallbacks(this);
                stopForeground(true);
                stopSelf();
            } else {
                handler.postDelayed(this, 5000);
            }
        }
    };
}
