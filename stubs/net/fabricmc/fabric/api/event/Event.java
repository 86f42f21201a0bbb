// Stand-in for Fabric's event holder: a list of callbacks the host fires (see README).
package net.fabricmc.fabric.api.event;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Event<T> {
    private final List<T> callbacks = new CopyOnWriteArrayList<>();

    public void register(T callback) {
        callbacks.add(Objects.requireNonNull(callback));
    }

    /** Host side: the registered callbacks in registration order, for the host to call. */
    public List<T> invokers() {
        return Collections.unmodifiableList(callbacks);
    }
}
