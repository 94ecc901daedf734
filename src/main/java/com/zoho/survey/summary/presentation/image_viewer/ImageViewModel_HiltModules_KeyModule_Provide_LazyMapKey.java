/*
 * Holds the ImageViewModel class name as the string form of the lazy key for the KeyModule map
 * entry.
 */
package com.zoho.survey.summary.presentation.image_viewer;

public final class ImageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ImageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.image_viewer.ImageViewModel";
}
