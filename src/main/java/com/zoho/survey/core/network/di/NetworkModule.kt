package com.zoho.survey.core.network.di

import android.content.Context
import coil.ImageLoader
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.core.network.callAdapter.ApiResultCallAdapterFactory
import com.zoho.survey.core.network.interceptor.AuthTokenInterceptor
import com.zoho.survey.core.network.interceptor.ErrorResponseParsingInterceptor
import com.zoho.survey.core.network.interceptor.HostSelectionInterceptor
import com.zoho.survey.core.network.payloadencryption.PayLoadEncryptionInterceptor
import com.zoho.survey.core.util.NetworkUtil
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The one HTTP stack of the Retrofit APIs. The base URL only fixes scheme and path: the host is
 * replaced on every request by HostSelectionInterceptor with "survey.<signed-in user's domain>".
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    private const val BASE_URL = "https://survey.localhost/api/v1/private/"

    /**
     * Told when a request is about to go out while the device is offline.
     */
    interface NetworkConnectionListener {
        fun onInternetUnavailable()
    }

    private var networkConnectionListener: NetworkConnectionListener? = null

    /**
     * The latest registered listener (the newest view model) is the one told.
     */
    fun setNetworkConnectionListener(listener: NetworkConnectionListener) {
        networkConnectionListener = listener
    }

    @Provides
    @Singleton
    fun providesAuthTokenInterceptor(iamRepository: IamRepository): AuthTokenInterceptor =
        AuthTokenInterceptor(iamRepository)

    /**
     * Order: host first (so later interceptors see the real URL), then auth headers, then payload
     * encryption, then error parsing of the server's answer.
     */
    @Provides
    @Singleton
    fun providesOkHttpClient(
        iamRepository: IamRepository,
        @ApplicationContext context: Context,
        hostSelectionInterceptor: HostSelectionInterceptor,
        authTokenInterceptor: AuthTokenInterceptor,
        payloadEncryptionInterceptor: PayLoadEncryptionInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            if (!NetworkUtil.isDeviceOnline()) networkConnectionListener?.onInternetUnavailable()
            chain.proceed(chain.request())
        }
        .addInterceptor(hostSelectionInterceptor)
        .addInterceptor(authTokenInterceptor)
        .addInterceptor(payloadEncryptionInterceptor)
        .addInterceptor(ErrorResponseParsingInterceptor(context, iamRepository, ::parseErrorCode))
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    @Provides
    @Singleton
    fun providesRetrofit(
        httpClient: OkHttpClient,
        apiResultCallAdapterFactory: ApiResultCallAdapterFactory
    ): Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(httpClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(apiResultCallAdapterFactory)
        .build()

    /**
     * Coil loader whose image requests carry the signed-in user's auth headers.
     */
    @Provides
    @Singleton
    fun providesCoil(
        @ApplicationContext appContext: Context,
        authTokenInterceptor: AuthTokenInterceptor
    ): ImageLoader = ImageLoader.Builder(appContext)
        .okHttpClient(OkHttpClient.Builder().addInterceptor(authTokenInterceptor).build())
        .build()

    /**
     * The server's error body is {"error": {"errorcode": ..., "errormessage": ...}}; the message is
     * what is compared with the invalid-token text. Any other body gives "".
     */
    private fun parseErrorCode(body: String): String = runCatching {
        JSONObject(body).optJSONObject("error")?.optString("errormessage").orEmpty()
    }.getOrDefault("")
}
