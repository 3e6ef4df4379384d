package app.vpn.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import b.i.b.i_2;
import b.i.c.a_2;

import butterknife.R;

public class VpnNotifications {
	/**
	 * Errors from notify are swallowed, so a failed notification goes unnoticed.
	 */
	public static void showNotification(Service serviceContext, String title, String message, String channelId, int id) {
		NotificationManager notificationManager = (NotificationManager) serviceContext.getSystemService(Context.NOTIFICATION_SERVICE);
		i_2 builder = buildNotification(serviceContext, channelId);
		builder.e(title);
		builder.d(message);
		builder.n = a_2.a(serviceContext, ObjectFileWriter.largeIconRes);
		try {
			notificationManager.notify(id, builder.a());
		} catch (Throwable ignore) {
		}
	}

	/**
	 * Tapping opens ObjectFileWriter.activityClass. Request code 0 with FLAG_UPDATE_CURRENT makes
	 * every notification share one PendingIntent, updated to the latest intent.
	 */
	public static i_2 buildNotification(Context context, String channelId) {

		ApplicationInfo applicationInfo = context.getApplicationInfo();

		Intent intent = new Intent(context, ObjectFileWriter.activityClass);


		PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		i_2 builder = new i_2(context, channelId);
		builder.r.icon = ObjectFileWriter.notificationIconRes;
		builder.f = activity;
		builder.l = "service";
		Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), applicationInfo.icon);
		// older releases do not scale the large icon down themselves
		if (decodeResource != null && Build.VERSION.SDK_INT < 27) {
			Resources resources = builder.a.getResources();
			int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
			int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
			// One factor for both sides keeps the aspect ratio. For example, 300x150 with a 64x64
			// limit gives a factor of 64/300, about 0.213, and a 64x32 icon. Math.max(1, ...)
			// avoids division by zero.
			if (!(decodeResource.getWidth() <= maxWidth && decodeResource.getHeight() <= maxHeight)) {
				double min = Math.min(((double) maxWidth) / ((double) Math.max(1, decodeResource.getWidth())), ((double) maxHeight) / ((double) Math.max(1, decodeResource.getHeight())));
				decodeResource = Bitmap.createScaledBitmap(decodeResource, (int) Math.ceil(((double) decodeResource.getWidth()) * min), (int) Math.ceil(min * ((double) decodeResource.getHeight())), true);
			}
		}
		builder.g = decodeResource;

		builder.o = 1;
		return builder;
	}

	/**
	 * Unlike showNotification, failures here are not caught and reach the caller.
	 */
	public static void startForegroundNotification(Service serviceContext, String title, String message, String channelId, int id) {
		i_2 builder = buildNotification(serviceContext, channelId);
		builder.e(title);
		builder.d(message);
		builder.n = a_2.a(serviceContext, ObjectFileWriter.foregroundIconRes);
		serviceContext.startForeground(id, builder.a());
	}
}
