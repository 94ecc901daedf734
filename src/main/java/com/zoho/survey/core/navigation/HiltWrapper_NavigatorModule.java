/*
 * Empty Dagger module whose only role is to include NavigatorModule.
 */
package com.zoho.survey.core.navigation;

import dagger.Module;

@Module(
    includes = NavigatorModule.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltWrapper_NavigatorModule {
}
