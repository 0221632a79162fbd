/*
 * Stand-in for ObjectBox (io.objectbox), whose native library is served for x86-64 alone: the
 * build uses it in place of objectbox-java on other machines. Objects are kept per entity in a
 * file under the directory that androidContext gives.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The generated cursors hand an object's values to collect313311, which writes them to the box. */
public abstract class Cursor<T> {
    private static final Map<Long, Box<?>> BOXES = new ConcurrentHashMap<>();

    protected final long cursor;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
    }

    static void open(long cursor, Box<?> box) {
        BOXES.put(cursor, box);
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    /**
     * Writes one object: 3 strings, 1 byte array, 3 longs, 3 ints, 1 float and 1 double, each
     * behind its property id (0 for an unused slot). An id of 0 makes the box assign one.
     */
    protected static long collect313311(long cursor, long id, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBytes1, byte[] valueBytes1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        Map<Integer, Object> values = new HashMap<>();
        Object[] slots = {idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idBytes1, valueBytes1,
                idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idInt1, (long) valueInt1,
                idInt2, (long) valueInt2, idInt3, (long) valueInt3, idFloat1, (double) valueFloat1,
                idDouble1, valueDouble1};
        for (int i = 0; i < slots.length; i += 2) {
            if ((Integer) slots[i] != 0) {
                values.put((Integer) slots[i], slots[i + 1]);
            }
        }
        return BOXES.get(cursor).write(id, values);
    }
}
