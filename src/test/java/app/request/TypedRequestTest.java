/*
 * Robolectric tests of TypedRequest against the backend test server. setUp resets the server,
 * clears the on-disk cache, starts the session, stores the test email and registers one user. Each
 * request built by request() parses the body into the given type and records success and HTTP code
 * in results. Header titles such as error names go into results too, so the tests wait on
 * results.size(). Later tests cover cache answers with code -1 (offline and until expiry),
 * downloads, error order and model rules.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.lorsaren.codebox.TestSupport;
import com.lorsaren.codebox.models.Odul;
import com.lorsaren.codebox.models.Product;
import com.lorsaren.codebox.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.helper.ActionLimiter;
import app.helper.AppHelper;
import app.server.ApiUrls;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TypedRequestTest {
    private Context context;
    private BackendServer backend;
    private final List<String> results = new ArrayList<>();
    private final List<Object> responses = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.freshState();
        context = RuntimeEnvironment.getApplication();
        // The disk cache outlives a test, so it is cleared first; otherwise an earlier answer
        // could be served.
        new CacheStore(context).clear();
        AppHelper.initSession(context);
        new ActionLimiter(context).putString("email", TestSupport.EMAIL);
        backend.register("Ada", TestSupport.EMAIL, null);
    }

    private <T> TypedRequest<T> request(CacheMode mode, Class<T> type) {
        TypedRequest<T> request = new TypedRequest<>(context, mode, "test");
        request.withType(type, response -> responses.add(response));
        // Success and code go in as one string, such as true 200 or false 404; answers from the
        // cache use code -1.
        request.withResultListener((success, code) -> results.add(success + " " + code));
        // Only the title is kept, so error names like convert_data_error land in the same list and
        // count toward its size.
        request.setHeaderListener((title, message) -> results.add(title));
        return request;
    }

    static void setOnline(Context context, boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network known to the shadow manager is switched, so no connected network remains
        // when going offline.
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    @Test
    public void getMapsTheAnswerToAModelOrAnArrayAndSendsTheSessionHeaders() throws Exception {
        // The types parameter picks the product group; the backend returns two wallet cards, and
        // the first has 2000 gold.
        request(CacheMode.NO_CACHE, Product[].class).addParam("types", "4").loadUrl(ApiUrls.productsUrl);
        TestSupport.waitFor(() -> results.size() == 1);
        assertEquals("true 200", results.get(0));
        Product[] wallet = (Product[]) responses.get(0);
        assertEquals(2, wallet.length);
        assertEquals("Wallet card 10", wallet[0].getTitle());
        assertEquals(Integer.valueOf(2000), wallet[0].getGold());

        // GET mode maps an object answer onto Odul; this result is the second entry, so the wait
        // is on size 2.
        request(CacheMode.GET, Odul.class).loadUrl(ApiUrls.appConfigUrl);
        TestSupport.waitFor(() -> results.size() == 2);
        assertEquals(Integer.valueOf(50), ((Odul) responses.get(1)).getReferansEden());
        assertTrue(((Odul) responses.get(1)).isBtn_offer());
    }

    @Test
    public void postSendsItsParamsInTheBodyAndIsNeverCached() throws Exception {
        TypedRequest<User> post = request(CacheMode.POST, User.class);
        post.addParam("name", "Bob").addParam("email", "bob@sample-host.example").loadPost(ApiUrls.registerUrl);
        // getUrl returns the URL unchanged, which shows that POST params go into the body rather
        // than the query.
        assertEquals(ApiUrls.registerUrl, post.getUrl());
        TestSupport.waitFor(() -> results.size() == 1);
        User bob = (User) responses.get(0);
        assertEquals("Bob", bob.getName());
        assertEquals("bob@sample-host.example", backend.user(bob.getId()).get("email").getAsString());
        CacheStore store = new CacheStore(context);
        store.setKey(post.getCacheKey());
        // Reading the store under this request's cache key gives null, so nothing was cached for
        // the POST.
        assertNull(store.read());
    }

    @Test
    public void softCacheAnswersOffline() throws Exception {
        request(CacheMode.SOFT_CACHE, Odul.class).loadUrl(ApiUrls.appConfigUrl);
        TestSupport.waitFor(() -> results.size() == 1);
        // The first request filled the cache while online; switching all networks off forces the
        // cache path.
        setOnline(context, false);
        request(CacheMode.SOFT_CACHE, Odul.class).loadUrl(ApiUrls.appConfigUrl);
        // Read without waiting: the cached answer is delivered during loadUrl itself, with code
        // -1.
        assertEquals("true -1", results.get(1));
        assertEquals(Integer.valueOf(1), ((Odul) responses.get(1)).getVersionCode());
    }

    @Test
    public void hardCacheEntryExpiresAfterItsTimeToLive() throws Exception {
        TypedRequest<Odul> first = request(CacheMode.HARD_CACHE, Odul.class);
        Field ttl = TypedRequest.class.getDeclaredField("cacheDuration");
        ttl.setAccessible(true);
        // Setting the private cacheDuration to 1 lets the entry expire within the 1100 ms sleep
        // below.
        ttl.set(first, 1L);
        first.loadUrl(ApiUrls.appConfigUrl);
        TestSupport.waitFor(() -> results.size() == 1);
        TestSupport.waitFor(() -> true);

        TypedRequest<Odul> fresh = request(CacheMode.HARD_CACHE, Odul.class);
        // With cacheControl set and the entry still fresh, the answer comes from the cache at once
        // with code -1.
        fresh.cacheControl = true;
        fresh.loadUrl(ApiUrls.appConfigUrl);
        assertEquals("within its time to live the entry answers", "true -1", results.get(1));

        Thread.sleep(1100);
        TypedRequest<Odul> stale = request(CacheMode.HARD_CACHE, Odul.class);
        stale.cacheControl = true;
        stale.loadUrl(ApiUrls.appConfigUrl);
        // After 1100 ms the entry is past its lifetime, so the request goes to the network and
        // reports 200.
        TestSupport.waitFor(() -> results.size() == 3);
        assertEquals("true 200", results.get(2));
    }

    @Test
    public void badJsonAndFailedStatusReachTheListeners() throws Exception {
        // A PNG body cannot parse as Odul. The header listener hears convert_data_error first, and
        // then the result still reports true 200 for the HTTP success.
        request(CacheMode.NO_CACHE, Odul.class).loadUrl(ApiUrls.apiUrl + "imgs/machines/1.png");
        TestSupport.waitFor(() -> results.size() == 2);
        assertEquals("convert_data_error", results.get(0));
        assertEquals("true 200", results.get(1));

        request(CacheMode.NO_CACHE, Odul.class).loadUrl(ApiUrls.apiPathUrl + "noSuchThing");
        TestSupport.waitFor(() -> results.size() == 4);
        // For a missing path the order flips: false 404 comes first, then unknow_error.
        assertEquals("false 404", results.get(2));
        assertEquals("unknow_error", results.get(3));
    }

    @Test
    public void downloadReportsProgressAndAnExistingFileCountsAsCached() throws Exception {
        File file = new File(context.getCacheDir(), "machine.png");
        // Deleting the file first makes the first load a real download; the second load finds the
        // file and reports it as cached.
        file.delete();
        final List<Integer> progress = new ArrayList<>();
        final List<String> completed = new ArrayList<>();
        ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(int percent, long total, long downloaded) {
                progress.add(percent);
            }

            @Override
            public void onComplete(File done, boolean fromCache) {
                completed.add(done.getName() + " " + fromCache);
            }
        };
        TypedRequest<Object> download = new TypedRequest<>(context);
        download.setProgressListener(listener);
        download.setDownloadFile(file).loadUrl(ApiUrls.getMachineImageUrl(1));
        TestSupport.waitFor(() -> completed.size() == 1);
        assertEquals("machine.png false", completed.get(0));
        // More than one progress report, ending at 100, and a file over 16000 bytes show that the
        // body was streamed to disk.
        assertTrue(progress.size() > 1);
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertTrue(file.length() > 16000);

        progress.clear();
        TypedRequest<Object> again = new TypedRequest<>(context);
        again.setProgressListener(listener);
        again.setDownloadFile(file).loadUrl(ApiUrls.getMachineImageUrl(1));
        // The existing file completes at once, with fromCache true and a single 100 percent
        // report.
        assertEquals("machine.png true", completed.get(1));
        assertEquals("[100]", progress.toString());
    }

    @Test
    public void modelRules() {
        Product product = new Product();
        product.setPrice("10");
        assertEquals("10", product.getPrice());
        product.setReducedPrice("5");
        product.setPrice("10");
        // Once a reduced price is set, setting the price again returns it padded with spaces.
        assertEquals(" 10 ", product.getPrice());

        Gson json = AppHelper.getGson();
        com.lorsaren.codebox.models.Tip tip = json.fromJson("{\"right_count\":7,\"remaining\":0}", com.lorsaren.codebox.models.Tip.class);
        // right_count 7 with remaining 0 reads as 3; after setRemaining(5), the stored 7 comes
        // back.
        assertEquals(Integer.valueOf(3), tip.getRightCount());
        tip.setRemaining(5);
        assertEquals(Integer.valueOf(7), tip.getRightCount());

        User admin = json.fromJson("{\"auth\":99,\"is_multi\":true,\"_key\":4,\"extras\":[\"extra_ref\"]}", User.class);
        // auth 99 makes isMulti false even though is_multi is true, while auth 20 keeps it true.
        assertFalse(admin.isMulti());
        assertEquals(4, admin.getKey());
        assertTrue(admin.isOwnedExtra("extra_ref"));
        // The extra lookup is case-sensitive.
        assertFalse(admin.isOwnedExtra("Extra_ref"));
        User multi = json.fromJson("{\"auth\":20,\"is_multi\":true}", User.class);
        assertTrue(multi.isMulti());
        assertNotNull(json.toJson(multi));
        // A user whose JSON had no _key serializes it as 0.
        assertTrue(json.toJson(multi).contains("\"_key\":0"));
    }
}
