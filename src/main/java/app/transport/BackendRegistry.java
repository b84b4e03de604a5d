/*
 * Builds transport backends by name and caches them, so each name gets at most one backend per
 * registry. getOrCreateBackend first checks the cache, then asks the discovery object for a CCT
 * factory, and builds the backend from the stored context and clocks together with the name.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

import discovery.BackendDiscovery;

public final class BackendRegistry {
    public final BackendDiscovery factoryLookup;

    public final app.transport.CreationContext creationContext;

    public final HashMap backendCache;

    public BackendRegistry(Context context, app.transport.CreationContext creationContext) {
        BackendDiscovery lVar = new BackendDiscovery(context, 6);
        this.backendCache = new HashMap();
        this.factoryLookup = lVar;
        this.creationContext = creationContext;
    }

    /**
     * Synchronized so that two threads asking for the same new name cannot both create and store a
     * backend. A name with no factory returns null and is not cached, so its lookup runs again on
     * the next call.
     */
    public final synchronized Backend getOrCreateBackend(String name) {
        if (this.backendCache.containsKey(name)) {
            return (Backend) this.backendCache.get(name);
        }
        CctBackendFactory factory = this.factoryLookup.getFactory(name);
        if (factory == null) {
            return null;
        }
        app.transport.CreationContext creationContext =
                this.creationContext;
        // Each backend gets its own creation context, which carries the name it was requested
        // under.
        BackendCreationContext backendContext = new BackendCreationContext(creationContext.context, creationContext.wallClock, creationContext.monotonicClock, name);
        Backend backend = factory.create(backendContext);
        this.backendCache.put(name, backend);
        return backend;
    }
}
