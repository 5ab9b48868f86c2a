/*
 * Static holder for app-wide state shared by the helpers: the running MainActivity, the reward
 * config, the signed-in user, the two loaded top lists and one Gson mapper. The user lives in a
 * static field and is mirrored as JSON in the preferences under "user", so loadUser can restore it
 * after the process restarts. The top list loaders store each response in its static field and
 * hand the caller's listener to the request.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsaren.codebox.MainActivity;
import com.lorsaren.codebox.R;
import com.lorsaren.codebox.models.Odul;
import com.lorsaren.codebox.models.ReferansTopListArray;
import com.lorsaren.codebox.models.TopListArray;
import com.lorsaren.codebox.models.User;

import app.request.CachedRequest;
import app.request.ResponseCallback;
import app.request.SessionStore;
import app.request.TypedRequest;
import app.server.WebUrls;

/**
 * App-wide state: the main activity, the app config (reward), the signed-in user (kept in memory,
 * stored in preferences), the loaded top lists, and the JSON mapper.
 */
public class AppHelper {
    private static final String USER_KEY = "user";
    public static Odul reward;
    public static TopListArray topList;
    public static ReferansTopListArray referralTopList;
    private static User user;
    private static MainActivity mainActivity;
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setDateFormat("M/d/yy hh:mm a").create();

    /**
     * Until this runs, SessionStore has no context and requests carry no identity headers.
     */
    public static void initSession(Context context) {
        SessionStore.init(context);
    }

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }

    public static Odul getReward() {
        return reward;
    }

    public static Gson getGson() {
        return gson;
    }

    public static User getUser() {
        return user;
    }

    /**
     * @return the user in memory, else the stored one, else null
     */
    public static User loadUser(Context context) {
        // Preferences are read only while nothing is in memory; once a user is held, later calls
        // return it without rereading storage.
        if (user == null) {
            String json = new ActionLimiter(context).getString(USER_KEY);
            if (json != null) {
                user = gson.fromJson(json, User.class);
            }
        }
        return user;
    }

    public static void setUser(Context context, User newUser) {
        // Memory and storage are updated together, so loadUser and the stored copy agree.
        user = newUser;
        new ActionLimiter(context).putString(USER_KEY, gson.toJson(newUser));
    }

    public static void loadTopList(Context context, CachedRequest.ResultListener listener) {
        new TypedRequest<TopListArray>(context).withType(TopListArray.class, new ResponseCallback<TopListArray>() {
            @Override
            public boolean onResponse(TopListArray response) {
                // Overwrites the previous list, so readers of topList see the newest response.
                topList = response;
                return false;
            }
        }).withResultListener(listener).loadUrl(WebUrls.bestGoldUrl);
    }

    public static void loadReferralTopList(Context context, CachedRequest.ResultListener listener) {
        new TypedRequest<ReferansTopListArray>(context).withType(ReferansTopListArray.class, new ResponseCallback<ReferansTopListArray>() {
            @Override
            public boolean onResponse(ReferansTopListArray response) {
                referralTopList = response;
                return false;
            }
        }).withResultListener(listener).loadUrl(WebUrls.refTop5Url);
    }

    /**
     * The url comes from string resources and is opened by whatever app handles ACTION_VIEW for
     * it.
     */
    public static void openDiscord(Context context) {
        open(context, context.getString(R.string.discord_url));
    }

    public static void openInstagram(Context context) {
        open(context, context.getString(R.string.instagram_url));
    }

    private static void open(Context context, String url) {
        try {
            // Any failure to start, such as no app for the url, is printed and dropped, so the
            // caller never sees it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isVpnConnected(Context context) {
        // Only the active network is checked; null capabilities give false, and true means that
        // network carries a VPN transport.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
