// Stands in for the maker's cm library (not served).
package cm.lib.core.im;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/** Makes the implementations registered for interfaces. */
public class CMFactory {
    private final Map<Class<?>, Supplier<?>> makers = new HashMap<>();
    private final Map<Class<?>, Object> impls = new ConcurrentHashMap<>();

    protected <T> void register(Class<T> c, Supplier<? extends T> maker) {
        makers.put(c, maker);
    }

    /** What the maker registered for c gives; throws when there is none. */
    public <T> T createInstance(Class<T> c) {
        Supplier<?> maker = makers.get(c);
        if (maker == null) {
            throw new IllegalArgumentException("No implementation for " + c.getName());
        }
        return c.cast(maker.get());
    }

    /** One shared instance for c. */
    public <T> T getImpl(Class<T> c) {
        return c.cast(impls.computeIfAbsent(c, k -> createInstance(k)));
    }
}
