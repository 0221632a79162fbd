/*
 * Stand-in for ObjectBox (io.objectbox), whose native library is served for x86-64 alone: the
 * build uses it in place of objectbox-java on other machines. Objects are kept per entity in a
 * file under the directory that androidContext gives.
 */
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/** The objects of one entity: each a map of property id to value, by id, saved to one file. */
public class Box<T> {
    private static final AtomicLong HANDLES = new AtomicLong();

    private final EntityInfo<T> info;
    private final File file;
    private final Cursor<T> cursor;
    private TreeMap<Long, Map<Integer, Object>> objects = new TreeMap<>();
    /** The highest id ever assigned: ids are not given out twice, not even after removeAll. */
    private long lastId;

    @SuppressWarnings("unchecked")
    Box(BoxStore store, EntityInfo<T> info, File file) {
        this.info = info;
        this.file = file;
        long handle = HANDLES.incrementAndGet();
        Cursor.open(handle, this);
        cursor = info.getCursorFactory().createCursor(new Transaction(), handle, store);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                lastId = in.readLong();
                objects = (TreeMap<Long, Map<Integer, Object>>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    /** Called back by the cursor with the object's values; returns its id. */
    long write(long id, Map<Integer, Object> values) {
        if (id == 0) {
            id = ++lastId;
        }
        lastId = Math.max(lastId, id);
        objects.put(id, values);
        return id;
    }

    private void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeLong(lastId);
            out.writeObject(objects);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    public synchronized long put(T entity) {
        long id = cursor.put(entity);
        save();
        return id;
    }

    public synchronized void put(Collection<T> entities) {
        for (T entity : entities) {
            cursor.put(entity);
        }
        save();
    }

    public synchronized List<T> getAll() {
        return find(values -> true);
    }

    public synchronized void removeAll() {
        objects.clear();
        save();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** The objects whose values match, in id order. */
    public synchronized List<T> find(Predicate<Map<Integer, Object>> match) {
        List<T> found = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> object : objects.entrySet()) {
            if (match.test(object.getValue())) {
                found.add(read(object.getKey(), object.getValue()));
            }
        }
        return found;
    }

    /** Builds the object again through its constructor, which takes the properties in order. */
    private T read(long id, Map<Integer, Object> values) {
        Property<T>[] properties = info.getAllProperties();
        Object[] args = new Object[properties.length];
        for (Property<T> property : properties) {
            Object value = property.isId ? id : values.get(property.id);
            if (property.type == boolean.class) {
                value = value != null && (Long) value != 0;
            } else if (property.type == long.class && value == null) {
                value = 0L;
            }
            args[property.ordinal] = value;
        }
        for (Constructor<?> constructor : info.getEntityClass().getConstructors()) {
            if (constructor.getParameterCount() == args.length) {
                try {
                    return info.getEntityClass().cast(constructor.newInstance(args));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot build " + info.getEntityName(), e);
                }
            }
        }
        throw new IllegalStateException(info.getEntityName() + " has no constructor for all its properties");
    }
}
