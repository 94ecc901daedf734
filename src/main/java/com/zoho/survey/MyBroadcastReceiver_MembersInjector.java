/*
 * Dagger members injector that sets two fields on an existing MyBroadcastReceiver. create only
 * stores the two providers. injectMembers asks each provider for a value and hands it to a static
 * setter, which assigns the receiver's field directly, so those fields must be visible to this
 * package.
 */
package com.zoho.survey;

import com.zoho.survey.common.data.portal.di.PortalsListModule;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MyBroadcastReceiver_MembersInjector implements MembersInjector<MyBroadcastReceiver> {
  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<PortalsListModule> portalsListModuleProvider;

  public MyBroadcastReceiver_MembersInjector(
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<PortalsListModule> portalsListModuleProvider) {
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.portalsListModuleProvider = portalsListModuleProvider;
  }

  public static MembersInjector<MyBroadcastReceiver> create(
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<PortalsListModule> portalsListModuleProvider) {
    return new MyBroadcastReceiver_MembersInjector(currentPortalDeptModuleProvider, portalsListModuleProvider);
  }

  /**
   * Sets the current-portal module first, then the portals list module. Each call fetches values
   * from the providers again, so injecting twice can replace earlier objects.
   */
  @Override
  public void injectMembers(MyBroadcastReceiver instance) {
    injectCurrentPortalDeptModule(instance, currentPortalDeptModuleProvider.get());
    injectPortalsListModule(instance, portalsListModuleProvider.get());
  }

  /**
   * Static, so a caller can set this one field without going through a provider.
   */
  public static void injectCurrentPortalDeptModule(MyBroadcastReceiver instance,
      CurrentPortalDeptModule currentPortalDeptModule) {
    instance.currentPortalDeptModule = currentPortalDeptModule;
  }

  public static void injectPortalsListModule(MyBroadcastReceiver instance,
      PortalsListModule portalsListModule) {
    instance.portalsListModule = portalsListModule;
  }
}
