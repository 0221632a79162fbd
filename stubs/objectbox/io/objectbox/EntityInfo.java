/*
 * Stand-in for ObjectBox (io.objectbox), whose native library is served for x86-64 alone: the
 * build uses it in place of objectbox-java on other machines. Objects are kept per entity in a
 * file under the directory that androidContext gives.
 */
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    Class<T> getEntityClass();

    String getDbName();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();

    int getEntityId();

    String getEntityName();
}
