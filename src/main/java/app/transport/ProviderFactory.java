/*
 * Factory whose output depends on caseIndex: index 0 builds a CreationContext and any other index
 * builds a LocalStore. Both cases reuse the same three providers with different meanings.
 */
package app.transport;

import android.content.Context;

import factory.Factory;

import modules.ValueProvider;

import provider.Provider;

import store.LocalStore;

import time.Clock;

public final class ProviderFactory implements Factory {
    public final int caseIndex;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider contextProvider;

    public ProviderFactory(Provider secondProvider, ValueProvider provider, ValueProvider contextProvider, int index) {
        this.caseIndex = index;
        this.secondProvider = secondProvider;
        this.contextProvider = contextProvider;
        this.firstProvider = provider;
    }

    @Override
    public final Object get() {
        // In case 0, firstProvider supplies the wall clock and contextProvider the monotonic
        // clock. Otherwise firstProvider supplies the store name and contextProvider an Integer,
        // so the providers must match the index or these casts throw ClassCastException.
        switch (this.caseIndex) {
            case 0: {
                return new CreationContext((Context) this.secondProvider.get(), (Clock) this.firstProvider.get(), (Clock) this.contextProvider.get());
            }
            default: {
                Context context = (Context) this.secondProvider.get();
                String name = (String) this.firstProvider.get();
                return new LocalStore(context, ((Integer) this.contextProvider.get()).intValue(), name);
            }
        }
    }
}
