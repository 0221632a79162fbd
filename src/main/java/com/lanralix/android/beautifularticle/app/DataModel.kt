/*
 * Pairs a possibly null payload with a State that defaults to SUCCESS.
 */
package com.lanralix.android.beautifularticle.app

data class DataModel<out T> (
    val state : State = State.SUCCESS,
    val data: T?
)
