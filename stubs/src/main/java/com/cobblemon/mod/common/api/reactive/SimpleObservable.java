// Stand-in for Cobblemon 1.7's SimpleObservable: handlers subscribed with a priority, called in priority order
// (HIGHEST first, same priority in subscription order) for each value emitted.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SimpleObservable<T> {
    private record Handler<T>(Priority priority, Function1<T, Unit> handler) {
    }

    private final List<Handler<T>> handlers = new CopyOnWriteArrayList<>();

    public ObservableSubscription<T> subscribe(Priority priority, Function1<T, Unit> handler) {
        Handler<T> entry = new Handler<>(priority, handler);
        handlers.add(entry);
        return new ObservableSubscription<>(() -> handlers.remove(entry));
    }

    public ObservableSubscription<T> subscribe(Function1<T, Unit> handler) {
        return subscribe(Priority.NORMAL, handler);
    }

    @SafeVarargs
    public final void emit(T... values) {
        List<Handler<T>> ordered = new ArrayList<>(handlers);
        ordered.sort(Comparator.comparing(Handler::priority));
        for (T value : values) {
            for (Handler<T> entry : ordered) {
                entry.handler().invoke(value);
            }
        }
    }
}
