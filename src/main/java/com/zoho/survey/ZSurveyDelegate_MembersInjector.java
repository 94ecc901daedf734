/*
 * Fills the injected fields of ZSurveyDelegate. The constructor, or create, stores four providers;
 * injectMembers asks each provider for a value and assigns it through the matching static setter,
 * in the order IamRepository, encrypted preferences, current portal department module, portals
 * list module. The static setters let a caller that already holds a value set one field directly.
 */
package com.zoho.survey;

import com.zoho.survey.authentication.repository.IamRepository;
import com.zoho.survey.common.data.portal.di.PortalsListModule;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.core.network.payloadencryption.EncryptedSharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ZSurveyDelegate_MembersInjector implements MembersInjector<ZSurveyDelegate> {
  // Providers are asked again on every injectMembers call; whether repeated calls yield the same
  // object depends on each binding's scope.
  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<EncryptedSharedPreferences> encryptPrefProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<PortalsListModule> portalsListModuleProvider;

  public ZSurveyDelegate_MembersInjector(
      Provider<IamRepository> iamRepositoryProvider,
      Provider<EncryptedSharedPreferences> encryptPrefProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<PortalsListModule> portalsListModuleProvider) {
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.encryptPrefProvider = encryptPrefProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.portalsListModuleProvider = portalsListModuleProvider;
  }

  // Same result as calling the constructor with these four providers.
  public static MembersInjector<ZSurveyDelegate> create(
      Provider<IamRepository> iamRepositoryProvider,
      Provider<EncryptedSharedPreferences> encryptPrefProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<PortalsListModule> portalsListModuleProvider) {
    return new ZSurveyDelegate_MembersInjector(iamRepositoryProvider, encryptPrefProvider, currentPortalDeptModuleProvider, portalsListModuleProvider);
  }

  // Each get() runs just before its assignment, so if one provider throws, fields set earlier stay
  // set and later ones stay unassigned.
  @Override
  public void injectMembers(ZSurveyDelegate instance) {
    injectIamRepository(instance, iamRepositoryProvider.get());
    injectEncryptPref(instance, encryptPrefProvider.get());
    injectCurrentPortalDeptModule(instance, currentPortalDeptModuleProvider.get());
    injectPortalsListModule(instance, portalsListModuleProvider.get());
  }

  public static void injectIamRepository(ZSurveyDelegate instance, IamRepository iamRepository) {
    // Assigns the field directly, so ZSurveyDelegate must keep it non-final and visible from this
    // package.
    instance.iamRepository = iamRepository;
  }

  public static void injectEncryptPref(ZSurveyDelegate instance,
      EncryptedSharedPreferences encryptPref) {
    instance.encryptPref = encryptPref;
  }

  public static void injectCurrentPortalDeptModule(ZSurveyDelegate instance,
      CurrentPortalDeptModule currentPortalDeptModule) {
    instance.currentPortalDeptModule = currentPortalDeptModule;
  }

  public static void injectPortalsListModule(ZSurveyDelegate instance,
      PortalsListModule portalsListModule) {
    instance.portalsListModule = portalsListModule;
  }
}
