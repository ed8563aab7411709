// Stand-in for Cobblemon 1.7's EventObservable: the observable of one Cobblemon event; posting emits the event.
package com.cobblemon.mod.common.api.reactive;

public class EventObservable<T> extends SimpleObservable<T> {
    @SuppressWarnings("unchecked")
    public void post(T event) {
        emit(event);
    }
}
