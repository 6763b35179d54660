/*
 * App-wide state shared between screens, fragments and the MINA service, plus the broadcast
 * actions the replies from the server are delivered on. Everything is static: the login screen
 * fills the device and scene lists, the device page sets the selected indexes, and each screen
 * stages its command in the Bidirection fields before CmdManage.getGsmCtrlCmdReq builds the frame.
 */
package com.zalletor.rf.constat;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;

import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.HcYingshiCameraInfo;
import com.zalletor.rf.bo.Scene;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Constat {

    //当前账号下的设备、云场景、萤石账号、分组
    public static List<DeviceInfo> curUserDevicesSum = new ArrayList<DeviceInfo>();
    /**
     * These lists are created empty when the class loads, so readers see an empty list, never
     * null, before the login screen fills them.
     */
    public static List<Scene> curUserCloudScenesSum = new ArrayList<Scene>();
    /**
     * Like the other lists here, this one is a plain ArrayList with no synchronization, so adding
     * and reading on different threads is left to the callers to order.
     */
    public static List<HcYingshiCameraInfo> hcYingshiAccountInfoSum = new ArrayList<HcYingshiCameraInfo>();
    public static List<String> curDevicesGroupedSum = new ArrayList<String>();
    //已读到模拟量参数的设备MAC
    public static List<String> curReadAnalogParamsDeviceList = new ArrayList<String>();

    /**
     * The selected indexes start at 0, and nothing here checks them against the size of any list,
     * so a reader must check the bounds before indexing with them.
     */
    public static int currentSelWifiDeviceIndex = 0;
    //高字节为传感器编号, 低字节为序号, 如0x0101
    public static int currentSelSensorDeviceIndex = 0;
    /**
     * Starts at 0 like the other selection indexes and keeps its last value until a screen changes
     * it.
     */
    public static int currentSelDevicesGroupedIndex = 0;
    //0: 远程服务器, 1: 配对模式(内网), 2: 远程升级
    public static int currentSelHostAndPortMode = 0;
    /**
     * A plain int that keeps whatever page number was last stored; nothing in this class reads it.
     */
    public static int CurrentActivityPage = 0;
    public static int CurrentCameraAddRoomNo = 0;
    public static int combinSceneDealNum = 0;
    public static int cloudSceneCtrlOrder = 0;
    public static int maxCloudSceneToAddIndex = 0;
    /**
     * 485 devices default to 9600 baud until a screen stores another rate.
     */
    public static int type485BaudRate = 9600;

    //屏幕高度(不含状态栏)与状态栏高度, 由首个界面按实际屏幕填写
    public static int NoStatusScreenHeight = 1230;
    /**
     * Both screen sizes start with fixed pixel values until the first screen overwrites them, so
     * layout code that runs before then sees 1230 and 50.
     */
    public static int ScreenStatusBarHeight = 50;

    //CmdManage.getGsmCtrlCmdReq 使用的指令参数
    public static int BidirectionDataCmd = 0;
    /**
     * The staged command fields keep their last values between commands; a screen that sets fewer
     * parameters than the previous one leaves the old values in place unless it resets them to 0
     * first.
     */
    public static int BidirectionDataLen = 0;
    public static int BidirectionMode = 0;
    /**
     * The device ID is staged as two separate ints, H and L; each keeps whatever int it is given,
     * with no masking here.
     */
    public static int BidirectionDeviceIDH = 0;
    public static int BidirectionDeviceIDL = 0;
    /**
     * Param1 through Param13 are thirteen separate parameter slots, all starting at 0; this class
     * does not tie their use to BidirectionDataLen.
     */
    public static int BidirectionParam1 = 0;
    public static int BidirectionParam2 = 0;
    public static int BidirectionParam3 = 0;
    public static int BidirectionParam4 = 0;
    public static int BidirectionParam5 = 0;
    public static int BidirectionParam6 = 0;
    public static int BidirectionParam7 = 0;
    public static int BidirectionParam8 = 0;
    public static int BidirectionParam9 = 0;
    public static int BidirectionParam10 = 0;
    public static int BidirectionParam11 = 0;
    public static int BidirectionParam12 = 0;
    public static int BidirectionParam13 = 0;

    /**
     * The feedback counters start at 0 and nothing in this class resets them, so a screen waiting
     * on a reply has to clear the one it checks before sending.
     */
    public static int FLAGFEEDBACK = 0;
    public static int MLPWDFLAGFEEDBACK = 0;
    public static int ACCOUNTCAMERAFLAGFEEDBACK = 0;
    public static int SETSIGNALSHOWFLAGFEEDBACK = 0;
    public static int pageJumpFeedBack = 0;
    //心跳包无反馈计数(每10秒加1)
    public static int noReceiveHBFeedbackCnt = 0;
    public static int gsmCloudSceneSetFeedbackByte = 0;

    /**
     * Every state bit starts false when the class loads; being static, the bits outlive activity
     * recreation but not a process restart.
     */
    public static boolean startApplicationServiceBit = false;
    public static boolean nowIsStepIntoTestModeBit = false;
    public static boolean startSendHeartbeatBit = false;
    public static boolean checkLoginSeverNetBit = false;
    public static boolean checkHbOnceTimeBit = false;
    public static boolean appFirstStartOnStateBit = false;
    public static boolean backFromCenterActivityBit = false;
    public static boolean backToMainDeviceControlPageBit = false;
    public static boolean checkHcYingshiCameraAccountBit = false;
    public static boolean checkYingshiLiveCameraAccountBit = false;
    public static boolean deleteSettingRainfallBit = false;
    public static boolean fullCameraViewShowBit = false;
    public static boolean gsmAddBackModifyCenterNameBit = false;
    public static boolean gsmAddScuSwitchDevPageBit = false;
    public static boolean gsmCloudSceneSetFeedbackBit = false;
    public static boolean hasGetWifiDeviceMacBit = false;
    public static boolean modifyBtnAppearBit = false;
    public static boolean nowIsRegisterAccountProtocolBit = false;
    public static boolean reflashSceneManageViewBit = false;
    public static boolean reflashUserManageViewBit = false;
    public static boolean scanCameraGidBit = false;
    public static boolean sceneMainPageScrollStopBit = false;
    public static boolean sendScanAddDeviceBit = false;
    public static boolean setHkorYsCameraBit = false;
    public static boolean setHkorYsCameraModifyBit = false;
    public static boolean softCanBeUpdateBit = false;
    public static boolean stopRoomAndMenuScrollBit = false;

    //扫码得到的设备MAC或摄像机GID
    public static String SCANWIFIDEVICEMAC = "";
    /**
     * The string state starts empty rather than null, so equals and length checks work before
     * anything is stored.
     */
    public static String accountGroupedRealStr = "";
    public static String ysLiveCameraOldNameStr = "";
    public static String ysLiveCameraOldAddrStr = "";

    //登录界面(activityFlag 1)
    public static final String LOGIN_ACTION = "com.zalletor.rf.LOGIN_ACTION";
    //DealResultUtil sends 'hb' replies and copies of 'cl'/'qg' here; MinaService listens on
    //LOGIN_ACTION and skips them while the login screen (flag 1) is shown, so both are one action.
    public static final String MINASERVICE_ACTION = LOGIN_ACTION;
    //MenuActivity, the fragment host (activityFlag 2)
    public static final String MENU_ACTION = "com.zalletor.rf.MENU_ACTION";
    /**
     * No activityFlag maps to LOCK_ACTION in getCurrentActivityAction, so it is reached only by
     * naming the constant directly.
     */
    public static final String LOCK_ACTION = "com.zalletor.rf.LOCK_ACTION";

    //各界面的广播Action, 按 activityFlag 排列(见 getCurrentActivityAction)
    public static final String CRONTABADD_ACTION = "com.zalletor.rf.CRONTABADD_ACTION";
    /**
     * Each action is the package prefix plus the constant's own name, so all of them are distinct
     * strings and a receiver registered for one action receives none of the others.
     */
    public static final String REGISTERREMOTEUSER_ACTION = "com.zalletor.rf.REGISTERREMOTEUSER_ACTION";
    public static final String CAMERAMODIFY_ACTION = "com.zalletor.rf.CAMERAMODIFY_ACTION";
    public static final String CAMERAADD_ACTION = "com.zalletor.rf.CAMERAADD_ACTION";
    public static final String CRONTABMODIFY_ACTION = "com.zalletor.rf.CRONTABMODIFY_ACTION";
    public static final String LANSEARCH_ACTION = "com.zalletor.rf.LANSEARCH_ACTION";
    public static final String COMBINSCENEMANAGE_ACTION = "com.zalletor.rf.COMBINSCENEMANAGE_ACTION";
    public static final String COMBINSCENEADD_ACTION = "com.zalletor.rf.COMBINSCENEADD_ACTION";
    public static final String MYPRIVATECENTER_ACTION = "com.zalletor.rf.MYPRIVATECENTER_ACTION";
    public static final String ADDCLOUDSCENE_ACTION = "com.zalletor.rf.ADDCLOUDSCENE_ACTION";
    public static final String COMBINCLOUDSCENE_ACTION = "com.zalletor.rf.COMBINCLOUDSCENE_ACTION";
    public static final String COMBINCLOUDSCENEADD_ACTION = "com.zalletor.rf.COMBINCLOUDSCENEADD_ACTION";
    public static final String CLOUDSCENEMODIFY_ACTION = "com.zalletor.rf.CLOUDSCENEMODIFY_ACTION";
    public static final String COMBINCLOUDSCENEDEVICE_ACTION = "com.zalletor.rf.COMBINCLOUDSCENEDEVICE_ACTION";
    public static final String TEMPERATUREADD_ACTION = "com.zalletor.rf.TEMPERATUREADD_ACTION";
    public static final String TEMPERATUREMODIFY_ACTION = "com.zalletor.rf.TEMPERATUREMODIFY_ACTION";
    public static final String NETWORKCONFIG_ACTION = "com.zalletor.rf.NETWORKCONFIG_ACTION";
    public static final String CHECKINPUTSTATEMODIFY_ACTION = "com.zalletor.rf.CHECKINPUTSTATEMODIFY_ACTION";
    public static final String HUMIDITYADD_ACTION = "com.zalletor.rf.HUMIDITYADD_ACTION";
    public static final String HUMIDITYMODIFY_ACTION = "com.zalletor.rf.HUMIDITYMODIFY_ACTION";
    public static final String SUNSHINESETTING_ACTION = "com.zalletor.rf.SUNSHINESETTING_ACTION";
    public static final String SUNSHINEADD_ACTION = "com.zalletor.rf.SUNSHINEADD_ACTION";
    public static final String SUNSHINEMODIFY_ACTION = "com.zalletor.rf.SUNSHINEMODIFY_ACTION";
    public static final String CO2SETTING_ACTION = "com.zalletor.rf.CO2SETTING_ACTION";
    public static final String CO2ADD_ACTION = "com.zalletor.rf.CO2ADD_ACTION";
    public static final String CO2MODIFY_ACTION = "com.zalletor.rf.CO2MODIFY_ACTION";
    public static final String WINDSPEEDSETTING_ACTION = "com.zalletor.rf.WINDSPEEDSETTING_ACTION";
    public static final String WINDSPEEDADD_ACTION = "com.zalletor.rf.WINDSPEEDADD_ACTION";
    public static final String WINDSPEEDMODIFY_ACTION = "com.zalletor.rf.WINDSPEEDMODIFY_ACTION";
    public static final String RAINFALLSETTING_ACTION = "com.zalletor.rf.RAINFALLSETTING_ACTION";
    public static final String RAINFALLADD_ACTION = "com.zalletor.rf.RAINFALLADD_ACTION";
    public static final String RAINFALLMODIFY_ACTION = "com.zalletor.rf.RAINFALLMODIFY_ACTION";
    public static final String VOLTAGESETTING_ACTION = "com.zalletor.rf.VOLTAGESETTING_ACTION";
    public static final String VOLTAGEADD_ACTION = "com.zalletor.rf.VOLTAGEADD_ACTION";
    public static final String VOLTAGEMODIFY_ACTION = "com.zalletor.rf.VOLTAGEMODIFY_ACTION";
    public static final String CURRENTSETTING_ACTION = "com.zalletor.rf.CURRENTSETTING_ACTION";
    public static final String CURRENTADD_ACTION = "com.zalletor.rf.CURRENTADD_ACTION";
    public static final String CURRENTMODIFY_ACTION = "com.zalletor.rf.CURRENTMODIFY_ACTION";
    public static final String SMOKESETTING_ACTION = "com.zalletor.rf.SMOKESETTING_ACTION";
    public static final String SMOKEMODIFY_ACTION = "com.zalletor.rf.SMOKEMODIFY_ACTION";
    public static final String CONTROLCODELEARNSETTING_ACTION = "com.zalletor.rf.CONTROLCODELEARNSETTING_ACTION";
    public static final String TEMPERATURESETTING_ACTION = "com.zalletor.rf.TEMPERATURESETTING_ACTION";
    public static final String HUMIDITYSETTING_ACTION = "com.zalletor.rf.HUMIDITYSETTING_ACTION";
    public static final String SHOWDEVICELOCATION_ACTION = "com.zalletor.rf.SHOWDEVICELOCATION_ACTION";
    public static final String BINDINGDEVICE_ACTION = "com.zalletor.rf.BINDINGDEVICE_ACTION";
    public static final String BINDINGDEVICEPARAMSETTING_ACTION = "com.zalletor.rf.BINDINGDEVICEPARAMSETTING_ACTION";
    public static final String HANDLEPAIRINGNETWORK_ACTION = "com.zalletor.rf.HANDLEPAIRINGNETWORK_ACTION";
    public static final String ADDCUSTOMUSER_ACTION = "com.zalletor.rf.ADDCUSTOMUSER_ACTION";
    public static final String MODIFYCUSTOMUSER_ACTION = "com.zalletor.rf.MODIFYCUSTOMUSER_ACTION";
    public static final String CUSTOMDEFINEBUTTONADD_ACTION = "com.zalletor.rf.CUSTOMDEFINEBUTTONADD_ACTION";
    public static final String CUSTOMDEFINEBUTTONMODIFY_ACTION = "com.zalletor.rf.CUSTOMDEFINEBUTTONMODIFY_ACTION";
    public static final String CUSTOMDEVICEMANAGE_ACTION = "com.zalletor.rf.CUSTOMDEVICEMANAGE_ACTION";
    public static final String CUSTOMDEVICEADD_ACTION = "com.zalletor.rf.CUSTOMDEVICEADD_ACTION";
    public static final String ADDSENSORDEVICE_ACTION = "com.zalletor.rf.ADDSENSORDEVICE_ACTION";
    /**
     * The RED-prefixed actions are separate strings from their plain counterparts, e.g.
     * REDCO2ADD_ACTION (flag 90) versus CO2ADD_ACTION (flag 57), so each screen receives only its
     * own replies.
     */
    public static final String REDCHECKINPUTSTATEMODIFY_ACTION = "com.zalletor.rf.REDCHECKINPUTSTATEMODIFY_ACTION";
    public static final String REDCO2ADD_ACTION = "com.zalletor.rf.REDCO2ADD_ACTION";
    public static final String REDCO2MODIFY_ACTION = "com.zalletor.rf.REDCO2MODIFY_ACTION";
    public static final String REDCOMBINCLOUDSCENEDEVICE_ACTION = "com.zalletor.rf.REDCOMBINCLOUDSCENEDEVICE_ACTION";
    public static final String REDCRONTABADD_ACTION = "com.zalletor.rf.REDCRONTABADD_ACTION";
    public static final String REDCRONTABMODIFY_ACTION = "com.zalletor.rf.REDCRONTABMODIFY_ACTION";
    public static final String REDHUMIDITYADD_ACTION = "com.zalletor.rf.REDHUMIDITYADD_ACTION";
    public static final String REDHUMIDITYMODIFY_ACTION = "com.zalletor.rf.REDHUMIDITYMODIFY_ACTION";
    public static final String REDRAINFALLADD_ACTION = "com.zalletor.rf.REDRAINFALLADD_ACTION";
    public static final String REDRAINFALLMODIFY_ACTION = "com.zalletor.rf.REDRAINFALLMODIFY_ACTION";
    public static final String REDSUNSHINEADD_ACTION = "com.zalletor.rf.REDSUNSHINEADD_ACTION";
    public static final String REDSUNSHINEMODIFY_ACTION = "com.zalletor.rf.REDSUNSHINEMODIFY_ACTION";
    public static final String REDTEMPERATUREADD_ACTION = "com.zalletor.rf.REDTEMPERATUREADD_ACTION";
    public static final String REDTEMPERATUREMODIFY_ACTION = "com.zalletor.rf.REDTEMPERATUREMODIFY_ACTION";
    public static final String REDWINDSPEEDADD_ACTION = "com.zalletor.rf.REDWINDSPEEDADD_ACTION";
    public static final String REDWINDSPEEDMODIFY_ACTION = "com.zalletor.rf.REDWINDSPEEDMODIFY_ACTION";
    public static final String PRIVACYPOLICY_ACTION = "com.zalletor.rf.PRIVACYPOLICY_ACTION";
    public static final String SOFTWAREPROTOCOL_ACTION = "com.zalletor.rf.SOFTWAREPROTOCOL_ACTION";
    public static final String PMXSETTING_ACTION = "com.zalletor.rf.PMXSETTING_ACTION";
    public static final String PMXADD_ACTION = "com.zalletor.rf.PMXADD_ACTION";
    public static final String PMXMODIFY_ACTION = "com.zalletor.rf.PMXMODIFY_ACTION";
    public static final String INFRAREDCONTROL_ACTION = "com.zalletor.rf.INFRAREDCONTROL_ACTION";
    public static final String DEVICEUPGRADE_ACTION = "com.zalletor.rf.DEVICEUPGRADE_ACTION";
    public static final String GROUPEDSETTING_ACTION = "com.zalletor.rf.GROUPEDSETTING_ACTION";
    public static final String GROUPEDDEVICEMANAGE_ACTION = "com.zalletor.rf.GROUPEDDEVICEMANAGE_ACTION";
    public static final String ADDGROUPED_ACTION = "com.zalletor.rf.ADDGROUPED_ACTION";
    public static final String GROUPEDDEVICEADD_ACTION = "com.zalletor.rf.GROUPEDDEVICEADD_ACTION";
    public static final String POWERSETTING_ACTION = "com.zalletor.rf.POWERSETTING_ACTION";
    public static final String REDPOWERADD_ACTION = "com.zalletor.rf.REDPOWERADD_ACTION";
    public static final String REDPOWERMODIFY_ACTION = "com.zalletor.rf.REDPOWERMODIFY_ACTION";
    public static final String METERSETTING_ACTION = "com.zalletor.rf.METERSETTING_ACTION";
    public static final String REDMETERADD_ACTION = "com.zalletor.rf.REDMETERADD_ACTION";
    public static final String REDMETERMODIFY_ACTION = "com.zalletor.rf.REDMETERMODIFY_ACTION";
    public static final String REDVOLTAGEADD_ACTION = "com.zalletor.rf.REDVOLTAGEADD_ACTION";
    public static final String REDVOLTAGEMODIFY_ACTION = "com.zalletor.rf.REDVOLTAGEMODIFY_ACTION";
    public static final String REDCURRENTADD_ACTION = "com.zalletor.rf.REDCURRENTADD_ACTION";
    public static final String REDCURRENTMODIFY_ACTION = "com.zalletor.rf.REDCURRENTMODIFY_ACTION";
    public static final String WATERSETTING_ACTION = "com.zalletor.rf.WATERSETTING_ACTION";
    public static final String REDWATERADD_ACTION = "com.zalletor.rf.REDWATERADD_ACTION";
    public static final String REDWATERMODIFY_ACTION = "com.zalletor.rf.REDWATERMODIFY_ACTION";
    public static final String SUNRISESUNSET_ACTION = "com.zalletor.rf.SUNRISESUNSET_ACTION";
    public static final String ANALOGQUANTITYSETTING_ACTION = "com.zalletor.rf.ANALOGQUANTITYSETTING_ACTION";
    public static final String NH3SETTING_ACTION = "com.zalletor.rf.NH3SETTING_ACTION";
    public static final String NH3ADD_ACTION = "com.zalletor.rf.NH3ADD_ACTION";
    public static final String NH3MODIFY_ACTION = "com.zalletor.rf.NH3MODIFY_ACTION";
    public static final String REDANALOGQUANTITYADD_ACTION = "com.zalletor.rf.REDANALOGQUANTITYADD_ACTION";
    public static final String REDANALOGQUANTITYMODIFY_ACTION = "com.zalletor.rf.REDANALOGQUANTITYMODIFY_ACTION";
    public static final String DISSOLVEDOXYGENSETTING_ACTION = "com.zalletor.rf.DISSOLVEDOXYGENSETTING_ACTION";
    public static final String REDDISSOLVEDOXYGENADD_ACTION = "com.zalletor.rf.REDDISSOLVEDOXYGENADD_ACTION";
    public static final String REDDISSOLVEDOXYGENMODIFY_ACTION = "com.zalletor.rf.REDDISSOLVEDOXYGENMODIFY_ACTION";
    public static final String TIMMINGSETTING_ACTION = "com.zalletor.rf.TIMMINGSETTING_ACTION";
    public static final String FEEDBACKOPINION_ACTION = "com.zalletor.rf.FEEDBACKOPINION_ACTION";
    public static final String CONTROL485ADD_ACTION = "com.zalletor.rf.CONTROL485ADD_ACTION";
    public static final String CONTROL485MODIFY_ACTION = "com.zalletor.rf.CONTROL485MODIFY_ACTION";
    /**
     * The 485 actions with an S differ from those without one and get their own flags, 144 and 145
     * against 142 and 143.
     */
    public static final String CONTROL485SADD_ACTION = "com.zalletor.rf.CONTROL485SADD_ACTION";
    public static final String CONTROL485SMODIFY_ACTION = "com.zalletor.rf.CONTROL485SMODIFY_ACTION";

    //根据当前界面的activityFlag取得其广播Action
    public static String getCurrentActivityAction(int activityFlag) {
        // Flags are sparse: 3 to 18, 20, 23, 27 to 30, 33 to 36, 43, 44, 47, 49, 82, 87 and 140
        // have no case and fall through to default; a screen that adds a flag needs a case here to
        // get an action.
        switch (activityFlag) {
            case 1: return LOGIN_ACTION;
            case 2: return MENU_ACTION;
            // Each case returns a constant, so a screen with flag 45 always gets
            // TEMPERATUREADD_ACTION and a repeated call gives the same string.
            case 19: return CRONTABADD_ACTION;
            case 21: return REGISTERREMOTEUSER_ACTION;
            case 22: return CAMERAMODIFY_ACTION;
            case 24: return CAMERAADD_ACTION;
            case 25: return CRONTABMODIFY_ACTION;
            case 26: return LANSEARCH_ACTION;
            case 31: return COMBINSCENEMANAGE_ACTION;
            case 32: return COMBINSCENEADD_ACTION;
            case 37: return MYPRIVATECENTER_ACTION;
            case 38: return ADDCLOUDSCENE_ACTION;
            case 39: return COMBINCLOUDSCENE_ACTION;
            case 40: return COMBINCLOUDSCENEADD_ACTION;
            case 41: return CLOUDSCENEMODIFY_ACTION;
            case 42: return COMBINCLOUDSCENEDEVICE_ACTION;
            case 45: return TEMPERATUREADD_ACTION;
            case 46: return TEMPERATUREMODIFY_ACTION;
            case 48: return NETWORKCONFIG_ACTION;
            case 50: return CHECKINPUTSTATEMODIFY_ACTION;
            case 51: return HUMIDITYADD_ACTION;
            case 52: return HUMIDITYMODIFY_ACTION;
            case 53: return SUNSHINESETTING_ACTION;
            case 54: return SUNSHINEADD_ACTION;
            case 55: return SUNSHINEMODIFY_ACTION;
            case 56: return CO2SETTING_ACTION;
            case 57: return CO2ADD_ACTION;
            case 58: return CO2MODIFY_ACTION;
            case 59: return WINDSPEEDSETTING_ACTION;
            case 60: return WINDSPEEDADD_ACTION;
            case 61: return WINDSPEEDMODIFY_ACTION;
            case 62: return RAINFALLSETTING_ACTION;
            case 63: return RAINFALLADD_ACTION;
            case 64: return RAINFALLMODIFY_ACTION;
            case 65: return VOLTAGESETTING_ACTION;
            case 66: return VOLTAGEADD_ACTION;
            case 67: return VOLTAGEMODIFY_ACTION;
            case 68: return CURRENTSETTING_ACTION;
            case 69: return CURRENTADD_ACTION;
            case 70: return CURRENTMODIFY_ACTION;
            case 71: return SMOKESETTING_ACTION;
            case 72: return SMOKEMODIFY_ACTION;
            case 73: return CONTROLCODELEARNSETTING_ACTION;
            case 74: return TEMPERATURESETTING_ACTION;
            case 75: return HUMIDITYSETTING_ACTION;
            case 76: return SHOWDEVICELOCATION_ACTION;
            case 77: return BINDINGDEVICE_ACTION;
            case 78: return BINDINGDEVICEPARAMSETTING_ACTION;
            case 79: return HANDLEPAIRINGNETWORK_ACTION;
            case 80: return ADDCUSTOMUSER_ACTION;
            case 81: return MODIFYCUSTOMUSER_ACTION;
            case 83: return CUSTOMDEFINEBUTTONADD_ACTION;
            case 84: return CUSTOMDEFINEBUTTONMODIFY_ACTION;
            case 85: return CUSTOMDEVICEMANAGE_ACTION;
            case 86: return CUSTOMDEVICEADD_ACTION;
            case 88: return ADDSENSORDEVICE_ACTION;
            case 89: return REDCHECKINPUTSTATEMODIFY_ACTION;
            case 90: return REDCO2ADD_ACTION;
            case 91: return REDCO2MODIFY_ACTION;
            case 92: return REDCOMBINCLOUDSCENEDEVICE_ACTION;
            case 93: return REDCRONTABADD_ACTION;
            case 94: return REDCRONTABMODIFY_ACTION;
            case 95: return REDHUMIDITYADD_ACTION;
            case 96: return REDHUMIDITYMODIFY_ACTION;
            case 97: return REDRAINFALLADD_ACTION;
            case 98: return REDRAINFALLMODIFY_ACTION;
            case 99: return REDSUNSHINEADD_ACTION;
            case 100: return REDSUNSHINEMODIFY_ACTION;
            case 101: return REDTEMPERATUREADD_ACTION;
            case 102: return REDTEMPERATUREMODIFY_ACTION;
            case 103: return REDWINDSPEEDADD_ACTION;
            case 104: return REDWINDSPEEDMODIFY_ACTION;
            case 105: return PRIVACYPOLICY_ACTION;
            case 106: return SOFTWAREPROTOCOL_ACTION;
            case 107: return PMXSETTING_ACTION;
            case 108: return PMXADD_ACTION;
            case 109: return PMXMODIFY_ACTION;
            case 110: return INFRAREDCONTROL_ACTION;
            case 111: return DEVICEUPGRADE_ACTION;
            case 112: return GROUPEDSETTING_ACTION;
            case 113: return GROUPEDDEVICEMANAGE_ACTION;
            case 114: return ADDGROUPED_ACTION;
            case 115: return GROUPEDDEVICEADD_ACTION;
            case 116: return POWERSETTING_ACTION;
            case 117: return REDPOWERADD_ACTION;
            case 118: return REDPOWERMODIFY_ACTION;
            case 119: return METERSETTING_ACTION;
            case 120: return REDMETERADD_ACTION;
            case 121: return REDMETERMODIFY_ACTION;
            case 122: return REDVOLTAGEADD_ACTION;
            case 123: return REDVOLTAGEMODIFY_ACTION;
            case 124: return REDCURRENTADD_ACTION;
            case 125: return REDCURRENTMODIFY_ACTION;
            case 126: return WATERSETTING_ACTION;
            case 127: return REDWATERADD_ACTION;
            case 128: return REDWATERMODIFY_ACTION;
            case 129: return SUNRISESUNSET_ACTION;
            case 130: return ANALOGQUANTITYSETTING_ACTION;
            case 131: return NH3SETTING_ACTION;
            case 132: return NH3ADD_ACTION;
            case 133: return NH3MODIFY_ACTION;
            case 134: return REDANALOGQUANTITYADD_ACTION;
            case 135: return REDANALOGQUANTITYMODIFY_ACTION;
            case 136: return DISSOLVEDOXYGENSETTING_ACTION;
            case 137: return REDDISSOLVEDOXYGENADD_ACTION;
            case 138: return REDDISSOLVEDOXYGENMODIFY_ACTION;
            case 139: return TIMMINGSETTING_ACTION;
            case 141: return FEEDBACKOPINION_ACTION;
            case 142: return CONTROL485ADD_ACTION;
            case 143: return CONTROL485MODIFY_ACTION;
            case 144: return CONTROL485SADD_ACTION;
            case 145: return CONTROL485SMODIFY_ACTION;
            // An unknown flag returns an empty string rather than null, so callers can compare or
            // concatenate the result without a null check.
            default: return "";
        }
    }

    //窄带(红标)设备: 设备号以 m 开头(mat, mby, mcq, mds ...), GSM设备以 g 开头(g0a, gdy, gee).
    //The same type numbers occur in both families (e.g. 68 as "gdy..." and "mbm..."), so the
    //device number decides.
    public static boolean checkWifiTypeRedtag(int deviceType, String mac) {
        // Only the first character of the device number decides, compared after lowercasing, so
        // "M12" counts as narrowband; deviceType is not consulted and a null number gives false.
        return mac != null && mac.toLowerCase().startsWith("m");
    }

    //0xC1/0xC2 温湿度探头(模式字节 = sensorParam 第二字节)的负温度以0.1度为单位收发.
    //Mode shows which probe sits on each channel; the channel has the temperature-humidity
    //probe in modes 2, 10, 11, 12 (channel 1) and 5, 8, 11, 14 (channel 2).
    public static boolean checkSpecialDealNegativeTemp(int deviceType, int sensorParam, int channel, String mac) {
        // Any other device type returns false before the mode byte is read.
        if (deviceType != 0xC1 && deviceType != 0xC2) {
            return false;
        }
        // Takes bits 8 to 15: sensorParam 0x0B05 gives mode 0x0B = 11, which appears on both
        // channel lists, so both channels return true.
        int mode = (sensorParam >> 8) & 0xff;
        // Only channel 1 is tested explicitly; any other channel value, not just 2, is checked
        // against the second list.
        if (channel == 1) {
            return mode == 2 || mode == 10 || mode == 11 || mode == 12;
        }
        return mode == 5 || mode == 8 || mode == 11 || mode == 14;
    }

    public static int getTableId(String tableName) {
        // Passes false for the plain family; getTableIdRedtag passes true for the same table
        // names.
        return Table.getTableNoByTableName(tableName, false);
    }

    // 红标设备的推送记录在表27(SafeguardManageFragment读的表)
    public static int getTableIdRedtag(String tableName) {
        // deviceSafeguard is the one name sent straight to MSGPUSHRECORDTAB_R instead of through
        // the name lookup.
        if ("deviceSafeguard".equals(tableName)) {
            return Table.MSGPUSHRECORDTAB_R;
        }
        // Every other name goes through the same lookup as getTableId, with the narrowband flag
        // set to true.
        return Table.getTableNoByTableName(tableName, true);
    }

    //CRC-16/MODBUS, 低字节在前发送
    public static int getModBusCRC16(byte[] data) {
        // Starts from 0xFFFF and, for each byte, shifts right eight times, XORing 0xA001 whenever
        // the bit shifted out was 1; empty input returns 0xFFFF.
        int crc = 0xFFFF;
        for (byte b : data) {
            // & 0xff stops sign extension, so the byte 0x80 contributes 128 rather than -128.
            crc ^= (b & 0xff);
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        // The result fits in 16 bits; for the ASCII bytes of "123456789" it is 0x4B37, sent as crc
        // & 0xff (0x37) and then crc >> 8 (0x4B).
        return crc;
    }

    public static String getSDPath(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so the path then
        // falls back to the internal files directory and the method always returns a path.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    //摄像机截图保存目录
    public static String getPicSDPath(Context context) {
        // Appends the standard Pictures folder name; the directory is not created here, so call
        // makeDir before writing into it.
        return getSDPath(context) + "/" + Environment.DIRECTORY_PICTURES;
    }

    public static void makeDir(File dir) {
        // Existing directories are left alone; mkdirs also creates any missing parent directories.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    //摄像头能否打开(权限被禁止时打开失败)
    public static boolean checkIfCameraCanUse() {
        try {
            // Opens and immediately releases the camera as a probe. It also returns false when the
            // camera is held by another client or none exists, because open then throws or returns
            // null and release throws.
            Camera camera = Camera.open();
            // Releasing at once keeps the probe from blocking a later open.
            camera.release();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    //随机数字验证码
    public static String getRandomCheckCode(int len) {
        // Each of the len characters is a digit from 0 to 9 with leading zeros allowed, so len 4
        // may give "0371"; len 0 or less gives an empty string.
        Random random = new Random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    public static boolean hasAddAnalogParams(String mac) {
        // An exact string match on the MAC, so any difference in case or separators makes it
        // false.
        return curReadAnalogParamsDeviceList.contains(mac);
    }

    //0xC4 设备需先读到模拟量参数才能添加/修改
    public static boolean isReadAnalogParams(String mac, int deviceType) {
        // 196 is 0xC4. Any other type passes at once, e.g. (mac, 0xC1) is true, while (mac, 196)
        // is true only once the MAC is in curReadAnalogParamsDeviceList.
        return deviceType != 196 || hasAddAnalogParams(mac);
    }
}
