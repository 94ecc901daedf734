/*
 * Builds LoginViewModel instances for Dagger. Providers for the IAM repository, the data store
 * repository and the navigator are kept from construction. Each get() call reads one value from
 * each provider and passes them to newInstance, which calls the view model's constructor in that
 * same argument order. The static create method wires the factory, and newInstance builds a view
 * model directly from values that are already available.
 */
package com.zoho.survey.common.features.webview.login;

import com.zoho.survey.authentication.repository.IamRepository;
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<DataStoreRepository> repositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  public LoginViewModel_Factory(Provider<IamRepository> iamRepositoryProvider,
      Provider<DataStoreRepository> repositoryProvider, Provider<Navigator> navigatorProvider) {
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public LoginViewModel get() {
    // Every call asks the providers again, so shared instances depend on how those providers are
    // scoped and not on this factory.
    return newInstance(iamRepositoryProvider.get(), repositoryProvider.get(), navigatorProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<IamRepository> iamRepositoryProvider,
      Provider<DataStoreRepository> repositoryProvider, Provider<Navigator> navigatorProvider) {
    return new LoginViewModel_Factory(iamRepositoryProvider, repositoryProvider, navigatorProvider);
  }

  public static LoginViewModel newInstance(IamRepository iamRepository,
      DataStoreRepository repository, Navigator navigator) {
    return new LoginViewModel(iamRepository, repository, navigator);
  }
}
