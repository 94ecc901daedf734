/*
 * Declares an empty utility class with no members.
 */
package com.zoho.survey.util.common;

public class LoginUtils {
}
