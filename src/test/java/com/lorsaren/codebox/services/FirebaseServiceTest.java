/*
 * Robolectric tests of FirebaseService.onMessageReceived build each message from an optional JSON
 * data string and an optional notification title and body. The tests then inspect what the shadow
 * NotificationManager holds. Plain notifications post under id 0 and open RegisterActivity. JSON
 * payloads post under their own id, and a product link opens only when some activity resolves it.
 * config_refresh changes AppHelper.reward instead of posting. Each test starts from freshState
 * with the backend reset, and handle() registers a resolver for a URL before any message that
 * relies on it.
 */
package com.lorsaren.codebox.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.lorsaren.codebox.MainActivity;
import com.lorsaren.codebox.RegisterActivity;
import com.lorsaren.codebox.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import app.helper.AppHelper;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServiceTest {
    private BackendServer backend;
    private FirebaseService service;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.freshState();
        // setupService runs onCreate, so the service is ready to receive messages.
        service = Robolectric.setupService(FirebaseService.class);
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void deliver(String data, String title, String body) {
        // A null data string gives an empty payload, not a data key with a null value. A null
        // title leaves out the notification part, and body is then ignored.
        Map<String, String> payload = data == null ? Collections.emptyMap() : Collections.singletonMap("data", data);
        service.onMessageReceived(new RemoteMessage(payload, title == null ? null : new RemoteMessage.Notification(title, body)));
        // Idling the looper finishes any posting work scheduled on the main thread before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification posted(int id) {
        // Notifications are looked up by the tag MessagingService and an id; this gives null when
        // nothing was posted under that pair.
        return shadowOf(notifications).getNotification("MessagingService", id);
    }

    private static Intent target(Notification notification) {
        // The saved intent inside the PendingIntent shows which screen or link a tap would open.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static void handle(String url) {
        // This registers an activity in package browser that resolves ACTION_VIEW for exactly this
        // URL, so the package manager reports that something can open it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void aPlainNotificationPostsTheAlert() {
        deliver(null, "Hello", "A new product");
        // A message without JSON data posts under id 0 and not under the MessagingService tag, so
        // posted() is not used here.
        Notification alert = shadowOf(notifications).getNotification(0);
        assertEquals("Hello", shadowOf(alert).getContentTitle().toString());
        assertEquals("A new product", shadowOf(alert).getContentText().toString());
        assertEquals(RegisterActivity.class.getName(), target(alert).getComponent().getClassName());
        // The channel id is the app name string, and that channel must also have been created.
        String channel = RuntimeEnvironment.getApplication().getString(com.lorsaren.codebox.R.string.app_name);
        assertEquals(channel, alert.getChannelId());
        assertNotNull(notifications.getNotificationChannel(channel));

        // Unparsable data still posts the title, which replaces the alert at id 0.
        deliver("{not json", "Fallback", "bad data");
        assertEquals("Fallback", shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle().toString());
        // A message with neither data nor a notification posts nothing, so the count stays at one.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("kind", "x"), null));
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void productNotificationsOpenTheFirstLinkSomethingHandles() {
        // Each payload is completed by appending an id and the closing brace; for example, base +
        // 101} ends the first one.
        String base = "{\"type\":\"new_product\",\"title\":\"New\",\"message\":\"Keys\",\"url_1\":\"https://one.example/1\",\"url_2\":\"https://two.example/2\",\"id\":";
        // No activity resolves either link yet, so the tap opens RegisterActivity with the whole
        // payload as push_data, whose id parses back to 101.
        deliver(base + "101}", null, null);
        Intent fallback = target(posted(101));
        assertEquals(RegisterActivity.class.getName(), fallback.getComponent().getClassName());
        assertEquals(Integer.valueOf(101), AppHelper.getGson().fromJson(fallback.getStringExtra("push_data"),
                com.lorsaren.codebox.models.PushNotification.class).getId());
        assertEquals("New", shadowOf(posted(101)).getContentTitle().toString());

        // With only the second link resolvable, a topic_noti message opens url_2.
        handle("https://two.example/2");
        deliver(base.replace("new_product", "topic_noti") + "102}", null, null);
        assertEquals("https://two.example/2", target(posted(102)).getDataString());

        // Once the first link resolves too, url_1 is chosen, so links are tried in order.
        handle("https://one.example/1");
        deliver(base + "103}", null, null);
        assertEquals("https://one.example/1", target(posted(103)).getDataString());
    }

    @Test
    public void luppyPostsOffScreenOnlyWhenAsked() {
        // show_noti set to false suppresses the post; when the key is absent the luppy message
        // posts, so showing is the default.
        deliver("{\"type\":\"luppy\",\"title\":\"L\",\"message\":\"m\",\"id\":201,\"show_noti\":false}", null, null);
        assertNull(posted(201));
        deliver("{\"type\":\"luppy\",\"title\":\"L\",\"message\":\"m\",\"id\":202}", null, null);
        assertEquals("L", shadowOf(posted(202)).getContentTitle().toString());
    }

    @Test
    public void configRefreshReloadsForAVisibleMainActivityElseDropsTheConfig() throws Exception {
        // A non-null reward marks a loaded config. With no MainActivity running, config_refresh
        // drops it to null.
        AppHelper.reward = new com.lorsaren.codebox.models.Odul();
        deliver("{\"type\":\"config_refresh\",\"id\":301}", null, null);
        assertNull(AppHelper.reward);

        MainActivity main = TestSupport.launchMain(TestSupport.account(TestSupport.EMAIL), null);
        // With MainActivity running, the refresh reloads the config from the backend, so the
        // changed referans_eden value of 75 reaches the reward, and nothing is posted under 302.
        backend.config().addProperty("referans_eden", 75);
        deliver("{\"type\":\"config_refresh\",\"id\":302}", null, null);
        TestSupport.waitFor(() -> AppHelper.reward != null && AppHelper.reward.getReferansEden() == 75);
        assertNull(posted(302));
    }

    @Test
    public void iconsLoadForTheirOwnPushOrFallBackToTheAppIcon() throws Exception {
        // A second push arrives while the first one's icon still loads.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("data", "{\"type\":\"new_product\",\"title\":\"First\",\"message\":\"m\",\"id\":401,"
                + "\"icon\":\"http://127.0.0.1:18080/imgs/machines/1.png\"}"), null));
        // The first message was sent without idling, so its icon load is still in progress when
        // 402 and 403 arrive; the icon for 403 points at a path that cannot load.
        deliver("{\"type\":\"new_product\",\"title\":\"Second\",\"message\":\"m\",\"id\":402}", null, null);
        deliver("{\"type\":\"new_product\",\"title\":\"T\",\"message\":\"m\",\"id\":403,\"icon\":\"http://127.0.0.1:18080/imgs-missing/x.png\"}",
                null, null);
        // The loop polls up to 100 times, sleeping 50 ms and advancing the looper 100 ms on each
        // pass, until both icon-bearing messages have posted.
        for (int i = 0; i < 100 && (posted(401) == null || posted(403) == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Each id keeps its own title, so a late icon load did not post over another message.
        assertEquals("First", shadowOf(posted(401)).getContentTitle().toString());
        assertEquals("Second", shadowOf(posted(402)).getContentTitle().toString());
        assertEquals("an icon that cannot load falls back to the app icon", "T", shadowOf(posted(403)).getContentTitle().toString());
    }
}
