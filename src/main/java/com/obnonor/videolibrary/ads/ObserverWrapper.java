/*
 * Wraps a Kotlin Function1 as a LiveData Observer. Each onChanged call passes the new value to the
 * function and ignores what it returns.
 */
package com.obnonor.videolibrary.ads;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Function1 to Observer so a lambda can be passed where an observer is expected.
 */
public final class ObserverWrapper implements Observer, FunctionAdapter {

    public final Function1 function;

    public ObserverWrapper(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        // Any object that is both an Observer and a FunctionAdapter can be equal to this one. Two
        // such wrappers are equal when their wrapped functions are equal.
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter))
            return false;

        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        // Hashes the wrapped function so that objects equal under equals get the same hash.
        return getFunctionDelegate().hashCode();
    }
}
