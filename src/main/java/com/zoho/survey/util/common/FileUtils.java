package com.zoho.survey.util.common;

/**
 * The View screens' name for core's FileUtils (extension, image/gif checks, content-uri paths).
 */
public class FileUtils extends com.zoho.survey.core.util.FileUtils {
}
