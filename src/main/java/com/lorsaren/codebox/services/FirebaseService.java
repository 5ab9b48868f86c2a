/*
 * Receives Firebase Cloud Messaging messages and turns them into system notifications or app-side
 * actions. onMessageReceived first tries to parse the JSON stored under the data key into a
 * PushNotification. If that fails, it shows the message's own notification title and body through
 * showAlertNotification. A parsed payload is dispatched on its type: display types go to
 * showPushNotification, which picks the tap target and may load an icon with Glide before
 * buildAndPostNotification builds the notification and postNotification posts it. The
 * config_refresh type instead reloads or clears the static AppHelper.reward.
 */
package com.lorsaren.codebox.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lorsaren.codebox.R;
import com.lorsaren.codebox.RegisterActivity;
import com.lorsaren.codebox.models.Odul;
import com.lorsaren.codebox.models.PushNotification;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.helper.AppHelper;

import app.request.ResponseCallback;
import app.request.TypedRequest;

import app.server.ApiUrls;

import java.util.Random;


/**
 * pushNotification and notificationId are shared instance state that g overwrites per message;
 * showPushNotification hands their values on, so a delayed icon load posts its own push.
 */
public class FirebaseService extends FirebaseMessagingService {
    /**
     * Null means the current message had no parsable data payload. showPushNotification
     * dereferences it without a check, so it must run only after onMessageReceived has set it.
     */
    private PushNotification pushNotification = null;
    private int notificationId = 0;

    @TargetApi(5)
    private void postNotification(Context context, Notification notification, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created before notify so that, on Android O and later, the channel id the
        // builder names exists when the notification is posted.
        createChannel(context, notificationManager);
        // Notifications are keyed by the tag plus id, so posting again with an id already shown
        // replaces that notification. This key space is separate from the untagged id 0 used by
        // showAlertNotification.
        notificationManager.notify("MessagingService", id, notification);
    }

    /**
     * Channels exist only from Android O onward. The channel id and name are both the app name,
     * matching the id the builders are given. Creating the same id again on every post does not
     * add a second channel.
     */
    private static void createChannel(Context context, NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.app_name), context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void showAlertNotification(String title, String message) {
        Intent notificationIntent = new Intent(this, RegisterActivity.class);
        // CLEAR_TOP removes any activities above an existing RegisterActivity in the task, so the
        // tap returns to it rather than stacking another copy.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(this, getString(R.string.app_name))
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setVibrate(new long[]{500, 500, 500, 500})
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(this, notificationManager);
        // The sound is played here, apart from the builder. Any failure, including getRingtone
        // returning null when the raw resource can't be resolved, is printed, and the notification
        // is still posted.
        try {
            Uri notification = Uri.parse("android.resource://" + getPackageName() + "/raw/" + "notification");
            Ringtone ringtone = RingtoneManager.getRingtone(this, notification);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fixed id 0 means each new alert replaces the previous one instead of adding another.
        notificationManager.notify(0, builder.build());
    }

    private void buildAndPostNotification(final Intent intent, final String title, final String message, Bitmap icon, int notificationId, boolean silent) {
        boolean showLogo = true;
        // Without a downloaded icon, the app icon fills the large-icon slot and showLogo stays
        // false, which keeps the text style.
        if (icon == null) {
            showLogo = false;
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        }
        // When silent is true, the builder also gets the default sound, vibration and lights and the
        // four-entry 500 pattern.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setTicker(message)
                .setLargeIcon(icon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(PendingIntent.getActivity(this.getApplicationContext(), notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true);
        // setStyle replaces the BigTextStyle set above, so with a real icon the expanded view
        // shows the picture instead of the full message text.
        if (showLogo) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(icon));
        }
        if (silent) {
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setVibrate(new long[]{500, 500, 500, 500});
        }
        // notificationId is also the PendingIntent request code above. With FLAG_UPDATE_CURRENT, a
        // later push with the same id replaces both the notification and the extras of its tap
        // intent.
        postNotification(this, builder.build(), notificationId);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MessagingService", "onMessageReceived: ");
        // The reset stops a payload left from an earlier message from being acted on when this one
        // has no data or fails to parse.
        pushNotification = null;

        try {
            // Only the data entry of the data map is read. A JSON error is caught and printed,
            // which leaves pushNotification null and sends control to the fallback below.
            if (remoteMessage.getData().get("data") != null) {
                pushNotification = AppHelper.getGson().fromJson(remoteMessage.getData().get("data"), PushNotification.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a parsed payload, only the FCM notification block's title and body are shown,
        // and the return skips the type dispatch entirely.
        if(pushNotification == null) {
            if (remoteMessage.getData().size() > 0 && remoteMessage.getNotification() != null) {
                showAlertNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
            }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                showAlertNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
            }
            return;
        }



        try {

            // nextInt(10000) yields 0 to 9999, so the random id falls in 50 to 10049 and never
            // equals the 0 used by showAlertNotification.
            notificationId = new Random().nextInt(10000) + 50;
            // An id sent in the payload wins over the random one, so repeated pushes with the same
            // id update a single notification.
            if (pushNotification.getId() != null) {
                notificationId = pushNotification.getId();
            }

            // getType is called without a null check, so a payload with no type throws here and
            // ends in the catch below, posting nothing.
            if (pushNotification.getType().equals("new_product") || pushNotification.getType().equals("topic_noti")) {
                showPushNotification();
                return;
            }


            if (pushNotification.getType().equals("luppy")) {

                // This checks only that the main activity reference exists and has not been
                // destroyed, not that it is in the foreground.
                boolean isVisible = (AppHelper.getMainActivity() != null) && !AppHelper.getMainActivity().isDestroyed() ;


                Log.d("MessagingService", "onMessageReceived: " + isVisible);

                if (isVisible) {
                    AppHelper.getMainActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else {
                    // When no live activity exists, the notification is shown only if the payload
                    // asks for it through isShowNoti.
                    if (pushNotification.isShowNoti()) {
                        showPushNotification();
                    }
                }
                return;
            }

            if (pushNotification.getType().equals("config_refresh")) {
                boolean isVisible = (AppHelper.getMainActivity() != null) && !AppHelper.getMainActivity().isDestroyed() ;
                if (isVisible) {
                    // The config request is started through runOnUiThread because FCM delivers
                    // onMessageReceived off the main thread.
                    AppHelper.getMainActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new TypedRequest<Odul>(FirebaseService.this.getApplicationContext()).withType(Odul.class, new ResponseCallback<Odul>() {

                                @Override
                                public boolean onResponse(Odul odul) {
                                    // A null response leaves the previously stored reward
                                    // unchanged.
                                    if (odul != null) {
                                        AppHelper.reward = odul;
                                    }
                                    return false;
                                }
                            }).loadUrl(ApiUrls.appConfigUrl);
                        }
                    });
                } else {
                    // With no live activity, the cached config is cleared rather than fetched.
                    AppHelper.reward = null;
                }
                return;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads pushNotification and notificationId at call time and copies them into finals before
     * any asynchronous icon load begins.
     */
    public void showPushNotification() {

        Log.d("MessagingService", "topicNoti: " + pushNotification.getUrl1());
        Intent url1Intent = null;
        if (pushNotification.getUrl1() != null) {
            url1Intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pushNotification.getUrl1()));
            // A URL that no installed activity can open is dropped, so the next choice is used
            // instead.
            if (url1Intent.resolveActivity(getPackageManager()) == null) {
                url1Intent = null;
            }
        }

        Intent url2Intent = null;
        if (pushNotification.getUrl2() != null) {
            url2Intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pushNotification.getUrl2()));
            if (url2Intent.resolveActivity(getPackageManager()) == null) {
                url2Intent = null;
            }
        }

        Intent intent;

        // Tap target priority is a resolvable url1, then a resolvable url2, and otherwise
        // RegisterActivity.
        if (url1Intent == null) {
            if (url2Intent == null) {
                intent = new Intent(FirebaseService.this, RegisterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The whole payload travels as JSON under push_data, so the opened activity
                // receives every field of the push.
                intent.putExtra("push_data", AppHelper.getGson().toJson(pushNotification));

            } else {
                intent = url2Intent;
            }
        } else {
            intent = url1Intent;
        }

        final Intent contentIntent = intent;
        final String title = pushNotification.getTitle();
        final String message = pushNotification.getMessage();
        final int id = notificationId;
        final boolean silent = pushNotification.isSilent();

        if (pushNotification.getIcon() == null) {
            buildAndPostNotification(contentIntent, title, message, null, id, silent);
        } else {
            // With an icon, posting happens from onResourceReady with the loaded bitmap, or from
            // onLoadFailed with the app icon; onLoadCleared posts nothing.
            Glide.with(FirebaseService.this)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(pushNotification.getIcon())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            buildAndPostNotification(contentIntent, title, message, null, id, silent);
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            buildAndPostNotification(contentIntent, title, message, bitmap, id, silent);
                        }
                    });
        }
    }
}
