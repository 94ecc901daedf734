package com.zoho.survey.util.common;

import androidx.core.content.FileProvider;

/**
 * A simple subclass of {@link FileProvider}
 */
public class GenericFileProvider extends FileProvider {

}
