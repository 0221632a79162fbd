/*
 * Outcome flag carried by DataModel; SUCCESS is its default.
 */
package com.lanralix.android.beautifularticle.app

enum class State{
    SUCCESS,
    FALIURE
}
