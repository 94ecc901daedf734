/*
 * Checked exception type with no members of its own, extending Exception.
 */
package com.crashlytics.tools.android.exception;

public class DistributionException extends Exception {

}
