/*
 * ObjectBox entity for one stored sentence, with its timestamps, picture URL and loved flag.
 */
package com.lanralix.android.beautifularticle.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class DetailEntity(
    @Id
    var id: Long,
    var word: String,
    val createdAt: Long,
    var updatedAt: Long,
    var picUrl: String,
    var isLoved: Boolean
)
