/*
 * String names for one shared-preferences file and two keys stored in it: a BLE prefix or device
 * name, and a chosen MTU length.
 */
package com.zalletor.rf.constat;

public class SettingsConstants {

    // Shared Preferences name
    public static final String PREF_SETTINGS_NAME = "esp_settings";

    // Option to set BLE prefix or device name
    public static final String PREF_SETTINGS_KEY_BLE_PREFIX = "esp_settings_ble_prefix";

    // Option to let user choose Desired MTU
    public static final String PREF_SETTINGS_KEY_MTU_LENGTH = "esp_settings_mtu_length";

}
