package com.zoho.survey.activity

/**
 * Base of the View-based screens: the shared core.BaseActivity plus the theme hook that screens
 * call before super.onCreate.
 */
abstract class BaseActivity : com.zoho.survey.core.BaseActivity() {

    /**
     * Applies the application's theme (the one the manifest gives) to this screen.
     */
    fun setAppTheme() {
        setTheme(applicationInfo.theme)
    }
}
