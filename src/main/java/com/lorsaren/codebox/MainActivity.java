/*
 * Runs the main screen: a navigation drawer whose items swap fragments into the content frame, a
 * header filled from the GoogleSignInAccount passed as the "google_account" extra, and toolbar
 * counters driven by GoldListener callbacks. onCreate calls registerUser, setDataOnView and init,
 * then shows MainFragment. Two server calls finish later. The registration response stores the
 * user, creates the GoldHelper that feeds the counters and reads the install referrer for
 * addReference. The config response either sends the user to update the app or handles a
 * push-notification extra. The static referenceCode links referrer reading, the registration
 * request and addReference.
 */
package com.lorsaren.codebox;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.fragments.LastBuyFragment;
import app.fragments.MachinesFragment;
import app.fragments.MainFragment;
import app.fragments.ProfileFragment;
import app.fragments.ReferenceFragment;
import app.fragments.StoresFragment;
import app.fragments.TopListFragment;
import app.fragments.UserMessagesFragment;
import app.fragments.WheelFragment;
import app.helper.ActionLimiter;
import app.helper.AppHelper;
import app.helper.GameServerHelper;
import app.helper.ProductHelper;
import app.request.CacheMode;
import app.request.CacheStore;
import app.request.ResponseCallback;
import app.request.TypedRequest;
import app.server.ApiUrls;
import app.server.GoldHelper;
import app.server.GoldListener;

import com.bumptech.glide.Glide;
import com.daasuu.cat.CountAnimationTextView;
import com.lorsaren.codebox.models.Odul;
import com.lorsaren.codebox.models.PushNotification;
import com.lorsaren.codebox.models.Reference;
import com.lorsaren.codebox.models.User;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.IronSource;

import java.util.Locale;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, GoldListener {

    Toolbar toolbar;
    AlertDialog dialog;
    GoogleSignInAccount account;
    /**
     * Null until the registration response creates it, so getHelper can return null before then.
     */
    private GoldHelper numberWarsHelper;
    private boolean firstLaunch = true;
    private boolean pending = true;
    private CountAnimationTextView goldText;
    private CountAnimationTextView tipText;
    private ImageView profileImage;
    private TextView nameView;
    private TextView scoreView;
    private TextView profileLink;
    /**
     * Last gold total shown. While it is 0, the next update sets the text directly instead of
     * animating.
     */
    private int goldValue;
    /**
     * Plays the same role as goldValue for the tip counter, which onTotalChanged updates.
     */
    private int tipValue;
    private GoogleSignInClient signInClient;
    private String tag = "MainActivity";
    Fragment currentFragment;
    private TextView emailView;
    /**
     * Set after the first checkPushNotification call, so the push extra is acted on at most once.
     */
    private boolean referenceChecked = false;
    String androidId;
    String email;
    /**
     * Static, so every instance shares it. It is assigned from the install referrer string.
     */
    private static String referenceCode;
    InstallReferrerClient referrerClient;

    public MainActivity() {
        goldValue = 0;
        tipValue = 0;
    }

    /**
     * Turns a null code into "x". The registration request sends "x" as its referrer, and
     * addReference treats it as no referrer.
     */
    public static String getReferenceCode() {
        if (referenceCode == null)
            referenceCode = "x";
        return referenceCode;
    }

    /**
     * Parses the "push_data" extra as JSON into a PushNotification. An action that starts with
     * "go" and ends with "message", such as "go_message", opens UserMessagesFragment. Parse errors
     * are printed and ignored.
     */
    private void checkPushNotification() {
        if (!referenceChecked) {
            try {
                if (getIntent() != null && getIntent().getExtras() != null) {
                    if (getIntent().getExtras().getString("push_data", null) != null) {
                        PushNotification pushNotification = AppHelper.getGson().fromJson(getIntent().getExtras().getString("push_data"), PushNotification.class);
                        if (pushNotification != null) {
                            if (pushNotification.getAction() != null && pushNotification.getAction().startsWith("go") && pushNotification.getAction().endsWith("message")) {
                                showFragment(UserMessagesFragment.newInstance());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set outside the try, so the flag is raised even when parsing fails.
        referenceChecked = true;
    }

    /**
     * Subscribes to a topic chosen by language. Once the instance ID is available, it posts name,
     * email, photo URL, push token and referrer to the register URL. The parameters read account,
     * so setDataOnView must assign it before the success listener runs; otherwise getDisplayName
     * throws, the empty catch takes it and no request is sent.
     */
    private void registerUser() {
        try {
            // The ISO 639-2 codes "tur" and "aze" get the "topic" channel, and every other
            // language gets "topic_en".
            if (Locale.getDefault().getISO3Language().equals("tur") || Locale.getDefault().getISO3Language().equals("aze")) {
                FirebaseMessaging.getInstance().subscribeToTopic("topic");
            } else {
                FirebaseMessaging.getInstance().subscribeToTopic("topic_en");
            }

            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult pending) {
                    try {
                        new TypedRequest<User>(MainActivity.this, CacheMode.POST, "Request").withType(User.class, new ResponseCallback<User>() {
                            @Override
                            public boolean onResponse(User user) {
                                try {
                                    Log.d("test", "deneme 1 ");
                                    // Stores the user first, then builds GoldHelper with this
                                    // activity as its GoldListener, then connects the game server
                                    // only when it is not already connected.
                                    AppHelper.setUser(MainActivity.this, user);
                                    ProductHelper.init(MainActivity.this);
                                    numberWarsHelper = new GoldHelper(MainActivity.this, MainActivity.this);
                                    Log.d(tag, "onData: NumberWarsUtil " + user.getId());
                                    if (!GameServerHelper.isConnected()) {
                                        GameServerHelper.connect();
                                    }
                                } catch (Exception e) {
                                    Log.d("test", "deneme 1 " + e.getMessage());
                                }

                                try {
                                    // Referrer lookup starts only after the user has been handed
                                    // to setUser. Any setup failure is swallowed.
                                    referrerClient = InstallReferrerClient.newBuilder(MainActivity.this).build();
                                    referrerClient.startConnection(new InstallReferrerStateListener() {
                                        @Override
                                        public void onInstallReferrerSetupFinished(int responseCode) {
                                            // Only an OK response reads the referrer string into
                                            // referenceCode and calls addReference. A
                                            // RemoteException is printed, and other exceptions are
                                            // ignored.
                                            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                                                // Connection established.
                                                try {
                                                    try {
                                                        referenceCode = referrerClient.getInstallReferrer().getInstallReferrer();
                                                        addReference();
                                                    } catch (RemoteException e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                            // The connection is ended for every response code,
                                            // after any read.
                                            referrerClient.endConnection();
                                        }

                                        @Override
                                        public void onInstallReferrerServiceDisconnected() {
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                return false;
                            }
                        }).addParam("name", account.getDisplayName())
                                .addParam("email", account.getEmail())
                                .addParam("photo_url", String.valueOf(account.getPhotoUrl()))
                                .addParam("push_token", pending.getToken())
                                .addParam("referrer", getReferenceCode())
                                .loadUrl(ApiUrls.registerUrl);
                    } catch (Exception e) {

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the toolbar, drawer toggle and header views, and fills the header from the sign-in
     * extra. It then requests the app config, whose response may end this activity.
     */
    @SuppressLint("SetTextI18n")
    private void setDataOnView() {
        Log.d(this.tag, "setDataOnView: ");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View hView = navigationView.getHeaderView(0);
        this.nameView = (TextView) hView.findViewById(R.id.profile_name);
        this.emailView = (TextView) hView.findViewById(R.id.profile_email);
        this.profileImage = (ImageView) hView.findViewById(R.id.profil_img);
        this.profileLink = (TextView) hView.findViewById(R.id.nav_profile);
        this.profileLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Closes the drawer first, then shows ProfileFragment through the activity
                // registered with AppHelper.
                drawerLayout.closeDrawer((int) GravityCompat.START);
                AppHelper.getMainActivity().showFragment(ProfileFragment.newInstance());
            }
        });
        // A null tint list keeps the menu icons in their own colors.
        navigationView.setItemIconTintList(null);
        try {
            // A missing extra makes getDisplayName throw. The outer catch prints it and the header
            // stays blank, while the drawer setup below still runs.
            this.account = (GoogleSignInAccount) getIntent().getParcelableExtra("google_account");
            this.nameView.setText(this.account.getDisplayName());
            this.emailView.setText(this.account.getEmail());

            // With no photo URL, the bundled icon drawable is shown; otherwise Glide loads the URL
            // into the header image.
            if (account.getPhotoUrl() == null) {
                profileImage.setImageResource(R.drawable.icon);
            } else {
                try {
                    if (account != null && account.getPhotoUrl() != null)
                        Glide.with(this).load(account.getPhotoUrl()).into(profileImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout,
                this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        new TypedRequest<Odul>(this, CacheMode.SOFT_CACHE).withType(Odul.class, new ResponseCallback<Odul>() {
            @Override
            public boolean onResponse(Odul configuration) {
                // The config is stored on AppHelper before the null check, so a null response
                // replaces any earlier one with null.
                AppHelper.reward = configuration;
                if (configuration != null) {
                    try {
                        PackageInfo pInfo = null;

                        pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        int versionCode = configuration.getVersionCode();
                        // A newer server versionCode forces an update. For example, server 12
                        // against installed 11 clears the stored config and CacheStore, shows a
                        // toast, opens getAppUrl and finishes. Equal or lower versions fall
                        // through to checkPushNotification.
                        if (versionCode > pInfo.versionCode) {
                            Log.d("version", "ne alaka amk ");
                            AppHelper.reward = null;
                            new CacheStore(MainActivity.this).clear();
                            Toast.makeText(MainActivity.this, getString(R.string.update_the_app), Toast.LENGTH_SHORT).show();
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(configuration.getAppUrl()));
                            startActivity(browserIntent);
                            finish();
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Also reached when the version check throws, since that exception is only
                    // printed.
                    MainActivity.this.checkPushNotification();
                } else {
                    // A null config ends the activity.
                    MainActivity.this.finish();
                }
                return false;
            }
        }).loadUrl(ApiUrls.appConfigUrl);
    }

    /**
     * Binds the toolbar counters, builds the Google sign-in client, records the account email in
     * ActionLimiter and normalizes the "sayac" counter.
     */
    private void init() {
        goldText = (CountAnimationTextView) findViewById(R.id.toolbar_gold);
        tipText = (CountAnimationTextView) findViewById(R.id.toolbar_tip);
        try {
            GoogleSignInAccount user = (GoogleSignInAccount) getIntent().getParcelableExtra("google_account");

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            signInClient = GoogleSignIn.getClient(this, gso);
            // Without the extra this throws, and the catch leaves email null, which is still
            // stored under "email" below.
            email = user.getEmail();
        } catch (Exception e) {

        }
        ActionLimiter limiter = new ActionLimiter(this);
        limiter.putString("email", email);
        try {
            // Values below 1 are rewritten as 0, so -2 becomes 0, while 1 or more is kept. If
            // getInt throws, nothing is written.
            int result = limiter.getInt("sayac");
            if (result < 1)
                limiter.putInt("sayac", 0);
        } catch (Exception e) {

        }
        // Has no effect while numberWarsHelper is still null.
        refreshHelper();
    }

    public GoldHelper getHelper() {
        return this.numberWarsHelper;
    }

    public void showFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction;
            // Only the first transaction skips the addToBackStack(null) step applied to all later ones.
            // Exceptions are swallowed, so a failed commit leaves the previous fragment showing.
            if (firstLaunch) {
                firstLaunch = false;
                transaction = getSupportFragmentManager().beginTransaction();
            } else {
                transaction = getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null);


            }
            // replace removes whatever fragment occupied content_frame, and the back-stack entry
            // added above lets back restore it.
            transaction.replace(R.id.content_frame, fragment).commit();
        } catch (Exception e) {


        }
    }

    /**
     * Calls notifyListener on the helper and skips silently while the helper is null.
     */
    public void refreshHelper() {
        if (getHelper() != null) {
            this.getHelper().notifyListener();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Bundle bundle = new Bundle();
        // Reset on each selection, so items that open external targets, such as rate, discord and
        // insta_p, leave the current fragment in place.
        currentFragment = null;
        if (id == R.id.anasayfa) {
            currentFragment = new MainFragment();
        } else if (id == R.id.rate) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
            startActivity(rateIntent);
        } else if (id == R.id.referans) {
            currentFragment = new ReferenceFragment();
        } else if (id == R.id.carkifelek_menu) {
            currentFragment = new WheelFragment();
        }
        else if (id == R.id.machine_menu) {
            currentFragment = new MachinesFragment();
        } else if (id == R.id.subscribe) {
            // Both store items open StoresFragment and differ only in the starting tab: 2 for
            // subscribe and 0 for magaza_frag.
            currentFragment = StoresFragment.newInstanceWithTab(2);
        } else if (id == R.id.magaza_frag) {
            currentFragment = StoresFragment.newInstanceWithTab(0);
        } else if (id == R.id.top_list) {
            currentFragment = TopListFragment.newInstance();
            // top_list and ref_list share TopListFragment and are told apart by the "key"
            // argument, "0" or "1".
            bundle.putString("key", "0");
            currentFragment.setArguments(bundle);
        } else if (id == R.id.discord) {
            AppHelper.openDiscord(this);
        } else if (id == R.id.ref_list) {
            currentFragment = TopListFragment.newInstance();
            bundle.putString("key", "1");
            currentFragment.setArguments(bundle);
        } else if (id == R.id.insta_p) {
            AppHelper.openInstagram(this);
        } else if (id == R.id.purchase_history) {
            currentFragment = LastBuyFragment.newInstance();
        }
        if (currentFragment != null) {
            showFragment(currentFragment);
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer((int) GravityCompat.START);
        // Returning true marks the item as selected. The drawer is closed for every item.
        return true;
    }

    @Override
    public void onTipChanged(int total) {

    }

    /**
     * Plain text is set while goldValue is 0, that is, on the first update or after a total of 0.
     * Otherwise the count animates over 1500 ms from the previous value, so 200 followed by 350
     * counts up from 200 to 350.
     */
    @Override
    public void onGoldChanged(int total) {
        if (goldText != null) {
            if (this.goldValue == 0) {
                this.goldText.setText(String.valueOf(total));
            } else {
                this.goldText.setAnimationDuration(1500).countAnimation(goldValue, total);
            }
            this.goldValue = total;
        }


        if (this.scoreView != null) {
            this.scoreView.setText(String.valueOf(total));
        }
    }

    /**
     * This method, not onTipChanged, drives tipText, with the same rule as onGoldChanged but a
     * 1000 ms animation.
     */
    @Override
    public void onTotalChanged(int total) {
        if (this.tipText != null) {
            if (this.tipValue == 0) {
                this.tipText.setText(String.valueOf(total));
            } else {
                this.tipText.setAnimationDuration(1000).countAnimation(tipValue, total);
            }
            this.tipValue = total;
        }
    }

    public void onBackPressed() {
        DrawerLayout drawer =
                (DrawerLayout) findViewById(R.id.drawer_layout);
        // When isDrawerOpen reports true for the start drawer, back goes to closeDrawer(...) and the activity stays.
        // Otherwise default back handling runs.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer((int) GravityCompat.START);
        } else
            super.onBackPressed();
    }

    @SuppressLint("HardwareIds")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            AppHelper.initSession(this);
            AppHelper.setMainActivity(this);
            // Forces hardware acceleration for this window. Failures here or in session setup are
            // swallowed and creation continues.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {

        }

        registerUser();
        setDataOnView();
        init();
        // This first showFragment call commits MainFragment without a back-stack entry, so
        // pressing back from it leaves the activity once the drawer is closed.
        showFragment(new MainFragment());
        try {
            // ANDROID_ID is kept in androidId, and a failed lookup leaves it null.
            androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }


    }

    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    /**
     * Resets ProductHelper and disconnects the game server, printing any failure, then dismisses
     * any dialog still showing.
     */
    public void onDestroy() {
        super.onDestroy();
        ProductHelper.reset();
        try {
            GameServerHelper.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Forwards the pause to IronSource, paired with onResume.
     */
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);

    }

    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);

    }

    /**
     * Clears everything super saved, including fragment state, so a recreated activity rebuilds
     * its fragments from onCreate.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }


    /**
     * Posts the referrer code as "id" only when a user is stored and the code is not null, not "x"
     * and numeric. For example, "12345" is sent, while "abc" fails parseInt and returns. A
     * response with isHaveReference true starts a sync on the GoldHelper.
     */
    public void addReference() {
        if (AppHelper.loadUser(this) == null) {
            return;
        }
        String user = getReferenceCode();
        Log.d(this.tag, "AddRef: " + user);
        if (user == null) {
            return;
        }
        if (user.equals("x")) {
            return;
        }

        try {
            Integer.parseInt(user);
        } catch (Exception e3) {
            e3.printStackTrace();
            return;
        }
        try {
            new TypedRequest<Reference>(this).withType(Reference.class, new ResponseCallback<Reference>() {
                @Override
                public boolean onResponse(Reference configuration) {
                    if (configuration.isHaveReference()) {
                        AppHelper.getMainActivity().getHelper().startSync();
                    }
                    return false;
                }
            }).addParam("id", user).loadPost(ApiUrls.addReferenceUrl);
        } catch (Exception e) {

        }


    }


}
