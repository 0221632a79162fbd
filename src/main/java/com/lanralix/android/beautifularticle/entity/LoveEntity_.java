/*
 * Describes LoveEntity to ObjectBox. It lists the stored fields as Property objects with ordinals
 * and property ids, names the id property, and supplies the cursor factory and id getter.
 * MyObjectBox registers __INSTANCE when it builds the store. LoveEntityCursor reads the property
 * ids and id getter from here. The field layout matches DetailEntity_, but the entity id is 2.
 */
package com.lanralix.android.beautifularticle.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LoveEntity_ implements EntityInfo<LoveEntity> {

  /**
   * Must come before the Property fields below, since each one receives it during static
   * initialisation; placed later it would still be null.
   */
  public static final LoveEntity_ __INSTANCE = new LoveEntity_();

  /**
   * Ordinal 0 and property id 1; true flags this as the id property, which __ID_PROPERTY also
   * points to.
   */
  public static final Property<LoveEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<LoveEntity> word = new Property<>(__INSTANCE, 1, 2, String.class, "word");

  public static final Property<LoveEntity> createdAt = new Property<>(__INSTANCE, 2, 3, long.class, "createdAt");

  public static final Property<LoveEntity> updatedAt = new Property<>(__INSTANCE, 3, 4, long.class, "updatedAt");

  public static final Property<LoveEntity> picUrl = new Property<>(__INSTANCE, 4, 5, String.class, "picUrl");

  public static final Property<LoveEntity> isLoved = new Property<>(__INSTANCE, 5, 6, boolean.class, "isLoved");

  /**
   * Holds the six properties in ordinal order, so array index and ordinal agree.
   */
  @SuppressWarnings("unchecked")
  public static final Property<LoveEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      word,
      createdAt,
      updatedAt,
      picUrl,
      isLoved
  };

  public static final Property<LoveEntity> __ID_PROPERTY = id;

  public static final String __DB_NAME = "LoveEntity";

  /**
   * Matches the id 2 that MyObjectBox gives "LoveEntity" and the lastEntityId it records.
   */
  public static final int __ENTITY_ID = 2;

  public static final String __ENTITY_NAME = "LoveEntity";

  public static final Class<LoveEntity> __ENTITY_CLASS = LoveEntity.class;

  public static final CursorFactory<LoveEntity> __CURSOR_FACTORY = new LoveEntityCursor.Factory();

  /**
   * LoveEntityCursor.getId uses this same instance.
   */
  static final LoveEntityIdGetter __ID_GETTER = new LoveEntityIdGetter();

  @Override
  public Class<LoveEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<LoveEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<LoveEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<LoveEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<LoveEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  /**
   * @see IdGetter
   */
  static final class LoveEntityIdGetter implements IdGetter<LoveEntity> {
    /**
     * Returns the value of the entity's own id getter.
     */
    @Override
    public long getId(LoveEntity object) {
      return object.getId();
    }
  }
}
