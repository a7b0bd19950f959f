package com.EldaLio.remote.http;

import android.content.Context;
import android.text.TextUtils;

import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.LApplication;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.pay.PayInfo;
import com.EldaLio.remote.bean.UnionCardDao;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.utils.DeviceInfo;
import com.EldaLio.utils.LLog;
import com.EldaLio.utils.SharedPreUtil;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the form parameters for each server request. Every builder starts from gid/gameVer/agent.
 * Only some builders also add the device fields and "patch" through getDeviceParams. When both a
 * base key and a request key share a name, the value put later wins.
 */
public class RequestParamsFactory {

	private static DeviceInfo deviceInfo;


	/**
	 * 获取基础参数
	 * @return
	 */
	private static HashMap<String, Object> getBaseParams() {
		// A new map is built on every call, so each request builder can add its own keys without
		// affecting other requests. agent is turned into a String by appending "".
		HashMap<String, Object> params = new HashMap<>();
		params.put("gid", AppConfig.appId);
		params.put("gameVer", AppConfig.gameVer);
		params.put("agent", AppConfig.agent+"");
		return params;
	}


	/**
	 * 获取手机基本信息
	 * @param context
	 * @param params
	 * @return
	 */
	public static HashMap<String, Object> getDeviceParams(Context context,HashMap<String,Object> params) {

		// One DeviceInfo is created on first use and then shared by every later call, because the
		// field is static.
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo();
		}

		// Appending "" turns a null result into the text "null". The two IMEI values below are put
		// without it, so they can be stored as null.
		params.put("udid", deviceInfo.getUuid()+"");
		params.put("mac", deviceInfo.getMac()+"");// 设备mac地址
		params.put("serial", deviceInfo.getSerialId()+"");// 设备序列号
		// Passed through unconverted, so the value may be null.
		params.put("imei", deviceInfo.getImei1());// 设备IMEI
		params.put("imei2", deviceInfo.getImei2());// 设备第二IMEI
		params.put("systemId", deviceInfo.getSystemId()+"");// 系统id
		params.put("systemInfo", deviceInfo.getSystemInfo()+"");// 设备系统信息
		params.put("screen", deviceInfo.getScreen()+"");// 设备分辨率
		params.put("type", "1");// 设备类型
		params.put("net", deviceInfo.getNetWorkType()+""); // 网络类型
		//patch
		String patch_sdk = SharedPreUtil.getString(context, "PATCH_SDK_VERSION", "0");
		// A stored dex version is sent only when the stored PATCH_SDK_VERSION is exactly "3.4".
		// Any other value, including the default "0", sends the String "1". The stored branch
		// sends an Integer (default 1), so "patch" has a different type depending on this check.
		if (!"3.4".equals(patch_sdk)) {
			params.put("patch", "1");
		} else {
			params.put("patch", SharedPreUtil.getInt(context, "PATCH_DEX_VERSION", 1));
		}


		// The map passed in is filled in place, and that same map is returned.
		return params;
	}


	/**
	 * 初始化请求参数
	 * @param context
	 * @return
	 */
	public static HashMap<String, Object> getInitParamsData(Context context){
		HashMap<String,Object> params =getBaseParams();
		params = getDeviceParams(context,params);
		return params;
	}


	/**
	 * 普通登录请求参数
	 * @param context
	 * @param userName
	 * @param password
	 * @return
	 */
	public static HashMap<String, Object> getLoginParamsData(Context context,String userName, String password) {

		HashMap<String,Object> params =getBaseParams();
		// A null context falls back to the application context only here and in
		// getCodeLoginParamsData. The other builders pass the context on unchanged.
		params = getDeviceParams(context == null ? LApplication.getAppContext() : context,params);
		params.put("userName", userName);
		params.put("password", password);

		return params;
	}

	/**
	 * 验证码登录请求参数
	 * @param context
	 * @param phone
	 * @param verifyCode
	 * @param codeType
	 * @return
	 */
	public static HashMap<String, Object> getCodeLoginParamsData(Context context, String phone,
																 String verifyCode, String codeType) {

		HashMap<String,Object> params =getBaseParams();
		params = getDeviceParams(context == null ? LApplication.getAppContext() : context,params);
		params.put("mobile", phone);
		params.put("code", verifyCode);
		params.put("codeType", codeType);


		return params;
	}

	/**
	 * 融合登录请求参数
	 * @param context
	 * @param uid
	 * @param token
	 * @param userName
	 * @param extra
	 * @return
	 */
	public static HashMap<String, Object> getFuseLoginParamsData(Context context, String uid,
																 String token, String userName, String extra) {


		HashMap<String,Object> params =getBaseParams();

		params = getDeviceParams(context,params);
		params.put("uid", uid);
		params.put("token", token);
		params.put("userName", userName);
		params.put("extra", extra);
		return params;
	}


	/**
	 * 注册请求参数
	 * @param context
	 * @param userName
	 * @param password
	 * @param onekey
	 * @return
	 */
	public static HashMap<String, Object> getRegisterParamsData(Context context, String userName, String password, int onekey) {

		HashMap<String,Object> params =getBaseParams();

		// oneKey is sent as an Integer, not as text.
		params = getDeviceParams(context,params);
		params.put("userName", userName);
		params.put("password", password);
		params.put("oneKey", onekey);
		return params;
	}


	/**手机号注册
	 * @param context
	 * @param phone
	 * @param password
	 * @param verify
	 * @return
	 */
	public static HashMap<String, Object> getPhoneRegisterParamsData(Context context, String phone, String password, String verify) {
		HashMap<String,Object> params =getBaseParams();
		params = getDeviceParams(context,params);
		params.put("mobile", phone);
		params.put("password", password);
		params.put("code", verify);
		return params;
	}



	/**
	 * 实名验证请求参数
	 * @param context
	 * @param name
	 * @param idCard
	 * @param userCode
	 * @return
	 */
	public static HashMap<String, Object> getIDCardParamsData(Context context,
															  String name, String idCard, String userCode) {
		// No device fields are added for this request, only the base fields.
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", userCode);
		params.put("realName", name);
		params.put("IDCard", idCard);
		return params;
	}



	/**
	 * 用户实名信息查询请求参数
	 * @param context
	 * @param userCode
	 * @return
	 */
	public static HashMap<String, Object> getUserRealParamsData(Context context,  String userCode) {
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", userCode);
		return params;
	}


	/**
	 * 绑定账号请求参数
	 * @param context
	 * @param userName
	 * @param password
	 * @param userCode
	 * @return
	 */
	public static HashMap<String, Object> getBindAccountParamsData(Context context,
																   String userName,String password,String userCode) {
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", userCode);
		params.put("userName", userName);
		params.put("password", password);
		return params;
	}


	/**
	 * 绑定手机请求参数
	 * @param context
	 * @param phone
	 * @param verify
	 * @param userCode
	 * @return
	 */
	public static HashMap<String, Object> getBindPhoneParamsData(Context context,
																 String phone, String verify,String userCode) {
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", userCode);
		params.put("mobile", phone);
		params.put("code", verify);
		return params;
	}


	/**
	 * 解绑手机请求参数
	 * @param context
	 * @param phone
	 * @param verify
	 * @param userCode
	 * @return
	 */
	public static HashMap<String, Object> getUnBundlingPhoneParamsData(Context context,
																	   String phone, String verify,String userCode) {
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", userCode);
		params.put("mobile", phone);
		params.put("code", verify);
		return params;
	}


	/**
	 * 修改密码请求参数
	 * @param context
	 * @param oldPwd
	 * @param pwd
	 * @param userCode
	 * @return
	 */
	public static HashMap<String, Object> getPwdChangesPwdParamsData(Context context,
																	 String oldPwd,String pwd,String userCode) {
		HashMap<String,Object> params =getBaseParams();
		params.put("passwordOld", oldPwd);
		params.put("passwordNew", pwd);
		params.put("userCode", userCode);
		return params;
	}


	/**
	 * 获取验证码请求参数
	 * @param context
	 * @param phone
	 * @param type
	 * @return
	 */
	public static HashMap<String, Object> getVerifyParamsData(Context context, String phone,String type) {
		HashMap<String,Object> params =getBaseParams();
		params.put("mobile", phone);
		params.put("type", type);
		return params;
	}

	/**
	 * 忘记密码
	 * @param context
	 * @param phone
	 * @param code
	 * @param password
	 * @return
	 */
	public static HashMap<String, Object> getForgetPwdParamsData(Context context, String phone,
																 String code,String password) {
		HashMap<String,Object> params =getBaseParams();
		params.put("mobile", phone);
		params.put("code", code);
		params.put("password", password);
		return params;
	}


	/**
	 * 崩溃日志请求参数
	 * @param context
	 * @param msg
	 * @return
	 */
	public static HashMap<String, Object> getCrashLogParamsData(Context context, String msg) {
		HashMap<String,Object> params =getBaseParams();
		params = getDeviceParams(context,params);
		params.put("log", msg);
		return params;
	}


	/**
	 * 发送角色请求参数
	 * @param context
	 * @param dataInfo
	 * @param uid
	 * @return
	 */
	public static HashMap<String,Object> getExtraParamsData(Context context,
															ExtraDataInfo dataInfo,String uid){

		HashMap<String,Object> params =getBaseParams();
		params = getDeviceParams(context,params);

		params.put("userCode", dataInfo.getUserCode());
		params.put("sceneId", dataInfo.getScene_Id());
		params.put("processId",dataInfo.getProcessId());
		params.put("roleId",dataInfo.getRoleId());
		params.put("roleTime",dataInfo.getRoleTime());
		params.put("roleName",dataInfo.getRoleName());
		params.put("serverId",dataInfo.getServerId());
		params.put("serverName",dataInfo.getServerName());
		params.put("level",dataInfo.getLevel());
		params.put("vip",dataInfo.getVip());
		params.put("balance", dataInfo.getBalance());
		params.put("currency", dataInfo.getCurrency());
		params.put("power", dataInfo.getPower());

		return params;
	}

	/**
	 * 角色在线请求参数
	 * @param onLineUser
	 * @param uid
	 * @return
	 */
	public static HashMap<String,Object> getRoleOnLineParamsData(OnLineUser onLineUser,String uid){
		HashMap<String,Object> params =getBaseParams();
		// Always uses the application context, since no context parameter is taken.
		params = getDeviceParams(LApplication.getAppContext(),params);
		// Prefixing "" makes a null uid the text "null" instead of a null value.
		params.put("userCode", "" + uid);
		params.put("roleId", onLineUser.getRoleId());
		params.put("roleName", onLineUser.getRoleName());
		params.put("serverId", onLineUser.getServerId());
		params.put("serverName", onLineUser.getServerName());

		return params;
	}

	/**
	 * 支付请求参数
	 * @param context
	 * @param info
	 * @param uid
	 * @return
	 */
	public static HashMap<String,Object> getPaymentParamsData(Context context,
															 PaymentInfo info,String uid){
		HashMap<String,Object> params =getBaseParams();
		params = getDeviceParams(context,params);
		params.put("userCode", info.getUserCode());
		params.put("billNo", info.getBillNo());
		params.put("goodsCode",info.getProductId());
		params.put("extraInfo",info.getExtraInfo());
		params.put("serverId",info.getServerId());
		params.put("serverName",info.getServerName());
		params.put("roleName",info.getRoleName());
		params.put("roleId",info.getRoleId());
		params.put("level",info.getLevel());
		params.put("balance",info.getBalance());
		params.put("currency",info.getCurrency());
		params.put("vip",info.getVip());
		params.put("partyName",info.getPartyName());
		return  params;
	}
	/**
	 * 支付记录请求参数
	 * @param context
	 * @param userCode
	 * @param length
	 * @return
	 */
	public static HashMap<String,Object> getPayRecordParamsData(Context context, String userCode, int length){
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", userCode);
		// length is sent as text, e.g. 20 is sent as "20".
		params.put("length", String.valueOf(length));
		return  params;
	}


	/**
	 * 支付宝支付请求参数
	 * @param context
	 * @param code
	 * @param orderId
	 * @return
	 */
	public static HashMap<String,Object> getAliPayParamsData(Context context, String code, String orderId){
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", code);
		params.put("orderId", orderId);
		return  params;
	}

	/**
	 * 微信支付请求参数
	 * @param context
	 * @param code
	 * @param orderId
	 * @return
	 */
	public static HashMap<String,Object> getWechatPayParamsData(Context context, String code, String orderId){
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", code);
		params.put("orderId", orderId);
		return  params;
	}

	/**
	 * 备用支付请求参数
	 * @param context
	 * @param code
	 * @param orderId
	 * @return
	 */
	public static HashMap<String,Object> getSparePayParamsData(Context context, String code, String orderId){
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", code);
		params.put("orderId", orderId);
		return  params;
	}

	/**
	 * 获取银联支付信息
	 * @param context
	 * @param code
	 * @return
	 */
	public static HashMap<String,Object> getUnionInfoParamsData(Context context, String code){
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", code);
		return  params;
	}

	/**
	 * 银联银行卡请求参数
	 * @param context
	 * @param code
	 * @param unionCardDao
	 * @return
	 */
	public static HashMap<String,Object> getUnionCardParamsData(Context context, String code, UnionCardDao unionCardDao){
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", code);
		params.put("card",unionCardDao.getCard());
		params.put("type",unionCardDao.getType());
		params.put("mobile",unionCardDao.getMobile());
		params.put("name",unionCardDao.getName());
		params.put("IDCard",unionCardDao.getIDCard());
		params.put("expDate",unionCardDao.getExpDate());
		return  params;
	}

	/**
	 * 银联支付请求参数
	 * @param context
	 * @param code
	 * @param card
	 * @param orderId
	 * @return
	 */
	public static HashMap<String,Object> getUnionPayParamsData(Context context, String code, String card, String orderId){
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", code);
		params.put("orderId", orderId);
		params.put("card", card);
		return  params;
	}

	/**
	 * 银联支付解绑
	 * @param context
	 * @param code
	 * @param card
	 * @return
	 */
	public static HashMap<String,Object> getUnionDeleteParamsData(Context context, String code, String card){
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", code);
		params.put("card", card);

		return  params;
	}


	/**
	 * 找回账号
	 * @param context
	 * @return
	 */
	public static HashMap<String,Object> getFindAccountParamsData(Context context){
		HashMap<String,Object> params =getBaseParams();
		params = getDeviceParams(context,params);
		return  params;
	}

	/**
	 * 融合登录请求参数
	 * @param context
	 * @param openId
	 * @param accessToken
	 * @param userName
	 * @param platform
	 * @param payToken
	 * @param pf
	 * @param pfKey
	 * @return
	 */
	public static HashMap<String, Object> getFuseLoginParamsData(Context context,
																		String openId, String accessToken,
																		String userName, String platform,
																 String payToken, String pf, String pfKey) {
		HashMap<String,Object> params =getBaseParams();
		params = getDeviceParams(context,params);
		params.put("uid", openId);
		params.put("token", accessToken);

		// Keys are wrapped in literal quotes, and values quoted by JSONObject.quote, so that the
		// map's toString output reads as JSON.
		HashMap<String, Object> extraParam = new HashMap<>();
		extraParam.put("\"openId\"", JSONObject.quote(openId + ""));
		extraParam.put("\"accessToken\"", JSONObject.quote(accessToken + ""));
		extraParam.put("\"nickName\"", JSONObject.quote(userName + ""));
		extraParam.put("\"platform\"", JSONObject.quote(platform + ""));
		extraParam.put("\"payToken\"", JSONObject.quote(payToken + ""));
		extraParam.put("\"pf\"", JSONObject.quote(pf + ""));
		extraParam.put("\"pfKey\"", JSONObject.quote(pfKey + ""));


		try {
			// HashMap.toString() renders entries as {"openId"="...", "pf"="..."}, with ", "
			// between entries. The quotes added around every key and value make this text parse as
			// a JSON object, because org.json also takes '=' as the key/value separator. A null
			// argument ends up as the text "null" in quotes. JSONObject.quote escapes quotes and
			// backslashes inside a value, so each value reads back as given.
			JSONObject jsonObject = new JSONObject(extraParam.toString());
			// Sent as a JSONObject value under "param", alongside the plain uid and token keys.
			params.put("param",jsonObject);
			// 只记录参数名，不记录令牌
			LLog.e("   二登   ================== " + params.keySet().toString());
		} catch (JSONException e) {
			// If parsing fails, the map is still returned with uid and token but without "param".
			e.printStackTrace();
		}
		return params;
	}


	/**
	 * 腾讯账号登录后，服务器请求数据
	 * @param context
	 * @param orderId
	 * @param platform
	 * @param ret
	 * @param uid
	 * @return
	 */
	public static HashMap<String,Object> getYSDKCallbackParamsData(Context context, String orderId,
																   String platform, UserLoginRet ret,String uid){

		HashMap<String,Object> params =getBaseParams();
		params = getDeviceParams(LApplication.getAppContext(),params);
		// Prefixing "" sends a null uid as "null".
		params.put("userCode", "" + uid);
		params.put("orderId", orderId);//传值orderId
		// Each login field falls back to a stored value when the result's field is null or "". If
		// nothing is stored, the same empty value is passed as the default and is sent as is. The
		// preference keys are case-sensitive, e.g. "ysdk_PayToken" and "ysdk_AccessToken".
		if (!TextUtils.isEmpty(ret.open_id)) {
			params.put("openId", ret.open_id);
		} else {
			String ysdk_open_id = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_open_id", ret.open_id);
			params.put("openId", ysdk_open_id);
		}

		if (!TextUtils.isEmpty(ret.getPayToken())) {
			params.put("payToken", ret.getPayToken());
		} else {
			String ysdk_payToken = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_PayToken", ret.getPayToken());
			params.put("payToken", ysdk_payToken);
		}

		if (!TextUtils.isEmpty(ret.getAccessToken())) {
			params.put("accessToken", ret.getAccessToken());
		} else {
			String ysdk_AccessToken = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_AccessToken", ret.getAccessToken());
			params.put("accessToken", ysdk_AccessToken);
		}

		// Platform comes from the argument, not from the login result. It is empty-checked the
		// same way as the fields above.
		if (!TextUtils.isEmpty(platform)) {
			params.put("platform", platform);
		} else {
			String ysdk_platform = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_platform", platform);
			params.put("platform", ysdk_platform);
		}


		if (!TextUtils.isEmpty(ret.pf)) {
			params.put("pf", ret.pf);
		} else {
			String ysdk_pf = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_pf", ret.pf);
			params.put("pf", ysdk_pf);
		}

		if (!TextUtils.isEmpty(ret.pf_key)) {
			params.put("pfKey", ret.pf_key);
		} else {
			String ysdk_pf_key = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_pf_key", ret.pf_key);
			params.put("pfKey", ysdk_pf_key);
		}

		return params;
	}

	/**重新发送腾讯账号登录后，服务器请求数据
	 * @param context
	 * @param payInfo
	 * @param ret
	 * @return
	 */
	public static HashMap<String,Object> getResendYSDKCallbackParamsData(Context context, PayInfo payInfo, UserLoginRet ret){
		HashMap<String,Object> params =getBaseParams();
		params = getDeviceParams(LApplication.getAppContext(),params);
		params.put("userCode", payInfo.getUserCode());
		params.put("orderId", payInfo.getOrderId());//传值orderId

		if (!TextUtils.isEmpty(ret.open_id)) {
			params.put("openId", ret.open_id);
		} else {
			String ysdk_open_id = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_open_id", ret.open_id);
			params.put("openId", ysdk_open_id);
		}

		if (!TextUtils.isEmpty(ret.getPayToken())) {
			params.put("payToken", ret.getPayToken());
		} else {
			String ysdk_payToken = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_PayToken", ret.getPayToken());
			params.put("payToken", ysdk_payToken);
		}

		if (!TextUtils.isEmpty(ret.getAccessToken())) {
			params.put("accessToken", ret.getAccessToken());
		} else {
			String ysdk_AccessToken = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_AccessToken", ret.getAccessToken());
			params.put("accessToken", ysdk_AccessToken);
		}


		// Here platform comes from the numeric code on the login result: 2 sends "WX" and 1 sends
		// "QQ". Any other code uses the stored "ysdk_platform", or "" when nothing is stored.
		if (ret.platform == 2) {
			params.put("platform", "WX");
		} else if (ret.platform == 1){
			params.put("platform", "QQ");
		} else {
			String ysdk_platform = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_platform", "");
			params.put("platform", ysdk_platform);
		}

		if (!TextUtils.isEmpty(ret.pf)) {
			params.put("pf", ret.pf);
		} else {
			String ysdk_pf = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_pf", ret.pf);
			params.put("pf", ysdk_pf);
		}

		if (!TextUtils.isEmpty(ret.pf_key)) {
			params.put("pfKey", ret.pf_key);
		} else {
			String ysdk_pf_key = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_pf_key", ret.pf_key);
			params.put("pfKey", ysdk_pf_key);
		}

		return params;
	}

	/**
	 * 获取下载链接请求参数
	 * @param context
	 * @param userCode
	 * @return
	 */
	public static HashMap<String, Object> getDownLoadUrl(Context context, String userCode) {
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", userCode);
		return params;
	}

	/**
	 * 获取分享信息请求参数
	 * @return
	 */
	public static HashMap<String, Object> getGetShare() {
		return getBaseParams();
	}

	/**
	 * 获取公众号请求参数
	 * @return
	 */
	public static HashMap<String, Object> getGetPublicAccountCode() {
		return getBaseParams();
	}

	/**
	 * 分享日志请求参数
	 * @param context
	 * @param style
	 * @param shareId
	 * @param userCode
	 * @return
	 */
	public static HashMap<String, Object> getShareLog(Context context,String style, String shareId, String userCode) {
		HashMap<String,Object> params =getBaseParams();
		params = getDeviceParams(context,params);
		params.put("userCode", userCode);
		params.put("shareId", shareId);
		params.put("style", style);
		// Uses the same "3.4" literal that getDeviceParams compares PATCH_SDK_VERSION against.
		params.put("ver", "3.4");
		return params;
	}


	/**
	 * 查询订单请求参数
	 * @param userCode
	 * @param orderId
	 * @return
	 */
	public static HashMap<String, Object> getCheckOrder(String userCode, String orderId) {
		HashMap<String,Object> params =getBaseParams();
		params.put("userCode", userCode);
		params.put("orderId", orderId);
		return params;
	}
}
