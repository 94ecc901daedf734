package com.zoho.survey.core.util.constants;

/**
 * Interface for the values of Permissions
 */
public interface PermissionConstants {

    /**
     * Request codes must stay distinct so each permission result maps back to its request.
     */
    int DOWNLOAD_FILE_REQUEST                   = 0;
    int ACCESS_FILE_REQUEST                     = 1;


}
