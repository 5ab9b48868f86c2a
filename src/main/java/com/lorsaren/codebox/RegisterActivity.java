/*
 * Shows a sign-up screen that starts Google sign-in once the terms checkbox is ticked, and hands
 * the resulting account to MainActivity. onCreate wires the privacy link and the sign-in button.
 * onActivityResult takes the sign-in result for request code 101, stores the email through
 * ActionLimiter and calls openMainActivity. onStart calls openMainActivity at once when
 * GoogleSignIn already remembers an account. openMainActivity leaves the screen only when
 * NetworkUtils reports a connection, and it forwards any push_data extra from the launching
 * intent.
 */
package com.lorsaren.codebox;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.Task;

import java.util.Locale;

import app.helper.ActionLimiter;
import app.helper.AppHelper;
import app.server.NetworkUtils;
import app.server.WebUrls;

public class RegisterActivity extends Activity {

    private static final String TAG = "RegisterActivity";
    private ProgressDialog progressDialog;
    /**
     * Built in onCreate with the email scope; the sign-in button's listener reads it, so it is set
     * before any click can arrive.
     */
    private GoogleSignInClient signInClient;
    CheckBox termsCheckBox;
    TextView privacyText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        AppHelper.initSession(this);

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_APN_SETTINGS)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_APN_SETTINGS},1);
        }
        progressDialog = new ProgressDialog(RegisterActivity.this);
        progressDialog.setCancelable(false);
        termsCheckBox=findViewById(R.id.checkbox);
        privacyText=findViewById(R.id.privacy_details);
        // Starts ticked, so the sign-in button works at once; unticking it makes a click show the
        // consent toast instead of starting sign-in.
        termsCheckBox.setChecked(true);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = null;
                    // A device language of "tur" or "aze" opens the Turkish policy page and any
                    // other language opens the English one; a failure to start the viewer, such as
                    // no app handling ACTION_VIEW, is caught and only printed.
                    if (Locale.getDefault().getISO3Language().equals("tur")
                            || Locale.getDefault().getISO3Language().equals("aze")) {
                        String url = WebUrls.policyTrUrl;
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        String url = WebUrls.policyEnUrl;
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        SignInButton signInButton = (SignInButton) findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_STANDARD);

        // requestEmail asks for the email address in the returned account, which onActivityResult
        // stores and logs.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        signInClient=GoogleSignIn.getClient(this,gso);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(termsCheckBox.isChecked()) {
                    Intent signInIntent = signInClient.getSignInIntent();
                    // Request code 101 must match the check in onActivityResult, or the result is
                    // ignored.
                    startActivityForResult(signInIntent, 101);
                }else {
                    Toast.makeText(RegisterActivity.this,getString(R.string.gizlilik_onay),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.d(TAG, "onActivityResult: " + resultCode + " " + requestCode + " " + data);
            // A cancelled sign-in or any other request code falls through without feedback,
            // leaving the user on this screen.
            if (resultCode == Activity.RESULT_OK && requestCode == 101) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                // getResult throws the checked ApiException on failure. It is caught below, only its code
                // is logged, and the user stays here.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                ActionLimiter actionLimiter = new ActionLimiter(RegisterActivity.this);
                // The email is stored before navigating, so it is saved even when openMainActivity
                // stays here for lack of a connection.
                actionLimiter.putString("email", account.getEmail());
                openMainActivity(account);
                Log.d(TAG, "onClick: " + account.getEmail());
            }
        } catch (ApiException e) {
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
    @Override
    public void onStart() {

        super.onStart();

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

        // onStart runs after onCreate, so a user with a remembered account moves on before
        // touching the button; when offline, the toast shows and each later start tries again.
        if (account!=null){
            openMainActivity(account);
        }else {
            Log.d(TAG, "Not logged in");
        }

    }
    private void openMainActivity(GoogleSignInAccount acct) {
        NetworkUtils cd = new NetworkUtils();

        // Check if Internet present
        if (cd.isNetworkConnected(RegisterActivity.this)) {
            Intent signUpIntent = new Intent(RegisterActivity.this, MainActivity.class);
            signUpIntent.putExtra("google_account",acct);
            // push_data is copied only when the launching intent has extras and the value is
            // non-null, so MainActivity gets the extra only when this screen received it.
            if(getIntent() != null) {
                if(getIntent().getExtras()!= null) {
                    if (getIntent().getExtras().getString("push_data", null) != null) {
                        String notificationId = getIntent().getExtras().getString("push_data", null);
                        signUpIntent.putExtra("push_data", notificationId);
                    }
                }
            }
            startActivity(signUpIntent);
            // Finishing removes this screen from the back stack, so Back from MainActivity does
            // not return to sign-up.
            finish();
        } else {

            Toast.makeText(RegisterActivity.this, "İnternet Bağlantınız Bulunmuyor! Lütfen Bağlantınızı Kontrol Ediniz.", Toast.LENGTH_SHORT).show();
        }
    }

}
