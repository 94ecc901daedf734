/*
 * Serves a fixed, ordered list of tour page fragments to a ViewPager, resuming only the current
 * page. Pages are appended with addFragment, and getCount and getItem read that list directly, so
 * list index equals page position. No change notification is sent, so the list must be filled
 * before a ViewPager uses the adapter.
 */
package com.zoho.survey.activity.login

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.fragment.login.TourItemFragment

/**
 * A null manager throws here because of the non-null assertion.
 */
class PagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var mFragmentList : ArrayList<TourItemFragment> = ArrayList()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position)
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    /**
     * Positions outside 0 until getCount throw from the list lookup.
     */
    override fun getItem(position: Int): TourItemFragment {
        return mFragmentList[position]
    }

    fun addFragment(fragment: Fragment) {
        try {
            // Any other Fragment type fails the cast; the failure is logged and the page is
            // skipped.
            mFragmentList.add(fragment as TourItemFragment)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    /**
     * Returning null means no page shows a title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return null
    }
}
