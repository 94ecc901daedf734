package com.crashlytics.tools.android.onboard;

/**
 * An exception to indicate something catastrophic has occurred during the onboard process.
 */
public class OnboardException extends Exception {

}
