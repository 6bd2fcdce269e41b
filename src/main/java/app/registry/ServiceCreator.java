package app.registry;

import android.util.SparseArray;

import com.seltalor.ComponentRegistry;

public class ServiceCreator {

    public static final ServiceCreator instance = new ServiceCreator();

    // The registry of service implementations by the interface they are asked for
    public ObjectCache registry = new ComponentRegistry();

    public <T> T get(Class<T> type) {
        SparseArray<Object> services = registry == null ? null : registry.getCachesByType().get(type);
        return services == null || services.size() == 0 ? null : type.cast(services.valueAt(0));
    }
}
