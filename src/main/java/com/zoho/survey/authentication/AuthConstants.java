/*
 * Shared string constants for authentication: action names, the OAuth authorization header and its
 * token prefix, IAM request keys, and HTTP header names and values used to build requests,
 * including a multipart PNG image upload.
 */
package com.zoho.survey.authentication;

public interface AuthConstants {
    String ACTION = "action";
    String ACTION_LOGIN = "login";
    String ACTION_SIGN_UP = "signUp";
    String ACTION_CLOSE_ACCOUNT = "closeAccount";
    String ACTION_LOG_OUT = "logOut";

    // Constants for auth sdk and network calls
    String AUTH_HEADER_KEY = "Authorization";
    /**
     * The prefix ends with a space so a token can be appended directly after it.
     */
    String OAUTH_HEADER = "Zoho-oauthtoken ";

    // Constants for IAM Calls
    String IAM_KEY_IS_ANDROID = "is_android";
    String IAM_KEY_LOGOUT = "logout";

    // Constants for HTTP headers
    String COOKIE_HEADER_KEY = "Cookie";
    String X_ACCEPT_CONTENT_HEADER_KEY = "x-accept-content";
    String X_ACCEPT_CONTENT_MINI_VAL = "mini";

    String USER_AGENT_HEADER_KEY = "User-agent";
    String CONTENT_TYPE = "Content-Type";
    String MULTIPART_FORM = "multipart/form-data";
    String CONTENT_DISPOSITION = "Content-Disposition";
    /**
     * Wraps a file name with FORM_DATA_FILE_SUFFIX; for "avatar" the result is form-data;
     * name="image_file"; filename="avatar.png", with this prefix opening the quote the suffix
     * closes.
     */
    String FORM_DATA_FILE_PREFIX = "form-data; name=\"image_file\"; filename=\"";
    String FORM_DATA_FILE_SUFFIX = ".png\"";
    String IMAGE_PNG = "image/png";

    String STR_TRUE = "true";

}
