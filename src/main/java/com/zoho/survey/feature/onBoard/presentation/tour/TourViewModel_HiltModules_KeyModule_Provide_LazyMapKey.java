/*
 * Holds TourViewModel's fully qualified name as the string form of KeyModule's class map key.
 */
package com.zoho.survey.feature.onBoard.presentation.tour;

public final class TourViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TourViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.feature.onBoard.presentation.tour.TourViewModel";
}
