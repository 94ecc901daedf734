/*
 * Records DrawerViewModel's qualified name as the string form of the BindsModule lazy map key.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents;

public final class DrawerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.DrawerViewModel";

  static DrawerViewModel keepFieldType;
}
