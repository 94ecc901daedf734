package com.zoho.survey.authentication.repository.impl;

import android.content.Context;

import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class IamRepositoryImpl_Factory implements Factory<IamRepositoryImpl> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<IAMOAuth2SDK> iamOAuthSdkProvider;

  public IamRepositoryImpl_Factory(Provider<Context> applicationContextProvider,
      Provider<IAMOAuth2SDK> iamOAuthSdkProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.iamOAuthSdkProvider = iamOAuthSdkProvider;
  }

  @Override
  public IamRepositoryImpl get() {
    return newInstance(applicationContextProvider.get(), iamOAuthSdkProvider.get());
  }

  public static IamRepositoryImpl_Factory create(Provider<Context> applicationContextProvider,
      Provider<IAMOAuth2SDK> iamOAuthSdkProvider) {
    return new IamRepositoryImpl_Factory(applicationContextProvider, iamOAuthSdkProvider);
  }

  public static IamRepositoryImpl newInstance(Context applicationContext,
      IAMOAuth2SDK iamOAuthSdk) {
    return new IamRepositoryImpl(applicationContext, iamOAuthSdk);
  }
}
