// Stand-in for Cobblemon 1.7's ObservableSubscription: a handler's place in an observable, to unsubscribe with.
package com.cobblemon.mod.common.api.reactive;

public class ObservableSubscription<T> {
    private final Runnable unsubscriber;

    public ObservableSubscription(Runnable unsubscriber) {
        this.unsubscriber = unsubscriber;
    }

    public void unsubscribe() {
        unsubscriber.run();
    }
}
