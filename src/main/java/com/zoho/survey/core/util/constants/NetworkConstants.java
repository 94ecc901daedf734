package com.zoho.survey.core.util.constants;

/**
 * All the web requests constants
 */

public interface NetworkConstants {


}
