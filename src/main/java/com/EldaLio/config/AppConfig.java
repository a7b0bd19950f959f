package com.EldaLio.config;

import com.EldaLio.remote.bean.InitDao;

/**
 * SDK-wide settings, and what the init reply leaves for later screens.
 */
public class AppConfig {
    public static String appId, appKey, agent, gameVer, account;
    public static boolean isInit, isLogin, isFusion;
    // Request keys: the caller joins one of them with appKey for CipherUtil.
    public static final String SECRETTOKEN = "LgSecretToken#2019";
    public static final String EncryptToken = "LgEncryptToken#2019";
    // The init reply's Channel that means the YSDK channel.
    public static final String Fusion = "YSDK";
    // SDK server address (must end with "/"); RetrofitUtil rebuilds when it changes.
    public static String baseUrl = "http://127.0.0.1:8686/";

    // Kept from the init reply for the float menu's customer-service dialog.
    public static String qq, phone, qqGroup;

    public static void cachingInitData(InitDao initDao) {
        qq = initDao.getQQ();
        phone = initDao.getPhone();
        qqGroup = initDao.getQqGroup();
    }
}
