/*
 * ObjectBox entity with the same fields as DetailEntity but kept in its own box.
 */
package com.lanralix.android.beautifularticle.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class LoveEntity(
    @Id
    var id: Long,
    var word: String,
    val createdAt: Long,
    var updatedAt: Long,
    var picUrl: String,
    var isLoved: Boolean
)
