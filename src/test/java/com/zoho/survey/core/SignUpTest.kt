/*
 * Holds two sign-in tests. The first taps "Sign up" on the tour and waits for the portal "Acme
 * Research" and the survey list. It then checks that a token request for a user who is not signed
 * in returns no token and leaves the current user as it was. The second clears the shadow's active
 * network, so tapping "Sign in" shows the no-network text. It then restores the network and checks
 * that the retry reaches the list.
 */
package com.zoho.survey.core

import android.content.Context
import android.net.ConnectivityManager
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData
import com.zoho.survey.AppDriver
import com.zoho.survey.R
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun signUpFromTheTourSignsInAndLoadsTheFirstPortal() {
        val app = AppDriver()
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign up").tap("Sign up")
        app.waitFor("Acme Research").waitFor("Total surveys").print("after sign up")
        // A user who is not signed in gets no token and does not become the current user.
        val sdk = IAMOAuth2SDK.getInstance(RuntimeEnvironment.getApplication())
        // The current zuid is recorded before the token request so the final assertion can compare
        // it.
        val zuid = sdk.currentUser!!.zuid
        // A user other than the signed-in one, built only to ask for a token.
        val other = UserData("2000", "other@localtest", "Other", false, "local", "", "", false, "0", false, false, "Other", "User")
        // The safe call lets a null result and a null token both pass assertNull.
        assertNull(runBlocking { sdk.getToken(other) }?.token)
        assertEquals(zuid, sdk.currentUser!!.zuid)
    }

    @Test
    fun signInWithoutNetworkOffersRetryThatSignsInOnceTheNetworkIsBack() {
        val context = RuntimeEnvironment.getApplication()
        val connectivity = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The active network is saved before it is cleared so that the same object can be put back
        // later.
        val network = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        val app = AppDriver()
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in")
        // With null, the shadow reports no active network while the tap is made.
        connectivity.setActiveNetworkInfo(null)
        app.tap("Sign in").waitFor(context.getString(R.string.no_network)).print("offline")
        connectivity.setActiveNetworkInfo(network)
        // The retry label comes from the app's resources, so the tap matches whatever text the app
        // shows.
        app.tap(context.getString(R.string.retry)).waitFor("Total surveys")
    }
}
