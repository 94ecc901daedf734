/*
 * Fills the iamRepository field of an AuthenticationActivity. injectMembers takes the value from
 * the stored provider and hands it to the static setter, which can also be called with any
 * repository.
 */
package com.zoho.survey.activity.login;

import com.zoho.survey.authentication.repository.IamRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthenticationActivity_MembersInjector implements MembersInjector<AuthenticationActivity> {
  private final Provider<IamRepository> iamRepositoryProvider;

  public AuthenticationActivity_MembersInjector(Provider<IamRepository> iamRepositoryProvider) {
    this.iamRepositoryProvider = iamRepositoryProvider;
  }

  public static MembersInjector<AuthenticationActivity> create(
      Provider<IamRepository> iamRepositoryProvider) {
    return new AuthenticationActivity_MembersInjector(iamRepositoryProvider);
  }

  @Override
  public void injectMembers(AuthenticationActivity instance) {
    // The provider is called each time, so repeated injection may assign a different instance.
    injectIamRepository(instance, iamRepositoryProvider.get());
  }

  public static void injectIamRepository(AuthenticationActivity instance,
      IamRepository iamRepository) {
    instance.iamRepository = iamRepository;
  }
}
