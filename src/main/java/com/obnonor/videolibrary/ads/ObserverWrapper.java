package com.obnonor.videolibrary.ads;

import unnamed.Callback;
import unnamed.FunctionHolder;
import unnamed.FunctionRef;
import unnamed.Preconditions;
import unnamed.ValueObserver;

/**
 * Adapts a Callback to ValueObserver so a lambda can be passed where an observer is expected.
 */
public final class ObserverWrapper implements ValueObserver, FunctionHolder {

    public final Callback function;

    public ObserverWrapper(Callback function) {
        Preconditions.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final FunctionRef getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    /**
     * Two wrappers are equal when they hold the same function, so removing or re-adding an
     * observer by a new wrapper of the same lambda matches it.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ValueObserver) || !(other instanceof FunctionHolder))
            return false;

        return Preconditions.areEqual(getFunctionDelegate(), ((FunctionHolder) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
