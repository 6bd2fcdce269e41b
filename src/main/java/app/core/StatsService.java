/*
 * Declares a large set of game-service operations with no state and no default bodies, so any
 * concrete implementation must define every method. Callers invoke it directly: some operations
 * return values, while account calls such as login, getUserInfo and openWxCustomer return void and
 * deliver results through a GameManager.ResultCallback. Many names are overloaded, orderPay above
 * all, so the static argument types choose the variant at compile time. The lifecycle hooks that
 * take a LifecycleOwner are ordinary methods here and run only when something calls them.
 */
package app.core;

import com.obbezo.GameManager;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public interface StatsService {

    /**
     * The overload further down has the same shape except for a HashMap in sixth position, so a
     * literal null there matches both and will not compile without a cast.
     */
    void gameSystemReport(int code, String userId, int activeDay, int login, int profileDay, String appName, String packageName, String extra);

    void checkAndShowDialogIfBlacklist();

    void setHideAdFlag(int flag);

    void setAccountId(String value);

    void setExitCallBack(GameManager.ExitCallback callback);

    void onPageStart(String value);

    void onPageEnd(String value);

    /**
     * First of many orderPay overloads, which differ only in their parameter lists, so argument
     * types decide which one runs: orderPay("id", 1) binds to (String, int), while orderPay(1, 1)
     * binds to (int, int).
     */
    void orderPay(String value, int eventType, int param1, String param2);

    String consumePayOrder(String value);

    boolean getKeyEnable();

    String getDefaultFeeItem(String value);

    int getNetState();

    int getBannerHeight(String key);

    void checkOrderId(String value);

    boolean isAdBeOpenInLevel(String permission, int type);

    void gameHolidays();

    /**
     * Takes a long along with the boolean, while getKeyEnable returns only a boolean.
     */
    void setKeyEnable(boolean enabled, long interval);

    void getAccountInfo();

    String getAndroidId();

    String getAppKey();

    String getCustomSwitch(String value);

    void getAccountLevel();

    void certification(String key, String value);

    void getCashConfig();

    /**
     * The (String, int, ...) eight-argument form further down differs from this one only in its
     * first parameter.
     */
    void orderPay(int code, int type, String param1, String param2, int lang, String page, String param3, String param4);

    void d(String key, String value);

    void getChatList();

    void closeAd(String value);

    void exposure(String key, String value);

    void getGameNoticeConfig();

    String getAdPositionParam(String value1, String value2);

    /**
     * Declares checked reflection exceptions, so every caller must catch or rethrow
     * IllegalAccessException and InvocationTargetException; getScreenSafeRect carries the same
     * clause.
     */
    boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException;

    boolean isPayReady();

    void closeAutoPos(String value);

    String getAppName();

    void closeMSGAD(String value);

    /**
     * Returns void, so any result can reach the caller only through the receiver.
     */
    void getUserInfo(int code, GameManager.ResultCallback receiver);

    void ohayooSetInitCallback(String info, String param1, String param2, String param3, String param4);

    String getCity();

    void showToast(String param);

    void openActivityNotice();

    void buy(String key, int param1, double value);

    void setDebug(boolean debug);

    String getAutoNodeInfo();

    void downloadApp(String key);

    void getIntegralData();

    void failLevel(String key, String value);

    void setGameSystemUrl(String key, String value);

    String getBuyChannel();

    void getInviteDevoteList(int timeout, int interval);

    void getBlackConfig(String value);

    void getWeChatInfo(int count);

    /**
     * Against orderPay(int, int, String), an int third argument picks this form and a String picks
     * the shorter one.
     */
    void orderPay(int unit, int interval, int extra, String param);

    boolean grantedPermission(String key);

    void getDhmInfo(String key);

    void getInviteInfo();

    void getLoginNoticeConfig();

    void setAuthForceClose(boolean isForeground);

    void getMailConfig(String value);

    void getLostOrderData();

    void setConsumeOrderSwitch(boolean enabled);

    void getOrderData(String value);

    boolean isMoreGameBtn();

    void finishLevel(String key, String value);

    String getChannel();

    void netCashGetUserInfo(String key, String value);

    boolean isAdReady(String key);

    void getLostOrderDataV3();

    /**
     * Overloaded with getFeeItemByTypeAndId(int, int): a String second argument binds here and an
     * int binds to the other.
     */
    String getFeeItemByTypeAndId(int code, String param1);

    String getCLsn();

    /**
     * The two bonus forms differ in arity, so no call site can be ambiguous between them.
     */
    void bonus(double rate, int code);

    /**
     * TJCustomEvent has forms taking one String, two Strings, and a String plus a HashMap;
     * TJCustomEvent("x", null) matches both two-argument forms and needs a cast.
     */
    void TJCustomEvent(String value, HashMap<String, String> map);

    void getOrderDataV3(String key);

    void openClientCenter(String key, String value, boolean flag);

    void pvpBindWX(String param1, String param2, String param3);

    String getHostUrl(String key, String param);

    void TJPay(double value1, double value2, int code);

    void netCashLimitWithdraw(String key, int code, float value);

    boolean isKey();

    void getProdouctData();

    int getChargeStatus();

    void getUserSysInfo(String key);

    void netCashWithdraw(String key, int param1, float value);

    void netCashBindAL(String value);

    void xyxAdClickExposure(boolean success, String param);

    void getProdouctDataV3();

    void netCashGetRecordRequire(String key);

    void initGameConfig(int state);

    void orderPay(String param1, int type, String param2, String param3, int lang, String param4, String param5, String param6);

    void getQuestionWinConfig();

    String getConfigVigameValue(String value);

    void getHbGroupMsg(int id, String value);

    void ohayooGetAbConfig(String value);

    void kafkaReport(int id, String value);

    void getReportUserData();

    /**
     * The other openAd form takes four more ints, so arity alone picks the variant.
     */
    void openAd(String key);

    String getDefaultFeeInfo();

    void netCashGetNewWithDraw(String key, String param, float value);

    void getSurveyVerForNet();

    void getSurveyWinConfig();

    void setForceUpdate(boolean flag);

    void getUnshippedOrderListInThread();

    void getVerForNet();

    String getDnid();

    void openAutoPos(String value);

    int getIsHarmonyOs();

    void openActivityWeb(String key, String value);

    /**
     * openFeedback comes in zero-, one- and two-String forms, chosen by arity.
     */
    void openFeedback(String value);

    void openInnerUrl(String value);

    void openMarket(String value);

    int getMusicVolume();

    void openNewIntegralActivity(String value);

    void hideUpdateWin();

    boolean isSupportSocialAgent(int code);

    void inviteGetRankInfo();

    boolean isSupportExit();

    void use(String key, int param1, double value);

    /**
     * The two gameSystemLogin forms share their first nine parameters and split at the tenth, a
     * String here and a HashMap in the other, so a null literal there is ambiguous.
     */
    void gameSystemLogin(int code, String param1, String param2, String param3, String param4, int lang, int type, int extra, int size, String param5, String param6, String param7, String param8);

    void shockPhoneTime(long value);

    void openDialogWeb(String key, String value);

    void openNewIntegralActivityV3(String value);

    void openFeedback(String key, String value);

    void TJEventValue(String value, HashMap<String, String> map, int code);

    void openQuestionH5(String value);

    void inviteLogin();

    void inviteADReport(int timeout);

    int getDefaultPayType();

    long getElapsedRealtime();

    void initContext(Context ctx);

    void openMarketPlus(String key, String value);

    int getMarketType();

    String getAppid();

    void inviteShare();

    int openDeepLink(String key);

    void openDB();

    void openQuestionnaire(String value);

    void applicationExit();

    String getVerName();

    void inviteVisit();

    void orderPay(int code, HashMap<String, String> map);

    String getImei();

    String getConfigValue(String key);

    void setGameName(String value);

    void orderPay(String key, int param1, String param2);

    void netCashEnterWallet();

    int getQuestionResState();

    void inviteBindWX(String param1, String param2, String param3, String param4);

    /**
     * orderPay(null) matches both this form and orderPay(String), so the call fails to compile
     * unless the null is cast to one of the two types.
     */
    void orderPay(HashMap<String, String> map);

    void TJCustomEvent(String value);

    void netCashCustomWithDraw(String key, float value);

    void netCashGetCoins();

    void openSurveyH5(String value);

    void netCashGetPiggly();

    void startLevel(String value);

    void netCashGetPigglyInfo();

    void setSceneName(String value);

    String getAssetsFileData(String key);

    void netCashWithDrawCoins(String key, int param1, float value);

    void netCashBindWX(String param1, String param2, String param3, String param4);

    String getOpenGLVersion();

    void openMiniProgram(String param1, String param2);

    String getImsi();

    String getIp();

    String getLaunchOption();

    String getLsn();

    String getOaid();

    String getPrjid();

    String getSignature();

    void openUrl(String value);

    void OpenWebGLGame(String value);

    void netCashGetWithDrawConfig();

    void orderPay(String value);

    void orderPay(String param1, String param2);

    boolean isPatch();

    void closeAccount();

    void pullLaunchAppList(String value);

    void openAd(String key, int param, int unit, int extra, int code);

    void netCashLogin();

    void bonus(String key, int param1, double value, int code);

    void showMsgAD(String key, String param);

    boolean redeemEnable();

    void orderPay(int code1, int code2, String param);

    void orderPay(String key, int param1);

    void pvpGameStart(String value);

    void openActivityPage();

    void getInviteDrawList(int code1, int code2);

    void orderPay(int param, int size);

    boolean isAdTypeExist(String key);

    void pvpReceiveAward(String value);

    void showTipDialog(String key, String value);

    void pvpWithDraw(String value);

    void openAppraise();

    void openAuth();

    String getBuyUserId();

    String getRedPacketSwitch();

    String getFeeInfoByType(int index);

    boolean identityCardVerification(String key);

    void reportAbTestAction(String value);

    void reportUserGameInfo(String roleId, String roleName, int roleLevel, String areaId, String areaName, String rank, int gold, int vipLevel, String professionType);

    void share(HashMap<String, String> map);

    String getPkgName();

    void cashMoney(int code, String param1, String param2, float value, int extra);

    int getCurBatteryLev();

    void openExitGame();

    void openFeedback();

    void openIntegralActivity();

    void profileSignIn(String key, String value);

    String getSubChannel();

    void openMoreGame();

    void reportIntegral(String value);

    int getSurveyResState();

    void reportUserData(String key);

    String getTasksActvitys();

    String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException;

    void requestPermissions(String value);

    void invitePassReport(int value);

    void netCashWXLogin(String param1, String param2, String param3, String param4);

    void netCashAwardCoins(int size);

    void requestXyxConfig(String value);

    String getFeeItemByTypeAndId(int param1, int size);

    String wordFilter(String value);

    void pvpTicketReport(int code1, int code2);

    String getNativeData(String value);

    /**
     * netCashGetRequireWithDraw is overloaded on its last parameter: an int binds to the int form
     * and a float to this one, and a long widens only to float, so 5L selects this form.
     */
    void netCashGetRequireWithDraw(String key, String param, float value);

    void openPrivacyPolicy();

    String getUnshippedOrderList();

    void openRank();

    void setALiYunUpData(String key);

    String getWifiSSID();

    void openUserAgreement();

    void setCommonParameter(String key);

    void openUserAgreementByWeb();

    boolean getConsumeOrderSwitch();

    void gameSystemReport(int code1, String param1, int code2, int extra, int code3, HashMap<String, String> map, String param2, String param3);

    void openUserAgreementNoCompany();

    boolean CDKeyIsSupport();

    /**
     * onCreate through onStop match the usual lifecycle callbacks, but StatsService extends no
     * observer interface, so adding an implementation to a Lifecycle won't invoke them; each must
     * be called explicitly.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    /**
     * login, loginAndGetUserInfo and getUserInfo all take an int plus a callback, so only the
     * method name tells them apart.
     */
    void login(int code, GameManager.ResultCallback callback);

    void setNodeInfo(String value);

    void profileSignOff();

    void pvpWithDrawList(int code1, int code2);

    void loginAndGetUserInfo(int code, GameManager.ResultCallback callback);

    boolean isExistModule(String key);

    void gameSystemBind(String param1, String param2, String param3, String param4, String param5, int size);

    void replenishmentPayOrder();

    void openYsAd(String param1, int param2, int delay, int max);

    int getHideAdFlag();

    void netCashQuickAward(int code1, String param, int code2);

    String getUpdateInfo();

    void setTjParameter(String value);

    void setTrackArtifact(String value);

    void pvpLogin(String key, String param, String value);

    void orderPay(int stage);

    void TJPayAndBuy(double value1, String param1, int code, double value2, int lang);

    /**
     * The two orderPayWithType forms differ only in the type of their first argument.
     */
    void orderPayWithType(String key, int param1, int code, String param2);

    void orderPayWithType(int code1, int code2, int extra, String param);

    void setPayWxFirst();

    /**
     * This nine-argument form differs from the one further down only in its first parameter, int
     * here and String there.
     */
    void orderPay(int code1, int code2, String param1, String param2, int extra, String param3, String param4, String param5, String param6);

    void setPayZfbFirst();

    void inviteWithDraw(int code, float value);

    void shockPhone();

    void showCdKeyDialog(String value);

    void openYsAdLimitSize(String key, int param1, int code1, int code2, int extra, int lang);

    void gameSystemLogin(int code1, String param1, String param2, String param3, String param4, int lang, int type, int extra, int size, HashMap<String, String> map, String param5, String param6, String param7);

    boolean getAuditSwitch();

    void reportPayResult(String key, int param, int size, int extra);

    void showPayFailDialog();

    String getUuid();

    boolean openNotificationSettings();

    void TJChargeResult(String key);

    int authState();

    /**
     * Against getDefaultFeeItem(String), a char argument widens to int and picks this form.
     */
    String getDefaultFeeItem(int id);

    void updateADCfg();

    void openWxCustomer(String param1, String param2, GameManager.ResultCallback receiver);

    void reportBalance(int code1, int code2);

    void updateOrderState(String key);

    void orderPay(String param1, int code1, String param2, String param3, int lang, String param4, String param5, String param6, String param7);

    void orderPay(int code, String param);

    String getXyxConfigString();

    boolean isBillingPointExist(String key);

    void pvpAdReport(int tier);

    String nativeGetConfigString();

    void updateOrderStateV3(String key);

    void wordFilterUpdate();

    void useCDKey(String value);

    void setDomainType(int code);

    /**
     * With the String plus HashMap form, a literal null as the second argument is ambiguous.
     */
    void TJCustomEvent(String key, String value);

    void netCashGetRequireWithDraw(String key, String param, int value);

    void notifyNotification(int id, String content, long time, int flags, HashMap<String, String> extras);

    void sumbitRankData(String key, int score, int type, int count, int extra);

    void setLogFlag(boolean flag);

    int getVideoLimitOpenNum();

    int getButtonType(int type);

    /**
     * getVideoLimitOpenNum, getButtonType and this method declare no checked exceptions, so any
     * failure has to surface as an int value or an unchecked exception.
     */
    int getGiftCtrlFlagUse(int type);
}
