package com.lanralix.android.beautifularticle;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.android.beautifularticle";
  public static final String BUILD_TYPE = "release";
  public static final String APP_NAME = "beautiflarticle";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.0.6";
  public static final String MEITUMEIWEN_OPEN_ADS = "YOUR_OPEN_AD_UNIT_ID";
  public static final String MEITUMEIWEN_MAIN_ITEM_NATIVE_ADS = "YOUR_MAIN_ITEM_NATIVE_AD_UNIT_ID";
  public static final String MEITUMEIWEN_DETAIL_BANNER_ADS = "YOUR_DETAIL_BANNER_AD_UNIT_ID";
  public static final String MEITUMEIWEN_SETTING_BOTTOM_BANNER_ADS = "YOUR_SETTING_BOTTOM_BANNER_AD_UNIT_ID";
  public static final String MEITUMEIWEN_MAIN_INTERSTITIAL_ADS = "YOUR_MAIN_INTERSTITIAL_AD_UNIT_ID";
  public static final String MEITUMEIWEN_DETAIL_SAVE_REWARDED_ADS = "YOUR_DETAIL_SAVE_REWARDED_AD_UNIT_ID";
}
