// Stand-in for the outside in-app update SDK: the version check finds no update.
package com.zoho.apptics.appupdates

import androidx.appcompat.app.AppCompatActivity

object AppticsInAppUpdates {
    fun checkAndShowVersionAlert(activity: AppCompatActivity) {}

    fun doOnActivityResult(requestCode: Int, resultCode: Int) {}
}
