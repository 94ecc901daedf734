/*
 * Checked exception type declaring no members, extending Exception directly.
 */
package com.crashlytics.tools.android.project.codemapping.csym;

public class CSymException extends Exception {

}
