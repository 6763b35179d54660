/*
 * Maps small integer codes to Android drawable resource ids through fixed switch tables. No state
 * is kept between calls, so the methods can be called in any order. The two scene-selector methods
 * return the same pressed images and differ only in their unpressed image set. The top-background
 * method has one image per scene code, the action-state method chooses between two image pairs by
 * device type id, and the sensor method chooses online or offline images. Every method assigns a
 * fallback id first, so codes outside a table still return a drawable id.
 */
package com.zalletor.rf.utils;

import com.zalletor.rf.wifigsmctlactivitys.R;

/**
 * Util--情景Util
 */
public class SceneUtil {
    /**
     * 根据情景编号获得selector的资源id
     */
    public static int getCloudSceneSelectorIdByScenePicId(int picId,
                                                          boolean pressed) {
        // Fallback for the pressed branch only. That switch has no default, so picId 1, 0,
        // negative values and anything above 24 return this pressed go-home image. In the
        // unpressed branch it is always overwritten, because that switch ends in a default.
        int resid = R.drawable.c_gohome120_p2;
        // The flag picks between two parallel tables keyed by the same codes 2 to 24. Pressed
        // images end in _p2 or start with checknewscene; unpressed ones end in _n2 or start with
        // unchecknewscene.
        if (pressed) {
            // Codes 2 to 8 have named scene images; for example picId 5 with pressed true returns
            // c_rest_120_p2.
            switch (picId) {
                case 2:
                    resid = R.drawable.c_leave_home_120_p2;
                    break;
                case 3:
                    resid = R.drawable.c_meetting_120_p2;
                    break;
                case 4:
                    resid = R.drawable.c_eat_120_p2;
                    break;
                case 5:
                    resid = R.drawable.c_rest_120_p2;
                    break;
                case 6:
                    resid = R.drawable.c_read_120_p2;
                    break;
                case 7:
                    resid = R.drawable.c_receive_visitor_120_p2;
                    break;
                case 8:
                    resid = R.drawable.c_go_up_120_p2;
                    break;
                case 9:
                    // From code 9 on, images follow a numbered pattern: checknewscene, then the
                    // code, then a trailing 2, so picId 17 returns checknewscene172. A code added
                    // here also needs its entry in the unpressed table below.
                    resid = R.drawable.checknewscene92;
                    break;
                case 10:
                    resid = R.drawable.checknewscene102;
                    break;
                case 11:
                    resid = R.drawable.checknewscene112;
                    break;
                case 12:
                    resid = R.drawable.checknewscene122;
                    break;
                case 13:
                    resid = R.drawable.checknewscene132;
                    break;
                case 14:
                    resid = R.drawable.checknewscene142;
                    break;
                case 15:
                    resid = R.drawable.checknewscene152;
                    break;
                case 16:
                    resid = R.drawable.checknewscene162;
                    break;
                case 17:
                    resid = R.drawable.checknewscene172;
                    break;
                case 18:
                    resid = R.drawable.checknewscene182;
                    break;
                case 19:
                    resid = R.drawable.checknewscene192;
                    break;
                case 20:
                    resid = R.drawable.checknewscene202;
                    break;
                case 21:
                    resid = R.drawable.checknewscene212;
                    break;
                case 22:
                    resid = R.drawable.checknewscene222;
                    break;
                case 23:
                    resid = R.drawable.checknewscene232;
                    break;
                case 24:
                    resid = R.drawable.checknewscene242;
                    break;
            }
        } else {
            // Mirrors the pressed table case for case with _n2 and unchecknewscene images, so
            // picId 5 returns c_rest_120_n2 here. A code added only to the pressed switch falls to
            // the default below when unpressed.
            switch (picId) {
                case 2:
                    resid = R.drawable.c_leave_home_120_n2;
                    break;
                case 3:
                    resid = R.drawable.c_meetting_120_n2;
                    break;
                case 4:
                    resid = R.drawable.c_eat_120_n2;
                    break;
                case 5:
                    resid = R.drawable.c_rest_120_n2;
                    break;
                case 6:
                    resid = R.drawable.c_read_120_n2;
                    break;
                case 7:
                    resid = R.drawable.c_receive_visitor_120_n2;
                    break;
                case 8:
                    resid = R.drawable.c_go_up_120_n2;
                    break;
                case 9:
                    resid = R.drawable.unchecknewscene92;
                    break;
                case 10:
                    resid = R.drawable.unchecknewscene102;
                    break;
                case 11:
                    resid = R.drawable.unchecknewscene112;
                    break;
                case 12:
                    resid = R.drawable.unchecknewscene122;
                    break;
                case 13:
                    resid = R.drawable.unchecknewscene132;
                    break;
                case 14:
                    resid = R.drawable.unchecknewscene142;
                    break;
                case 15:
                    resid = R.drawable.unchecknewscene152;
                    break;
                case 16:
                    resid = R.drawable.unchecknewscene162;
                    break;
                case 17:
                    resid = R.drawable.unchecknewscene172;
                    break;
                case 18:
                    resid = R.drawable.unchecknewscene182;
                    break;
                case 19:
                    resid = R.drawable.unchecknewscene192;
                    break;
                case 20:
                    resid = R.drawable.unchecknewscene202;
                    break;
                case 21:
                    resid = R.drawable.unchecknewscene212;
                    break;
                case 22:
                    resid = R.drawable.unchecknewscene222;
                    break;
                case 23:
                    resid = R.drawable.unchecknewscene232;
                    break;
                case 24:
                    resid = R.drawable.unchecknewscene242;
                    break;
                // Covers picId 1 and every unknown code with the unpressed go-home image, so an
                // unpressed result never keeps the pressed fallback assigned at the top.
                default:
                    resid = R.drawable.c_gohome120_n2;
                    break;
            }
        }
        // The result is one of the R.drawable constants; nothing beyond the switch checks picId.
        return resid;
    }

    /**
     * 根据情景编号获得selector的资源id（未按下时使用另一组图片）
     */
    public static int getCloudSceneSelectorIdByScenePicId2(int picId,
                                                           boolean pressed) {
        // Same pressed fallback as the first selector method: picId 1, or any code outside 2 to 24
        // with pressed true, returns c_gohome120_p2, since the pressed switch below has no
        // default.
        int resid = R.drawable.c_gohome120_p2;
        if (pressed) {
            // This pressed table is identical to the one in getCloudSceneSelectorIdByScenePicId,
            // so both methods show the same pressed image for a given code. Changing one table
            // without the other makes the two methods disagree in the pressed state.
            switch (picId) {
                case 2:
                    resid = R.drawable.c_leave_home_120_p2;
                    break;
                case 3:
                    resid = R.drawable.c_meetting_120_p2;
                    break;
                case 4:
                    resid = R.drawable.c_eat_120_p2;
                    break;
                case 5:
                    resid = R.drawable.c_rest_120_p2;
                    break;
                case 6:
                    resid = R.drawable.c_read_120_p2;
                    break;
                case 7:
                    resid = R.drawable.c_receive_visitor_120_p2;
                    break;
                case 8:
                    resid = R.drawable.c_go_up_120_p2;
                    break;
                case 9:
                    resid = R.drawable.checknewscene92;
                    break;
                case 10:
                    resid = R.drawable.checknewscene102;
                    break;
                case 11:
                    resid = R.drawable.checknewscene112;
                    break;
                case 12:
                    resid = R.drawable.checknewscene122;
                    break;
                case 13:
                    resid = R.drawable.checknewscene132;
                    break;
                case 14:
                    resid = R.drawable.checknewscene142;
                    break;
                case 15:
                    resid = R.drawable.checknewscene152;
                    break;
                case 16:
                    resid = R.drawable.checknewscene162;
                    break;
                case 17:
                    resid = R.drawable.checknewscene172;
                    break;
                case 18:
                    resid = R.drawable.checknewscene182;
                    break;
                case 19:
                    resid = R.drawable.checknewscene192;
                    break;
                case 20:
                    resid = R.drawable.checknewscene202;
                    break;
                case 21:
                    resid = R.drawable.checknewscene212;
                    break;
                case 22:
                    resid = R.drawable.checknewscene222;
                    break;
                case 23:
                    resid = R.drawable.checknewscene232;
                    break;
                case 24:
                    resid = R.drawable.checknewscene242;
                    break;
            }
        } else {
            // Only this unpressed table differs from the first selector method. It uses the ns2
            // image set, with numbered codes written as unchecknewscene, then the code, then s2.
            // So picId 9 gives unchecknewscene9s2, where the other method gives unchecknewscene92.
            switch (picId) {
                case 2:
                    resid = R.drawable.c_leave_home_120_ns2;
                    break;
                case 3:
                    resid = R.drawable.c_meetting_120_ns2;
                    break;
                case 4:
                    resid = R.drawable.c_eat_120_ns2;
                    break;
                case 5:
                    resid = R.drawable.c_rest_120_ns2;
                    break;
                case 6:
                    resid = R.drawable.c_read_120_ns2;
                    break;
                case 7:
                    resid = R.drawable.c_receive_visitor_120_ns2;
                    break;
                case 8:
                    resid = R.drawable.c_go_up_120_ns2;
                    break;
                case 9:
                    resid = R.drawable.unchecknewscene9s2;
                    break;
                case 10:
                    resid = R.drawable.unchecknewscene10s2;
                    break;
                case 11:
                    resid = R.drawable.unchecknewscene11s2;
                    break;
                case 12:
                    resid = R.drawable.unchecknewscene12s2;
                    break;
                case 13:
                    resid = R.drawable.unchecknewscene13s2;
                    break;
                case 14:
                    resid = R.drawable.unchecknewscene14s2;
                    break;
                case 15:
                    resid = R.drawable.unchecknewscene15s2;
                    break;
                case 16:
                    resid = R.drawable.unchecknewscene16s2;
                    break;
                case 17:
                    resid = R.drawable.unchecknewscene17s2;
                    break;
                case 18:
                    resid = R.drawable.unchecknewscene18s2;
                    break;
                case 19:
                    resid = R.drawable.unchecknewscene19s2;
                    break;
                case 20:
                    resid = R.drawable.unchecknewscene20s2;
                    break;
                case 21:
                    resid = R.drawable.unchecknewscene21s2;
                    break;
                case 22:
                    resid = R.drawable.unchecknewscene22s2;
                    break;
                case 23:
                    resid = R.drawable.unchecknewscene23s2;
                    break;
                case 24:
                    resid = R.drawable.unchecknewscene24s2;
                    break;
                // picId 1 and unknown codes get the ns2 go-home image here, matching the suffix of
                // the other unpressed entries.
                default:
                    resid = R.drawable.c_gohome120_ns2;
                    break;
            }
        }
        // The pressed and unpressed results for the same code always come from the same scene row,
        // so a caller can build a two-state selector from two calls.
        return resid;
    }

    /**
     * 根据情景编号获得顶部背景的资源id
     */
    public static int getCloudSceneCombinTopIdByScenePicId(int picId) {
        // Code 1 and any code outside 2 to 24, including 0 and negatives, keep this first
        // background, since the switch has no default.
        int resid = R.drawable.scenetoppic2bg1;
        // Each code from 2 to 24 maps directly to the background with the same number; for example
        // picId 12 returns scenetoppic2bg12.
        switch (picId) {
            case 2:
                resid = R.drawable.scenetoppic2bg2;
                break;
            case 3:
                resid = R.drawable.scenetoppic2bg3;
                break;
            case 4:
                resid = R.drawable.scenetoppic2bg4;
                break;
            case 5:
                resid = R.drawable.scenetoppic2bg5;
                break;
            case 6:
                resid = R.drawable.scenetoppic2bg6;
                break;
            case 7:
                resid = R.drawable.scenetoppic2bg7;
                break;
            case 8:
                resid = R.drawable.scenetoppic2bg8;
                break;
            case 9:
                resid = R.drawable.scenetoppic2bg9;
                break;
            case 10:
                resid = R.drawable.scenetoppic2bg10;
                break;
            case 11:
                resid = R.drawable.scenetoppic2bg11;
                break;
            case 12:
                resid = R.drawable.scenetoppic2bg12;
                break;
            case 13:
                resid = R.drawable.scenetoppic2bg13;
                break;
            case 14:
                resid = R.drawable.scenetoppic2bg14;
                break;
            case 15:
                resid = R.drawable.scenetoppic2bg15;
                break;
            case 16:
                resid = R.drawable.scenetoppic2bg16;
                break;
            case 17:
                resid = R.drawable.scenetoppic2bg17;
                break;
            case 18:
                resid = R.drawable.scenetoppic2bg18;
                break;
            case 19:
                resid = R.drawable.scenetoppic2bg19;
                break;
            case 20:
                resid = R.drawable.scenetoppic2bg20;
                break;
            case 21:
                resid = R.drawable.scenetoppic2bg21;
                break;
            case 22:
                resid = R.drawable.scenetoppic2bg22;
                break;
            case 23:
                resid = R.drawable.scenetoppic2bg23;
                break;
            case 24:
                resid = R.drawable.scenetoppic2bg24;
                break;
        }
        // Unlike the selector methods, there is no pressed flag; one background per code.
        return resid;
    }

    /**
     * 判断云端情景各种类型设备动作图片显示
     */
    public static int getCloudSceneGsmControlStatePicId(int actionstate,
                                                        final int devicetypeid) {
        // The ignore image is the result for every action state other than 0, 1 and 2, for example
        // 3 or -1, whatever the device type.
        int resid = R.drawable.gsmcloudset_ignore;// 忽略
        switch (actionstate) {
            // States 0 and 1 test devicetypeid against the same four values, 71, 73, 79 and 93.
            // Those ids get the madacloudset images, and every other id gets the gsmcloudset
            // images. For example, state 0 with device type 71 returns madacloudset_falldown,
            // while state 0 with device type 5 returns gsmcloudset_close. A type id that needs the
            // madacloudset images has to be added to both conditions, or states 0 and 1 will
            // disagree.
            case 0:// 马达场景动作状态，关闭0，开启1，暂停2
                // 此处以及下面的都是按设备类型区分显示的动作图片
                resid = devicetypeid != 71 && devicetypeid != 73
                        && devicetypeid != 79 && devicetypeid != 93 ? R.drawable.gsmcloudset_close
                        : R.drawable.madacloudset_falldown;// 关闭
                break;
            // The same device type split as state 0: ids 71, 73, 79 and 93 give
            // madacloudset_riseup, and all others give gsmcloudset_open.
            case 1:
                resid = devicetypeid != 71 && devicetypeid != 73
                        && devicetypeid != 79 && devicetypeid != 93 ? R.drawable.gsmcloudset_open
                        : R.drawable.madacloudset_riseup;// 开启
                break;
            // State 2 ignores the device type and always returns the same pause image.
            case 2:
                resid = R.drawable.gsmcloudset_dotmove;// 暂停
                break;
        }
        return resid;
    }


    /**
     * 根据sensortype来获取对应的图片资源
     */
    public static int getSensorSelectorIdBySensorType(int sensortype,
                                                      boolean online) {
        // This initial id is replaced on every path, because both switches below end in a default
        // branch.
        int resid = R.drawable.c_gohome120_ns2;
        // online selects the plain sensor images, and offline selects the same names with an _s
        // suffix; for example sensortype 4 returns sensortemphumonline when online and
        // sensortemphumonline_s when offline.
        if (online) {
            switch (sensortype) {
                case 1:
                    resid = R.drawable.sensorlightbrightonline;// 亮度传感器
                    break;
                case 2:
                    resid = R.drawable.sensorco2online;// CO2传感器
                    break;
                case 3:
                    resid = R.drawable.sensorwindspeedonline;// 风速传感器
                    break;
                case 4:
                    resid = R.drawable.sensortemphumonline;// 温湿度传感器
                    break;
                case 5:
                    resid = R.drawable.sensortemperatureonline;// 温度传感器
                    break;
                case 6:
                    resid = R.drawable.sensor2channelonline;// 双联传感器
                    break;
                case 7:
                    resid = R.drawable.sensor4channelonline;// 四联传感器
                    break;
                case 8:
                    resid = R.drawable.sensor8channelonline;// 八联传感器
                    break;
                case 9:
                    resid = R.drawable.sensorsoiltemphumonline;// 土壤温湿度传感器
                    break;
                case 10:
                    resid = R.drawable.sensorlightrainwindonline;// 光照、雨量、风速传感器
                    break;
                case 11:
                    resid = R.drawable.sensorlightrainonline;// 光照、雨量传感器
                    break;
                case 12:
                    // Sensor types 12 to 24 reuse the pressed scene images of
                    // getCloudSceneSelectorIdByScenePicId, one per code, so sensortype 15 online
                    // returns checknewscene152.
                    resid = R.drawable.checknewscene122;
                    break;
                case 13:
                    resid = R.drawable.checknewscene132;
                    break;
                case 14:
                    resid = R.drawable.checknewscene142;
                    break;
                case 15:
                    resid = R.drawable.checknewscene152;
                    break;
                case 16:
                    resid = R.drawable.checknewscene162;
                    break;
                case 17:
                    resid = R.drawable.checknewscene172;
                    break;
                case 18:
                    resid = R.drawable.checknewscene182;
                    break;
                case 19:
                    resid = R.drawable.checknewscene192;
                    break;
                case 20:
                    resid = R.drawable.checknewscene202;
                    break;
                case 21:
                    resid = R.drawable.checknewscene212;
                    break;
                case 22:
                    resid = R.drawable.checknewscene222;
                    break;
                case 23:
                    resid = R.drawable.checknewscene232;
                    break;
                case 24:
                    resid = R.drawable.checknewscene242;
                    break;
                // Type 0, negative types and types above 24 return the pressed go-home image when
                // online.
                default:
                    resid = R.drawable.c_gohome120_p2;
                    break;
            }
        } else {
            // Mirrors the online table case for case. A sensor type added to only one switch sends
            // the other state to its go-home default.
            switch (sensortype) {
                case 1:
                    resid = R.drawable.sensorlightbrightonline_s;// 亮度传感器
                    break;
                case 2:
                    resid = R.drawable.sensorco2online_s;// CO2传感器
                    break;
                case 3:
                    resid = R.drawable.sensorwindspeedonline_s;// 风速传感器
                    break;
                case 4:
                    resid = R.drawable.sensortemphumonline_s;// 温湿度传感器
                    break;
                case 5:
                    resid = R.drawable.sensortemperatureonline_s;// 温度传感器
                    break;
                case 6:
                    resid = R.drawable.sensor2channelonline_s;// 双联传感器
                    break;
                case 7:
                    resid = R.drawable.sensor4channelonline_s;// 四联传感器
                    break;
                case 8:
                    resid = R.drawable.sensor8channelonline_s;// 八联传感器
                    break;
                case 9:
                    resid = R.drawable.sensorsoiltemphumonline_s;// 土壤温湿度传感器
                    break;
                case 10:
                    resid = R.drawable.sensorlightrainwindonline_s;// 光照、雨量、风速传感器
                    break;
                case 11:
                    resid = R.drawable.sensorlightrainonline_s;// 光照、雨量传感器
                    break;
                case 12:
                    // Offline types 12 to 24 reuse the unpressed ns2 scene images of
                    // getCloudSceneSelectorIdByScenePicId2, so sensortype 15 offline returns
                    // unchecknewscene15s2.
                    resid = R.drawable.unchecknewscene12s2;
                    break;
                case 13:
                    resid = R.drawable.unchecknewscene13s2;
                    break;
                case 14:
                    resid = R.drawable.unchecknewscene14s2;
                    break;
                case 15:
                    resid = R.drawable.unchecknewscene15s2;
                    break;
                case 16:
                    resid = R.drawable.unchecknewscene16s2;
                    break;
                case 17:
                    resid = R.drawable.unchecknewscene17s2;
                    break;
                case 18:
                    resid = R.drawable.unchecknewscene18s2;
                    break;
                case 19:
                    resid = R.drawable.unchecknewscene19s2;
                    break;
                case 20:
                    resid = R.drawable.unchecknewscene20s2;
                    break;
                case 21:
                    resid = R.drawable.unchecknewscene21s2;
                    break;
                case 22:
                    resid = R.drawable.unchecknewscene22s2;
                    break;
                case 23:
                    resid = R.drawable.unchecknewscene23s2;
                    break;
                case 24:
                    resid = R.drawable.unchecknewscene24s2;
                    break;
                // Unknown offline types get the ns2 go-home image, the same id as the starting
                // value.
                default:
                    resid = R.drawable.c_gohome120_ns2;
                    break;
            }
        }
        return resid;
    }
}
