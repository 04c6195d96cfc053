package com.obnonor.videolibrary.ui.gallery.fragment;

import unnamed.FunctionAware;
import unnamed.FunctionBase;
import unnamed.Preconditions2;
import unnamed.ValueFunction;
import unnamed.ValueObserver;

/**
 * Wraps a ValueFunction as a ValueObserver. Equality follows the wrapped function.
 */
public final class FunctionObserver implements ValueObserver, FunctionAware {
    public final ValueFunction function;

    public FunctionObserver(ValueFunction function) {
        Preconditions2.checkParameterNotNull(function, "function");
        this.function = function;
    }

    @Override
    public final FunctionBase getFunction() {
        return this.function;
    }

    @Override
    public final void invoke(Object p0) {
        this.function.invoke(p0);
    }

    /**
     * Two wrappers around equal functions compare equal, even if they are different instances.
     */
    @Override
    public final boolean equals(Object other) {
        if ((other instanceof ValueObserver) && (other instanceof FunctionAware)) {
            return Preconditions2.areEqual(getFunction(), ((FunctionAware) other).getFunction());
        }
        return false;
    }

    /**
     * Matches equals by hashing the wrapped function.
     */
    @Override
    public final int hashCode() {
        return getFunction().hashCode();
    }
}
