/*
 * Abstract base activity whose onCreate only forwards to the AppCompatActivity implementation.
 */
package com.zoho.survey.core

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
