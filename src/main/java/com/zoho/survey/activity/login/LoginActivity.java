/*
 * Runs the sign-in screen. On creation it logs a device event, registers itself with the app
 * delegate and binds its views. With a network connection it waits for a Firebase token broadcast
 * and puts the status fragment (when already signed in) or the login fragment into the container;
 * without one it shows a retry panel whose views recreate the activity. onResume hides that panel
 * once the network is back and can swap in a fresh status fragment. The token receiver is
 * registered only from an asynchronous callback, so onDestroy unregisters it only when both the
 * flag and the instance are set.
 */
package com.zoho.survey.activity.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.auth.AuthHelper;
import com.zoho.survey.customview.view.CustomTextView;
import com.zoho.survey.fragment.login.LoginFragment;
import com.zoho.survey.fragment.login.StatusFragment;
import com.zoho.survey.util.common.JAnalyticsUtil;
import com.zoho.survey.util.common.ErrorLogger;
import com.zoho.survey.util.common.NetworkUtils;
import android.transition.TransitionManager;

import java.util.HashMap;
import java.util.Locale;

public class LoginActivity extends BaseActivity {

    /**
     * Created once per activity instance; loadInitialFragment checks isAdded on both to decide how
     * to place one of them.
     */
    LoginFragment loginFragment = new LoginFragment();
    StatusFragment statusFragment = new StatusFragment();
    /**
     * Both stay unset unless the Firebase callback finds no token; onDestroy needs both before
     * unregistering.
     */
    TokenReceiver tokenReceiver;
    boolean receiverRegistered = false;
    /**
     * Set from outside through setLocale and applied in onConfigurationChanged; null leaves the
     * configuration alone.
     */
    Locale locale;
    ConstraintLayout parentLayout;
    View reloadScreen;
    AppCompatImageView retryButton;
    FrameLayout loginContainer;
    CustomTextView errorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, or every findViewById returns null.
        setContentView(R.layout.activity_login_generic);
        try {
            initDelegate();
            initViews();
            // Connectivity is checked only here and again in onResume; a later loss does not bring
            // the retry panel back.
            if (NetworkUtils.haveNetworkConnection(this)) {
                registerTokenReceiver();
                loadInitialFragment();
            } else {
                showNoNetwork();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Sends a single analytics event whose properties hold one entry, deviceId, and only when
     * READ_PHONE_STATE is granted; otherwise nothing is sent.
     */
    void logDeviceInfo() {
        try {
            if (checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                HashMap<String, String> properties = new HashMap<>();
                String android_id = Settings.Secure.getString(this.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                properties.put("deviceId", android_id);
                JAnalyticsUtil.trackEvent("Enter Login Activity", "Login", properties);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    void registerTokenReceiver() {
        try {
            // The listener runs later, on success only; if fetching the instance ID fails, no
            // receiver is registered.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult task) {
                    // No token yet: wait for the broadcast sent once a new one arrives
                    if (task.getToken() == null) {
                        tokenReceiver = new TokenReceiver();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("firebaseTokenReceiveAction");
                        receiverRegistered = true;
                        registerReceiver(tokenReceiver, filter);
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }

    public void loadInitialFragment() {
        try {
            // Signed in means the status fragment is shown, otherwise the login fragment.
            boolean hasToken = AuthHelper.isSignedIn(ZSurveyDelegate.Companion.getInstance());

            // On first launch neither fragment is attached, so isAdd is true and replaceFragment
            // replaces the container's contents with no back-stack entry; if one is already
            // attached, the chosen fragment is added on top.
            replaceFragment((!loginFragment.isAdded() && !statusFragment.isAdded()),
                    hasToken ? statusFragment : loginFragment, false);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    void showNoNetwork() {
        try {
            // Both retry views share retryClickListener, so tapping either one recreates the
            // activity.
            retryButton.setVisibility(View.VISIBLE);
            reloadScreen.setVisibility(View.VISIBLE);
            errorMessage.setVisibility(View.VISIBLE);
            errorMessage.setText(getString(R.string.no_network));
            loginContainer.setVisibility(View.GONE);
            runLayoutTransition();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    void initDelegate() {
        try {
            logDeviceInfo();
            ZSurveyDelegate.Companion.getInstance().setCurrentActivity(this);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }

    /**
     * retryClickListener is a field initializer, so it is already set when the listeners are
     * attached here.
     */
    void initViews() {
        try {
            parentLayout = findViewById(R.id.login_framelayout_parent);
            reloadScreen = findViewById(R.id.reload_screen);
            reloadScreen.setVisibility(View.GONE);
            reloadScreen.setOnClickListener(retryClickListener);
            retryButton = findViewById(R.id.retry_btn);
            retryButton.setVisibility(View.GONE);
            retryButton.setOnClickListener(retryClickListener);
            errorMessage = findViewById(R.id.errorMessageTxt);
            loginContainer = findViewById(R.id.login_container);
            loginContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * isAdd true replaces whatever the container holds; false adds the fragment alongside it. The
     * container is made visible first because showNoNetwork may have hidden it.
     */
    public void replaceFragment(boolean isAdd, Fragment fragment, boolean addToBackStack) {
        try {
            loginContainer.setVisibility(View.VISIBLE);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (isAdd) {
                fragmentTransaction.replace(R.id.login_container, fragment);
            } else {
                fragmentTransaction.add(R.id.login_container, fragment);
            }
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(null);
            }
            // commit is asynchronous, so isAdded on the fragment can stay false until the
            // transaction runs.
            fragmentTransaction.commit();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }


    public void showLoginFragment() {
        try {
            // Uses a new LoginFragment rather than the field; it replaces the container when the
            // status fragment is attached, otherwise it is added, and either way it is pushed on
            // the back stack.
            replaceFragment(statusFragment.isAdded(), new LoginFragment(), true);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }


    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                reload();
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    };

    public void reload() {
        try {
            // recreate rebuilds the activity, so onCreate runs its network check and fragment
            // selection again.
            recreate();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back always closes the activity, so back-stack entries from showLoginFragment are
            // never popped by the back key.
            finish();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // When a locale was set, it becomes the JVM default and is written into the base
            // resources' configuration before the framework handles the change.
            if (locale != null) {
                Configuration config = getBaseContext().getResources().getConfiguration();
                Locale.setDefault(locale);
                config.locale = locale;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // registerReceiver would have run only if the callback saw a null token; otherwise
            // both checks fail and nothing is unregistered.
            if (receiverRegistered && tokenReceiver != null) {
                unregisterReceiver(tokenReceiver);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (NetworkUtils.haveNetworkConnection(this)) {
                // Only the panel is hidden; the fragments are not loaded here, so after a
                // no-network start the user still needs retry or reload.
                hideNoNetwork();
            }
            // Each resume replaces the container with a new StatusFragment while this delegate
            // flag is true; the flag is not cleared here.
            if(ZSurveyDelegate.showStatusOnResume){
                replaceFragment(true, new StatusFragment(), false);
            }

        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    void hideNoNetwork() {
        try {
            retryButton.setVisibility(View.GONE);
            reloadScreen.setVisibility(View.GONE);
            errorMessage.setVisibility(View.GONE);
            loginContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }


    public void runLayoutTransition() {
        try {
            TransitionManager.beginDelayedTransition(parentLayout);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * An inner class, so it reaches the outer statusFragment directly; it ignores the intent and
     * forwards only while that fragment is attached.
     */
    class TokenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (statusFragment.isAdded()) {
                    statusFragment.onTokenReceived();
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }
}
