/*
 * Describes DetailEntity to ObjectBox: one Property per stored field, the id property, the
 * database and entity names, and the factories for cursors and id lookup. MyObjectBox registers
 * __INSTANCE with the store builder. DetailEntityCursor reads its numeric property ids and its id
 * getter from here. These ids must therefore equal the ones in the model that MyObjectBox builds.
 */
package com.lanralix.android.beautifularticle.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DetailEntity_ implements EntityInfo<DetailEntity> {

  /**
   * Declared before the Property fields because each of them takes this instance in its
   * constructor. Static fields initialise in source order, so moving this line lower would give
   * them null.
   */
  public static final DetailEntity_ __INSTANCE = new DetailEntity_();

  /**
   * The arguments are ordinal 0, property id 1, Java type and name. The extra true marks this as
   * the id property, matching the flag 1 that only "id" gets in MyObjectBox.
   */
  public static final Property<DetailEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * Ordinals run from 0 to 5 in field order, and property ids run from 1 to 6. The cursor passes
   * the id, not the ordinal, to the store.
   */
  public static final Property<DetailEntity> word = new Property<>(__INSTANCE, 1, 2, String.class, "word");

  public static final Property<DetailEntity> createdAt = new Property<>(__INSTANCE, 2, 3, long.class, "createdAt");

  public static final Property<DetailEntity> updatedAt = new Property<>(__INSTANCE, 3, 4, long.class, "updatedAt");

  public static final Property<DetailEntity> picUrl = new Property<>(__INSTANCE, 4, 5, String.class, "picUrl");

  public static final Property<DetailEntity> isLoved = new Property<>(__INSTANCE, 5, 6, boolean.class, "isLoved");

  /**
   * Listed in ordinal order, so index i holds the property whose ordinal is i.
   */
  @SuppressWarnings("unchecked")
  public static final Property<DetailEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      word,
      createdAt,
      updatedAt,
      picUrl,
      isLoved
  };

  public static final Property<DetailEntity> __ID_PROPERTY = id;

  public static final String __DB_NAME = "DetailEntity";

  /**
   * Must equal the entity id 1 that MyObjectBox gives "DetailEntity".
   */
  public static final int __ENTITY_ID = 1;

  public static final String __ENTITY_NAME = "DetailEntity";

  public static final Class<DetailEntity> __ENTITY_CLASS = DetailEntity.class;

  public static final CursorFactory<DetailEntity> __CURSOR_FACTORY = new DetailEntityCursor.Factory();

  /**
   * Shared with DetailEntityCursor, whose getId delegates to it.
   */
  static final DetailEntityIdGetter __ID_GETTER = new DetailEntityIdGetter();

  @Override
  public Class<DetailEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<DetailEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<DetailEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<DetailEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<DetailEntity> getCursorFactory() {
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
  static final class DetailEntityIdGetter implements IdGetter<DetailEntity> {
    /**
     * Reads the id straight from the entity's own getter.
     */
    @Override
    public long getId(DetailEntity object) {
      return object.getId();
    }
  }
}
