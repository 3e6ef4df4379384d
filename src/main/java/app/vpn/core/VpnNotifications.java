/*
 * Builds and posts the VPN service's notifications. Both entry points share buildNotification,
 * which opens ObjectFileWriter.activityClass on tap and uses the app icon as the large icon. They
 * differ in their colour resource and in whether the notification is posted with notify or made
 * the service's foreground notification. The ObjectFileWriter resource and activity fields must be
 * set before any call.
 */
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

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import butterknife.R;

public class VpnNotifications {
	public static void showNotification(Service serviceContext, String title, String message, String channelId, int id) {
		NotificationManager notificationManager = (NotificationManager) serviceContext.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = buildNotification(serviceContext, channelId);
		builder.setContentTitle(title);
		builder.setContentText(message);
		builder.setColor(ContextCompat.getColor(serviceContext, ObjectFileWriter.notificationColorRes));
		// Posting failures are swallowed, so a notification that fails to appear leaves no trace.
		try {
			notificationManager.notify(id, builder.build());
		} catch (Throwable ignore) {
		}
	}

	public static NotificationCompat.Builder buildNotification(Context context, String channelId) {

		ApplicationInfo applicationInfo = context.getApplicationInfo();

		Intent intent = new Intent(context, ObjectFileWriter.activityClass);


		// Request code 0 and the same target activity make all these notifications reuse one
		// PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
		builder.setSmallIcon(ObjectFileWriter.notificationIconRes);
		builder.setContentIntent(contentIntent);
		builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), applicationInfo.icon);
		// older releases do not scale the large icon down themselves
		if (largeIcon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
			Resources resources = builder.mContext.getResources();
			int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
			int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
			if (!(largeIcon.getWidth() <= maxWidth && largeIcon.getHeight() <= maxHeight)) {
				// Both sides are scaled by the same factor, so the icon fits the limits and keeps
				// its aspect ratio; Math.max(1, …) guards against a zero size. Example with
				// 128×128 limits and a 256×192 icon: scale = min(0.5, 0.667) = 0.5, giving 128×96.
				double scale = Math.min(((double) maxWidth) / ((double) Math.max(1, largeIcon.getWidth())), ((double) maxHeight) / ((double) Math.max(1, largeIcon.getHeight())));
				largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(((double) largeIcon.getWidth()) * scale), (int) Math.ceil(scale * ((double) largeIcon.getHeight())), true);
			}
		}
		builder.setLargeIcon(largeIcon);

		builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		return builder;
	}

	public static void startForegroundNotification(Service serviceContext, String title, String message, String channelId, int id) {
		NotificationCompat.Builder builder = buildNotification(serviceContext, channelId);
		builder.setContentTitle(title);
		builder.setContentText(message);
		builder.setColor(ContextCompat.getColor(serviceContext, ObjectFileWriter.foregroundColorRes));
		// Uses foregroundColorRes rather than notificationColorRes. startForeground posts the
		// notification and marks the service as running in the foreground.
		serviceContext.startForeground(id, builder.build());
	}
}
