/*
 * Factory that builds a BackendRegistry from a provided Android context and creation context. Each
 * get call constructs a new registry, so backend caching holds only within one returned instance.
 */
package app.transport;

import android.content.Context;

import factory.Factory;
import factory.InstanceFactory;

import provider.Provider;

public final class BackendRegistryProvider implements Factory {
    public final Provider contextProvider;
    public final Provider registryProvider;

    public BackendRegistryProvider(InstanceFactory contextProvider, ProviderFactory registryProvider) {
        this.contextProvider = contextProvider;
        this.registryProvider = registryProvider;
    }

    @Override
    public final Object get() {
        return new BackendRegistry((Context) this.contextProvider.get(), (CreationContext) this.registryProvider.get());
    }
}
