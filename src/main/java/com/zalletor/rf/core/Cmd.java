package com.zalletor.rf.core;

/**
 * Two-letter command codes that BaseReq.getReq writes into the cmd field of the frame. Each value
 * must stay exactly two ASCII characters, because the 7-byte frame reserves only two bytes for the
 * command. A longer or shorter code breaks request building.
 */
public class Cmd {

	/**得到应答单元组 */
	public final static String DM = "dm";
	/**得到应答单元组数 */
	public final static String GL = "gl";
	/**读取动态分组参数 */
	public final static String FI = "fi";
	/**设置读写器网卡地址 */
	public final static String MI = "mi";
	/**设置LED灯 */
	public final static String LS = "ls";
	/**通知终端变化 */
	public final static String RC = "rc";
	/**读取设备信息 */
	public final static String DI = "di";
	/**读取在线设备数量 */
	public final static String QI = "qi";
	/**恢复出厂设置 */
	public final static String RD = "rd";
	/**设置工作模式 */
	public final static String MT = "mt";
	/**获取工作模式 */
	public final static String MF = "mf";
	/**设置自动上传间隔时间 */
	public final static String TI = "ti";
	/**获取自动上传间隔时间 */
	public final static String GI = "gi";
	/**设置RF发射功率 */
	public final static String RI = "ri";
	/**获取RF发射功率 */
	public final static String AI = "ai";
	/**修改白名单 */
	public final static String UM = "um";
	/**白名单数量 */
	public final static String CI = "ci";
	/**重启 */
	public final static String RB = "rb";
	/**清除记录表 */
	public final static String CL = "cl";
	/**进入休眠 */
	public final static String DS = "ds";
	/** RF发射功率*/
	public final static String BO = "bo";
	/** 进入RF测试模式 */
	public final static String MS = "ms";
	/** 退出RF测试模式 */
	public final static String RS = "rs";
	/** 修改组号 */
	public final static String IC = "ic";
	/** 读取工作状态 */
	public final static String AE = "ae";
	/** 读取IO输入状态 */
	public final static String SA = "sa";
	/** 设置动态分组 */
	public final static String ZN = "zn";
	/** 打开定时查询和上传功能 */
	public final static String TT = "tt";
	/** 设置读写器可使用的 channel */
	public final static String WT = "wt";
	/** 设置DO */
	public final static String DE = "de";
	/**DJ端口定制*/
	public final static String DJ = "dj";
	/**DR端口定制*/
	public final static String DR = "dr";
	/**读取/清除记录表（SD端口）*/
	public final static String SD = "sd";
	/**读取记录表（UR端口）*/
	public final static String UR = "ur";
}
