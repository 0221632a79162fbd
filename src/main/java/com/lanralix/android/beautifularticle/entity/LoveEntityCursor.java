/*
 * Writes LoveEntity objects into an ObjectBox store in the same way DetailEntityCursor does for
 * its type. put gathers the fields, tags each with its property id from LoveEntity_, and passes
 * them to the native collect call. It then writes the assigned id back onto the entity. The nested
 * Factory is handed to the store through LoveEntity_.
 */
package com.lanralix.android.beautifularticle.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class LoveEntityCursor extends Cursor<LoveEntity> {
  private static final LoveEntity_.LoveEntityIdGetter ID_GETTER = LoveEntity_.__ID_GETTER;

  /**
   * Taken from LoveEntity_, so these ids follow the LoveEntity model in MyObjectBox.
   */
  private static final int __ID_word = LoveEntity_.word.id;
  private static final int __ID_createdAt = LoveEntity_.createdAt.id;
  private static final int __ID_updatedAt = LoveEntity_.updatedAt.id;
  private static final int __ID_picUrl = LoveEntity_.picUrl.id;
  private static final int __ID_isLoved = LoveEntity_.isLoved.id;

  public LoveEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, LoveEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(LoveEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(LoveEntity entity) {
    String word = entity.getWord();
    // A null string is sent with property id 0, which leaves that slot unused instead of storing a
    // value.
    int __id2 = word != null ? __ID_word : 0;
    String picUrl = entity.getPicUrl();
    int __id5 = picUrl != null ? __ID_picUrl : 0;

    // Any slot this entity doesn't need gets 0 or null, and the boolean isLoved is sent as 1 or 0.
    long __assignedId = collect313311(cursor, entity.getId(), 3,
        __id2, word, __id5, picUrl, 0, null, 0, null,
        __ID_createdAt, entity.getCreatedAt(),
        __ID_updatedAt, entity.getUpdatedAt(),
        __ID_isLoved, entity.isLoved() ? 1 : 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0);
    // A new entity put with id 0 gets its assigned id here, so putting it again updates that
    // record.
    entity.setId(__assignedId);
    return __assignedId;
  }

  static final class Factory implements CursorFactory<LoveEntity> {
    @Override
    public Cursor<LoveEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new LoveEntityCursor(tx, cursor, boxStore);
    }
  }
}
