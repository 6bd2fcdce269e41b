/*
 * Exposes a map from each Class to an int-keyed SparseArray of objects.
 */
package app.registry;

import android.util.SparseArray;

import java.util.HashMap;

public interface ObjectCache {

    HashMap<Class, SparseArray<Object>> getCachesByType();

}
