package com.zoho.survey.core.util

import android.content.Context
import android.widget.Toast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * message as Int is a string resource id. Toasts are always shown with LENGTH_LONG.
 */
class ToastUtils {

    companion object {

        @JvmStatic
        fun showToast(context: Context, message: Int) {
            try {
                // Only a RuntimeException triggers the single retry on Dispatchers.Main. That
                // scope has no lifecycle, so context stays held until the retry runs. Other
                // exceptions are only logged.
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            } catch (e: RuntimeException) {
                // Retry on the main thread
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }
        }

        @JvmStatic
        fun showToast(context: Context, message: String) {
            try {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            } catch (e: RuntimeException) {
                // Retry on the main thread
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }
        }
    }
}
