/*
 * Maps numeric device type codes to drawable resources and localized status strings for device
 * lists, timing lists and cloud-scene screens. The four icon methods follow one pattern. The
 * narrow-band flag picks a branch, which starts from that branch's default icon and then walks an
 * if/else chain on the type code. Some codes reuse another code's art, and in the narrow-band
 * branch codes 68 and 150 are further refined by a model-name prefix. The first two methods return
 * a bare resource ID, while the Wi-Fi pair resolve the ID into a Drawable through the given
 * Context. The four string methods turn a status code, or just its bit 7, into a string resource;
 * everything is static and stateless, so calls need no order.
 */
package com.zalletor.rf.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zalletor.rf.wifigsmctlactivitys.R;

/**
 * 设备相关util
 */
public class DeviceUtil {

    // 根据设备类型获取对应云场景定时图标ID
    public static int getTimmingCloudPicIdByDeviceType(int devType, boolean isNarrowBand, String modelName) {
        // Both branches below reassign picId before anything reads it. The icon for an unlisted
        // type is therefore the default each branch sets on its own first line, not this initial
        // value.
        int picId = R.drawable.gsmcloudscenetimming;
        // The flag selects between two icon families, the "3"-suffixed set and the plain set, and
        // the two chains list different codes. For example 84, 102 and 150 appear only here, and
        // 83, 86 and 158 only in the else branch. Codes 65 to 80 (77 is in neither), 106, 107 and
        // 145 appear in both, so a code added to one branch does not carry over to the other.
        if (isNarrowBand) {
            // Fallback for narrow-band codes the chain below does not name; for example 77, 81 or
            // 198 all return this icon unchanged.
            picId = R.drawable.gsmcloudscenetimming3;
            // Every arm tests a distinct code and only the first match runs, so the order of arms
            // (108 before 106, 147 before 145) does not change the result. A new arm must not
            // repeat a code already tested above it, or it will never be reached.
            if (devType == 65) {
                // Code 65 resolves to the same icon as the branch default, so its result is
                // identical to that of an unlisted code.
                picId = R.drawable.gsmcloudscenetimming3;
            } else if (devType == 66) {
                picId = R.drawable.gsmcloudscenetimming3_66;
            } else if (devType == 67) {
                picId = R.drawable.gsmcloudscenetimming3_67;
            } else if (devType == 68) {
                picId = R.drawable.gsmcloudscenetimming3_68;
                // Type 68 has a model-name override. A name such as "mcd1" switches to the mcd68
                // art, while null, "" or "abc" keep the plain 68 icon. The null test comes first
                // so a missing model name falls back instead of throwing. startsWith is
                // case-sensitive, so "MCD1" does not match.
                if (modelName != null && modelName.startsWith("mcd")) {
                    picId = R.drawable.gsmcloudscenetimming3_mcd68;
                }
            } else if (devType == 69) {
                picId = R.drawable.gsmcloudscenetimming3_69;
            } else if (devType == 70) {
                picId = R.drawable.gsmcloudscenetimming3_70;
            } else if (devType == 71) {
                picId = R.drawable.gsmcloudscenetimming3_71;
            } else if (devType == 72) {
                picId = R.drawable.gsmcloudscenetimming3_72;
            } else if (devType == 73) {
                picId = R.drawable.gsmcloudscenetimming3_73;
            } else if (devType == 74) {
                picId = R.drawable.gsmcloudscenetimming3_74;
            } else if (devType == 75) {
                picId = R.drawable.gsmcloudscenetimming3_75;
            } else if (devType == 76) {
                picId = R.drawable.gsmcloudscenetimming3_76;
            } else if (devType == 78) {
                picId = R.drawable.gsmcloudscenetimming3_78;
            } else if (devType == 79) {
                picId = R.drawable.gsmcloudscenetimming3_79;
            } else if (devType == 80) {
                picId = R.drawable.gsmcloudscenetimming3_80;
            } else if (devType == 84) {
                picId = R.drawable.gsmcloudscenetimming3_84;
            } else if (devType == 85) {
                picId = R.drawable.gsmcloudscenetimming3_85;
            } else if (devType == 87) {
                picId = R.drawable.gsmcloudscenetimming3_87;
            } else if (devType == 88) {
                picId = R.drawable.gsmcloudscenetimming3_88;
            } else if (devType == 102) {
                picId = R.drawable.gsmcloudscenetimming3_102;
            } else if (devType == 104) {
                // Code 104 has no art of its own in this family and shows the code 70 icon.
                picId = R.drawable.gsmcloudscenetimming3_70;
            } else if (devType == 105) {
                // Code 105 shows the code 75 icon.
                picId = R.drawable.gsmcloudscenetimming3_75;
            } else if (devType == 108) {
                picId = R.drawable.gsmcloudscenetimming3_108;
            } else if (devType == 106) {
                picId = R.drawable.gsmcloudscenetimming3_106;
            } else if (devType == 107) {
                picId = R.drawable.gsmcloudscenetimming3_107;
            } else if (devType == 124) {
                picId = R.drawable.gsmcloudscenetimming3_124;
            } else if (devType == 130) {
                picId = R.drawable.gsmcloudscenetimming3_130;
            } else if (devType == 135) {
                picId = R.drawable.gsmcloudscenetimming3_135;
            } else if (devType == 139) {
                picId = R.drawable.gsmcloudscenetimming3_139;
            } else if (devType == 140) {
                picId = R.drawable.gsmcloudscenetimming3_140;
            } else if (devType == 141) {
                picId = R.drawable.gsmcloudscenetimming3_141;
            } else if (devType == 142) {
                picId = R.drawable.gsmcloudscenetimming3_142;
            } else if (devType == 143) {
                picId = R.drawable.gsmcloudscenetimming3_143;
            } else if (devType == 144) {
                picId = R.drawable.gsmcloudscenetimming3_144;
            } else if (devType == 147) {
                picId = R.drawable.gsmcloudscenetimming3_147;
            } else if (devType == 145) {
                picId = R.drawable.gsmcloudscenetimming3_145;
            } else if (devType == 149) {
                picId = R.drawable.gsmcloudscenetimming3_149;
            } else if (devType == 150) {
                // Code 150 starts from the code 149 icon. It switches to the mby149 art only when
                // the model name begins with "mby": "mby2" gives mby149, while null or "xyz" give
                // 149.
                picId = R.drawable.gsmcloudscenetimming3_149;
                if (modelName != null && modelName.startsWith("mby")) {
                    picId = R.drawable.gsmcloudscenetimming3_mby149;
                }
            } else if (devType == 153) {
                picId = R.drawable.gsmcloudscenetimming3_153;
            } else if (devType == 154) {
                picId = R.drawable.gsmcloudscenetimming3_154;
            } else if (devType == 157) {
                picId = R.drawable.gsmcloudscenetimming3_157;
            } else if (devType == 159) {
                // Code 159 shows the code 147 icon.
                picId = R.drawable.gsmcloudscenetimming3_147;
            } else if (devType == 163) {
                picId = R.drawable.gsmcloudscenetimming3_163;
            } else if (devType == 164) {
                picId = R.drawable.gsmcloudscenetimming3_164;
            } else if (devType == 166) {
                picId = R.drawable.gsmcloudscenetimming3_166;
            } else if (devType == 167) {
                picId = R.drawable.gsmcloudscenetimming3_167;
            } else if (devType == 169) {
                // Code 169 shows the code 141 icon, as do 173 and 193 further down.
                picId = R.drawable.gsmcloudscenetimming3_141;
            } else if (devType == 171) {
                // Code 171 shows the code 166 icon.
                picId = R.drawable.gsmcloudscenetimming3_166;
            } else if (devType == 172) {
                // Code 172 shows the code 108 icon.
                picId = R.drawable.gsmcloudscenetimming3_108;
            } else if (devType == 173) {
                // Code 173 shares the code 141 icon with 169 and 193.
                picId = R.drawable.gsmcloudscenetimming3_141;
            } else if (devType == 174) {
                picId = R.drawable.gsmcloudscenetimming3_174;
            } else if (devType == 175) {
                picId = R.drawable.gsmcloudscenetimming3_175;
            } else if (devType == 176) {
                picId = R.drawable.gsmcloudscenetimming3_176;
            } else if (devType == 177) {
                picId = R.drawable.gsmcloudscenetimming3_177;
            } else if (devType == 179) {
                picId = R.drawable.gsmcloudscenetimming3_179;
            } else if (devType == 183 || devType == 187) {
                // One arm covers both 183 and 187, and both show the code 177 icon; 200 below does
                // the same.
                picId = R.drawable.gsmcloudscenetimming3_177;
            } else if (devType == 190) {
                // Code 190 shows the code 164 icon, as does 197.
                picId = R.drawable.gsmcloudscenetimming3_164;
            } else if (devType == 193) {
                // Code 193 is the third code, with 169 and 173, that shows the code 141 icon.
                picId = R.drawable.gsmcloudscenetimming3_141;
            } else if (devType == 194 || devType == 196) {
                // Codes 194 and 196 show the code 149 icon. So do 199 and 150 when the model name
                // does not start with "mby".
                picId = R.drawable.gsmcloudscenetimming3_149;
            } else if (devType == 197) {
                // Code 197 shows the code 164 icon, like 190.
                picId = R.drawable.gsmcloudscenetimming3_164;
            } else if (devType == 199) {
                // Code 199 shows the code 149 icon.
                picId = R.drawable.gsmcloudscenetimming3_149;
            } else if (devType == 200) {
                // Last narrow-band arm: code 200 shows the code 177 icon. Any higher code, or a
                // gap such as 198, keeps the narrow-band default.
                picId = R.drawable.gsmcloudscenetimming3_177;
            }
        } else {
            // Fallback for non-narrow-band codes not listed below. This includes every code that
            // only the narrow-band chain knows, such as 84, 150 or 200.
            picId = R.drawable.gsmcloudscenetimming;
            // Code 65 again yields exactly the branch default.
            if (devType == 65) {
                picId = R.drawable.gsmcloudscenetimming;
            } else if (devType == 66) {
                picId = R.drawable.gsmcloudscenetimming_66;
            } else if (devType == 67) {
                picId = R.drawable.gsmcloudscenetimming_67;
            } else if (devType == 68) {
                // In this branch type 68 has no model-name override, so modelName is not read
                // anywhere in the non-narrow-band chain.
                picId = R.drawable.gsmcloudscenetimming_68;
            } else if (devType == 69) {
                picId = R.drawable.gsmcloudscenetimming_69;
            } else if (devType == 70) {
                picId = R.drawable.gsmcloudscenetimming_70;
            } else if (devType == 71) {
                picId = R.drawable.gsmcloudscenetimming_71;
            } else if (devType == 72) {
                picId = R.drawable.gsmcloudscenetimming_72;
            } else if (devType == 73) {
                picId = R.drawable.gsmcloudscenetimming_73;
            } else if (devType == 74) {
                picId = R.drawable.gsmcloudscenetimming_74;
            } else if (devType == 75) {
                picId = R.drawable.gsmcloudscenetimming_75;
            } else if (devType == 76) {
                picId = R.drawable.gsmcloudscenetimming_76;
            } else if (devType == 78) {
                picId = R.drawable.gsmcloudscenetimming_78;
            } else if (devType == 79) {
                picId = R.drawable.gsmcloudscenetimming_79;
            } else if (devType == 80) {
                picId = R.drawable.gsmcloudscenetimming_80;
            } else if (devType == 83) {
                // Code 83 exists only in this branch; with the flag set it falls back to the
                // narrow-band default.
                picId = R.drawable.gsmcloudscenetimming_83;
            } else if (devType == 86) {
                picId = R.drawable.gsmcloudscenetimming_86;
            } else if (devType == 89) {
                picId = R.drawable.gsmcloudscenetimming_89;
            } else if (devType == 90) {
                picId = R.drawable.gsmcloudscenetimming_90;
            } else if (devType == 91) {
                picId = R.drawable.gsmcloudscenetimming_91;
            } else if (devType == 92) {
                picId = R.drawable.gsmcloudscenetimming_92;
            } else if (devType == 93) {
                picId = R.drawable.gsmcloudscenetimming_93;
            } else if (devType == 94) {
                picId = R.drawable.gsmcloudscenetimming_94;
            } else if (devType == 95) {
                picId = R.drawable.gsmcloudscenetimming_95;
            } else if (devType == 96) {
                picId = R.drawable.gsmcloudscenetimming_96;
            } else if (devType == 97) {
                picId = R.drawable.gsmcloudscenetimming_97;
            } else if (devType == 98) {
                picId = R.drawable.gsmcloudscenetimming_98;
            } else if (devType == 99) {
                picId = R.drawable.gsmcloudscenetimming_99;
            } else if (devType == 100) {
                picId = R.drawable.gsmcloudscenetimming_100;
            } else if (devType == 101) {
                picId = R.drawable.gsmcloudscenetimming_101;
            } else if (devType == 103) {
                picId = R.drawable.gsmcloudscenetimming_103;
            } else if (devType == 106) {
                picId = R.drawable.gsmcloudscenetimming_106;
            } else if (devType == 107) {
                picId = R.drawable.gsmcloudscenetimming_107;
            } else if (devType == 109) {
                picId = R.drawable.gsmcloudscenetimming_109;
            } else if (devType == 110) {
                picId = R.drawable.gsmcloudscenetimming_110;
            } else if (devType == 111) {
                picId = R.drawable.gsmcloudscenetimming_111;
            } else if (devType == 112) {
                picId = R.drawable.gsmcloudscenetimming_112;
            } else if (devType == 115) {
                // Code 115 shows the code 110 icon.
                picId = R.drawable.gsmcloudscenetimming_110;
            } else if (devType == 117) {
                // Code 117 shows the code 109 icon.
                picId = R.drawable.gsmcloudscenetimming_109;
            } else if (devType == 118) {
                // Code 118 shows the code 111 icon.
                picId = R.drawable.gsmcloudscenetimming_111;
            } else if (devType == 119) {
                // Code 119 shows the code 112 icon. Codes 115 to 119 (except 116) therefore reuse
                // the art of 109 to 112.
                picId = R.drawable.gsmcloudscenetimming_112;
            } else if (devType == 120) {
                picId = R.drawable.gsmcloudscenetimming_120;
            } else if (devType == 121) {
                picId = R.drawable.gsmcloudscenetimming_121;
            } else if (devType == 122) {
                picId = R.drawable.gsmcloudscenetimming_122;
            } else if (devType == 123) {
                picId = R.drawable.gsmcloudscenetimming_123;
            } else if (devType == 125) {
                picId = R.drawable.gsmcloudscenetimming_125;
            } else if (devType == 126) {
                picId = R.drawable.gsmcloudscenetimming_126;
            } else if (devType == 127) {
                picId = R.drawable.gsmcloudscenetimming_127;
            } else if (devType == 128) {
                picId = R.drawable.gsmcloudscenetimming_128;
            } else if (devType == 129) {
                picId = R.drawable.gsmcloudscenetimming_129;
            } else if (devType == 131) {
                picId = R.drawable.gsmcloudscenetimming_131;
            } else if (devType == 132) {
                picId = R.drawable.gsmcloudscenetimming_132;
            } else if (devType == 133) {
                picId = R.drawable.gsmcloudscenetimming_133;
            } else if (devType == 134) {
                picId = R.drawable.gsmcloudscenetimming_134;
            } else if (devType == 137) {
                picId = R.drawable.gsmcloudscenetimming_137;
            } else if (devType == 145) {
                // Code 145 is one of the few codes above 107 that both branches map, each to its
                // own family's 145 icon.
                picId = R.drawable.gsmcloudscenetimming_145;
            } else if (devType == 146) {
                picId = R.drawable.gsmcloudscenetimming_146;
            } else if (devType == 156) {
                picId = R.drawable.gsmcloudscenetimming_156;
            } else if (devType == 158) {
                // Code 158 shows the code 80 icon. With the flag set it falls back instead, since
                // the narrow-band chain has no 158 arm.
                picId = R.drawable.gsmcloudscenetimming_80;
            }
        }
        // Only the resource ID is returned; the caller decides how to load it, so no Context is
        // needed here.
        return picId;
    }


    // 根据设备类型获取对应定时设备图标ID
    public static int getTimmingDevicePicIdByDeviceType(int devType, boolean isNarrowBand, String modelName) {
        // Overwritten in both branches before use, like the matching line of the cloud-scene
        // method; an unlisted code gets its branch default.
        int picId = R.drawable.gsmtimelistleftpic;
        // The same type-to-icon table as the cloud-scene method, applied to the list-left family:
        // "3"-suffixed art for narrow band and plain art otherwise, with the same aliases and the
        // same two model-name overrides.
        if (isNarrowBand) {
            // Narrow-band fallback for codes not named below, e.g. 77, 81 or 201.
            picId = R.drawable.gsmtimelistleftpic3;
            // Code 65 gives the same icon as the narrow-band default.
            if (devType == 65) {
                picId = R.drawable.gsmtimelistleftpic3;
            } else if (devType == 66) {
                picId = R.drawable.gsmtimelistleftpic3_66;
            } else if (devType == 67) {
                picId = R.drawable.gsmtimelistleftpic3_67;
            } else if (devType == 68) {
                picId = R.drawable.gsmtimelistleftpic3_68;
                // A model name beginning with "mcd" swaps type 68 to the mcd68 art. Null or any
                // other prefix keeps the 68 icon, and the null guard must stay ahead of startsWith
                // to avoid a NullPointerException.
                if (modelName != null && modelName.startsWith("mcd")) {
                    picId = R.drawable.gsmtimelistleftpic3_mcd68;
                }
            } else if (devType == 69) {
                picId = R.drawable.gsmtimelistleftpic3_69;
            } else if (devType == 70) {
                picId = R.drawable.gsmtimelistleftpic3_70;
            } else if (devType == 71) {
                picId = R.drawable.gsmtimelistleftpic3_71;
            } else if (devType == 72) {
                picId = R.drawable.gsmtimelistleftpic3_72;
            } else if (devType == 73) {
                picId = R.drawable.gsmtimelistleftpic3_73;
            } else if (devType == 74) {
                picId = R.drawable.gsmtimelistleftpic3_74;
            } else if (devType == 75) {
                picId = R.drawable.gsmtimelistleftpic3_75;
            } else if (devType == 76) {
                picId = R.drawable.gsmtimelistleftpic3_76;
            } else if (devType == 78) {
                picId = R.drawable.gsmtimelistleftpic3_78;
            } else if (devType == 79) {
                picId = R.drawable.gsmtimelistleftpic3_79;
            } else if (devType == 80) {
                picId = R.drawable.gsmtimelistleftpic3_80;
            } else if (devType == 84) {
                picId = R.drawable.gsmtimelistleftpic3_84;
            } else if (devType == 85) {
                picId = R.drawable.gsmtimelistleftpic3_85;
            } else if (devType == 87) {
                picId = R.drawable.gsmtimelistleftpic3_87;
            } else if (devType == 88) {
                picId = R.drawable.gsmtimelistleftpic3_88;
            } else if (devType == 102) {
                picId = R.drawable.gsmtimelistleftpic3_102;
            } else if (devType == 104) {
                // Code 104 borrows the code 70 art.
                picId = R.drawable.gsmtimelistleftpic3_70;
            } else if (devType == 105) {
                // Code 105 borrows the code 75 art.
                picId = R.drawable.gsmtimelistleftpic3_75;
            } else if (devType == 108) {
                // Code 108 is tested before 106 and 107; since the codes differ, this order does
                // not affect any result.
                picId = R.drawable.gsmtimelistleftpic3_108;
            } else if (devType == 106) {
                picId = R.drawable.gsmtimelistleftpic3_106;
            } else if (devType == 107) {
                picId = R.drawable.gsmtimelistleftpic3_107;
            } else if (devType == 124) {
                picId = R.drawable.gsmtimelistleftpic3_124;
            } else if (devType == 130) {
                picId = R.drawable.gsmtimelistleftpic3_130;
            } else if (devType == 135) {
                picId = R.drawable.gsmtimelistleftpic3_135;
            } else if (devType == 139) {
                picId = R.drawable.gsmtimelistleftpic3_139;
            } else if (devType == 140) {
                picId = R.drawable.gsmtimelistleftpic3_140;
            } else if (devType == 141) {
                picId = R.drawable.gsmtimelistleftpic3_141;
            } else if (devType == 142) {
                picId = R.drawable.gsmtimelistleftpic3_142;
            } else if (devType == 143) {
                picId = R.drawable.gsmtimelistleftpic3_143;
            } else if (devType == 144) {
                picId = R.drawable.gsmtimelistleftpic3_144;
            } else if (devType == 147) {
                picId = R.drawable.gsmtimelistleftpic3_147;
            } else if (devType == 145) {
                picId = R.drawable.gsmtimelistleftpic3_145;
            } else if (devType == 149) {
                picId = R.drawable.gsmtimelistleftpic3_149;
            } else if (devType == 150) {
                // Code 150 defaults to the 149 art.
                picId = R.drawable.gsmtimelistleftpic3_149;
                // Only a model name starting with "mby" switches code 150 to the mby149 art; e.g.
                // "mby9" matches, "Mby9" does not.
                if (modelName != null && modelName.startsWith("mby")) {
                    picId = R.drawable.gsmtimelistleftpic3_mby149;
                }
            } else if (devType == 153) {
                picId = R.drawable.gsmtimelistleftpic3_153;
            } else if (devType == 154) {
                picId = R.drawable.gsmtimelistleftpic3_154;
            } else if (devType == 157) {
                picId = R.drawable.gsmtimelistleftpic3_157;
            } else if (devType == 159) {
                // Code 159 borrows the code 147 art.
                picId = R.drawable.gsmtimelistleftpic3_147;
            } else if (devType == 163) {
                picId = R.drawable.gsmtimelistleftpic3_163;
            } else if (devType == 164) {
                picId = R.drawable.gsmtimelistleftpic3_164;
            } else if (devType == 166) {
                picId = R.drawable.gsmtimelistleftpic3_166;
            } else if (devType == 167) {
                picId = R.drawable.gsmtimelistleftpic3_167;
            } else if (devType == 169) {
                // Code 169 borrows the code 141 art; 173 and 193 do the same.
                picId = R.drawable.gsmtimelistleftpic3_141;
            } else if (devType == 171) {
                // Code 171 borrows the code 166 art.
                picId = R.drawable.gsmtimelistleftpic3_166;
            } else if (devType == 172) {
                // Code 172 borrows the code 108 art.
                picId = R.drawable.gsmtimelistleftpic3_108;
            } else if (devType == 173) {
                picId = R.drawable.gsmtimelistleftpic3_141;
            } else if (devType == 174) {
                picId = R.drawable.gsmtimelistleftpic3_174;
            } else if (devType == 175) {
                picId = R.drawable.gsmtimelistleftpic3_175;
            } else if (devType == 176) {
                picId = R.drawable.gsmtimelistleftpic3_176;
            } else if (devType == 177) {
                picId = R.drawable.gsmtimelistleftpic3_177;
            } else if (devType == 179) {
                picId = R.drawable.gsmtimelistleftpic3_179;
            } else if (devType == 183 || devType == 187) {
                // Codes 183 and 187 share one arm and the code 177 art.
                picId = R.drawable.gsmtimelistleftpic3_177;
            } else if (devType == 190) {
                // Code 190 borrows the code 164 art.
                picId = R.drawable.gsmtimelistleftpic3_164;
            } else if (devType == 193) {
                picId = R.drawable.gsmtimelistleftpic3_141;
            } else if (devType == 194 || devType == 196) {
                // Codes 194 and 196 borrow the code 149 art.
                picId = R.drawable.gsmtimelistleftpic3_149;
            } else if (devType == 197) {
                // Code 197 borrows the code 164 art.
                picId = R.drawable.gsmtimelistleftpic3_164;
            } else if (devType == 199) {
                // Code 199 borrows the code 149 art.
                picId = R.drawable.gsmtimelistleftpic3_149;
            } else if (devType == 200) {
                // Code 200 borrows the code 177 art and is the highest code this chain handles.
                picId = R.drawable.gsmtimelistleftpic3_177;
            }
        } else {
            // Non-narrow-band fallback; narrow-band-only codes such as 102 or 174 land here when
            // the flag is false.
            picId = R.drawable.gsmtimelistleftpic;
            if (devType == 65) {
                picId = R.drawable.gsmtimelistleftpic;
            } else if (devType == 66) {
                picId = R.drawable.gsmtimelistleftpic_66;
            } else if (devType == 67) {
                picId = R.drawable.gsmtimelistleftpic_67;
            } else if (devType == 68) {
                // No model-name check for 68 in this branch, so modelName has no effect when
                // isNarrowBand is false.
                picId = R.drawable.gsmtimelistleftpic_68;
            } else if (devType == 69) {
                picId = R.drawable.gsmtimelistleftpic_69;
            } else if (devType == 70) {
                picId = R.drawable.gsmtimelistleftpic_70;
            } else if (devType == 71) {
                picId = R.drawable.gsmtimelistleftpic_71;
            } else if (devType == 72) {
                picId = R.drawable.gsmtimelistleftpic_72;
            } else if (devType == 73) {
                picId = R.drawable.gsmtimelistleftpic_73;
            } else if (devType == 74) {
                picId = R.drawable.gsmtimelistleftpic_74;
            } else if (devType == 75) {
                picId = R.drawable.gsmtimelistleftpic_75;
            } else if (devType == 76) {
                picId = R.drawable.gsmtimelistleftpic_76;
            } else if (devType == 78) {
                picId = R.drawable.gsmtimelistleftpic_78;
            } else if (devType == 79) {
                picId = R.drawable.gsmtimelistleftpic_79;
            } else if (devType == 80) {
                picId = R.drawable.gsmtimelistleftpic_80;
            } else if (devType == 83) {
                picId = R.drawable.gsmtimelistleftpic_83;
            } else if (devType == 86) {
                picId = R.drawable.gsmtimelistleftpic_86;
            } else if (devType == 89) {
                picId = R.drawable.gsmtimelistleftpic_89;
            } else if (devType == 90) {
                picId = R.drawable.gsmtimelistleftpic_90;
            } else if (devType == 91) {
                picId = R.drawable.gsmtimelistleftpic_91;
            } else if (devType == 92) {
                picId = R.drawable.gsmtimelistleftpic_92;
            } else if (devType == 93) {
                picId = R.drawable.gsmtimelistleftpic_93;
            } else if (devType == 94) {
                picId = R.drawable.gsmtimelistleftpic_94;
            } else if (devType == 95) {
                picId = R.drawable.gsmtimelistleftpic_95;
            } else if (devType == 96) {
                picId = R.drawable.gsmtimelistleftpic_96;
            } else if (devType == 97) {
                picId = R.drawable.gsmtimelistleftpic_97;
            } else if (devType == 98) {
                picId = R.drawable.gsmtimelistleftpic_98;
            } else if (devType == 99) {
                picId = R.drawable.gsmtimelistleftpic_99;
            } else if (devType == 100) {
                picId = R.drawable.gsmtimelistleftpic_100;
            } else if (devType == 101) {
                picId = R.drawable.gsmtimelistleftpic_101;
            } else if (devType == 103) {
                picId = R.drawable.gsmtimelistleftpic_103;
            } else if (devType == 106) {
                picId = R.drawable.gsmtimelistleftpic_106;
            } else if (devType == 107) {
                picId = R.drawable.gsmtimelistleftpic_107;
            } else if (devType == 109) {
                picId = R.drawable.gsmtimelistleftpic_109;
            } else if (devType == 110) {
                picId = R.drawable.gsmtimelistleftpic_110;
            } else if (devType == 111) {
                picId = R.drawable.gsmtimelistleftpic_111;
            } else if (devType == 112) {
                picId = R.drawable.gsmtimelistleftpic_112;
            } else if (devType == 115) {
                // Code 115 borrows the code 110 art.
                picId = R.drawable.gsmtimelistleftpic_110;
            } else if (devType == 117) {
                // Code 117 borrows the code 109 art.
                picId = R.drawable.gsmtimelistleftpic_109;
            } else if (devType == 118) {
                // Code 118 borrows the code 111 art.
                picId = R.drawable.gsmtimelistleftpic_111;
            } else if (devType == 119) {
                // Code 119 borrows the code 112 art.
                picId = R.drawable.gsmtimelistleftpic_112;
            } else if (devType == 120) {
                picId = R.drawable.gsmtimelistleftpic_120;
            } else if (devType == 121) {
                picId = R.drawable.gsmtimelistleftpic_121;
            } else if (devType == 122) {
                picId = R.drawable.gsmtimelistleftpic_122;
            } else if (devType == 123) {
                picId = R.drawable.gsmtimelistleftpic_123;
            } else if (devType == 125) {
                picId = R.drawable.gsmtimelistleftpic_125;
            } else if (devType == 126) {
                picId = R.drawable.gsmtimelistleftpic_126;
            } else if (devType == 127) {
                picId = R.drawable.gsmtimelistleftpic_127;
            } else if (devType == 128) {
                picId = R.drawable.gsmtimelistleftpic_128;
            } else if (devType == 129) {
                picId = R.drawable.gsmtimelistleftpic_129;
            } else if (devType == 131) {
                picId = R.drawable.gsmtimelistleftpic_131;
            } else if (devType == 132) {
                picId = R.drawable.gsmtimelistleftpic_132;
            } else if (devType == 133) {
                picId = R.drawable.gsmtimelistleftpic_133;
            } else if (devType == 134) {
                picId = R.drawable.gsmtimelistleftpic_134;
            } else if (devType == 137) {
                picId = R.drawable.gsmtimelistleftpic_137;
            } else if (devType == 145) {
                picId = R.drawable.gsmtimelistleftpic_145;
            } else if (devType == 146) {
                picId = R.drawable.gsmtimelistleftpic_146;
            } else if (devType == 156) {
                picId = R.drawable.gsmtimelistleftpic_156;
            } else if (devType == 158) {
                // Code 158 borrows the code 80 art.
                picId = R.drawable.gsmtimelistleftpic_80;
            }
        }
        // A resource ID, not a Drawable; the caller turns it into an image.
        return picId;
    }

    /**
     * 根据Wi-Fi设备类型获取对应的在线设备图标
     *
     * @param wifiDevType wifi设备类型
     * @return 图标
     */
    public static Drawable getWifiDevPicIdByWifiDevType(Context context, int wifiDevType, boolean isNarrowBand, String modelName) {
        // Both branches overwrite this before use, so a code outside both chains gets the branch
        // default rather than the round host icon.
        int picId = R.drawable.wifihostroundtype;

        // The same code table as the two timing methods, plus codes 1 to 4 tested first. Unlike
        // those methods, the result is resolved into a Drawable at the end, so the Context must be
        // non-null.
        if (isNarrowBand) {
            // Narrow-band fallback for unlisted codes such as 5, 64 or 77.
            picId = R.drawable.gsmdevicetlisttypepic3;
            // Codes 1 to 4 map to the same three host icons in both branches and in the offline
            // method too, so their look depends neither on the narrow-band flag nor on online
            // state.
            if (wifiDevType == 1) {  // WiFi Host类型  圆
                picId = R.drawable.wifihostroundtype;
            } else if (wifiDevType == 2) {  // WiFi Host类型 方
                picId = R.drawable.wifihostsquaretype;
            } else if (wifiDevType == 3 || wifiDevType == 4) { // WiFi Host类型  声控
                // Codes 3 and 4 share the voice host icon.
                picId = R.drawable.wifihostvoicetype;
            } else if (wifiDevType == 65) {
                // Code 65 yields the narrow-band default icon.
                picId = R.drawable.gsmdevicetlisttypepic3;
            } else if (wifiDevType == 66) {
                picId = R.drawable.gsmdevicetlisttypepic3_66;
            } else if (wifiDevType == 67) {
                picId = R.drawable.gsmdevicetlisttypepic3_67;
            } else if (wifiDevType == 68) {
                picId = R.drawable.gsmdevicetlisttypepic3_68;
                // For code 68 with a model name starting with "mcd" (e.g. "mcd01") the mcd68 list
                // icon is used; null or other names keep the 68 icon.
                if (modelName != null && modelName.startsWith("mcd")) {
                    picId = R.drawable.gsmdevicetlisttypepic3_mcd68;
                }
            } else if (wifiDevType == 69) {
                picId = R.drawable.gsmdevicetlisttypepic3_69;
            } else if (wifiDevType == 70) {
                picId = R.drawable.gsmdevicetlisttypepic3_70;
            } else if (wifiDevType == 71) {
                picId = R.drawable.gsmdevicetlisttypepic3_71;
            } else if (wifiDevType == 72) {
                picId = R.drawable.gsmdevicetlisttypepic3_72;
            } else if (wifiDevType == 73) {
                picId = R.drawable.gsmdevicetlisttypepic3_73;
            } else if (wifiDevType == 74) {
                picId = R.drawable.gsmdevicetlisttypepic3_74;
            } else if (wifiDevType == 75) {
                picId = R.drawable.gsmdevicetlisttypepic3_75;
            } else if (wifiDevType == 76) {
                picId = R.drawable.gsmdevicetlisttypepic3_76;
            } else if (wifiDevType == 78) {
                picId = R.drawable.gsmdevicetlisttypepic3_78;
            } else if (wifiDevType == 79) {
                picId = R.drawable.gsmdevicetlisttypepic3_79;
            } else if (wifiDevType == 80) {
                picId = R.drawable.gsmdevicetlisttypepic3_80;
            } else if (wifiDevType == 84) {
                picId = R.drawable.gsmdevicetlisttypepic3_84;
            } else if (wifiDevType == 85) {
                picId = R.drawable.gsmdevicetlisttypepic3_85;
            } else if (wifiDevType == 87) {
                picId = R.drawable.gsmdevicetlisttypepic3_87;
            } else if (wifiDevType == 88) {
                picId = R.drawable.gsmdevicetlisttypepic3_88;
            } else if (wifiDevType == 102) {
                picId = R.drawable.gsmdevicetlisttypepic3_102;
            } else if (wifiDevType == 104) {
                // Code 104 reuses the code 70 list icon.
                picId = R.drawable.gsmdevicetlisttypepic3_70;
            } else if (wifiDevType == 105) {
                // Code 105 reuses the code 75 list icon.
                picId = R.drawable.gsmdevicetlisttypepic3_75;
            } else if (wifiDevType == 108) {
                picId = R.drawable.gsmdevicetlisttypepic3_108;
            } else if (wifiDevType == 106) {
                picId = R.drawable.gsmdevicetlisttypepic3_106;
            } else if (wifiDevType == 107) {
                picId = R.drawable.gsmdevicetlisttypepic3_107;
            } else if (wifiDevType == 124) {
                picId = R.drawable.gsmdevicetlisttypepic3_124;
            } else if (wifiDevType == 130) {
                picId = R.drawable.gsmdevicetlisttypepic3_130;
            } else if (wifiDevType == 135) {
                picId = R.drawable.gsmdevicetlisttypepic3_135;
            } else if (wifiDevType == 139) {
                picId = R.drawable.gsmdevicetlisttypepic3_139;
            } else if (wifiDevType == 140) {
                picId = R.drawable.gsmdevicetlisttypepic3_140;
            } else if (wifiDevType == 141) {
                picId = R.drawable.gsmdevicetlisttypepic3_141;
            } else if (wifiDevType == 142) {
                picId = R.drawable.gsmdevicetlisttypepic3_142;
            } else if (wifiDevType == 143) {
                picId = R.drawable.gsmdevicetlisttypepic3_143;
            } else if (wifiDevType == 144) {
                picId = R.drawable.gsmdevicetlisttypepic3_144;
            } else if (wifiDevType == 147) {
                picId = R.drawable.gsmdevicetlisttypepic3_147;
            } else if (wifiDevType == 145) {
                picId = R.drawable.gsmdevicetlisttypepic3_145;
            } else if (wifiDevType == 149) {
                picId = R.drawable.gsmdevicetlisttypepic3_149;
            } else if (wifiDevType == 150) {
                picId = R.drawable.gsmdevicetlisttypepic3_149;
                // Code 150 keeps the 149 list icon unless the model name starts with "mby", in
                // which case the mby149 icon is used; a null name keeps 149.
                if (modelName != null && modelName.startsWith("mby")) {
                    picId = R.drawable.gsmdevicetlisttypepic3_mby149;
                }
            } else if (wifiDevType == 153) {
                picId = R.drawable.gsmdevicetlisttypepic3_153;
            } else if (wifiDevType == 154) {
                picId = R.drawable.gsmdevicetlisttypepic3_154;
            } else if (wifiDevType == 157) {
                picId = R.drawable.gsmdevicetlisttypepic3_157;
            } else if (wifiDevType == 159) {
                // Code 159 reuses the code 147 list icon.
                picId = R.drawable.gsmdevicetlisttypepic3_147;
            } else if (wifiDevType == 163) {
                picId = R.drawable.gsmdevicetlisttypepic3_163;
            } else if (wifiDevType == 164) {
                picId = R.drawable.gsmdevicetlisttypepic3_164;
            } else if (wifiDevType == 166) {
                picId = R.drawable.gsmdevicetlisttypepic3_166;
            } else if (wifiDevType == 167) {
                picId = R.drawable.gsmdevicetlisttypepic3_167;
            } else if (wifiDevType == 169) {
                // Code 169 reuses the code 141 list icon, as do 173 and 193.
                picId = R.drawable.gsmdevicetlisttypepic3_141;
            } else if (wifiDevType == 171) {
                // Code 171 reuses the code 166 list icon.
                picId = R.drawable.gsmdevicetlisttypepic3_166;
            } else if (wifiDevType == 172) {
                // Code 172 reuses the code 108 list icon.
                picId = R.drawable.gsmdevicetlisttypepic3_108;
            } else if (wifiDevType == 173) {
                picId = R.drawable.gsmdevicetlisttypepic3_141;
            } else if (wifiDevType == 174) {
                picId = R.drawable.gsmdevicetlisttypepic3_174;
            } else if (wifiDevType == 175) {
                picId = R.drawable.gsmdevicetlisttypepic3_175;
            } else if (wifiDevType == 176) {
                picId = R.drawable.gsmdevicetlisttypepic3_176;
            } else if (wifiDevType == 177) {
                picId = R.drawable.gsmdevicetlisttypepic3_177;
            } else if (wifiDevType == 179) {
                picId = R.drawable.gsmdevicetlisttypepic3_179;
            } else if (wifiDevType == 183 || wifiDevType == 187) {
                // Codes 183 and 187 reuse the code 177 list icon.
                picId = R.drawable.gsmdevicetlisttypepic3_177;
            } else if (wifiDevType == 190) {
                // Code 190 reuses the code 164 list icon.
                picId = R.drawable.gsmdevicetlisttypepic3_164;
            } else if (wifiDevType == 193) {
                picId = R.drawable.gsmdevicetlisttypepic3_141;
            } else if (wifiDevType == 194 || wifiDevType == 196) {
                // Codes 194 and 196 reuse the code 149 list icon.
                picId = R.drawable.gsmdevicetlisttypepic3_149;
            } else if (wifiDevType == 197) {
                // Code 197 reuses the code 164 list icon.
                picId = R.drawable.gsmdevicetlisttypepic3_164;
            } else if (wifiDevType == 199) {
                // Code 199 reuses the code 149 list icon.
                picId = R.drawable.gsmdevicetlisttypepic3_149;
            } else if (wifiDevType == 200) {
                // Code 200 reuses the code 177 list icon; anything higher gets the narrow-band
                // default.
                picId = R.drawable.gsmdevicetlisttypepic3_177;
            }
        } else {
            // Non-narrow-band fallback for unlisted codes, including narrow-band-only ones such as
            // 84 or 149.
            picId = R.drawable.gsmdevicetlisttypepic;
            // The host codes 1 to 4 are repeated here so they resolve identically whatever the
            // flag.
            if (wifiDevType == 1) {  // WiFi Host类型  圆
                picId = R.drawable.wifihostroundtype;
            } else if (wifiDevType == 2) {  // WiFi Host类型 方
                picId = R.drawable.wifihostsquaretype;
            } else if (wifiDevType == 3 || wifiDevType == 4) { // WiFi Host类型  声控
                picId = R.drawable.wifihostvoicetype;
            } else if (wifiDevType == 65) {
                picId = R.drawable.gsmdevicetlisttypepic;
            } else if (wifiDevType == 66) {
                picId = R.drawable.gsmdevicetlisttypepic_66;
            } else if (wifiDevType == 67) {
                picId = R.drawable.gsmdevicetlisttypepic_67;
            } else if (wifiDevType == 68) {
                // No "mcd" override in this branch; type 68 always gets the plain 68 icon.
                picId = R.drawable.gsmdevicetlisttypepic_68;
            } else if (wifiDevType == 69) {
                picId = R.drawable.gsmdevicetlisttypepic_69;
            } else if (wifiDevType == 70) {
                picId = R.drawable.gsmdevicetlisttypepic_70;
            } else if (wifiDevType == 71) {
                picId = R.drawable.gsmdevicetlisttypepic_71;
            } else if (wifiDevType == 72) {
                picId = R.drawable.gsmdevicetlisttypepic_72;
            } else if (wifiDevType == 73) {
                picId = R.drawable.gsmdevicetlisttypepic_73;
            } else if (wifiDevType == 74) {
                picId = R.drawable.gsmdevicetlisttypepic_74;
            } else if (wifiDevType == 75) {
                picId = R.drawable.gsmdevicetlisttypepic_75;
            } else if (wifiDevType == 76) {
                picId = R.drawable.gsmdevicetlisttypepic_76;
            } else if (wifiDevType == 78) {
                picId = R.drawable.gsmdevicetlisttypepic_78;
            } else if (wifiDevType == 79) {
                picId = R.drawable.gsmdevicetlisttypepic_79;
            } else if (wifiDevType == 80) {
                picId = R.drawable.gsmdevicetlisttypepic_80;
            } else if (wifiDevType == 83) {
                picId = R.drawable.gsmdevicetlisttypepic_83;
            } else if (wifiDevType == 86) {
                picId = R.drawable.gsmdevicetlisttypepic_86;
            } else if (wifiDevType == 89) {
                picId = R.drawable.gsmdevicetlisttypepic_89;
            } else if (wifiDevType == 90) {
                picId = R.drawable.gsmdevicetlisttypepic_90;
            } else if (wifiDevType == 91) {
                picId = R.drawable.gsmdevicetlisttypepic_91;
            } else if (wifiDevType == 92) {
                picId = R.drawable.gsmdevicetlisttypepic_92;
            } else if (wifiDevType == 93) {
                picId = R.drawable.gsmdevicetlisttypepic_93;
            } else if (wifiDevType == 94) {
                picId = R.drawable.gsmdevicetlisttypepic_94;
            } else if (wifiDevType == 95) {
                picId = R.drawable.gsmdevicetlisttypepic_95;
            } else if (wifiDevType == 96) {
                picId = R.drawable.gsmdevicetlisttypepic_96;
            } else if (wifiDevType == 97) {
                picId = R.drawable.gsmdevicetlisttypepic_97;
            } else if (wifiDevType == 98) {
                picId = R.drawable.gsmdevicetlisttypepic_98;
            } else if (wifiDevType == 99) {
                picId = R.drawable.gsmdevicetlisttypepic_99;
            } else if (wifiDevType == 100) {
                picId = R.drawable.gsmdevicetlisttypepic_100;
            } else if (wifiDevType == 101) {
                picId = R.drawable.gsmdevicetlisttypepic_101;
            } else if (wifiDevType == 103) {
                picId = R.drawable.gsmdevicetlisttypepic_103;
            } else if (wifiDevType == 106) {
                picId = R.drawable.gsmdevicetlisttypepic_106;
            } else if (wifiDevType == 107) {
                picId = R.drawable.gsmdevicetlisttypepic_107;
            } else if (wifiDevType == 109) {
                picId = R.drawable.gsmdevicetlisttypepic_109;
            } else if (wifiDevType == 110) {
                picId = R.drawable.gsmdevicetlisttypepic_110;
            } else if (wifiDevType == 111) {
                picId = R.drawable.gsmdevicetlisttypepic_111;
            } else if (wifiDevType == 112) {
                picId = R.drawable.gsmdevicetlisttypepic_112;
            } else if (wifiDevType == 115) {
                // Code 115 reuses the code 110 list icon.
                picId = R.drawable.gsmdevicetlisttypepic_110;
            } else if (wifiDevType == 117) {
                // Code 117 reuses the code 109 list icon.
                picId = R.drawable.gsmdevicetlisttypepic_109;
            } else if (wifiDevType == 118) {
                // Code 118 reuses the code 111 list icon.
                picId = R.drawable.gsmdevicetlisttypepic_111;
            } else if (wifiDevType == 119) {
                // Code 119 reuses the code 112 list icon.
                picId = R.drawable.gsmdevicetlisttypepic_112;
            } else if (wifiDevType == 120) {
                picId = R.drawable.gsmdevicetlisttypepic_120;
            } else if (wifiDevType == 121) {
                picId = R.drawable.gsmdevicetlisttypepic_121;
            } else if (wifiDevType == 122) {
                picId = R.drawable.gsmdevicetlisttypepic_122;
            } else if (wifiDevType == 123) {
                picId = R.drawable.gsmdevicetlisttypepic_123;
            } else if (wifiDevType == 125) {
                picId = R.drawable.gsmdevicetlisttypepic_125;
            } else if (wifiDevType == 126) {
                picId = R.drawable.gsmdevicetlisttypepic_126;
            } else if (wifiDevType == 127) {
                picId = R.drawable.gsmdevicetlisttypepic_127;
            } else if (wifiDevType == 128) {
                picId = R.drawable.gsmdevicetlisttypepic_128;
            } else if (wifiDevType == 129) {
                picId = R.drawable.gsmdevicetlisttypepic_129;
            } else if (wifiDevType == 131) {
                picId = R.drawable.gsmdevicetlisttypepic_131;
            } else if (wifiDevType == 132) {
                picId = R.drawable.gsmdevicetlisttypepic_132;
            } else if (wifiDevType == 133) {
                picId = R.drawable.gsmdevicetlisttypepic_133;
            } else if (wifiDevType == 134) {
                picId = R.drawable.gsmdevicetlisttypepic_134;
            } else if (wifiDevType == 137) {
                picId = R.drawable.gsmdevicetlisttypepic_137;
            } else if (wifiDevType == 145) {
                picId = R.drawable.gsmdevicetlisttypepic_145;
            } else if (wifiDevType == 146) {
                picId = R.drawable.gsmdevicetlisttypepic_146;
            } else if (wifiDevType == 156) {
                picId = R.drawable.gsmdevicetlisttypepic_156;
            } else if (wifiDevType == 158) {
                // Code 158 reuses the code 80 list icon.
                picId = R.drawable.gsmdevicetlisttypepic_80;
            }
        }

        // Resources.getDrawable(int) loads the image with no theme applied. A null context throws
        // a NullPointerException here, after the ID has already been chosen.
        return context.getResources().getDrawable(picId);
    }

    /**
     * 根据Wi-Fi设备类型获取对应的离线设备图标
     *
     * @param wifiDevType wifi设备类型
     * @return 图标
     */
    public static Drawable getWifiDevOfflinePicIdByWifiDevType(Context context, int wifiDevType, boolean isNarrowBand, String modelName) {
        // Overwritten in both branches before use; only the branch defaults and the arms decide
        // the result.
        int picId = R.drawable.wifihostroundtype;
        // The offline counterpart of getWifiDevPicIdByWifiDevType. It uses the same codes, aliases
        // and model-name overrides, but draws from the "23"-suffixed family for narrow band and
        // the "2"-suffixed family otherwise.
        if (isNarrowBand) {
            // Narrow-band offline fallback for codes not listed below.
            picId = R.drawable.gsmdevicetlisttypepic23;
            // The host codes 1 to 4 return the same icons as in the online method, so a host looks
            // the same online and offline.
            if (wifiDevType == 1) {  // WiFi Host类型  圆
                picId = R.drawable.wifihostroundtype;
            } else if (wifiDevType == 2) {  // WiFi Host类型 方
                picId = R.drawable.wifihostsquaretype;
            } else if (wifiDevType == 3 || wifiDevType == 4) { // WiFi Host类型  声控
                picId = R.drawable.wifihostvoicetype;
            } else if (wifiDevType == 65) {
                // Code 65 gives the narrow-band offline default.
                picId = R.drawable.gsmdevicetlisttypepic23;
            } else if (wifiDevType == 66) {
                picId = R.drawable.gsmdevicetlisttypepic23_66;
            } else if (wifiDevType == 67) {
                picId = R.drawable.gsmdevicetlisttypepic23_67;
            } else if (wifiDevType == 68) {
                picId = R.drawable.gsmdevicetlisttypepic23_68;
                // Type 68 with a model name beginning "mcd" uses the mcd68 offline art. Null is
                // checked first, so a missing name falls back to the 68 art.
                if (modelName != null && modelName.startsWith("mcd")) {
                    picId = R.drawable.gsmdevicetlisttypepic23_mcd68;
                }
            } else if (wifiDevType == 69) {
                picId = R.drawable.gsmdevicetlisttypepic23_69;
            } else if (wifiDevType == 70) {
                picId = R.drawable.gsmdevicetlisttypepic23_70;
            } else if (wifiDevType == 71) {
                picId = R.drawable.gsmdevicetlisttypepic23_71;
            } else if (wifiDevType == 72) {
                picId = R.drawable.gsmdevicetlisttypepic23_72;
            } else if (wifiDevType == 73) {
                picId = R.drawable.gsmdevicetlisttypepic23_73;
            } else if (wifiDevType == 74) {
                picId = R.drawable.gsmdevicetlisttypepic23_74;
            } else if (wifiDevType == 75) {
                picId = R.drawable.gsmdevicetlisttypepic23_75;
            } else if (wifiDevType == 76) {
                picId = R.drawable.gsmdevicetlisttypepic23_76;
            } else if (wifiDevType == 78) {
                picId = R.drawable.gsmdevicetlisttypepic23_78;
            } else if (wifiDevType == 79) {
                picId = R.drawable.gsmdevicetlisttypepic23_79;
            } else if (wifiDevType == 80) {
                picId = R.drawable.gsmdevicetlisttypepic23_80;
            } else if (wifiDevType == 84) {
                picId = R.drawable.gsmdevicetlisttypepic23_84;
            } else if (wifiDevType == 85) {
                picId = R.drawable.gsmdevicetlisttypepic23_85;
            } else if (wifiDevType == 87) {
                picId = R.drawable.gsmdevicetlisttypepic23_87;
            } else if (wifiDevType == 88) {
                picId = R.drawable.gsmdevicetlisttypepic23_88;
            } else if (wifiDevType == 102) {
                picId = R.drawable.gsmdevicetlisttypepic23_102;
            } else if (wifiDevType == 104) {
                // Code 104 uses the code 70 offline art.
                picId = R.drawable.gsmdevicetlisttypepic23_70;
            } else if (wifiDevType == 105) {
                // Code 105 uses the code 75 offline art.
                picId = R.drawable.gsmdevicetlisttypepic23_75;
            } else if (wifiDevType == 108) {
                picId = R.drawable.gsmdevicetlisttypepic23_108;
            } else if (wifiDevType == 106) {
                picId = R.drawable.gsmdevicetlisttypepic23_106;
            } else if (wifiDevType == 107) {
                picId = R.drawable.gsmdevicetlisttypepic23_107;
            } else if (wifiDevType == 124) {
                picId = R.drawable.gsmdevicetlisttypepic23_124;
            } else if (wifiDevType == 130) {
                picId = R.drawable.gsmdevicetlisttypepic23_130;
            } else if (wifiDevType == 135) {
                picId = R.drawable.gsmdevicetlisttypepic23_135;
            } else if (wifiDevType == 139) {
                picId = R.drawable.gsmdevicetlisttypepic23_139;
            } else if (wifiDevType == 140) {
                picId = R.drawable.gsmdevicetlisttypepic23_140;
            } else if (wifiDevType == 141) {
                picId = R.drawable.gsmdevicetlisttypepic23_141;
            } else if (wifiDevType == 142) {
                picId = R.drawable.gsmdevicetlisttypepic23_142;
            } else if (wifiDevType == 143) {
                picId = R.drawable.gsmdevicetlisttypepic23_143;
            } else if (wifiDevType == 144) {
                picId = R.drawable.gsmdevicetlisttypepic23_144;
            } else if (wifiDevType == 147) {
                picId = R.drawable.gsmdevicetlisttypepic23_147;
            } else if (wifiDevType == 145) {
                picId = R.drawable.gsmdevicetlisttypepic23_145;
            } else if (wifiDevType == 149) {
                picId = R.drawable.gsmdevicetlisttypepic23_149;
            } else if (wifiDevType == 150) {
                picId = R.drawable.gsmdevicetlisttypepic23_149;
                // Type 150 uses the mby149 offline art only for names starting with "mby", and the
                // 149 art otherwise, null included.
                if (modelName != null && modelName.startsWith("mby")) {
                    picId = R.drawable.gsmdevicetlisttypepic23_mby149;
                }
            } else if (wifiDevType == 153) {
                picId = R.drawable.gsmdevicetlisttypepic23_153;
            } else if (wifiDevType == 154) {
                picId = R.drawable.gsmdevicetlisttypepic23_154;
            } else if (wifiDevType == 157) {
                picId = R.drawable.gsmdevicetlisttypepic23_157;
            } else if (wifiDevType == 159) {
                // Code 159 uses the code 147 offline art.
                picId = R.drawable.gsmdevicetlisttypepic23_147;
            } else if (wifiDevType == 163) {
                picId = R.drawable.gsmdevicetlisttypepic23_163;
            } else if (wifiDevType == 164) {
                picId = R.drawable.gsmdevicetlisttypepic23_164;
            } else if (wifiDevType == 166) {
                picId = R.drawable.gsmdevicetlisttypepic23_166;
            } else if (wifiDevType == 167) {
                picId = R.drawable.gsmdevicetlisttypepic23_167;
            } else if (wifiDevType == 169) {
                // Code 169 uses the code 141 offline art; 173 and 193 follow below.
                picId = R.drawable.gsmdevicetlisttypepic23_141;
            } else if (wifiDevType == 171) {
                picId = R.drawable.gsmdevicetlisttypepic23_166;
            } else if (wifiDevType == 172) {
                picId = R.drawable.gsmdevicetlisttypepic23_108;
            } else if (wifiDevType == 173) {
                picId = R.drawable.gsmdevicetlisttypepic23_141;
            } else if (wifiDevType == 174) {
                picId = R.drawable.gsmdevicetlisttypepic23_174;
            } else if (wifiDevType == 175) {
                picId = R.drawable.gsmdevicetlisttypepic23_175;
            } else if (wifiDevType == 176) {
                picId = R.drawable.gsmdevicetlisttypepic23_176;
            } else if (wifiDevType == 177) {
                picId = R.drawable.gsmdevicetlisttypepic23_177;
            } else if (wifiDevType == 179) {
                picId = R.drawable.gsmdevicetlisttypepic23_179;
            } else if (wifiDevType == 183 || wifiDevType == 187) {
                // Codes 183 and 187 use the code 177 offline art.
                picId = R.drawable.gsmdevicetlisttypepic23_177;
            } else if (wifiDevType == 190) {
                picId = R.drawable.gsmdevicetlisttypepic23_164;
            } else if (wifiDevType == 193) {
                picId = R.drawable.gsmdevicetlisttypepic23_141;
            } else if (wifiDevType == 194 || wifiDevType == 196) {
                // Codes 194 and 196 use the code 149 offline art, like 199.
                picId = R.drawable.gsmdevicetlisttypepic23_149;
            } else if (wifiDevType == 197) {
                picId = R.drawable.gsmdevicetlisttypepic23_164;
            } else if (wifiDevType == 199) {
                picId = R.drawable.gsmdevicetlisttypepic23_149;
            } else if (wifiDevType == 200) {
                // Code 200 uses the code 177 offline art and is the last narrow-band code handled.
                picId = R.drawable.gsmdevicetlisttypepic23_177;
            }
        } else {
            // Non-narrow-band offline fallback; for example 102 or 200 land here when the flag is
            // false.
            picId = R.drawable.gsmdevicetlisttypepic2;
            // Host codes 1 to 4 again map to the same three host icons as everywhere else.
            if (wifiDevType == 1) {  // WiFi Host类型  圆
                picId = R.drawable.wifihostroundtype;
            } else if (wifiDevType == 2) {  // WiFi Host类型 方
                picId = R.drawable.wifihostsquaretype;
            } else if (wifiDevType == 3 || wifiDevType == 4) { // WiFi Host类型  声控
                picId = R.drawable.wifihostvoicetype;
            } else if (wifiDevType == 65) {
                picId = R.drawable.gsmdevicetlisttypepic2;
            } else if (wifiDevType == 66) {
                picId = R.drawable.gsmdevicetlisttypepic2_66;
            } else if (wifiDevType == 67) {
                picId = R.drawable.gsmdevicetlisttypepic2_67;
            } else if (wifiDevType == 68) {
                // No model-name override for 68 in this branch.
                picId = R.drawable.gsmdevicetlisttypepic2_68;
            } else if (wifiDevType == 69) {
                picId = R.drawable.gsmdevicetlisttypepic2_69;
            } else if (wifiDevType == 70) {
                picId = R.drawable.gsmdevicetlisttypepic2_70;
            } else if (wifiDevType == 71) {
                picId = R.drawable.gsmdevicetlisttypepic2_71;
            } else if (wifiDevType == 72) {
                picId = R.drawable.gsmdevicetlisttypepic2_72;
            } else if (wifiDevType == 73) {
                picId = R.drawable.gsmdevicetlisttypepic2_73;
            } else if (wifiDevType == 74) {
                picId = R.drawable.gsmdevicetlisttypepic2_74;
            } else if (wifiDevType == 75) {
                picId = R.drawable.gsmdevicetlisttypepic2_75;
            } else if (wifiDevType == 76) {
                picId = R.drawable.gsmdevicetlisttypepic2_76;
            } else if (wifiDevType == 78) {
                picId = R.drawable.gsmdevicetlisttypepic2_78;
            } else if (wifiDevType == 79) {
                picId = R.drawable.gsmdevicetlisttypepic2_79;
            } else if (wifiDevType == 80) {
                picId = R.drawable.gsmdevicetlisttypepic2_80;
            } else if (wifiDevType == 83) {
                picId = R.drawable.gsmdevicetlisttypepic2_83;
            } else if (wifiDevType == 86) {
                picId = R.drawable.gsmdevicetlisttypepic2_86;
            } else if (wifiDevType == 89) {
                picId = R.drawable.gsmdevicetlisttypepic2_89;
            } else if (wifiDevType == 90) {
                picId = R.drawable.gsmdevicetlisttypepic2_90;
            } else if (wifiDevType == 91) {
                picId = R.drawable.gsmdevicetlisttypepic2_91;
            } else if (wifiDevType == 92) {
                picId = R.drawable.gsmdevicetlisttypepic2_92;
            } else if (wifiDevType == 93) {
                picId = R.drawable.gsmdevicetlisttypepic2_93;
            } else if (wifiDevType == 94) {
                picId = R.drawable.gsmdevicetlisttypepic2_94;
            } else if (wifiDevType == 95) {
                picId = R.drawable.gsmdevicetlisttypepic2_95;
            } else if (wifiDevType == 96) {
                picId = R.drawable.gsmdevicetlisttypepic2_96;
            } else if (wifiDevType == 97) {
                picId = R.drawable.gsmdevicetlisttypepic2_97;
            } else if (wifiDevType == 98) {
                picId = R.drawable.gsmdevicetlisttypepic2_98;
            } else if (wifiDevType == 99) {
                picId = R.drawable.gsmdevicetlisttypepic2_99;
            } else if (wifiDevType == 100) {
                picId = R.drawable.gsmdevicetlisttypepic2_100;
            } else if (wifiDevType == 101) {
                picId = R.drawable.gsmdevicetlisttypepic2_101;
            } else if (wifiDevType == 103) {
                picId = R.drawable.gsmdevicetlisttypepic2_103;
            } else if (wifiDevType == 106) {
                picId = R.drawable.gsmdevicetlisttypepic2_106;
            } else if (wifiDevType == 107) {
                picId = R.drawable.gsmdevicetlisttypepic2_107;
            } else if (wifiDevType == 109) {
                picId = R.drawable.gsmdevicetlisttypepic2_109;
            } else if (wifiDevType == 110) {
                picId = R.drawable.gsmdevicetlisttypepic2_110;
            } else if (wifiDevType == 111) {
                picId = R.drawable.gsmdevicetlisttypepic2_111;
            } else if (wifiDevType == 112) {
                picId = R.drawable.gsmdevicetlisttypepic2_112;
            } else if (wifiDevType == 115) {
                // Code 115 uses the code 110 offline art, and 117, 118 and 119 below reuse 109,
                // 111 and 112.
                picId = R.drawable.gsmdevicetlisttypepic2_110;
            } else if (wifiDevType == 117) {
                picId = R.drawable.gsmdevicetlisttypepic2_109;
            } else if (wifiDevType == 118) {
                picId = R.drawable.gsmdevicetlisttypepic2_111;
            } else if (wifiDevType == 119) {
                picId = R.drawable.gsmdevicetlisttypepic2_112;
            } else if (wifiDevType == 120) {
                picId = R.drawable.gsmdevicetlisttypepic2_120;
            } else if (wifiDevType == 121) {
                picId = R.drawable.gsmdevicetlisttypepic2_121;
            } else if (wifiDevType == 122) {
                picId = R.drawable.gsmdevicetlisttypepic2_122;
            } else if (wifiDevType == 123) {
                picId = R.drawable.gsmdevicetlisttypepic2_123;
            } else if (wifiDevType == 125) {
                picId = R.drawable.gsmdevicetlisttypepic2_125;
            } else if (wifiDevType == 126) {
                picId = R.drawable.gsmdevicetlisttypepic2_126;
            } else if (wifiDevType == 127) {
                picId = R.drawable.gsmdevicetlisttypepic2_127;
            } else if (wifiDevType == 128) {
                picId = R.drawable.gsmdevicetlisttypepic2_128;
            } else if (wifiDevType == 129) {
                picId = R.drawable.gsmdevicetlisttypepic2_129;
            } else if (wifiDevType == 131) {
                picId = R.drawable.gsmdevicetlisttypepic2_131;
            } else if (wifiDevType == 132) {
                picId = R.drawable.gsmdevicetlisttypepic2_132;
            } else if (wifiDevType == 133) {
                picId = R.drawable.gsmdevicetlisttypepic2_133;
            } else if (wifiDevType == 134) {
                picId = R.drawable.gsmdevicetlisttypepic2_134;
            } else if (wifiDevType == 137) {
                picId = R.drawable.gsmdevicetlisttypepic2_137;
            } else if (wifiDevType == 145) {
                picId = R.drawable.gsmdevicetlisttypepic2_145;
            } else if (wifiDevType == 146) {
                picId = R.drawable.gsmdevicetlisttypepic2_146;
            } else if (wifiDevType == 156) {
                picId = R.drawable.gsmdevicetlisttypepic2_156;
            } else if (wifiDevType == 158) {
                // Code 158 uses the code 80 offline art.
                picId = R.drawable.gsmdevicetlisttypepic2_80;
            }
        }
        // Same loading step as the online method; a null context throws a NullPointerException
        // here.
        return context.getResources().getDrawable(picId);
    }

    /**
     * 得到开关状态的名称
     *
     * @param context      上下文
     * @param status       状态值
     * @param deviceTypeID 设备类型ID
     * @return 状态值
     */
    public static String getGsmControlStateName(Context context, int status, int deviceTypeID) {
        // Returned unchanged for any status outside 0 to 3, e.g. -1 or 4, because the switch has
        // no default case.
        String statusStr = "";

        // Status 0 and 1 depend on the device type; status 2 and 3 give the same text for every
        // type.
        switch (status) {
            case 0:
                // Five codes (71, 73, 79, 93 and 145) use the fall-down wording for status 0
                // instead of close. Any other code, including 0 or a negative number, gets the
                // close string.
                if (deviceTypeID == 71 || deviceTypeID == 73 || deviceTypeID == 79 || deviceTypeID == 93 || deviceTypeID == 145) {
                    statusStr = context.getResources().getString(R.string.madaMachineSettingFalldown);
                } else {
                    statusStr = context.getResources().getString(R.string.gsmCloudSetClose);
                }
                break;
            case 1:
                // The same five codes as the status 0 arm use the rise-up wording for status 1;
                // all others get open. A new code needing this wording must be added to both
                // conditions.
                if (deviceTypeID == 71 || deviceTypeID == 73 || deviceTypeID == 79 || deviceTypeID == 93 || deviceTypeID == 145) {
                    statusStr = context.getResources().getString(R.string.madaMachineSettingRiseup);
                } else {
                    statusStr = context.getResources().getString(R.string.gsmCloudSetOpen);
                }
                break;
            // Status 2 is the jog (dot-move) text for every device type, which differs from
            // getChannelStateStr, where 2 is stop and 3 is dot-move.
            case 2:
                statusStr = context.getResources().getString(R.string.gsmCloudSetDotmove);
                break;
            case 3:
                // Status 3 maps to the ignore text.
                statusStr = context.getResources().getString(R.string.gsmCloudSetIgnore);
                break;
        }
        // The result is either a localized resource string or the empty string, never null.
        return statusStr;
    }

    /**
     * 得到开关状态的名称
     *
     * @param context      上下文
     * @param status       状态值
     * @param deviceTypeID 设备类型ID
     * @return 状态值
     */
    public static String getGsmCircleTimeStateName(Context context, int status, int deviceTypeID) {
        // Returned for any status outside 0 to 3, e.g. 5 or -1.
        String statusStr = "";

        // In this mapping only status 1 produces the open text; 0, 2 and 3 all produce the ignore
        // text.
        switch (status) {
            case 0:
                // Status 0 gives ignore here, whereas getGsmControlStateName gives close or
                // fall-down for the same value.
                statusStr = context.getResources().getString(R.string.gsmCloudSetIgnore);
                break;
            case 1:
                // Status 1 is the only value that yields the open string.
                statusStr = context.getResources().getString(R.string.gsmCloudSetOpen);
                break;
            case 2:
                // Status 2 also yields ignore.
                statusStr = context.getResources().getString(R.string.gsmCloudSetIgnore);
                break;
            case 3:
                // Status 3 yields ignore as well.
                statusStr = context.getResources().getString(R.string.gsmCloudSetIgnore);
                break;
        }
        // Either a resource string or the empty string for unhandled values.
        return statusStr;
    }

    /**
     * 获取通道状态的文字内容
     *
     * @param context 上下文
     * @param status  状态值
     * @return 返回状态文字
     */
    public static String getChannelStateStr(Context context, int status) {
        // Empty for any status other than 0 to 3.
        String statusStr = "";

        // The order is close, open, stop, dot-move for 0 to 3. This differs from
        // getGsmControlStateName, so the two methods are not interchangeable for status 2 and 3.
        switch (status) {
            case 0:
                statusStr = context.getResources().getString(R.string.gsmCloudSetClose);
                break;
            case 1:
                statusStr = context.getResources().getString(R.string.gsmCloudSetOpen);
                break;
            case 2:
                statusStr = context.getResources().getString(R.string.madaMachineSettingStop);//暂停的意思
                break;
            case 3:
                // Status 3 yields the dot-move text.
                statusStr = context.getResources().getString(R.string.gsmCloudSetDotmove);
                break;
        }
        // Never null; unhandled values return the empty string.
        return statusStr;
    }

    /**
     * 根据状态值最高位得到开关状态的名称
     *
     * @param context      上下文
     * @param status       状态值
     * @param deviceTypeID 设备类型ID
     * @return 状态值
     */
    public static String getGsmControlStateCircleName(Context context, int status, int deviceTypeID) {
        // Always replaced by one of the two strings below, so this method never returns the empty
        // string.
        String statusStr = "";

        // Only bit 7 is tested; every other bit is ignored. For example 0x85 (133) & 0x80 = 128
        // gives open, 0x05 gives 0 and so ignore, and 0x180 (384) gives open because bit 7 is set.
        // A negative status such as -1 also has bit 7 set in two's complement and gives open.
        if ((status & 0x80) == 128) {
            statusStr = context.getResources().getString(R.string.gsmCloudSetOpen);
        } else {
            // Any value with bit 7 clear, including 0 and 127, gives the ignore text.
            statusStr = context.getResources().getString(R.string.gsmCloudSetIgnore);
        }

        return statusStr;
    }

}
