/*
 * Shows the onboarding tour, building one TourItemFragment for each onboarding image paired with
 * its description, and a row of indicator dots that follows the selected page. onCreate depends on
 * its order: initViewPager fills and attaches the adapter, then the page count sizes the dot
 * array, then addAllDotImages creates the dots. On each page change the listener refreshes that
 * page's fragment, resets every dot, highlights the selected dot and logs an analytics event. The
 * sign-in and sign-up handlers open AuthenticationActivity with an action string and any incoming
 * bundle, then close the tour.
 */
package com.zoho.survey.activity.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.zoho.survey.R
import com.zoho.survey.ZSurveyDelegate
import com.zoho.survey.activity.BaseActivity
import com.zoho.survey.common.view.view.CustomTextView
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.SurveyConstants
import com.zoho.survey.fragment.login.TourItemFragment
import com.zoho.survey.util.common.JAnalyticsUtil
import com.zoho.survey.util.common.UIUtils
import java.util.HashMap

class TourActivity : BaseActivity(){
    var pagerAdapter: PagerAdapter? = null
    var viewPager: ViewPager? = null
    var sliderDotsPanel: LinearLayout? = null
    /**
     * Holds the optional "intent_bundle" extra, which is passed on to AuthenticationActivity
     * unchanged.
     */
    var bundle: Bundle? = null
    /**
     * Holds one dot per page, where the array index is the page position; it stays null until
     * onCreate sizes it.
     */
    private var tourDotImages: Array<ImageView?>? = null
    private var tourScreensCount: Int = 0

    var signUpBtn: CustomTextView? = null
    var signInBtn: CustomTextView? = null

    override fun onStart() {
        super.onStart()
        UIUtils.changeStatusBarColor(this, R.color.black)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView, so it applies when the layout
        // is inflated.
        setAppTheme()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tour_main_layout)
        initViewPager()
        if (intent.hasExtra("intent_bundle")) {
            bundle = intent.extras!!.getBundle("intent_bundle")
        }
        // The count is read after initViewPager has added the pages; if the adapter was never
        // created, the assertion throws here.
        tourScreensCount = pagerAdapter!!.count
        tourDotImages = arrayOfNulls(tourScreensCount)
        addAllDotImages()

        JAnalyticsUtil.checkAndShowForceUpdate(this)
    }

    /**
     * Initialize view Pager
     */
    private fun initViewPager() {
        try {
            signInBtn = findViewById(R.id.sign_in_btn)
            signUpBtn = findViewById(R.id.sign_up_btn)

            viewPager = findViewById(R.id.tour_view_pager)
            sliderDotsPanel = findViewById(R.id.slider_dots)
            pagerAdapter = PagerAdapter(supportFragmentManager)
            // Pages are added before the adapter is attached, because the adapter never announces
            // later additions.
            addTourItems()
            viewPager?.apply {
                adapter = pagerAdapter
                // With the limit equal to the page count, every page stays alive; for example, 4
                // pages keep up to 4 neighbours on each side.
                offscreenPageLimit = pagerAdapter!!.count
                addOnPageChangeListener(tourScreenChangeLis)
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    /**
     * Adding Tour Items
     */
    private fun addTourItems() {
        try {
            val strings = resources.getStringArray(R.array.tour_descriptions)
            // Each image index also indexes the description array; if that array is shorter, the
            // lookup throws, the error is logged, and only the pages built so far remain.
            for (i in SurveyConstants.ONBOARD_IMAGES_LIST.indices) {
                addTourItemScreen(SurveyConstants.ONBOARD_IMAGES_LIST[i], strings[i])
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    /**
     * Adding a Tour item
     *
     * @param tourDesc tour_desc
     */
    private fun addTourItemScreen(tourDrawable: Int, tourDesc: String) {
        try {
            val bundle = Bundle()
            bundle.putString("tourDesc", tourDesc)
            bundle.putInt("tourDrawable", tourDrawable)
            addTourItemFragment(bundle)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    /**
     * Create a fragment & add to Pager adapter
     *
     * @param bundle bundle
     */
    private fun addTourItemFragment(bundle: Bundle) {
        try {
            val tourItemFragment = TourItemFragment()
            tourItemFragment.arguments = bundle
            pagerAdapter!!.addFragment(tourItemFragment)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }


    fun onSignInClicked(view: View) {
        redirectToAuthenticateActivity("login")
    }


    fun onSignUpClicked(view: View) {
        redirectToAuthenticateActivity("signUp")
    }

    /**
     * The incoming bundle is forwarded only when present, and finish removes the tour from the
     * back stack.
     */
    private fun redirectToAuthenticateActivity(action: String) {
        val intent = Intent(this, AuthenticationActivity::class.java)
        intent.putExtra("action", action)
        if (null != bundle) {
            intent.putExtra("intent_bundle", bundle)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Adding tour screen image dots
     */
    fun addAllDotImages() {
        try {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // setMargins takes pixels, so each dot gets 8 px on its left and right.
            params.setMargins(8, 0, 8, 0)
            for (i in 0 until tourScreensCount) {
                tourDotImages!![i] = ImageView(this)
                setInActiveDot(tourDotImages!![i])
                sliderDotsPanel!!.addView(tourDotImages!![i], params)
            }
            // The first dot starts active because page 0 is shown first; with zero pages, this
            // index throws and the error is logged.
            setActiveDot(tourDotImages!![0]!!)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    /**
     * ViewPager page change listener
     */
    private var tourScreenChangeLis: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        // The steps run in this order: refresh the fragment, clear all dots, highlight the dot at
        // the same index as the page, then record the event.
        override fun onPageSelected(position: Int) {
            try {
                val tourFragment = pagerAdapter?.getItem(position)
                tourFragment?.updateValue()
                inActivateAllDots()
                setActiveDot(tourDotImages!![position]!!)
                addOnBoardingScreenJAEvent(position)
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }

        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    /**
     * Set all dots to inactive state
     */
    fun inActivateAllDots() {
        try {
            // Every dot is reset instead of tracking the previously active dot, which costs one
            // pass over tourScreensCount views.
            for (i in 0 until tourScreensCount) {
                setInActiveDot(tourDotImages!![i])
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    /**
     * Set active state image
     *
     * @param imageView imageview
     */
    fun setActiveDot(imageView: ImageView) {
        try {
            // The drawable is loaded through the ZSurveyDelegate instance rather than this
            // activity.
            imageView.setImageDrawable(ContextCompat.getDrawable(ZSurveyDelegate.getInstance(), R.drawable.active_dot))
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    /**
     * Set inactive state image
     *
     * @param imageView image view
     */
    private fun setInActiveDot(imageView: ImageView?) {
        try {
            imageView!!.setImageDrawable(
                ContextCompat.getDrawable(
                    ZSurveyDelegate.getInstance(),
                    R.drawable.inactive_dot
                )
            )
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    /**
     * To add jA events
     *
     * @param screenPosition screen position
     */
    fun addOnBoardingScreenJAEvent(screenPosition: Int) {
        try {
            val propertyMap = HashMap<String, String>()
            // The zero-based position is sent as text, so the third page is sent as "2".
            propertyMap["position"] = "" + screenPosition
            JAnalyticsUtil.trackEvent(
                "v2_on_boarding_tour",
                "v2_Login",
                propertyMap
            )
        } catch (e: java.lang.Exception) {
            LoggerUtil.logException(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
