/*
 * Stand-in for ObjectBox (io.objectbox), whose native library is served for x86-64 alone: the
 * build uses it in place of objectbox-java on other machines. Objects are kept per entity in a
 * file under the directory that androidContext gives.
 */
package io.objectbox;

/** A property of an entity: its position among the entity's properties, its id and Java type. */
public class Property<ENTITY> {
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final boolean isId;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
                    String dbName) {
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.isId = isId;
    }
}
