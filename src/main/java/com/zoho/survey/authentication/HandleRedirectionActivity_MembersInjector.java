package com.zoho.survey.authentication;

import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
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
public final class HandleRedirectionActivity_MembersInjector implements MembersInjector<HandleRedirectionActivity> {
  private final Provider<IAMOAuth2SDK> iamOAuthSdkProvider;

  public HandleRedirectionActivity_MembersInjector(Provider<IAMOAuth2SDK> iamOAuthSdkProvider) {
    this.iamOAuthSdkProvider = iamOAuthSdkProvider;
  }

  public static MembersInjector<HandleRedirectionActivity> create(
      Provider<IAMOAuth2SDK> iamOAuthSdkProvider) {
    return new HandleRedirectionActivity_MembersInjector(iamOAuthSdkProvider);
  }

  @Override
  public void injectMembers(HandleRedirectionActivity instance) {
    injectIamOAuthSdk(instance, iamOAuthSdkProvider.get());
  }

  @InjectedFieldSignature("com.zoho.survey.authentication.HandleRedirectionActivity.iamOAuthSdk")
  public static void injectIamOAuthSdk(HandleRedirectionActivity instance,
      IAMOAuth2SDK iamOAuthSdk) {
    instance.iamOAuthSdk = iamOAuthSdk;
  }
}
