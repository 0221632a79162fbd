/*
 * String keys shared across the app: a file name, flag keys, and event names for the detail,
 * setting and main screens.
 */
package com.lanralix.android.beautifularticle.common

object Constants{

    val CONSTANT_FILE_NAME = "beautiflarticle"
    val IS_SPLASH_SHOW = "is_splash_show"
    val IS_LOVE_DATA_REMOVED = "is_love_data_removed"
    val IS_DATA_INITED = "is_data_inited"

    val EVENT_DETAIL_SAVE = "detail_save"
    val EVENT_DETAIL_SHARE = "detail_share"

    /**设置页面**/
    val EVENT_SETTING_CLICK = "main_setting_click" //设置按钮点击
    /**主页**/
    val EVENT_MAIN_ITEM_CLICK = "main_item_click" //item点击

}
