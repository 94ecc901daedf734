package com.zoho.survey.core.util;

import androidx.core.content.FileProvider;

/**
 * FileProvider - To share files using intent
 */

public class GenericFileProvider extends FileProvider{
}
