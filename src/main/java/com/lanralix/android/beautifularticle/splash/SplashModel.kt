/*
 * Holds one intro page's text and a color string for Color.parseColor.
 */
package com.lanralix.android.beautifularticle.splash

data class SplashModel(val text:String, val color:String)
