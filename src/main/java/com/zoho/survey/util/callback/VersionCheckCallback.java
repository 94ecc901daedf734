package com.zoho.survey.util.callback;

/**
 * Has no failure method, so a failed check produces no callback through this interface.
 */
public interface VersionCheckCallback {
    /**
     * Invoked when the version check passes
     */
    void onValidVersion();
}
