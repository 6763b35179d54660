/*
 * Holds the numeric codes reported for device login, authorization and connection outcomes and
 * turns them into Chinese description strings for display. The int constants are grouped by
 * origin: negative login and connection codes, a -4000-based block for system errors, a -5000
 * block for forwarding and name lookup, positive codes passed on by the forwarding server, and
 * small positive device reply codes. Two static lookups, getAuthErrStrByErrcode and
 * getConnErrStrByErrcode, each switch over one subset of these constants. Each falls back to "未知错误
 * " followed by the code, and the class keeps no state between calls.
 */
package com.zalnovik.test.ui;

public class ErrorCodeToStr {
	/**
	 * 设备登录错误码定义
	 */
	 public final static int GLNK_CONN_LOGIN_DISCONN    = -9;  /**< 登录期间，被中断*/
	 /**
	  * Two names share -10 here, and -9 and -20 are likewise shared with the CONN_ names below; a
	  * switch label can hold each value only once, so each lookup lists one name per value and any
	  * alias of it reaches that same case.
	  */
	 public final static int GLNK_CONN_LOGIN_FAILED     = -10;  /**< 无登录信息返回,登录失败*/
	 public final static int GLNK_AUTH_LOGIN_FAILED     = -10;  /**< 登录返回错误码*/
	 public final static int GLNK_CONN_AUTH_FAILED      = -20;  /**< 登录设备验证失败*/

	 /**
	  * The CONN_ names without the GLNK_ prefix repeat values of the GLNK_CONN_ set (-9, -20, -2);
	  * only -8 is unique to this group, and the auth lookup matches it.
	  */
	 public final static int CONN_LOGIN_CMD_ERR         = -8;   /**< 登录协议出错*/
	 public final static int CONN_LOGIN_DISCONN         = -9;   /**< 登录期间连接被中断*/
	 public final static int CONN_AUTH_FAILED           = -20;  /**< 认证失败*/
	 public final static int CONN_DEV_OFFLINE           = -2;   /**< 设备离线*/
	 
	/**
	 * 连接错误码
	 */
	public final static int GLNK_CONN_OK                = 0; /**< 连接成功 */
	/**
	 * Small codes from 0 to -3 come from connection setup; -2 appears in both lookups and yields
	 * 设备离线 from each.
	 */
	public final static int GLNK_CONN_GID_NOAUTH        = -1;  /**< 非法gid*/
	public final static int GLNK_CONN_DEV_OFFLINE       = -2;  /**< 设备离线，登录错误码*/
	public final static int GLNK_CONN_COMPANLYID_INVALID= -3;  /**< gid验证失败(公司专用sdk)*/
	
	/************* 提供给转发使用的错误码 各种域名解析错误 ********/
	public final static int GLNK_CONN_NO_UDPFWDSVR      = -5001;  /**< 没有可用的udp转发服务器*/
	/**
	 * The sign matters in this block: -5001 maps to 无转发服务器, while the positive 5001 further down
	 * maps to 打开连接出错.
	 */
	public final static int GLNK_CONN_NO_FWDSVR         = -5000;  /**< 没有可用的转发服务器地址*/
	public final static int GLNK_CONN_LBS_ERR           = -5299;  /**< GID部署出错*/
	public final static int GLNK_CONN_LBS_NXDOMAIN      = -5300;  /**< lbs服务器域名错误*/
	public final static int GLNK_CONN_GOO_NXDOMAIN      = -5303;  /**< goo服务器域名错误*/
	public final static int GLNK_CONN_TO_DOMAIN         = -5304;  /**< 域名解析超时*/
	
	public final static int GLNK_CONN_NO_NETWORK        = -5400;  /**< 无网络 */
	public final static int GLNK_CONN_LAN_TIMEDOUT      = -5403;  /**< 内网sdk没有连接上,超时*/
	public final static int GLNK_CONN_FWD_TIMEDOUT      = -5404;  /**< 设备转发超时*/
	public final static int GLNK_CONN_ERR_LBS_CONN      = -5401;  /**< lbs服务器无法连接*/
	public final static int GLNK_CONN_ERR_GOOSVR_CONN   = -5402;  /**< gos服务器无法连接*/
	
	/**
	 *  系统errno错误码
	 */
	public final static int GLNK_CONN_SYS_ERRNO         = -4000;  /**< 系统errno错误码以-4000作为基址反推得到*/
	/**
	 * System codes are the -4000 base minus a system errno value, so -4110 is -4000 minus 110 and
	 * -4113 is -4000 minus 113; the base itself is matched as its own case in the connection
	 * lookup.
	 */
	public final static int GLNK_CONN_HOST_UNREACH      = -4113; /**< 主机不可达*/
	public final static int GLNK_CONN_TIMEDOUT          = -4110;  /**< 连接超时*/
	public final static int GLNK_CONN_REFUSED           = -4111;  /**< IP地址或端口错误*/
	public final static int GLNK_CONN_NET_UNREACH       = -4101;  /**< 客户端网络未启用*/

	/**
	 * 服务器转发透出给手机的错误码
	 */
	public final static int GLNK_CONN_LAN_TIMEOUT       = 5110;  /**< 内网连接超时*/
	/**
	 * These forwarding-server codes are positive and lie between 5001 and 7111, so they cannot
	 * collide with the negative connection codes in the same switch.
	 */
	public final static int GLNK_CONN_OPEN_ERR          = 5001;  /**< 打开连接出错*/
	public final static int GLNK_CONN_ERR               = 5002;  /**< 连接时出错*/
	public final static int GLNK_CONN_CLOSE_TOOFAST     = 5530;  /**< 客户端登录成功后，连接被立刻断开*/
	public final static int GLNK_CONN_READ_TIMEOUT      = 5540;  /**< 读取超时*/
	public final static int GLNK_CONN_DISCONNECTED      = 5550;  /**< 连接被断开*/
	public final static int GLNK_CONN_FWD_TIMEOUT       = 6110;  /**< 转发超时,web-->云-->设备*/
	public final static int GLNK_CONN_DS_TIMEOUT        = 7110;  /**< 分发连接超时 */
	public final static int CONN_SEE_NO_AUTH            = 7111;  /**< web未授权观看*/
	
	
	/**
	 * 设备登录验证返回码
	 */
	public final static int _RESPONSECODE_SUCC = 1;
	/**
	 * Most _RESPONSECODE_ values repeat a GLNK_AUTH_ value below, with 0x0A01 equal to 2561. The
	 * lookups name only GLNK_AUTH_ constants, so one of these codes is described only where its
	 * value matches one of those cases.
	 */
	public final static int _RESPONSECODE_ERROR_OLD_VERSION = 0x0A01;//登录协议不对
	public final static int _RESPONSECODE_USER_PWD_ERROR = 2;//用户名或密码错
	public final static int _RESPONSECODE_TASK_DISPOSE_ERROR = 12;//任务处理过程出错
	public final static int _RESPONSECODE_INVALID_CHANNLE = 9;//设备不支持的通道, 如打开通道6, 但设备只有4个通道时
	public final static int _RESPONSECODE_DEVICE_HAS_EXIST = 7;//设备已经存在
	public final static int _RESPONSECODE_DEVICE_OVERLOAD = 8;//设备性能超载(设备忙)
	public final static int _RESPONSECODE_DEVICE_OFFLINE = 6;//设备已经离线
	public final static int _RESPONSECODE_MAX_USER_ERROR = 5;//超过最大用户数
	public final static int _RESPONSECODE_PDA_VERSION_ERROR = 4;//版本不一致
	public final static int _RESPONSECODE_PROTOCOL_ERROR = 10;//协议解析出错
	public final static int _RESPONSECODE_MEMORY_ERROR = 17;//内存分配失败
	public final static int _RESPONSECODE_OVER_INDEX_ERROR = 16;//索引超出范围
	public final static int _RESPONSECODE_TIME_ERROR = 15;//搜索时间跨天
	public final static int _RESPONSECODE_NOT_START_ENCODE = 11;//设备未启动编码
	public final static int _RESPONSECODE_NOT_SUPPORT_TALK = 14;// 不支持双向语音
	public final static int _RESPONSECODE_CONFIG_ERROR = 13;//配置失败
	public final static int _RESPONSECODE_WIFI_CONFIG_FAILED = 25;		//wifi配置失败
	public final static int _RESPONSECODE_QUERY_ERROR = 18;//搜索失败
	public final static int _RESPONSECODE_NO_USER_ERROR = 19;//没有此用户
	public final static int _RESPONSECODE_NOW_EXITING = 20;//用户正在退出
	public final static int _RESPONSECODE_GET_DATA_FAIL = 21;//获取数据失败
	public final static int _RESPONSECODE_RIGHT_ERROR = 22;//验证权限失败
	public final static int _RESPONSECODE_OPEN_LOCK_PWD_ERROR = 23;//开锁验证失败
	public final static int _RESPONSECODE_CHANNEL_ERROR = 0x1234;//通道错误
	public final static int _RESPONSECODE_CRYPT_ERROR   = 0x20;   //整个过程中的加密算法错误
	public final static int _RESPONSECODE_NO_VIDEO  = 0x18;//当前通道无视频
	
	/**
	 * 设备验证授权错误码
	 */
	public final static int GLNK_AUTH_SUCC = 1;             /**< 登录设备成功*/
	/**
	 * Device authorization replies are small positive numbers, partly written in hex: 0x0D to 0x18
	 * are 13 to 24, so GLNK_AUTH_NO_VIDEO is 24 and GLNK_AUTH_NOW_EXITING is 20.
	 */
	public final static int GLNK_AUTH_ERR_PROTOCAL = 2561;  /**< 登录协议不对*/
	public final static int GLNK_AUTH_USER_PWD_ERROR = 2;   /**< 用户名或密码错误*/
	public final static int GLNK_AUTH_TASK_DISPOSE_ERROR = 12;   /**< 任务处理过程出错*/
	public final static int GLNK_AUTH_MEMORY_ERROR = 17;     /**< 设备端内存分配失败*/
	public final static int GLNK_AUTH_PDA_VERSION_ERROR = 4;  /**< 版本不一致*/
	public final static int GLNK_AUTH_OVER_INDEX_ERROR = 16;  /**< 索引超出范围*/
	
	public final static int GLNK_AUTH_INVALID_CHANNLE = 9;       /**< 设备不支持的通道,如打开通道6,但设备只有4个通道时*/
	public final static int GLNK_AUTH_NOT_START_ENCODE = 11;      /**< 设备未启动编码*/
	public final static int GLNK_AUTH_GET_DATA_FAIL=0x15;    /**< 获取数据失败*/
	public final static int GLNK_AUTH_QUERY_ERROR=0x12;      /**< 搜索失败*/	
	public final static int GLNK_AUTH_CONFIG_ERROR=0x0D;      /**< 配置失败*/
	public final static int GLNK_AUTH_WIFI_CONFIG_FAILED = 25;		/**< wifi配置失败*/

	public final static int GLNK_AUTH_RIGHT_ERROR=0x16;    /**< 验证权限失败*/
	public final static int GLNK_AUTH_OPEN_LOCK_PWD_ERROR=0x17;    /**< 开锁验证失败*/
	public final static int GLNK_AUTH_MAX_USER_ERROR = 5;        /**< 超过最大用户数*/
	public final static int GLNK_AUTH_NO_USER_ERROR=0x13; /**< 没有此用户*/
	public final static int GLNK_AUTH_TIME_ERROR=0x0F;       /**< 搜索时间跨天*/
	public final static int GLNK_AUTH_NOT_SUPPORT_TALK=0x0E;/**< 不支持双向语音*/
	public final static int GLNK_AUTH_NO_VIDEO=0x18;/**< 当前通道没有视频*/


	public final static int GLNK_AUTH_PROTOCOL_ERROR = 10;        /**< 协议解析出错*/
	public final static int GLNK_AUTH_DEVICE_OVERLOAD = 8;        /**< 设备性能超载（设备忙）*/
	public final static int GLNK_AUTH_DEVICE_OFFLINE = 6;          /**< 设备已经离线*/
	public final static int GLNK_AUTH_DEVICE_HAS_EXIST = 7;

	public final static int GLNK_AUTH_NOW_EXITING=0x14;      /**< 用户正在退出*/

	
	/**
	 * 设备登陆验证返回码
	 * @param resultCode 设备登陆返回码
	 * @return 错误码文字描述
	 */
	 public static String getAuthErrStrByErrcode(int resultCode) {
			// Maps a login or authorization result to text by matching it against the GLNK_AUTH_
			// reply codes plus the negative login codes -8, -9, -10, -20 and -2. For example, 2
			// gives 用户名或密码错 and 2561 gives 登录协议不对. Every branch assigns desc, so its initial value
			// is never returned.
			String desc="";
			switch (resultCode) {
			// Code 1 is the success reply, so even a successful login yields a description here.
			case ErrorCodeToStr.GLNK_AUTH_SUCC:
				desc = "登录设备成功";
				break;
			case ErrorCodeToStr.GLNK_AUTH_USER_PWD_ERROR:
				desc = "用户名或密码错";
				break;
			 case ErrorCodeToStr.GLNK_AUTH_ERR_PROTOCAL:
				desc = "登录协议不对";
				break;
			case ErrorCodeToStr.GLNK_AUTH_TASK_DISPOSE_ERROR:
				desc = "任务处理过程出错";
				break;
			case ErrorCodeToStr.GLNK_AUTH_INVALID_CHANNLE:
				desc = "设备不支持的通道";
				break;
			case ErrorCodeToStr.GLNK_AUTH_DEVICE_HAS_EXIST:
				desc = "设备已经存在";
				break;
			case ErrorCodeToStr.GLNK_AUTH_DEVICE_OVERLOAD:
				desc = "设备性能超载(设备忙)";
				break;
			case ErrorCodeToStr.GLNK_AUTH_DEVICE_OFFLINE:
				desc = "设备已经离线";
				break;
			case ErrorCodeToStr.GLNK_AUTH_MAX_USER_ERROR:
				desc = "超过最大用户数";
				break;
			case ErrorCodeToStr.GLNK_AUTH_NO_USER_ERROR:
				desc = "没有此用户";
				break;
			case ErrorCodeToStr.GLNK_AUTH_PDA_VERSION_ERROR:
				desc = "版本不一致";
				break;
			case ErrorCodeToStr.GLNK_AUTH_PROTOCOL_ERROR:
				desc = "协议解析出错";
				break;
			case ErrorCodeToStr.GLNK_AUTH_MEMORY_ERROR:
				desc = "内存分配失败";
				break;    

			case ErrorCodeToStr.GLNK_AUTH_OVER_INDEX_ERROR:
				desc = "索引超出范围";
				break;
			case ErrorCodeToStr.GLNK_AUTH_TIME_ERROR:
				desc = "搜索时间跨天";
				break;
			case ErrorCodeToStr.GLNK_AUTH_NOT_SUPPORT_TALK:
				desc = "不支持双向语音";
				break;
			case ErrorCodeToStr.GLNK_AUTH_CONFIG_ERROR:
				desc = "配置失败";
				break;
			case ErrorCodeToStr.GLNK_AUTH_WIFI_CONFIG_FAILED:
				desc = "wifi配置失败";
				break;
			case ErrorCodeToStr.GLNK_AUTH_QUERY_ERROR:
				desc = "搜索失败";
				break;
			case ErrorCodeToStr.GLNK_AUTH_NOW_EXITING:
				desc = "用户正在退出";
				break;
			case ErrorCodeToStr.GLNK_AUTH_RIGHT_ERROR: 
				desc = "验证权限失败";
				break;
			case ErrorCodeToStr.GLNK_AUTH_OPEN_LOCK_PWD_ERROR:
				desc = "开锁验证失败";
				break;
			case ErrorCodeToStr.GLNK_AUTH_NO_VIDEO:
				desc = "当前通道无视频";
				break;
				
			// Negative codes from the login stage share this switch with the positive reply codes;
			// their values overlap none of the cases above.
			case ErrorCodeToStr.CONN_LOGIN_CMD_ERR:
				desc = "登录协议出错";
				break;
			case ErrorCodeToStr.GLNK_CONN_LOGIN_DISCONN:
				desc = "登录期间连接被中断";
				break;
			// -20 reads 认证失败 here but 登录设备验证失败 in the connection lookup, and -9 differs the same
			// way, so the table chosen decides the wording.
			case ErrorCodeToStr.GLNK_CONN_AUTH_FAILED:
                desc = "认证失败";
                break;
			case ErrorCodeToStr.GLNK_CONN_LOGIN_FAILED:
				desc = "无登录信息返回,登录失败";
				break;
			case ErrorCodeToStr.GLNK_CONN_DEV_OFFLINE:
				desc = "设备离线";
				break;

			// Any code without a case, such as 3 or -1, falls here and is echoed back, giving 未知错误
			// 3.
			default:
				desc = "未知错误 "+resultCode;
				break;
			}
			
			return desc;

		}
	 
	 /**
	  * Maps a connection or disconnection result to text over a wider range than the auth lookup.
	  * It covers connection-setup codes near zero, the -4000 system block, the -5000 forwarding
	  * and lookup block, the positive forwarding-server codes, and the login codes -2, -9, -10 and
	  * -20.
	  */
	 public static String getConnErrStrByErrcode(int resultCode){
			String desc="";
			switch (resultCode) {
			// Code 0 is matched here and reported as 连接已断开, so a zero result reads as a closed
			// connection in this table.
			case ErrorCodeToStr.GLNK_CONN_OK:
				desc = "连接已断开";
				break;

			case ErrorCodeToStr.GLNK_CONN_ERR:
				desc = "连接时出错";
				break;
			case ErrorCodeToStr.GLNK_CONN_NO_NETWORK:
				desc = "无网络";
				break;
			case ErrorCodeToStr.GLNK_CONN_TO_DOMAIN:
				desc = "域名解析超时";
				break;
			case ErrorCodeToStr.GLNK_CONN_REFUSED:
				desc = "IP地址或端口错误";
				break;

			case ErrorCodeToStr.GLNK_CONN_COMPANLYID_INVALID:
				desc = "gid验证失败(公司专用sdk)";
				break;
			case ErrorCodeToStr.GLNK_CONN_GOO_NXDOMAIN:
				desc = "goo服务器域名错误";
				break;
			case ErrorCodeToStr.GLNK_CONN_LBS_NXDOMAIN:
				desc = "lbs服务器域名错误";
				break;

			case ErrorCodeToStr.GLNK_CONN_FWD_TIMEDOUT:
				desc = "设备转发,超时";
				break;
			case ErrorCodeToStr.GLNK_CONN_LAN_TIMEDOUT:
				desc = "内网sdk,没有连接上,超时";
				break;
			case ErrorCodeToStr.GLNK_CONN_ERR_GOOSVR_CONN:
				desc = "GooSvr没有连接上,超时";
				break;
				
			case ErrorCodeToStr.GLNK_CONN_ERR_LBS_CONN:
				desc = "LBS没有连接上,超时";
				break;
			case ErrorCodeToStr.GLNK_CONN_NO_FWDSVR:
				desc = "无转发服务器";
				break;
				
			case ErrorCodeToStr.GLNK_CONN_LBS_ERR:
				desc = "GID部署出错";
				break;
			case ErrorCodeToStr.GLNK_CONN_OPEN_ERR:
				desc = "打开连接出错";
				break;
			case ErrorCodeToStr.GLNK_CONN_CLOSE_TOOFAST:
				desc = "客户端登录成功后，连接马上被断开";
				break;
				
			case ErrorCodeToStr.GLNK_CONN_DS_TIMEOUT:
				desc = "分发连接超时";
				break;
			case ErrorCodeToStr.GLNK_CONN_DISCONNECTED:
				desc = "连接被断开";
				break;
				
			case ErrorCodeToStr.GLNK_CONN_READ_TIMEOUT:            
				desc = "读取超时";
				break;
			case ErrorCodeToStr.GLNK_CONN_LAN_TIMEOUT:
				desc = "内网连接超时";
				break;  
			case ErrorCodeToStr.GLNK_CONN_FWD_TIMEOUT:              
				desc = "转发连接超时";
				break; 
			// Both -5001 and -5000 produce 无转发服务器, so the text alone cannot tell the two apart.
			case ErrorCodeToStr.GLNK_CONN_NO_UDPFWDSVR:
				desc = "无转发服务器";
				break;
				
			case ErrorCodeToStr.GLNK_CONN_LOGIN_FAILED:
				desc = "无登录信息返回,登录失败";
				break;
			case ErrorCodeToStr.GLNK_CONN_AUTH_FAILED:
				desc = "登录设备验证失败";
				break;
				
			case ErrorCodeToStr.GLNK_CONN_DEV_OFFLINE:              
				desc = "设备离线";
				break;
			case ErrorCodeToStr.GLNK_CONN_GID_NOAUTH:
				desc = "非法gid";
				break;
			case ErrorCodeToStr.GLNK_CONN_LOGIN_DISCONN:             
				desc = "登录过程中,连接被设备主动断开";
				break;
			case ErrorCodeToStr.GLNK_CONN_TIMEDOUT:
				desc = "连接超时";
				break;
			case ErrorCodeToStr.GLNK_CONN_NET_UNREACH:
				desc = "客户端网络未启用";
				break;
				
			case ErrorCodeToStr.GLNK_CONN_HOST_UNREACH:
				desc = "客户端在纯内网";
				break;
			// Only the base -4000 and the four errno-derived codes above are matched; another
			// derived value such as -4104 takes the default.
			case ErrorCodeToStr.GLNK_CONN_SYS_ERRNO:
				desc = "系统连接错误";
				break;
				
			case ErrorCodeToStr.CONN_SEE_NO_AUTH:
				desc = "web未授权观看";
				break;
			// Unmatched codes, including positive auth replies such as 2, end here, so sending a
			// login code through this table gives 未知错误 2.
			default:
				desc = "未知错误 "+resultCode;
				break;
			}

			return desc;
		}
}
