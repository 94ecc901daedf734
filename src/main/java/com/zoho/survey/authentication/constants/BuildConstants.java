/*
 * Holds service URLs as mutable static strings that changeDc rebuilds from a single data-centre
 * domain; they stay null until changeDc is first called.
 */
package com.zoho.survey.authentication.constants;

public class BuildConstants {

	private static final String HTTPS = "https://";
	private static final String SURVEY_SERVICE_NAME = "survey.";
	private static final String IMAGE_SERVICE_NAME = "contacts.";

	public static String zs_SURVEY_BASE_URL;
	public static String zs_ZOHO_URL;
	public static String zs_SURVEY_URL;
	public static String zs_CONTACTS_URL;
	public static String zs_SURVEY_API_URL;
	public static String zs_SURVEY_IMAGE_URL;
	public static String zs_IAM_TICKET;


	// Rebuilds all service URLs for the given data-centre domain
	public static void changeDc(String dc){
		zs_SURVEY_BASE_URL = SURVEY_SERVICE_NAME + dc;
		zs_ZOHO_URL = HTTPS + "www." + dc + "/";
		zs_SURVEY_URL = HTTPS + zs_SURVEY_BASE_URL+"/";
		zs_CONTACTS_URL = HTTPS + IMAGE_SERVICE_NAME + dc;
		zs_SURVEY_IMAGE_URL = HTTPS + zs_SURVEY_BASE_URL;
		zs_SURVEY_API_URL = zs_SURVEY_URL +"api/v1/private/";
	}
}
