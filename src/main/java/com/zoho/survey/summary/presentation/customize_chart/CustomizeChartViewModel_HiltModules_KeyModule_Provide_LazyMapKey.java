/*
 * Holds the fully qualified class name that serves as the lazy map key for the KeyModule entry,
 * matching the BindsModule key.
 */
package com.zoho.survey.summary.presentation.customize_chart;

public final class CustomizeChartViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

  static CustomizeChartViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.customize_chart.CustomizeChartViewModel";
}
