/*
 * Writes DetailEntity objects into an ObjectBox store. put reads each field from the entity and
 * passes the values, with their property ids, to the inherited native collect call. It then stores
 * the returned id back on the entity. Property ids and the id getter come from DetailEntity_, and
 * the nested Factory is what DetailEntity_ hands the store so it can open this cursor inside a
 * transaction.
 */
package com.lanralix.android.beautifularticle.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DetailEntityCursor extends Cursor<DetailEntity> {
  private static final DetailEntity_.DetailEntityIdGetter ID_GETTER = DetailEntity_.__ID_GETTER;

  /**
   * Copied from DetailEntity_, so these ids must match the property ids built in MyObjectBox.
   */
  private static final int __ID_word = DetailEntity_.word.id;
  private static final int __ID_createdAt = DetailEntity_.createdAt.id;
  private static final int __ID_updatedAt = DetailEntity_.updatedAt.id;
  private static final int __ID_picUrl = DetailEntity_.picUrl.id;
  private static final int __ID_isLoved = DetailEntity_.isLoved.id;

  public DetailEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DetailEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(DetailEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(DetailEntity entity) {
    String word = entity.getWord();
    // A property id of 0 marks the string slot as unused, so a null word is left out of the
    // record.
    int __id2 = word != null ? __ID_word : 0;
    String picUrl = entity.getPicUrl();
    int __id5 = picUrl != null ? __ID_picUrl : 0;

    // The unused slots are filled with 0 or null, and isLoved goes into a numeric slot as 1 or 0.
    long __assignedId = collect313311(cursor, entity.getId(), 3,
        __id2, word, __id5, picUrl, 0, null, 0, null,
        __ID_createdAt, entity.getCreatedAt(),
        __ID_updatedAt, entity.getUpdatedAt(),
        __ID_isLoved, entity.isLoved() ? 1 : 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0);
    // An entity that came in with id 0 gets its new id here, so a later put updates the same
    // record instead of inserting another.
    entity.setId(__assignedId);
    return __assignedId;
  }

  static final class Factory implements CursorFactory<DetailEntity> {
    @Override
    public Cursor<DetailEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new DetailEntityCursor(tx, cursor, boxStore);
    }
  }
}
