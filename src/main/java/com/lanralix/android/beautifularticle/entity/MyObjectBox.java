/*
 * Builds the ObjectBox store setup for DetailEntity and LoveEntity. builder first turns a model of
 * both entities into bytes with ModelBuilder, then registers each entity's EntityInfo instance, so
 * the store receives the schema and the Java bindings together. The entity and property ids
 * declared here must agree with DetailEntity_ and LoveEntity_.
 */
package com.lanralix.android.beautifularticle.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(DetailEntity_.__INSTANCE);
    builder.entity(LoveEntity_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Records the highest entity id, 2, with LoveEntity's uid. No indexes or relations are
    // declared, so both counters are set to 0.
    modelBuilder.lastEntityId(2, 6817987596023034483L);
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(0, 0L);

    buildEntityDetailEntity(modelBuilder);
    buildEntityLoveEntity(modelBuilder);
    // Runs only after both entity blocks have been closed with entityDone.
    return modelBuilder.build();
  }

  private static void buildEntityDetailEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DetailEntity");
    // lastPropertyId repeats the id and uid of isLoved, the highest property id of this entity.
    entityBuilder.id(1, 8872486322132568157L).lastPropertyId(6, 8676829457179382102L);
    // Type codes track the Java types in DetailEntity_: 6 for the long fields, 9 for the strings
    // and 1 for the boolean. Flag 1 is set only on id; flag 4 only on the primitive fields, never
    // on the strings.
    entityBuilder.property("id", 6).id(1, 8604668077827625588L).flags(1);
    entityBuilder.property("word", 9).id(2, 8458229892137186601L);
    entityBuilder.property("createdAt", 6).id(3, 4922770956479780835L)
        .flags(4);
    entityBuilder.property("updatedAt", 6).id(4, 2234754861275712021L)
        .flags(4);
    entityBuilder.property("picUrl", 9).id(5, 1640438986144200439L);
    entityBuilder.property("isLoved", 1).id(6, 8676829457179382102L)
        .flags(4);
    entityBuilder.entityDone();
  }

  private static void buildEntityLoveEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LoveEntity");
    // Entity id 2 and this uid are the same pair given to lastEntityId, and lastPropertyId again
    // points at isLoved.
    entityBuilder.id(2, 6817987596023034483L).lastPropertyId(6, 2886840041460223117L);
    entityBuilder.property("id", 6).id(1, 7953978932544704414L).flags(1);
    entityBuilder.property("word", 9).id(2, 379692673280352275L);
    entityBuilder.property("createdAt", 6).id(3, 3736663381567896208L)
        .flags(4);
    entityBuilder.property("updatedAt", 6).id(4, 1475160351969881807L)
        .flags(4);
    entityBuilder.property("picUrl", 9).id(5, 3954090099988890740L);
    entityBuilder.property("isLoved", 1).id(6, 2886840041460223117L)
        .flags(4);
    entityBuilder.entityDone();
  }
}
