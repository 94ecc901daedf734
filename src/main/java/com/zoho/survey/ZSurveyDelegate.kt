/*
 * Serves as the app's Application class: Hilt builds it and injects its fields, and Coil asks it
 * for the app-wide image loader. Hilt fills the injected fields during super.onCreate(), so
 * onCreate uses them only after that call. onCreate then sets up the auth repository and payload
 * encryption, registers broadcast receivers only when a user is signed in, and initialises the
 * feature modules. A failure at any startup step is logged, and the steps after it are skipped.
 * The class also owns one lazily built Volley queue that callers share through the
 * addToRequestQueue overloads and cancel by tag.
 */
package com.zoho.survey

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils

import androidx.multidex.MultiDex

import coil.ImageLoader
import coil.ImageLoaderFactory

import com.android.volley.Network
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyLog
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.bumptech.glide.request.target.ViewTarget
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.common.data.portal.di.PortalsListModule
import com.zoho.survey.core.CoreApplication
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.interceptor.AuthTokenInterceptor
import com.zoho.survey.core.network.payloadencryption.EncryptedSharedPreferences
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.getAllBroadCastActions
import com.zoho.survey.resources.ResourcesApplication
import com.zoho.survey.startup.initApptics
import com.zoho.survey.summary.SummaryApplication
import com.zoho.survey.surveylist.SurveyListApplication
import com.zoho.survey.util.volley.payloadencryption.PayloadEncryptionManager

import dagger.hilt.android.HiltAndroidApp

import java.util.Locale

import javax.inject.Inject

import okhttp3.OkHttpClient

@SuppressLint("StaticFieldLeak")
@HiltAndroidApp
class ZSurveyDelegate : Hilt_ZSurveyDelegate(), ImageLoaderFactory {

    /**
     * Stays null until getRequestQueue first builds it, and stays null if that build throws.
     */
    var mRequestQueue: RequestQueue? = null
    /**
     * While this is null, onConfigurationChanged leaves the locale alone.
     */
    var locale: Locale? = null
    /**
     * Holds the one receiver that registerReceiver registers for every action, so onTerminate can
     * unregister it.
     */
    private var MyReceiver: MyBroadcastReceiver? = null
    private var mCurrentActivity: Activity? = null
    var currentActivity: Activity?
        get() = mCurrentActivity
        set(mCurrentActivity) {
            this.mCurrentActivity = mCurrentActivity
        }
    @Inject
    lateinit var currentPortalDeptModule: CurrentPortalDeptModule
    @Inject
    lateinit var encryptPref: EncryptedSharedPreferences
    @Inject
    lateinit var iamRepository: IamRepository
    @Inject
    lateinit var portalsListModule: PortalsListModule


    companion object {
        const val TAG = "ZSurveyDelegate"
        /**
         * Lives only in memory, so it is true again in each new process until consumeFirstRun is
         * called.
         */
        var isFirstRun = true
        @JvmField var showStatusOnResume = false
        /**
         * Set at the start of onCreate; as a lateinit, reading it before then throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: ZSurveyDelegate
        private var sharedPreferencesEditor: SharedPreferences.Editor? = null

        fun getInstance(): ZSurveyDelegate {
            return instance
        }

        fun consumeFirstRun() {
            isFirstRun = false
        }
    }

    fun getInstance(): ZSurveyDelegate {
        return Companion.getInstance()
    }

    override fun onTerminate() {
        super.onTerminate()
        MyReceiver?.let { unregisterReceiver(it) }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext so secondary dex files load before onCreate or any class they
        // hold is used.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        try {
            // Assigned before any other step, so getInstance works even when a later step throws.
            instance = this
            VolleyLog.DEBUG = false
            initGlide()
            iamRepository.init(false, BuildConfig.IS_CHINA_SETUP)
            PayloadEncryptionManager.init(encryptPref,currentPortalDeptModule,iamRepository)
            // With no signed-in user, no receiver is registered at startup.
            if (iamRepository.hasCurrentUser()) {
                registerReceiver()
            }
            ResourcesApplication.init(this)
            CoreApplication.init(this)
            SummaryApplication.init(this)
            SurveyListApplication.init(this)
            initApptics(this)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }


    fun registerReceiver() {
        try {
            var intentFilter: IntentFilter
            MyReceiver = MyBroadcastReceiver()
            // The same receiver object is registered again for each action, each time with a
            // one-action filter.
            getAllBroadCastActions().forEach {
                intentFilter = IntentFilter(it.action)
                // From API 33 the NOT_EXPORTED flag keeps broadcasts sent by other apps from
                // reaching the receiver.
                if (Build.VERSION.SDK_INT >= 33) {
                    registerReceiver(MyReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    registerReceiver(MyReceiver, intentFilter)
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }
    

    private fun initGlide() {
        try {
            ViewTarget.setTagId(R.id.glide_tag)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    private fun clearRequestQueue() {
        try {
            // Clears only the disk cache, so requests already queued still run; if the queue can't
            // be built, the !! throws and the catch logs it.
            getRequestQueue()!!.cache.clear()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    fun getRequestQueue(): RequestQueue? {
        try {
            if (mRequestQueue == null) {
                // Sizes the disk cache at 1024 * 1024 = 1,048,576 bytes, stored under the app's
                // cacheDir.
                val cache = DiskBasedCache(cacheDir, 1024 * 1024) // 1MB cap
                val stack: BaseHttpStack
                stack = HurlStack()
                val network: Network = BasicNetwork(stack)
                // A thread pool size of 1 means one network dispatcher, so requests go over the
                // network one at a time.
                mRequestQueue = RequestQueue(cache, network, 1)
                mRequestQueue!!.start()
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
        return mRequestQueue
    }

    fun <T> addToRequestQueue(req: Request<T>, tag: String?) {
        try {
            // A null or empty tag falls back to TAG, so these requests are cancelled together with
            // untagged ones by cancelPendingRequests(TAG).
            req.tag = if (TextUtils.isEmpty(tag)) TAG else tag
            getRequestQueue()!!.add(req)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    fun <T> addToRequestQueue(req: Request<T>) {
        try {
            // Always tags with TAG, the same as the other overload called with no tag.
            req.tag = TAG
            getRequestQueue()!!.add(req)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    fun cancelPendingRequests(tag: Any?) {
        try {
            // Does nothing if no queue has been built yet, so it never creates a queue just to
            // cancel.
            if (mRequestQueue != null) {
                mRequestQueue!!.cancelAll(tag)
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        try {
            // Sets the chosen locale as the default and on the base configuration before super
            // runs, so a system change such as rotation does not bring back the device language.
            if (locale != null) {
                val config = baseContext.resources
                    .configuration
                Locale.setDefault(locale)
                config.locale = locale
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
        super.onConfigurationChanged(newConfig)
    }

    fun clearAppContextValues() {
        try {
            // Only the Volley cache is cleared here; the queue object and its requests are left in
            // place.
            clearRequestQueue()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    /**
     * Coil calls this to build its shared loader, and every image fetch goes through an OkHttp
     * client that runs AuthTokenInterceptor built on iamRepository.
     */
    override fun newImageLoader(): ImageLoader {
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(AuthTokenInterceptor(iamRepository))
            .build()
        return ImageLoader.Builder(this)
            .okHttpClient(okHttpClient)
            .build()
    }


}
