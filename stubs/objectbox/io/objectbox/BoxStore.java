/*
 * Stand-in for ObjectBox (io.objectbox), whose native library is served for x86-64 alone: the
 * build uses it in place of objectbox-java on other machines. Objects are kept per entity in a
 * file under the directory that androidContext gives.
 */
package io.objectbox;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        if (!builder.directory.isDirectory() && !builder.directory.mkdirs()) {
            throw new IllegalStateException("Cannot create " + builder.directory);
        }
        for (EntityInfo<?> info : builder.entities) {
            boxes.put(info.getEntityClass(), new Box<>(this, info, new File(builder.directory, info.getDbName())));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity");
        }
        return box;
    }
}
