/*
 * Dagger members injector that fills five fields of an existing SurveyListActivity: splash view
 * model, IamRepository, data store repository, payload encryption interceptor and navigator. The
 * constructor and create only store the providers, and nothing is fetched until injectMembers
 * runs. Each static inject method writes one field directly, so the activity's fields must be
 * visible to this package.
 */
package com.zoho.survey;

import com.zoho.survey.authentication.repository.IamRepository;
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.navigation.Navigator;
import com.zoho.survey.core.network.payloadencryption.PayLoadEncryptionInterceptor;
import com.zoho.survey.feature.onBoard.presentation.splash.SplashViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SurveyListActivity_MembersInjector implements MembersInjector<SurveyListActivity> {
  /**
   * Each provider is asked for a value once per injectMembers call; whether that value is new or
   * shared is decided by its binding, not here.
   */
  private final Provider<SplashViewModel> splashViewModelProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<DataStoreRepository> repositoryProvider;

  private final Provider<PayLoadEncryptionInterceptor> payLoadEncryptionInterceptorProvider;

  private final Provider<Navigator> navigatorProvider;

  public SurveyListActivity_MembersInjector(Provider<SplashViewModel> splashViewModelProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<DataStoreRepository> repositoryProvider,
      Provider<PayLoadEncryptionInterceptor> payLoadEncryptionInterceptorProvider,
      Provider<Navigator> navigatorProvider) {
    this.splashViewModelProvider = splashViewModelProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.payLoadEncryptionInterceptorProvider = payLoadEncryptionInterceptorProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<SurveyListActivity> create(
      Provider<SplashViewModel> splashViewModelProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<DataStoreRepository> repositoryProvider,
      Provider<PayLoadEncryptionInterceptor> payLoadEncryptionInterceptorProvider,
      Provider<Navigator> navigatorProvider) {
    return new SurveyListActivity_MembersInjector(splashViewModelProvider, iamRepositoryProvider, repositoryProvider, payLoadEncryptionInterceptorProvider, navigatorProvider);
  }

  /**
   * Fields are set in constructor order. An exception from any provider stops the sequence and
   * leaves the later fields unset on the instance.
   */
  @Override
  public void injectMembers(SurveyListActivity instance) {
    injectSplashViewModel(instance, splashViewModelProvider.get());
    injectIamRepository(instance, iamRepositoryProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectPayLoadEncryptionInterceptor(instance, payLoadEncryptionInterceptorProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * These public static setters let callers assign a single field without the providers, replacing
   * whatever the field held.
   */
  public static void injectSplashViewModel(SurveyListActivity instance,
      SplashViewModel splashViewModel) {
    instance.splashViewModel = splashViewModel;
  }

  public static void injectIamRepository(SurveyListActivity instance, IamRepository iamRepository) {
    instance.iamRepository = iamRepository;
  }

  public static void injectRepository(SurveyListActivity instance, DataStoreRepository repository) {
    instance.repository = repository;
  }

  public static void injectPayLoadEncryptionInterceptor(SurveyListActivity instance,
      PayLoadEncryptionInterceptor payLoadEncryptionInterceptor) {
    instance.payLoadEncryptionInterceptor = payLoadEncryptionInterceptor;
  }

  public static void injectNavigator(SurveyListActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
