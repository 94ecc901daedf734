/*
 * Small UI helpers that scroll a ScrollView back to its origin and hide the soft keyboard. Both
 * the Fragment and the Activity hideKeyboard extensions end up in the Context version, which asks
 * the input method manager to hide input for the given view's window.
 */
package com.zoho.survey.core.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView

import androidx.fragment.app.Fragment

class UIUtils {
    companion object {

        @JvmStatic
        fun scrollToTop(scrollView: ScrollView) {
            try {
                scrollView.scrollTo(0, 0)
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }
        }

        fun Fragment.hideKeyboard() {
            // Does nothing if the fragment has no view or is not attached to an activity.
            view?.let {
                activity?.let { activity ->
                    activity.hideKeyboard(it)
                }
            }
        }

        fun Activity.hideKeyboard() {
            // When nothing has focus, a new unattached View is used instead; its windowToken is
            // null.
            hideKeyboard(currentFocus ?: View(this))
        }

        fun Context.hideKeyboard(view: View) {
            val imm: InputMethodManager =
                getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

    }
}
