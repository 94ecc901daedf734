package com.zoho.survey.authentication.di;

import android.content.Context;

import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class SdkModule_ProvidesIAMOAuthSDKFactory implements Factory<IAMOAuth2SDK> {
  private final Provider<Context> contextProvider;

  public SdkModule_ProvidesIAMOAuthSDKFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IAMOAuth2SDK get() {
    return providesIAMOAuthSDK(contextProvider.get());
  }

  public static SdkModule_ProvidesIAMOAuthSDKFactory create(Provider<Context> contextProvider) {
    return new SdkModule_ProvidesIAMOAuthSDKFactory(contextProvider);
  }

  public static IAMOAuth2SDK providesIAMOAuthSDK(Context context) {
    return Preconditions.checkNotNullFromProvides(SdkModule.INSTANCE.providesIAMOAuthSDK(context));
  }
}
