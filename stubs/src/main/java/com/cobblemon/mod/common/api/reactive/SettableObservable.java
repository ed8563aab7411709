// Stand-in for Cobblemon 1.7's SettableObservable: a value that can be read and set.
package com.cobblemon.mod.common.api.reactive;

public class SettableObservable<T> {
    private T value;

    public SettableObservable(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    /**
     * Setting here tells no one of the change, unlike Cobblemon, where SettableObservable is an
     * observable and set also emits the new value to its subscribers.
     */
    public void set(T newValue) {
        value = newValue;
    }
}
