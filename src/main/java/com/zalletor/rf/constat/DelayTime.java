/*
 * Holds compile-time int constants in two groups used by other classes: durations in milliseconds
 * (protocol resend and timeout windows, loss checks and per-operation waits) and a block of
 * integer codes named with WHAT. The durations are written as seconds times 1000, so 5*1000 is
 * five seconds. The codes run from 300 to 376, each value used once except that 340 is never
 * assigned. Nothing here is computed at run time, so any class that reads a field picks up its
 * value when it is compiled.
 */
package com.zalletor.rf.constat;

public class DelayTime {

    /**
     * The TCP loss check waits 10000 ms, twice the 5000 ms UDP check below.
     */
    public static final int CHECK_PACKETS_LOSE_TIME_TCP = 10000;
    public static final int CHECK_PACKETS_LOSE_TIME_UDP = 5000;

    /**
     * One second, the base unit the other durations are multiples of.
     */
    public static final int DELAYONESECONDTIMEOUT = 1000;
    public static final int WRITEHOSTTBTIMEOUT = 5*1000;
    public static final int WRITEHOSTSEVENSECTIMEOUT = 7*1000;
    public static final int CTLDEVICETIMEOUT = 5*1000;
    public static final int ADDNEWDEVICETIMEOUT = 5*1000;
    public static final int ADDBDDEVICEPRETIMEOUT = 5 * 1000;
    /**
     * At 20 seconds, this is four times the five-second window most other operations get.
     */
    public static final int SAFELEARNTIMEOUT = 20 * 1000;
    public static final int LEARNONEKEYTIMEOUT = 5*1000;
    public static final int LEARNPUTONGTIMEOUT = 5*1000;
    public static final int FORCEWRITEINFTIMEOUT = 5*1000;
    public static final int LEARNINFRAREDTXTIMEOUT = 5*1000;
    /**
     * Written as a plain literal rather than a multiple of 1000; 2000 is two seconds.
     */
    public static final int STARTINFRAREDTIMEREACHTIME = 2000;
    public static final int SINGLELEARNDONETIMEOUT = 3000;

    //注册添加WiFi设备操作时长
    public  static final int REGISTERADDWIFIDEVICETIMEOUT = 6*1000;

    /**
     * At 800 ms, the only wait here shorter than one second.
     */
    public  static final int TVAIRSEND_STILLDELTIME = 800;

    public static final int TIMEOUT_TWENTYSECOND = 20*1000;
    public static final int TIMEOUT_TENSECOND = 10*1000;
    public static final int TIMEOUT_FIVESECOND = 5*1000;

    /**
     * With a 10-second timeout and a 5-second resend interval, a request can be sent, resent once
     * at 5 s, and then time out at 10 s, for both UDP and TCP.
     */
    public static final int TIMEOUT_UDP = 10*1000;
    public static final int TIMEOUT_TCP = 10*1000;
    public static final int RESEND_TIME_UDP = 5*1000;
    public static final int RESEND_TIME_TCP = 5*1000;

    /**
     * Codes from here on are identifiers, not durations; keep each value distinct so that no two
     * codes can be confused when compared.
     */
    public static final int WRITEHOST_TIMEOUT_WHAT = 300;
    public static final int CTLDEVICE_TIMEOUT_WHAT = 301;
    public static final int ADDNEWDEVICE_TIMEOUT_WHAT = 302;
    public static final int ADDBDDEVICEPRE_TIMEOUT_WHAT = 303;
    public static final int SAFELEARN_TIMEOUT_WHAT = 304;
    public static final int LEARNONEKEY_TIMEOUT_WHAT = 305;
    public static final int LEARNPUTONG_TIMEOUT_WHAT = 306;
    public static final int FORCEWRITEINF_TIMEOUT_WHAT = 307;
    public static final int LEARNINFRAREDTX_TIMEOUT_WHAT = 308;
    public static final int STARTINFRARED_TIMEREACH_WHAT = 309;
    public static final int SINGLELEARNDONE_TIMEOUT_WHAT = 310;
    public static final int DELAYONESECOND_TIMEOUT_WHAT = 311;
    public static final int WAITCAMERASHUTDOWN_TIMEOUT_WHAT = 312;
    public static final int WAITCAMERACONNECTING_TIMEOUT_WHAT = 313;
    public static final int DELETEINFRAREDRECORD_TIMEOUT_WHAT = 314;
    public static final int WAITINFRAREDBUTTONOPEN_TIMEOUT_WHAT = 315;
    public static final int WAITMAINPAGEDEVCTRLBTN_TIMEOUT_WHAT = 316;
    public static final int WAITSGCURTAINIMAGERS_TIMEOUT_WHAT = 317;
    public static final int WAITCLEARSCENEIGNOREVIEW_TIMEOUT_WHAT = 318;
    public static final int WAITSCENESCTLFEEDBK_TIMEOUT_WHAT = 319;
    public static final int WAITSCENESCTLBTNPICBK_TIMEOUT_WHAT = 320;
    public static final int READWIFIDEVICELIST_TIMEOUT_WHAT = 321;
    /**
     * Takes 322 in the same numbering as the WHAT codes even though its name lacks that suffix.
     */
    public static final int READVERSION_CMD_FAIL = 322;
    public static final int READVERSION_TIMEOUT_WHAT = 323;
    public static final int REFLASHROOMSCROLLVIEW_TIMEOUT_WHAT = 324;
    public static final int DELETEWIFIDEVICE_TIMEOUT_WHAT = 325;
    public static final int READCLOUDSCENELIST_TIMEOUT_WHAT = 326;
    public static final int MODIFYWIFIDEVICENAME_TIMEOUT_WHAT = 327;
    public static final int USERCENTERPUSHSETTING_TIMEOUT_WHAT = 328;
    public static final int USERCENTERPWDMODIFY_TIMEOUT_WHAT = 329;
    public static final int WIRELESSTROGGLESET_TIMEOUT_WHAT = 330;
    public static final int DOTTIMESETBACK_TIMEOUT_WHAT = 331;
    /**
     * Declared here but numbered 375, the value after DELAYCHECKSENDNOTICE_TIMEOUT_WHAT's 374, so
     * the numbers are not in declaration order.
     */
    public static final int DOTTIMESETBACK_TIMEOUT_WHAT3 = 375;
    public static final int READSIGNALQDUBACK_TIMEOUT_WHAT = 332;
    public static final int LARGEONOFFSTATEBTNRST_TIMEOUT_WHAT = 333;
    public static final int CAMERASTARTAUTOBOOT_TIMEOUT_WHAT = 334;
    public static final int REFLASHDEVONOFFSTATE_TIMEOUT_WHAT = 335;
    public static final int REFLASHDEVONOFFSTDELAY_TIMEOUT_WHAT = 336;
    public static final int LOGINREFLASHDEVICEINFO_TIMEOUT_WHAT = 337;
    public static final int WIRELESSSETTING_TIMEOUT_WHAT = 338;
    public static final int READACCOUNTCAMERA_TIMEOUT_WHAT = 339;
    /**
     * Jumps from 339 to 341; 340 is not assigned to any code.
     */
    public static final int READACCOUNTDEVICE_TIMEOUT_WHAT = 341;
    public static final int READSIMCARDCCID_TIMEOUT_WHAT = 342;
    public static final int READSIMCARDINFO_TIMEOUT_WHAT = 343;
    public static final int READSIMCARDZHONGDIAN_TIMEOUT_WHAT = 344;
    public static final int SHOWSIMCARDINFO_TIMEOUT_WHAT = 345;
    public static final int STARTREADDEVICECCID_TIMEOUT_WHAT = 346;
    public static final int READGROUPUSERNAME_TIMEOUT_WHAT = 347;
    public static final int READGROUPDEVICE_TIMEOUT_WHAT = 348;
    public static final int READJUJIACARDEXPIRE_TIMEOUT_WHAT = 349;
    public static final int READHCYINGSHICAMERA_TIMEOUT_WHAT = 350;
    public static final int READHCYINGSHICAMERABK_TIMEOUT_WHAT = 351;
    public static final int REFLASHYINGSHICAMERALIST_TIMEOUT_WHAT = 352;
    public static final int YINGSHICAMERASTOPAUDIOMIC_TIMEOUT_WHAT = 353;
    public static final int READYINGSHICAMERAPASSWORD_TIMEOUT_WHAT = 354;
    public static final int SETACCOUNTALIASDEVICE_TIMEOUT_WHAT = 355;
    public static final int PUSHNOTICEMSGSTATE_TIMEOUT_WHAT = 356;
    public static final int SAVEYSLIVECAMERA_TIMEOUT_WHAT = 357;
    public static final int READYSLIVECAMERA_TIMEOUT_WHAT = 358;
    public static final int READYSLIVECAMERAFB_TIMEOUT_WHAT = 359;
    public static final int DELETEYSLIVECAMERAFB_TIMEOUT_WHAT = 360;
    public static final int DELAYTOREFLASHMAINPAGE_TIMEOUT_WHAT = 361;
    public static final int MODIFYYSLIVECAMERA_TIMEOUT_WHAT = 362;//0x16a
    public static final int CHECKQIYEWULIANCARD_TIMEOUT_WHAT = 363;
    public static final int READQIYEWULIANCARDEXPIRE_TIMEOUT_WHAT = 364;
    public static final int READQIYEWULIANCARDINFO_TIMEOUT_WHAT = 365;
    public static final int DELETESUNRISESUNSETFB_TIMEOUT_WHAT = 366;
    public static final int UPDATESUNRISESUNSETFB_TIMEOUT_WHAT = 367;
    public static final int DELAYTOCONTROL_TIMEOUT_WHAT = 368;
    public static final int READVOLTAGEPOWERMAP_TIMEOUT_WHAT = 369;
    public static final int JUDGEIFXUYUCARD_TIMEOUT_WHAT = 370;
    public static final int READXUYUCARDINFO_TIMEOUT_WHAT = 371;
    public static final int READNEXTCARDINFO_TIMEOUT_WHAT = 372;
    public static final int SENDPOPNOTICEMSG_TIMEOUT_WHAT = 373;
    public static final int DELAYCHECKSENDNOTICE_TIMEOUT_WHAT = 374;

    /**
     * At 376, the highest code in use; a new code must not reuse a value already taken.
     */
    public static final int SM4DOTMOVE_WHAT = 376;

}
