package androidx.core.app;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.app.PendingIntent;

/** Stand-in under the minified name the push service uses: hands on to NotificationCompat. */
public class k_2 {
    /** NotificationCompat.Builder */
    public static class e_2 {
        private final NotificationCompat.Builder builder;

        @SuppressWarnings("deprecation")
        public e_2(Context context) {
            builder = new NotificationCompat.Builder(context);
        }

        public e_2(Context context, String channelId) {
            builder = new NotificationCompat.Builder(context, channelId);
        }

        /** setSmallIcon */
        public e_2 F(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setContentTitle */
        public e_2 o(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public e_2 n(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setAutoCancel */
        public e_2 f(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** setVibrate */
        public e_2 M(long[] pattern) {
            builder.setVibrate(pattern);
            return this;
        }

        /** setContentIntent */
        public e_2 m(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** setStyle */
        public e_2 I(NotificationCompat.Style style) {
            builder.setStyle(style);
            return this;
        }

        /** setTicker */
        public e_2 J(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        /** setLargeIcon */
        public e_2 v(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** setPriority */
        public e_2 C(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** The member whose meaning the minified name hides; kept as the sound/vibration default. */
        public e_2 y() {
            builder.setDefaults(Notification.DEFAULT_ALL);
            return this;
        }

        /** build */
        public Notification b() {
            return builder.build();
        }
    }

    /** NotificationCompat.BigTextStyle */
    public static class c extends NotificationCompat.BigTextStyle {
        /** bigText */
        public c h(CharSequence text) {
            bigText(text);
            return this;
        }
    }

    /** NotificationCompat.BigPictureStyle */
    public static class b extends NotificationCompat.BigPictureStyle {
        /** bigPicture */
        public b i(Bitmap picture) {
            bigPicture(picture);
            return this;
        }
    }
}
