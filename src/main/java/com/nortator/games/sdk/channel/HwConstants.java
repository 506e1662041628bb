/*
 * Holds the channel's config keys, the init status values HMSInitApi records, and the request
 * codes passed to startActivityForResult, such as LOGIN_REQUEST_CODE used by HMSLoginApi.
 */
package com.nortator.games.sdk.channel;

public class HwConstants {

	/* ----- 渠道应用信息 ----- */

	public static final String APP_ID = "dl_sdk_hw_appid"; // 华为游戏APPID
	public static final String CP_ID = "dl_sdk_hw_cpid"; // 华为游戏CPID

	public static final int INIT_SUCCESS = 1; // 游戏初始化成功
	public static final int INIT_FAIL = 0; // 游戏初始化失败

	public static final int LOGIN_REQUEST_CODE = 60011; // 登录请求码
	public static final int PAY_REQUEST_CODE = 60012; // 支付请求码
}
