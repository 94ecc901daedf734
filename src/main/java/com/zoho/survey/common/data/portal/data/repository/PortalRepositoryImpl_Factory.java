/*
 * Builds PortalRepositoryImpl from three inputs: the remote portal list API, the local
 * PortalDatabase and a PortalsListModule. Each input is fetched from its provider at get() time
 * and passed to the constructor in that order through newInstance. Callers that already hold the
 * three instances can call newInstance directly instead of using the providers.
 */
package com.zoho.survey.common.data.portal.data.repository;

import com.zoho.survey.common.data.portal.PortalDatabase;
import com.zoho.survey.common.data.portal.data.remote.PortalListApi;
import com.zoho.survey.common.data.portal.di.PortalsListModule;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PortalRepositoryImpl_Factory implements Factory<PortalRepositoryImpl> {
  private final Provider<PortalListApi> portalListApiProvider;

  private final Provider<PortalDatabase> portalDatabaseProvider;

  private final Provider<PortalsListModule> portalsListModuleProvider;

  /**
   * Only records the providers. Building the API client or the database is deferred until get()
   * asks for them.
   */
  public PortalRepositoryImpl_Factory(Provider<PortalListApi> portalListApiProvider,
      Provider<PortalDatabase> portalDatabaseProvider,
      Provider<PortalsListModule> portalsListModuleProvider) {
    this.portalListApiProvider = portalListApiProvider;
    this.portalDatabaseProvider = portalDatabaseProvider;
    this.portalsListModuleProvider = portalsListModuleProvider;
  }

  @Override
  public PortalRepositoryImpl get() {
    // Each call resolves all three providers and constructs a new repository. Whether the API or
    // database objects are shared between repositories depends on what the providers return.
    return newInstance(portalListApiProvider.get(), portalDatabaseProvider.get(), portalsListModuleProvider.get());
  }

  public static PortalRepositoryImpl_Factory create(Provider<PortalListApi> portalListApiProvider,
      Provider<PortalDatabase> portalDatabaseProvider,
      Provider<PortalsListModule> portalsListModuleProvider) {
    return new PortalRepositoryImpl_Factory(portalListApiProvider, portalDatabaseProvider, portalsListModuleProvider);
  }

  public static PortalRepositoryImpl newInstance(PortalListApi portalListApi,
      PortalDatabase portalDatabase, PortalsListModule portalsListModule) {
    return new PortalRepositoryImpl(portalListApi, portalDatabase, portalsListModule);
  }
}
