/*
 * Hosts the Unity player and bridges Unity script code to the GameManager singleton. Most calls
 * from Unity are passed straight to GameManager.getInstance(); some go through TaskRunner.execute
 * instead of running inline. Results come back through EventBus: GameManager callbacks post
 * CallArgs, PaymentOrder or String events, and the @Subscribe handlers receive them on the main
 * thread and turn them into UnityPlayer.UnitySendMessage calls with one delimited string payload.
 * Each Activity lifecycle callback is mirrored into a LifecycleTracker, which also supplies the
 * Lifecycle that GameManager observes once init() has run. Three in-memory lists record successful
 * pay results so Unity can poll them and clear them entry by entry.
 */
package com.obbezo;

import app.core.CallArgs;
import com.obbezo.GameManager;
import app.core.LifecycleTracker;
import app.core.PaymentOrder;
import app.bridge.ActivityBridge;
import app.config.remote.SplashConfig;
import app.config3.ConfigStore;
import app.game.support.util.asset.Logger;
import app.asset.StringCodecKt;
import app.asset.TaskRunner;
import app.game.support.util.display.DpUtils;
import app.registry.ServiceRegistry;
import app.registry.services.AccountManager;
import app.registry.services.PreferenceStore;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.hgj.start.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

  /**
   * Created in the instance initializer with this activity, so it exists before onCreate. Every
   * lifecycle override below forwards to it, and getLifecycle() returns its Lifecycle, which is
   * the one GameManager is registered on.
   */
  public LifecycleTracker gameLifecycle;
  private String TAG;
  /**
   * Set only by init(), which onCreate calls. onKeyDown, onKeyUp, onPause, onResume and
   * isExistModule dereference this field rather than calling getInstance(), so they rely on init()
   * having run first.
   */
  public GameManager gameManager;
  /**
   * Integer amounts taken from successful pay results in PayResultCallUnity. GetPayList returns a
   * copy, and ClearPayList removes at most one matching entry per call.
   */
  public ArrayList<Integer> payList;
  /**
   * Entries are the order id, a separator and the amount string, added by PayResultCallUnity. They
   * are read by GetLostTradeIdList and removed by substring match in ClearTradeIdList.
   */
  public ArrayList<String> tradeList;
  /**
   * Like tradeList, but each entry also carries the third pay-result value after a second
   * separator. Entries are read by GetLostTradeInfoList and removed by substring match in
   * ClearTradeInfoList.
   */
  public ArrayList<String> tradeInfoList;

  {
    // The instance initializer runs before any constructor body and before onCreate, so the
    // tracker and the three lists are never null when a lifecycle callback or a Unity call first
    // touches them.
    gameLifecycle = new LifecycleTracker(this);
    TAG = StringDecoder.decode(new byte[]{}, 168);
    payList = new ArrayList<>();
    tradeList = new ArrayList<>();
    tradeInfoList = new ArrayList<>();
  }

  /**
   * Builds the JSON sent to Unity after a permission request. Each element of the array is made by
   * concatenating fixed text with the permission name and its grant result and then parsing that
   * text as a JSON object. The outer object then gets the request code, the type chosen by
   * onRequestPermissionsResult (0 to 3) and the array under three keys. Any exception, including a
   * JSON parse failure, is caught, and in that case Unity receives nothing.
   */
  private void requestPermissionsCallUnity(int requestCode, final String[] permissions, int[] grantResults, int type) {
    try {
      JSONObject jSONObject = new JSONObject();
      JSONArray jsonArray = new JSONArray();
      // Index i is used for both arrays, so grantResults must be at least as long as permissions.
      // A shorter grantResults array throws inside the try block and the message is dropped.
      for (int i = 0; i < permissions.length; i++) {
        String string = StringDecryptor.decrypt(new byte[]{}, 110) + permissions[i] + StringDecryptor.decrypt(new byte[]{}, 201) + grantResults[i] + StringDecryptor.decrypt(new byte[]{}, 164);
        JSONObject jsonObject = new JSONObject(string);
        jsonArray.put(jsonObject);
      }
      jSONObject.put(StringDecoder.decode(new byte[]{}, 138), requestCode);
      jSONObject.put(StringDecoder.decode(new byte[]{}, 206), type);
      jSONObject.put(StringDecryptor.decrypt(new byte[]{}, 58), jsonArray);
      Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 208) + jSONObject.toString());
      // UnitySendMessage takes a GameObject name, a method name and one string argument. Every
      // result this class delivers to Unity is therefore flattened into a single string.
      UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 120), StringDecryptor.decrypt(new byte[]{}, 177), jSONObject.toString());
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Sent when adevent sees a PaymentOrder with price 0. The order number is passed through
   * unchanged as the payload.
   */
  public void AdClickedCall(String paramString) {
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 4), StringDecryptor.decrypt(new byte[]{}, 33), paramString);
  }

  /**
   * Sends two messages for one order. The first is a format string filled with eight values: order
   * number, the success flag, count, product name, currency, category, note and the enabled value.
   * The second is the order's own toString(). adevent sets the flag to true only when the order
   * type is 0.
   */
  public void AdResultCall(boolean paramBoolean, PaymentOrder paramPaymentOrder) {
    String str = String.format(StringDecryptor.decrypt(new byte[]{}, 115), paramPaymentOrder.getOrderNumber(), Boolean.valueOf(paramBoolean), Integer.valueOf(paramPaymentOrder.getCount()), paramPaymentOrder.getProductName(), paramPaymentOrder.getCurrency(), paramPaymentOrder.getCategory(), paramPaymentOrder.getNote(), Integer.valueOf(paramPaymentOrder.getEnabled()));
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 123), StringDecryptor.decrypt(new byte[]{}, 20), str);
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 239), StringDecryptor.decrypt(new byte[]{}, 168), paramPaymentOrder.toString());
  }

  /**
   * Like most members below, this is a one-line pass-through to the GameManager singleton. It is
   * looked up on each call rather than through the gameManager field, so it works whether or not
   * init() has stored that field.
   */
  public boolean CDKeyIsSupport() {
    return GameManager.getInstance().CDKeyIsSupport();
  }

  /**
   * Removes only the first entry equal to paramInt. The break also stops the loop right after
   * remove(i), which shifts later elements left. For example, [6, 12, 6] with 6 becomes [12, 6]. A
   * value that is not present leaves the list unchanged.
   */
  public void ClearPayList(int paramInt) {
    for (int i = 0; i < this.payList.size(); i++) {
      if ((this.payList.get(i)).intValue() == paramInt) {
        this.payList.remove(i);
        break;
      }
    }
  }

  /**
   * Matches with contains(), so any substring of an entry removes it. Only the first matching
   * entry is removed. An empty paramString matches, and so removes, the first entry whenever the
   * list is non-empty.
   */
  public void ClearTradeIdList(String paramString) {
    for (int i = 0; i < this.tradeList.size(); i++) {
      if ((this.tradeList.get(i)).contains(paramString)) {
        this.tradeList.remove(i);
        break;
      }
    }
  }

  /**
   * Same substring rule as ClearTradeIdList, applied to tradeInfoList. The two lists are cleared
   * independently, so Unity has to clear each one itself.
   */
  public void ClearTradeInfoList(String paramString) {
    for (int i = 0; i < this.tradeInfoList.size(); i++) {
      if ((this.tradeInfoList.get(i)).contains(paramString)) {
        this.tradeInfoList.remove(i);
        break;
      }
    }
  }

  /**
   * Returns a snapshot array, so later adds or removes do not change what the caller already
   * holds. An empty list gives an empty array, not null. Each entry is also logged.
   */
  public String[] GetLostTradeIdList() {
    String[] arrayOfString = new String[this.tradeList.size()];
    for (int i = 0; i < this.tradeList.size(); i++) {
      Logger.debug(this.TAG, StringDecryptor.decrypt(new byte[]{}, 163) + this.tradeList.get(i));
      arrayOfString[i] = this.tradeList.get(i);
    }
    return arrayOfString;
  }

  public String[] GetLostTradeInfoList() {
    String[] arrayOfString = new String[this.tradeInfoList.size()];
    for (int i = 0; i < this.tradeInfoList.size(); i++)
      arrayOfString[i] = this.tradeInfoList.get(i);
    return arrayOfString;
  }

  /**
   * Copies and unboxes payList into a primitive array. Amounts that failed to parse in
   * PayResultCallUnity never reach this list, so it can be shorter than the trade lists.
   */
  public int[] GetPayList() {
    int[] arrayOfInt = new int[this.payList.size()];
    for (int i = 0; i < this.payList.size(); i++)
      arrayOfInt[i] = (this.payList.get(i)).intValue();
    return arrayOfInt;
  }

  public void OpenWebGLGame(String paramString) {
    GameManager.getInstance().OpenWebGLGame(paramString);
  }

  /**
   * Dispatched from event() for code 11. The first argument is compared with three fixed status
   * strings, and only the first status records the result in the three lists. Every branch builds
   * the message as amount, separator, third value; then the order id is appended after another
   * separator, even when no status matched. In that case the message begins directly with that
   * separator. A null status throws at the first equals.
   */
  public void PayResultCallUnity(String paramString1, String paramString2, String paramString3, String paramString4) {
    String message = "";
    if (paramString1.equals(StringDecoder.decode(new byte[]{}, 90))) {
      message = paramString2 + StringDecoder.decode(new byte[]{}, 40) + paramString3;
      try {
        // An amount that is not a plain int, such as "6.0" or an empty string, is only logged. The
        // trade lists below are still updated, so the three lists can get out of step.
        int iprice = Integer.parseInt(paramString2);
        this.payList.add(iprice);
      } catch (NumberFormatException e) {
        Logger.debug(this.TAG, StringDecryptor.decrypt(new byte[]{}, 237) + paramString2);
      }
      // The tradeList entry is the order id, a separator and the amount. tradeInfoList adds the
      // third value after another separator. ClearTradeIdList and ClearTradeInfoList find these
      // entries by substring.
      this.tradeList.add(paramString4 + StringDecoder.decode(new byte[]{}, 176) + paramString2);
      this.tradeInfoList.add(paramString4 + StringDecryptor.decrypt(new byte[]{}, 56) + paramString2 + StringDecoder.decode(new byte[]{}, 188) + paramString3);
      Logger.debug(this.TAG, StringDecoder.decode(new byte[]{}, 254) + paramString4 + StringDecoder.decode(new byte[]{}, 239) + paramString2 + StringDecoder.decode(new byte[]{}, 183) + paramString3);
    } else if (paramString1.equals(StringDecryptor.decrypt(new byte[]{}, 250))) {
      message = paramString2 + StringDecoder.decode(new byte[]{}, 203) + paramString3;
    } else if (paramString1.equals(StringDecryptor.decrypt(new byte[]{}, 174))) {
      message = paramString2 + StringDecoder.decode(new byte[]{}, 44) + paramString3;
    }
    // Runs for all three statuses and for an unknown one, so the order id is always the last field
    // Unity receives.
    message += StringDecryptor.decrypt(new byte[]{}, 190) + paramString4;
    Logger.debug(this.TAG, StringDecoder.decode(new byte[]{}, 201) + message);
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 250), message);
  }

  public void TJBonus(double paramDouble, int paramInt) {
    GameManager.getInstance().bonus(paramDouble, paramInt);
  }

  public void TJBuy(String paramString, int paramInt, double paramDouble) {
    GameManager.getInstance().buy(paramString, paramInt, paramDouble);
  }

  public void TJChargeResult(String paramString) {
    GameManager.getInstance().TJChargeResult(paramString);
  }

  public void TJCustomEvent(String paramString) {
    GameManager.getInstance().TJCustomEvent(paramString);
  }

  public void TJEventValue(String paramString, HashMap<String, String> paramHashMap, int paramInt) {
    GameManager.getInstance().TJEventValue(paramString, paramHashMap, paramInt);
  }

  public void TJPay(double paramDouble1, double paramDouble2, int paramInt) {
    GameManager.getInstance().TJPay(paramDouble1, paramDouble2, paramInt);
  }

  public void TJPayAndBuy(double paramDouble1, String paramString, int paramInt1, double paramDouble2, int paramInt2) {
    GameManager.getInstance().TJPayAndBuy(paramDouble1, paramString, paramInt1, paramDouble2, paramInt2);
  }

  /**
   * Unlike the other TJ pass-throughs, this one inserts GameManager's current default pay type as
   * the second argument of reportPayResult.
   */
  public void TJPayCharge(String paramString, int paramInt1, int paramInt2) {
    GameManager.getInstance().reportPayResult(paramString, GameManager.getInstance().getDefaultPayType(), paramInt1, paramInt2);
  }

  public void TJProfileSignIn(String paramString1, String paramString2) {
    GameManager.getInstance().profileSignIn(paramString1, paramString2);
  }

  public void TJProfileSignOff() {
    GameManager.getInstance().profileSignOff();
  }

  public void TJUse(String paramString, int paramInt, double paramDouble) {
    GameManager.getInstance().use(paramString, paramInt, paramDouble);
  }

  /**
   * Dispatched from event() for code 30. One specific value is not forwarded to Unity; instead
   * GameManager is asked again through ohayooGetAbConfig with a fixed argument. Every other value
   * goes to Unity unchanged. A null paramString throws at equals.
   */
  public void abConfigCallUnity(String paramString) {
    Logger.info(this.TAG, StringDecoder.decode(new byte[]{}, 20) + paramString);
    if (paramString.equals(StringDecoder.decode(new byte[]{}, 245))) {
      Logger.info(this.TAG, StringDecryptor.decrypt(new byte[]{}, 161));
      ohayooGetAbConfig(StringDecoder.decode(new byte[]{}, 188));
    } else {
      UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 143), StringDecryptor.decrypt(new byte[]{}, 32), paramString);
    }
  }

  public void accountLevelUnity(String paramString) {
    Logger.trace(this.TAG, StringDecryptor.decrypt(new byte[]{}, 203) + paramString);
    // The concatenation with "" turns a null paramString into the text "null" instead of passing
    // null to UnitySendMessage.
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 49), StringDecryptor.decrypt(new byte[]{}, 227), "" + paramString);
  }

  /**
   * Called by EventBus on the main thread for each posted PaymentOrder. A price of 0 is treated as
   * an ad click. A price of 3 reports an ad result, unless the channel equals one fixed string;
   * the result is a success when the order type is 0. Any other price is only logged. With price
   * 3, a null channel throws at equals.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void adevent(PaymentOrder paramPaymentOrder) {
    String orderNumber;
    String channel;
    int type;
    if (paramPaymentOrder == null)
      return;
    orderNumber = paramPaymentOrder.getOrderNumber();
    channel = paramPaymentOrder.getChannel();
    type = paramPaymentOrder.getType();
    Logger.debug(StringDecoder.decode(new byte[]{}, 100), StringDecryptor.decrypt(new byte[]{}, 160) + paramPaymentOrder.getPrice() + StringDecryptor.decrypt(new byte[]{}, 38) + orderNumber);
    if (paramPaymentOrder.getPrice() == 0) {
      AdClickedCall(orderNumber);
    } else if (paramPaymentOrder.getPrice() == 3 && !channel.equals(StringDecryptor.decrypt(new byte[]{}, 20))) {
      Logger.debug(StringDecoder.decode(new byte[]{}, 78), StringDecryptor.decrypt(new byte[]{}, 92) + type);
      if (type == 0) {
        AdResultCall(true, paramPaymentOrder);
      } else {
        AdResultCall(false, paramPaymentOrder);
      }
    }
  }

  public void applicationExit() {
    // Runs through TaskRunner.execute rather than inline. The same wrapping is used by the other
    // TaskRunner-based methods below, which capture their parameters as finals for the Runnable.
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().applicationExit();
      }
    });
  }

  /**
   * Dispatched from event() for code 24. For non-empty input, authState starts at 1 and
   * internalState at 0. If the top-level key is present, authState is read from the JSON. Only
   * when that value is 0 and a nested field exists is the nested string passed through
   * StringCodecKt.decode, parsed again, and its state read into internalState. Example: input
   * whose state is 2 gives the message "2", separator, the raw input, separator, "0", because the
   * nested value is only read when the state is 0.
   */
  public void authCertifyCallUnity(String paramString) {
    Logger.trace(this.TAG, paramString);
    if (!TextUtils.isEmpty(paramString)) {
      int authState = 1;
      int internalState = 0;
      boolean parseFailed = false;
      try {
        try {
          JSONObject jSONObject = new JSONObject(paramString);
          if (jSONObject.has(StringDecoder.decode(new byte[]{}, 24))) {
            authState = jSONObject.getInt(StringDecoder.decode(new byte[]{}, 27));
            if (authState == 0 && jSONObject.has(StringDecoder.decode(new byte[]{}, 154))) {
              String str = StringCodecKt.decode(jSONObject.getString(StringDecoder.decode(new byte[]{}, 255)));
              JSONObject jSONObject2 = new JSONObject(str);
              if (jSONObject2.has(StringDecoder.decode(new byte[]{}, 27)))
                internalState = jSONObject2.getInt(StringDecryptor.decrypt(new byte[]{}, 187));
            }
          }
        } catch (JSONException jSONException) {
          // The flag defers the send until after the try block, so Unity gets exactly one message
          // whether parsing succeeded or failed.
          parseFailed = true;
        }
        if (parseFailed)
          Logger.trace(this.TAG, StringDecryptor.decrypt(new byte[]{}, 70));
      } catch (Throwable throwable) {
        // Unity still gets a result before an unexpected error is passed on
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 233), StringDecryptor.decrypt(new byte[]{}, 79), authState + StringDecoder.decode(new byte[]{}, 130) + paramString + StringDecoder.decode(new byte[]{}, 98) + "0");
        throw throwable;
      }
      // After a JSON error, authState holds whatever was read before the failure (1 if nothing was
      // read), and the trailing field is forced to "0".
      if (parseFailed) {
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 170), authState + StringDecoder.decode(new byte[]{}, 152) + paramString + StringDecoder.decode(new byte[]{}, 144) + "0");
        return;
      }
      // On the normal path, the raw input string is echoed back between authState and
      // internalState so Unity can match the reply to its request.
      UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 8), StringDecryptor.decrypt(new byte[]{}, 72), authState + StringDecryptor.decrypt(new byte[]{}, 72) + paramString + StringDecryptor.decrypt(new byte[]{}, 59) + internalState);
      return;
    }
    // An empty or null input skips parsing and sends the input wrapped between two fixed strings,
    // so Unity still receives a reply.
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 179) + paramString + StringDecoder.decode(new byte[]{}, 34));
  }

  public int authState() {
    return GameManager.getInstance().authState();
  }

  public void cashMoney(int paramInt1, String paramString1, String paramString2, float paramFloat, int paramInt2) {
    GameManager.getInstance().cashMoney(paramInt1, paramString1, paramString2, paramFloat, paramInt2);
  }

  public void certification(String paramString1, String paramString2) {
    GameManager.getInstance().certification(paramString1, paramString2);
  }

  public void checkAndShowDialogIfBlacklist() {
    GameManager.getInstance().checkAndShowDialogIfBlacklist();
  }

  /**
   * The reflection exceptions are declared rather than caught here, so a Unity caller has to
   * handle them.
   */
  public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
    return GameManager.getInstance().checkHasCutout();
  }

  public void checkOrderId(String paramString) {
    GameManager.getInstance().checkOrderId(paramString);
  }

  public void closeAccount() {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().closeAccount();
      }
    });
  }

  public void closeAd(final String paramString) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().closeAd(paramString);
      }
    });
  }

  public void closeAutoPos(String paramString) {
    GameManager.getInstance().closeAutoPos(paramString);
  }

  public void closeMSGAD(String paramString) {
    GameManager.getInstance().closeMSGAD(paramString);
  }

  public String consumePayOrder(String paramString) {
    return GameManager.getInstance().consumePayOrder(paramString);
  }

  /**
   * Dispatched from event() for code 25. The two values are logged and then sent as one payload
   * joined by a fixed separator.
   */
  public void coolSplashCallUnity(String paramString1, String paramString2) {
    Logger.trace(this.TAG, StringDecryptor.decrypt(new byte[]{}, 110) + paramString1 + StringDecryptor.decrypt(new byte[]{}, 0) + paramString2);
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 5), StringDecryptor.decrypt(new byte[]{}, 181), paramString1 + StringDecoder.decode(new byte[]{}, 28) + paramString2);
  }

  /**
   * Pass-through of both strings to GameManager.d.
   */
  public void d(String paramString1, String paramString2) {
    GameManager.getInstance().d(paramString1, paramString2);
  }

  public void downloadApp(String paramString) {
    GameManager.getInstance().downloadApp(paramString);
  }

  /**
   * Called by EventBus on the main thread for each posted CallArgs. The arguments are cast by
   * position, so the poster must supply the exact types in the order the case expects; a mismatch
   * throws ClassCastException here. Codes 10, 19 and anything above 31 are ignored. Codes 1 and 2
   * share a handler because getUserInfo and loginAndGetUserInfo both report a boolean and a
   * string.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void event(CallArgs callArgs) {
    if (callArgs != null) {
      Object[] args = callArgs.getArgs();
      switch (callArgs.getCode()) {
        case 0:
          // Code 0 comes from login(), which posts only the boolean, so only args[0] is read here.
          loginResultCallUnity((Boolean) args[0]);
          return;
        case 1:
        case 2:
          getUserInfoResultCallUnity((Boolean) args[0], (String) args[1]);
          return;
        case 3:
          requestPushInfoCallUnity((Boolean) args[0]);
          return;
        case 4:
          requestGameParamCallUnity((String) args[0], (Integer) args[1]);
          return;
        case 5:
          requestCashInfoCallUnity((Integer) args[0], (Integer) args[1], (String) args[2]);
          return;
        case 6:
          requestIntegralDataCallUnity((String) args[0], (String) args[1]);
          return;
        case 7:
          requestNetCashInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
          return;
        case 8:
          requestInviteInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
          return;
        case 9:
          requestGetSceneNameCallUnity();
          return;
        case 11:
          PayResultCallUnity((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
          return;
        case 12:
          requestHbGroupInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
          return;
        case 13:
          requestQuestionCallUnity((String) args[0], (String) args[1]);
          return;
        case 14:
          requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
          return;
        case 15:
          requestPvpInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
          return;
        case 16:
          requestSurveyCallUnity((String) args[0], (String) args[1]);
          return;
        case 17:
          requestApkUpdateCallUnity((String) args[0]);
          return;
        case 18:
          requestGetNodeInfoCallUnity();
          return;
        case 20:
          onAdStart((Boolean) args[0], (String) args[1]);
          return;
        case 21:
          msgAdResultCall((String) args[0]);
          return;
        case 22:
          openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
          return;
        case 23:
          reportUserDataCallUnity((String) args[0], (Integer) args[1], (String) args[2]);
          return;
        case 24:
          authCertifyCallUnity((String) args[0]);
          return;
        case 25:
          coolSplashCallUnity((String) args[0], (String) args[1]);
          return;
        case 26:
          unshippedCallUnity((String) args[0], (String) args[1]);
          return;
        case 27:
          questionnaireUnity((Boolean) args[0]);
          return;
        case 28:
        case 29:
          // This is the only case that leaves the switch with break rather than return, which is
          // how codes 28 and 29 reach the call after the switch.
          break;
        case 30:
          abConfigCallUnity((String) args[0]);
          return;
        case 31:
          {
            // For code 31, the first argument selects how many values are passed on. One pair of
            // status values blanks the last two arguments, so only three are read. Every other
            // value reads all five, so those events must carry five strings.
            String s = (String) args[0];
            if (!s.equals(StringDecoder.decode(new byte[]{}, 130)) && !s.equals(StringDecryptor.decrypt(new byte[]{}, 42))) {
              if (!s.equals(StringDecoder.decode(new byte[]{}, 181)) && !s.equals(StringDecryptor.decrypt(new byte[]{}, 150))) {
                ohayooInitCallBack((String) args[0], (String) args[1], (String) args[2], (String) args[3], (String) args[4]);
                return;
              }
              ohayooInitCallBack((String) args[0], (String) args[1], (String) args[2], "", "");
              return;
            }
            ohayooInitCallBack((String) args[0], (String) args[1], (String) args[2], (String) args[3], (String) args[4]);
            return;
          }
        default:
          return;
      }
      // codes 28 and 29 end up here
      accountLevelUnity((String) args[0]);
    }
  }

  public void exposure(String paramString1, String paramString2) {
    GameManager.getInstance().exposure(paramString1, paramString2);
  }

  /**
   * The level strings are captured as finals so the Runnable passed to TaskRunner still holds them
   * when it runs.
   */
  public void failLevel(final String paramString1, final String paramString2) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().failLevel(paramString1, paramString2);
      }
    });
  }

  public void finishLevel(final String paramString1, final String paramString2) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().finishLevel(paramString1, paramString2);
      }
    });
  }

  public void gameHolidays() {
    GameManager.getInstance().gameHolidays();
  }

  public void gameSystemBind(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, int paramInt) {
    GameManager.getInstance().gameSystemBind(paramString1, paramString2, paramString3, paramString4, paramString5, paramInt);
  }

  /**
   * Login, query, register and report share GameManager entry points that take a leading operation
   * code. This method passes 1001 for login.
   */
  public void gameSystemLogin(String paramString1, String paramString2, String paramString3, String paramString4, int paramInt1, int paramInt2, int paramInt3, int paramInt4, HashMap<String, String> paramHashMap, String paramString5, String paramString6, String paramString7) {
    GameManager.getInstance().gameSystemLogin(1001, paramString1, paramString2, paramString3, paramString4, paramInt1, paramInt2, paramInt3, paramInt4, paramHashMap, paramString5, paramString6, paramString7);
  }

  public void gameSystemQuery(String paramString1, String paramString2, String paramString3, String paramString4, int paramInt1, int paramInt2, int paramInt3, int paramInt4, HashMap<String, String> paramHashMap, String paramString5, String paramString6, String paramString7) {
    // Same call as gameSystemLogin, but with operation code 1002.
    GameManager.getInstance().gameSystemLogin(1002, paramString1, paramString2, paramString3, paramString4, paramInt1, paramInt2, paramInt3, paramInt4, paramHashMap, paramString5, paramString6, paramString7);
  }

  public void gameSystemRegister(String paramString1, String paramString2, String paramString3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, HashMap<String, String> paramHashMap, String paramString4, String paramString5, String paramString6) {
    // Register reuses operation code 1001, the same code as login, and sends an empty string where
    // login passes its first argument.
    GameManager.getInstance().gameSystemLogin(1001, "", paramString1, paramString2, paramString3, paramInt1, paramInt2, paramInt3, paramInt4, paramHashMap, paramString4, paramString5, paramString6);
  }

  public void gameSystemReport(String paramString1, int paramInt1, int paramInt2, int paramInt3, HashMap<String, String> paramHashMap, String paramString2, String paramString3) {
    // Report uses its own GameManager method, with operation code 2001.
    GameManager.getInstance().gameSystemReport(2001, paramString1, paramInt1, paramInt2, paramInt3, paramHashMap, paramString2, paramString3);
  }

  public void getAccountInfo() {
    GameManager.getInstance().getAccountInfo();
  }

  public void getAccountLevel() {
    GameManager.getInstance().getAccountLevel();
  }

  public String getAdPositionParam(String paramString1, String paramString2) {
    return GameManager.getInstance().getAdPositionParam(paramString1, paramString2);
  }

  public String getAndroidId() {
    return GameManager.getInstance().getAndroidId();
  }

  public String getAppKey() {
    return GameManager.getInstance().getAppKey();
  }

  public String getAppName() {
    return GameManager.getInstance().getAppName();
  }

  public String getAppid() {
    return GameManager.getInstance().getAppid();
  }

  public String getAssetsFileData(String paramString) {
    return GameManager.getInstance().getAssetsFileData(paramString);
  }

  public boolean getAuditSwitch() {
    return GameManager.getInstance().getAuditSwitch();
  }

  public String getAutoNodeInfo() {
    return GameManager.getInstance().getAutoNodeInfo();
  }

  public int getBannerHeight(String paramString) {
    return GameManager.getInstance().getBannerHeight(paramString);
  }

  public void getBlackConfig(String paramString) {
    GameManager.getInstance().getBlackConfig(paramString);
  }

  public int getButtonType(int paramInt) {
    return GameManager.getInstance().getButtonType(paramInt);
  }

  public String getBuyChannel() {
    return GameManager.getInstance().getBuyChannel();
  }

  public String getBuyUserId() {
    return GameManager.getInstance().getBuyUserId();
  }

  public String getCLsn() {
    return GameManager.getInstance().getCLsn();
  }

  public void getCashConfig() {
    GameManager.getInstance().getCashConfig();
  }

  public String getChannel() {
    return GameManager.getInstance().getChannel();
  }

  public int getChargeStatus() {
    return GameManager.getInstance().getChargeStatus();
  }

  public void getChatList() {
    GameManager.getInstance().getChatList();
  }

  public String getCity() {
    return GameManager.getInstance().getCity();
  }

  public String getConfigValue(String paramString) {
    return GameManager.getInstance().getConfigValue(paramString);
  }

  public String getConfigVigameValue(String paramString) {
    return GameManager.getInstance().getConfigVigameValue(paramString);
  }

  public boolean getConsumeOrderSwitch() {
    return GameManager.getInstance().getConsumeOrderSwitch();
  }

  public int getCurBatteryLev() {
    return GameManager.getInstance().getCurBatteryLev();
  }

  public String getCustomSwitch(String paramString) {
    return GameManager.getInstance().getCustomSwitch(paramString);
  }

  public String getDefaultFeeInfo() {
    return GameManager.getInstance().getDefaultFeeInfo();
  }

  public String getDefaultFeeItem(int paramInt) {
    return GameManager.getInstance().getDefaultFeeItem(paramInt);
  }

  public int getDefaultPayType() {
    return GameManager.getInstance().getDefaultPayType();
  }

  public void getDhmInfo(String paramString) {
    GameManager.getInstance().getDhmInfo(paramString);
  }

  public String getDnid() {
    return GameManager.getInstance().getDnid();
  }

  public long getElapsedRealtime() {
    return GameManager.getInstance().getElapsedRealtime();
  }

  public String getFeeInfoByType(int paramInt) {
    return GameManager.getInstance().getFeeInfoByType(paramInt);
  }

  public String getFeeItemByTypeAndId(int paramInt1, int paramInt2) {
    return GameManager.getInstance().getFeeItemByTypeAndId(paramInt1, paramInt2);
  }

  public void getGameNoticeConfig() {
    GameManager.getInstance().getGameNoticeConfig();
  }

  public int getGiftCtrlFlagUse(int paramInt) {
    return GameManager.getInstance().getGiftCtrlFlagUse(paramInt);
  }

  public void getHbGroupMsg(int paramInt, String paramString) {
    GameManager.getInstance().getHbGroupMsg(paramInt, paramString);
  }

  public int getHideAdFlag() {
    return GameManager.getInstance().getHideAdFlag();
  }

  public String getHostUrl(String paramString1, String paramString2) {
    return GameManager.getInstance().getHostUrl(paramString1, paramString2);
  }

  public String getImei() {
    return GameManager.getInstance().getImei();
  }

  public String getImsi() {
    return GameManager.getInstance().getImsi();
  }

  public void getIntegralData() {
    GameManager.getInstance().getIntegralData();
  }

  public void getInviteDevoteList(int paramInt1, int paramInt2) {
    GameManager.getInstance().getInviteDevoteList(paramInt1, paramInt2);
  }

  public void getInviteDrawList(int paramInt1, int paramInt2) {
    GameManager.getInstance().getInviteDrawList(paramInt1, paramInt2);
  }

  public void getInviteInfo() {
    GameManager.getInstance().getInviteInfo();
  }

  public String getIp() {
    return GameManager.getInstance().getIp();
  }

  public int getIsHarmonyOs() {
    return GameManager.getInstance().getIsHarmonyOs();
  }

  public boolean getKeyEnable() {
    return GameManager.getInstance().getKeyEnable();
  }

  public String getLaunchOption() {
    return GameManager.getInstance().getLaunchOption();
  }

  /**
   * Returns the tracker's Lifecycle, not the one the superclass provides. Observers such as
   * GameManager therefore follow the events the lifecycle overrides forward to gameLifecycle.
   */
  @Override
  @NonNull
  public Lifecycle getLifecycle() {
    return this.gameLifecycle.getLifecycle();
  }

  public void getLoginNoticeConfig() {
    GameManager.getInstance().getLoginNoticeConfig();
  }

  public void getLostOrderData() {
    GameManager.getInstance().getLostOrderData();
  }

  public void getLostOrderDataV3() {
    GameManager.getInstance().getLostOrderDataV3();
  }

  public String getLsn() {
    return GameManager.getInstance().getLsn();
  }

  public void getMailConfig(String paramString) {
    GameManager.getInstance().getMailConfig(paramString);
  }

  public int getMarketType() {
    return GameManager.getInstance().getMarketType();
  }

  public int getMusicVolume() {
    return GameManager.getInstance().getMusicVolume();
  }

  public String getNativeData(String paramString) {
    return GameManager.getInstance().getNativeData(paramString);
  }

  public int getNetState() {
    return GameManager.getInstance().getNetState();
  }

  public String getOaid() {
    return GameManager.getInstance().getOaid();
  }

  public String getOpenGLVersion() {
    return GameManager.getInstance().getOpenGLVersion();
  }

  public void getOrderData(String paramString) {
    GameManager.getInstance().getOrderData(paramString);
  }

  public void getOrderDataV3(String paramString) {
    GameManager.getInstance().getOrderDataV3(paramString);
  }

  public String getPkgName() {
    return GameManager.getInstance().getPkgName();
  }

  public String getPrjid() {
    return GameManager.getInstance().getPrjid();
  }

  public void getProdouctData() {
    GameManager.getInstance().getProdouctData();
  }

  public void getProdouctDataV3() {
    GameManager.getInstance().getProdouctDataV3();
  }

  public int getQuestionResState() {
    return GameManager.getInstance().getQuestionResState();
  }

  public void getQuestionWinConfig() {
    GameManager.getInstance().getQuestionWinConfig();
  }

  public String getRedPacketSwitch() {
    return GameManager.getInstance().getRedPacketSwitch();
  }

  public void getReportUserData() {
    GameManager.getInstance().getReportUserData();
  }

  public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
    return GameManager.getInstance().getScreenSafeRect();
  }

  public String getSignature() {
    return GameManager.getInstance().getSignature();
  }

  public String getSubChannel() {
    return GameManager.getInstance().getSubChannel();
  }

  public int getSurveyResState() {
    return GameManager.getInstance().getSurveyResState();
  }

  public void getSurveyVerForNet() {
    GameManager.getInstance().getSurveyVerForNet();
  }

  public void getSurveyWinConfig() {
    GameManager.getInstance().getSurveyWinConfig();
  }

  public String getTasksActvitys() {
    return GameManager.getInstance().getTasksActvitys();
  }

  public String getUnshippedOrderList() {
    return GameManager.getInstance().getUnshippedOrderList();
  }

  public void getUnshippedOrderListInThread() {
    GameManager.getInstance().getUnshippedOrderListInThread();
  }

  public String getUpdateInfo() {
    return GameManager.getInstance().getUpdateInfo();
  }

  /**
   * The callback posts CallArgs code 1 instead of calling Unity directly. EventBus then delivers
   * it on the main thread to event(), and from there to getUserInfoResultCallUnity, whatever
   * thread GameManager called back on.
   */
  public void getUserInfo(int paramInt) {
    GameManager.getInstance().getUserInfo(paramInt, new GameManager.ResultCallback() {
      @Override
      public void onResult(boolean param1Boolean, String param1String) {
        EventBus.getDefault().post(new CallArgs(1, param1Boolean, param1String));
      }
    });
  }

  /**
   * Appends one of two fixed suffixes, chosen by the success flag, to the user-info string before
   * sending it. A failed call therefore still sends the string it was given, followed by the
   * failure suffix.
   */
  public void getUserInfoResultCallUnity(boolean paramBoolean, String paramString) {
    if (paramBoolean) {
      paramString = paramString + StringDecryptor.decrypt(new byte[]{}, 114);
    } else {
      paramString = paramString + StringDecoder.decode(new byte[]{}, 77);
    }
    Logger.trace(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 192) + paramString);
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 182), StringDecryptor.decrypt(new byte[]{}, 90), paramString);
  }

  public void getUserSysInfo(String paramString) {
    GameManager.getInstance().getUserSysInfo(paramString);
  }

  public String getUuid() {
    return GameManager.getInstance().getUuid();
  }

  public void getVerForNet() {
    GameManager.getInstance().getVerForNet();
  }

  public String getVerName() {
    return GameManager.getInstance().getVerName();
  }

  public int getVideoLimitOpenNum() {
    return GameManager.getInstance().getVideoLimitOpenNum();
  }

  public void getWeChatInfo(int paramInt) {
    GameManager.getInstance().getWeChatInfo(paramInt);
  }

  public String getWifiSSID() {
    return GameManager.getInstance().getWifiSSID();
  }

  public String getXyxConfigString() {
    return GameManager.getInstance().getXyxConfigString();
  }

  public boolean grantedPermission(String paramString) {
    return GameManager.getInstance().grantedPermission(paramString);
  }

  public void hideUpdateWin() {
    GameManager.getInstance().hideUpdateWin();
  }

  public boolean identityCardVerification(String paramString) {
    return GameManager.getInstance().identityCardVerification(paramString);
  }

  /**
   * The order matters. The activity is registered with ActivityBridge, the singleton is cached in
   * gameManager, the context is handed over, and only then is GameManager added as an observer of
   * the tracker's Lifecycle. onCreate calls this after super.onCreate and after EventBus
   * registration.
   */
  public void init() {
    ActivityBridge.getInstance().setActivity(this);
    this.gameManager = GameManager.getInstance();
    this.gameManager.initContext(this);
    getLifecycle().addObserver(this.gameManager);
  }

  public void initGameConfig(int paramInt) {
    GameManager.getInstance().initGameConfig(paramInt);
  }

  public void inviteADReport(int paramInt) {
    GameManager.getInstance().inviteADReport(paramInt);
  }

  public void inviteBindWX(String paramString1, String paramString2, String paramString3, String paramString4) {
    GameManager.getInstance().inviteBindWX(paramString1, paramString2, paramString3, paramString4);
  }

  public void inviteGetRankInfo() {
    GameManager.getInstance().inviteGetRankInfo();
  }

  public void inviteLogin() {
    GameManager.getInstance().inviteLogin();
  }

  public void invitePassReport(int paramInt) {
    GameManager.getInstance().invitePassReport(paramInt);
  }

  public void inviteShare() {
    GameManager.getInstance().inviteShare();
  }

  public void inviteVisit() {
    GameManager.getInstance().inviteVisit();
  }

  public void inviteWithDraw(int paramInt, float paramFloat) {
    GameManager.getInstance().inviteWithDraw(paramInt, paramFloat);
  }

  public boolean isAdBeOpenInLevel(String paramString, int paramInt) {
    return GameManager.getInstance().isAdBeOpenInLevel(paramString, paramInt);
  }

  public boolean isAdReady(String paramString) {
    return GameManager.getInstance().isAdReady(paramString);
  }

  public boolean isAdTypeExist(String paramString) {
    return GameManager.getInstance().isAdTypeExist(paramString);
  }

  public boolean isBillingPointExist(String paramString) {
    return GameManager.getInstance().isBillingPointExist(paramString);
  }

  /**
   * Uses the cached field, so calling it before init() has run throws NullPointerException.
   */
  public boolean isExistModule(String paramString) {
    return this.gameManager.isExistModule(paramString);
  }

  public boolean isMoreGameBtn() {
    return GameManager.getInstance().isMoreGameBtn();
  }

  public boolean isPatch() {
    return GameManager.getInstance().isPatch();
  }

  public boolean isPayReady() {
    return GameManager.getInstance().isPayReady();
  }

  public boolean isSupportExit() {
    return GameManager.getInstance().isSupportExit();
  }

  public boolean isSupportSocialAgent(int paramInt) {
    return GameManager.getInstance().isSupportSocialAgent(paramInt);
  }

  public void kafkaReport(final int paramInt, final String paramString) {
    // Forwarded on the calling thread, even though the parameters are declared final.
    GameManager.getInstance().kafkaReport(paramInt, paramString);
  }

  public void login(int paramInt) {
    // The result string from GameManager is dropped: CallArgs code 0 carries only the boolean,
    // which event() passes to loginResultCallUnity.
    GameManager.getInstance().login(paramInt, new GameManager.ResultCallback() {
      @Override
      public void onResult(boolean param1Boolean, String param1String) {
        EventBus.getDefault().post(new CallArgs(0, param1Boolean));
      }
    });
  }

  public void loginAndGetUserInfo(int paramInt) {
    // Posts code 2, which event() routes to the same handler as code 1. Unity therefore cannot
    // tell this reply from a getUserInfo reply by its shape.
    GameManager.getInstance().loginAndGetUserInfo(paramInt, new GameManager.ResultCallback() {
      @Override
      public void onResult(boolean param1Boolean, String param1String) {
        EventBus.getDefault().post(new CallArgs(2, param1Boolean, param1String));
      }
    });
  }
  
  /**
   * Sends one of two fixed strings chosen by the flag, so the payload never contains user data.
   */
  public void loginResultCallUnity(boolean paramBoolean) {
    String string = "";
    if (paramBoolean) {
      string = StringDecoder.decode(new byte[]{}, 220);
    } else {
      string = StringDecryptor.decrypt(new byte[]{}, 173);
    }
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 224), string);
  }

  /**
   * Dispatched from event() for code 21. The payload is passed through unchanged.
   */
  public void msgAdResultCall(String paramString) {
    Logger.debug(StringDecryptor.decrypt(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 39) + paramString);
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 206), StringDecryptor.decrypt(new byte[]{}, 205), paramString);
  }

  public String nativeGetConfigString() {
    return GameManager.getInstance().nativeGetConfigString();
  }

  public void netCashAwardCoins(int paramInt) {
    GameManager.getInstance().netCashAwardCoins(paramInt);
  }

  public void netCashBindAL(String paramString) {
    GameManager.getInstance().netCashBindAL(paramString);
  }

  public void netCashBindWX(String paramString1, String paramString2, String paramString3, String paramString4) {
    GameManager.getInstance().netCashBindWX(paramString1, paramString2, paramString3, paramString4);
  }

  public void netCashCustomWithDraw(String paramString, float paramFloat) {
    GameManager.getInstance().netCashCustomWithDraw(paramString, paramFloat);
  }

  public void netCashEnterWallet() {
    GameManager.getInstance().netCashEnterWallet();
  }

  public void netCashGetCoins() {
    GameManager.getInstance().netCashGetCoins();
  }

  public void netCashGetNewWithDraw(String paramString1, String paramString2, float paramFloat) {
    GameManager.getInstance().netCashGetNewWithDraw(paramString1, paramString2, paramFloat);
  }

  public void netCashGetPiggly() {
    GameManager.getInstance().netCashGetPiggly();
  }

  public void netCashGetPigglyInfo() {
    GameManager.getInstance().netCashGetPigglyInfo();
  }

  public void netCashGetRecordRequire(String paramString) {
    GameManager.getInstance().netCashGetRecordRequire(paramString);
  }

  public void netCashGetRequireWithDraw(String paramString1, String paramString2, int paramInt) {
    GameManager.getInstance().netCashGetRequireWithDraw(paramString1, paramString2, paramInt);
  }

  public void netCashGetUserInfo(String paramString1, String paramString2) {
    GameManager.getInstance().netCashGetUserInfo(paramString1, paramString2);
  }

  public void netCashGetWithDrawConfig() {
    GameManager.getInstance().netCashGetWithDrawConfig();
  }

  public void netCashLimitWithdraw(int paramInt, float paramFloat) {
    // Supplies a fixed first argument; the three-argument overload further down lets the caller
    // choose it.
    GameManager.getInstance().netCashLimitWithdraw(StringDecryptor.decrypt(new byte[]{}, 105), paramInt, paramFloat);
  }

  public void netCashLogin() {
    GameManager.getInstance().netCashLogin();
  }

  public void netCashQuickAward(int paramInt1, String paramString, int paramInt2) {
    GameManager.getInstance().netCashQuickAward(paramInt1, paramString, paramInt2);
  }

  public void netCashWXLogin(String paramString1, String paramString2, String paramString3, String paramString4) {
    GameManager.getInstance().netCashWXLogin(paramString1, paramString2, paramString3, paramString4);
  }

  public void netCashWithDrawCoins(String paramString, int paramInt, float paramFloat) {
    GameManager.getInstance().netCashWithDrawCoins(paramString, paramInt, paramFloat);
  }

  public void netCashWithdraw(int paramInt, float paramFloat) {
    // Same pattern as netCashLimitWithdraw: a fixed first argument here, and a caller-supplied one
    // in the overload below.
    GameManager.getInstance().netCashWithdraw(StringDecryptor.decrypt(new byte[]{}, 126), paramInt, paramFloat);
  }

  /**
   * All five values are captured as finals for the TaskRunner Runnable. The extras map is passed
   * by reference.
   */
  public void notifyNotification(final int id, final String content, final long time, final int flags, final HashMap<String, String> extras) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().notifyNotification(id, content, time, flags, extras);
      }
    });
  }

  public void ohayooGetAbConfig(String paramString) {
    GameManager.getInstance().ohayooGetAbConfig(paramString);
  }

  /**
   * Maps the status string to an index in two stages. First its hashCode() picks a case, then
   * equals() confirms the match, so a case label must equal the hashCode of the string compared in
   * that case. Indexes 0 and 1 log the values and hand all five to
   * GameManager.ohayooSetInitCallback. Indexes 2 and 3 send two or four joined values to Unity. A
   * status that matches no case leaves b at -1 and reaches the fallback at the end.
   */
  public void ohayooInitCallBack(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5) {
    Logger.info(this.TAG, StringDecoder.decode(new byte[]{}, 253) + paramString1);
    byte b = -1;
    switch (paramString1.hashCode()) {
      case 48:
        if (paramString1.equals(StringDecoder.decode(new byte[]{}, 33))) {
          b = 2;
          break;
        }
        // When the hash matches but equals fails, the break leaves b at -1, so a hash collision
        // reaches the fallback instead of a wrong branch.
        break;

      case 49:
        if (paramString1.equals(StringDecryptor.decrypt(new byte[]{}, 183))) {
          b = 3;
          break;
        }
        break;

      case 1180292602:
        if (paramString1.equals(StringDecryptor.decrypt(new byte[]{}, 53))) {
          b = 1;
          break;
        }
        break;

      case -1580857465:
        if (paramString1.equals(StringDecryptor.decrypt(new byte[]{}, 183))) {
          b = 0;
          break;
        }
        break;
    }
    switch (b) {
      case 0:
        Logger.info(this.TAG, StringDecoder.decode(new byte[]{}, 130));
        Logger.info(this.TAG, StringDecoder.decode(new byte[]{}, 242) + paramString2);
        Logger.info(this.TAG, StringDecryptor.decrypt(new byte[]{}, 25) + paramString3);
        Logger.info(this.TAG, StringDecryptor.decrypt(new byte[]{}, 165) + paramString3);
        Logger.info(this.TAG, StringDecoder.decode(new byte[]{}, 153) + paramString3);
        GameManager.getInstance().ohayooSetInitCallback(paramString1, paramString2, paramString3, paramString4, paramString5);
        return;

      case 1:
        Logger.info(this.TAG, StringDecoder.decode(new byte[]{}, 155));
        Logger.info(this.TAG, StringDecryptor.decrypt(new byte[]{}, 27) + paramString2);
        Logger.info(this.TAG, StringDecoder.decode(new byte[]{}, 221) + paramString3);
        GameManager.getInstance().ohayooSetInitCallback(paramString1, paramString2, paramString3, paramString4, paramString5);
        return;

      case 2:
        Logger.info(this.TAG, StringDecryptor.decrypt(new byte[]{}, 204));
        // This branch joins only the second and third values; the last two arguments are not used.
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 246), paramString2 + StringDecryptor.decrypt(new byte[]{}, 38) + paramString3);
        return;

      case 3:
        Logger.info(this.TAG, StringDecoder.decode(new byte[]{}, 201));
        // This branch sends all four remaining values joined by three separators. That is why
        // event() passes five arguments for these statuses.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 129), StringDecryptor.decrypt(new byte[]{}, 145), paramString2 + StringDecoder.decode(new byte[]{}, 205) + paramString3 + StringDecoder.decode(new byte[]{}, 89) + paramString4 + StringDecryptor.decrypt(new byte[]{}, 140) + paramString5);
        return;
    }
    // Reached when b stays -1. The raw status is sent to Unity so an unknown status is not
    // silently dropped.
    Logger.info(this.TAG, StringDecryptor.decrypt(new byte[]{}, 233));
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 0), paramString1);
  }

  public void ohayooSetInitCallback() {
    // A no-argument variant that resets the callback with five empty strings.
    GameManager.getInstance().ohayooSetInitCallback("", "", "", "", "");
  }

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent intent) {
    // The superclass runs first, and then the tracker sees the same request code, result code and
    // intent.
    super.onActivityResult(paramInt1, paramInt2, intent);
    this.gameLifecycle.handleActivityResult(this, paramInt1, paramInt2, intent);
  }

  public void onAdStart(boolean isStart, String msg) {
    // The flag and message are joined into one string; Boolean.toString gives "true" or "false" at
    // the front.
    String jsonData = Boolean.toString(isStart) + StringDecoder.decode(new byte[]{}, 148) + msg;
    Logger.debug(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 128) + jsonData);
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 46), jsonData);
  }

  @Override
  public void onBackPressed() {
    // The superclass onBackPressed is not called, so the back key only triggers the tracker's
    // cleanup.
    this.gameLifecycle.cleanup();
  }

  @Override
  public void onConfigurationChanged(Configuration paramConfiguration) {
    super.onConfigurationChanged(paramConfiguration);
    // Each registry service is notified only when it is non-null, so a configuration change that
    // arrives before a service is set is skipped without error.
    PreferenceStore preferenceStore = ServiceRegistry.preferenceStore;
    if (preferenceStore != null)
      preferenceStore.onConfigurationChanged();
    AccountManager accountManager = ServiceRegistry.accountManager;
    if (accountManager != null)
      accountManager.onConfigurationChanged();
  }

  @Override
  public void onCreate(Bundle paramBundle) {
    try {
      // The orientation is set before super.onCreate, and any exception from SplashConfig is
      // swallowed, so a config failure does not stop the activity from starting.
      setRequestedOrientation(SplashConfig.getInstance().getAdMode());
    }catch (Exception e){
    }
    // Resets the tap counters used by the overlay that test() adds.
    this.clickStartTime = 0L;
    this.clickTime = 0;
    super.onCreate(paramBundle);
    // Registering before init() and test() means CallArgs, PaymentOrder and String events posted
    // from here on reach the @Subscribe handlers.
    EventBus.getDefault().register(this);
    init();
    test();
    // The tracker is created last, after GameManager has been attached to its Lifecycle in init().
    this.gameLifecycle.create(paramBundle, this);
    try {
      // Both SplashConfig reads share one try block, so an exception from the first skips the
      // force-update check.
      if (SplashConfig.getInstance().isShowProgress())
        hideUpdateWin();
      boolean bool = SplashConfig.getInstance().isShowClose();
      if (bool)
        GameManager.getInstance().setForceUpdate(bool);
    } catch (Exception exception) {

    }
    GameManager.getInstance().setExitCallBack(new GameManager.ExitCallback() {
      @Override
      public void onExit() {
        Logger.debug(UnityBridgeActivity.this.TAG, StringDecoder.decode(new byte[]{}, 137));
        // mUnityPlayer is the player field inherited from UnityPlayerActivity. The exit callback
        // tears it down from here, not from onDestroy.
        UnityBridgeActivity.this.mUnityPlayer.destroy();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering after super.onDestroy stops events from reaching this activity once it is
    // gone; otherwise the default EventBus would keep a reference to it.
    EventBus.getDefault().unregister(this);
    this.gameLifecycle.destroy();
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
    // When keys are disabled, the method returns false without calling super, so the Unity player
    // never sees the key.
    return this.gameManager.getKeyEnable() ? super.onKeyDown(paramInt, paramKeyEvent) : false;
  }

  @Override
  public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
    return this.gameManager.getKeyEnable() ? super.onKeyUp(paramInt, paramKeyEvent) : false;
  }

  @Override
  public void onNewIntent(Intent paramIntent) {
    super.onNewIntent(paramIntent);
    this.gameLifecycle.newIntent(this, paramIntent);
  }

  public void onPageEnd(final String paramString) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().onPageEnd(paramString);
      }
    });
  }

  public void onPageStart(final String paramString) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().onPageStart(paramString);
      }
    });
  }

  @Override
  public void onPause() {
    super.onPause();
    // Keys are switched off as soon as the activity pauses; onResume restores them from isKey().
    this.gameManager.setKeyEnable(false, 0L);
    this.gameLifecycle.pause(this);
  }

  @Override
  public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt) {
    // Any request code other than 1 is reported with type 3 and returns before super is called.
    if (paramInt != 1) {
      requestPermissionsCallUnity(paramInt, paramArrayOfString, paramArrayOfInt, 3);
      return;
    }
    // For request code 1 on API 23 and up, the result is classified. If every permission was
    // granted, type is 0. If any was denied, the rationale check on the first permission only
    // picks 1 (no rationale) or 2. Example: the first permission is granted and the second denied,
    // and the first has no rationale to show, so type is 1. Below API 23, nothing is sent for code
    // 1.
    if (paramInt == 1 && Build.VERSION.SDK_INT >= 23) {
      boolean result = false;
      for (int i = 0; i < paramArrayOfString.length; i++) {
        if (paramArrayOfInt[i] == PackageManager.PERMISSION_DENIED)
          result = true;
      }
      if (!result) {
        requestPermissionsCallUnity(paramInt, paramArrayOfString, paramArrayOfInt, 0);
      } else if (!shouldShowRequestPermissionRationale(paramArrayOfString[0])) {
        requestPermissionsCallUnity(paramInt, paramArrayOfString, paramArrayOfInt, 1);
      } else {
        requestPermissionsCallUnity(paramInt, paramArrayOfString, paramArrayOfInt, 2);
      }
    }
    // Only request code 1 reaches the superclass handler.
    super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-enables keys with the value from isKey() and 600L as the second argument, where onPause
    // passes 0L.
    this.gameManager.setKeyEnable(this.gameManager.isKey(), 600L);
    this.gameLifecycle.resume(this);
    // Calling this by hand makes the tracker's updateHideAd(true) run on each resume, not only
    // when the window actually gains focus.
    onWindowFocusChanged(true);
  }

  @Override
  public void onStart() {
    super.onStart();
    this.gameLifecycle.start();
  }

  @Override
  public void onStop() {
    super.onStop();
    this.gameLifecycle.stop();
  }

  @Override
  public void onWindowFocusChanged(boolean paramBoolean) {
    super.onWindowFocusChanged(paramBoolean);
    // Every focus change, real or the one forced in onResume, is passed to the tracker.
    this.gameLifecycle.updateHideAd(paramBoolean);
    Logger.debug(this.TAG, StringDecryptor.decrypt(new byte[]{}, 146));
  }

  public void openActivityNotice() {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openActivityNotice();
      }
    });
  }

  public void openActivityPage() {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openActivityPage();
      }
    });
  }

  public void openActivityWeb(final String paramString1, final String paramString2) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openActivityWeb(paramString1, paramString2);
      }
    });
  }

  public void openAd(final String paramString) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openAd(paramString);
      }
    });
  }

  public void openAppraise() {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openAppraise();
      }
    });
  }

  public void openAuth() {
    GameManager.getInstance().openAuth();
  }

  public void openAutoPos(String paramString) {
    GameManager.getInstance().openAutoPos(paramString);
  }

  public void openClientCenter(String paramString1, String paramString2, boolean paramBoolean) {
    GameManager.getInstance().openClientCenter(paramString1, paramString2, paramBoolean);
  }

  public void openDB() {
    GameManager.getInstance().openDB();
  }

  public int openDeepLink(String paramString) {
    return GameManager.getInstance().openDeepLink(paramString);
  }

  public void openDialogWeb(final String paramString1, final String paramString2) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openDialogWeb(paramString1, paramString2);
      }
    });
  }

  public void openExitGame() {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openExitGame();
      }
    });
  }

  public void openFeedback() {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openFeedback();
      }
    });
  }

  public void openInnerUrl(final String paramString) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openInnerUrl(paramString);
      }
    });
  }

  public void openIntegralActivity() {
    GameManager.getInstance().openIntegralActivity();
  }

  public void openMarket(final String packageName) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openMarket(packageName);
      }
    });
  }

  public void openMarketPlus(final String pkName, final String userId) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openMarketPlus(pkName, userId);
      }
    });
  }

  public void openMiniProgram(final String paramString1, final String paramString2) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openMiniProgram(paramString1, paramString2);
      }
    });
  }

  public void openMoreGame() {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openMoreGame();
      }
    });
  }

  public void openNewIntegralActivity(String paramString) {
    GameManager.getInstance().openNewIntegralActivity(paramString);
  }

  public void openNewIntegralActivityV3(String paramString) {
    GameManager.getInstance().openNewIntegralActivityV3(paramString);
  }

  public boolean openNotificationSettings() {
    return GameManager.getInstance().openNotificationSettings();
  }

  public void openPrivacyPolicy() {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openPrivacyPolicy();
      }
    });
  }

  public void openQuestionH5(String paramString) {
    GameManager.getInstance().openQuestionH5(paramString);
  }

  public void openQuestionnaire(String paramString) {
    GameManager.getInstance().openQuestionnaire(paramString);
  }

  public void openRank() {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openRank();
      }
    });
  }

  public void openSurveyH5(String paramString) {
    GameManager.getInstance().openSurveyH5(paramString);
  }

  public void openUrl(final String packageName) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openUrl(packageName);
      }
    });
  }

  public void openUserAgreement() {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openUserAgreement();
      }
    });
  }

  public void openUserAgreementByWeb() {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openUserAgreementByWeb();
      }
    });
  }

  public void openUserAgreementNoCompany() {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openUserAgreementNoCompany();
      }
    });
  }

  public void openWxCustomer(String paramString1, String paramString2) {
    // The success flag is ignored. The two fields are read from the JSON reply. If parsing fails,
    // any field not yet read stays an empty string, and CallArgs code 22 is posted either way, so
    // Unity always gets a reply.
    GameManager.getInstance().openWxCustomer(paramString1, paramString2, new GameManager.ResultCallback() {
      @Override
      public void onResult(boolean param1Boolean, String param1String) {
        String cid = "";
        String corpId = "";
        try {
          JSONObject jSONObject = new JSONObject(param1String);
          cid = jSONObject.getString(StringDecryptor.decrypt(new byte[]{}, 97));
          corpId = jSONObject.getString(StringDecryptor.decrypt(new byte[]{}, 243));
        } catch (JSONException jSONException) {
          jSONException.printStackTrace();
        }
        EventBus.getDefault().post(new CallArgs(22, cid, corpId));
      }
    });
  }

  /**
   * Dispatched from event() for code 22. The two values are joined by a fixed separator, logged
   * and sent.
   */
  public void openWxCustomerResultCallUnity(String paramString1, String paramString2) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(paramString1);
    stringBuilder.append(StringDecoder.decode(new byte[]{}, 135));
    stringBuilder.append(paramString2);
    Logger.info(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 27) + stringBuilder.toString());
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 0), StringDecryptor.decrypt(new byte[]{}, 25), stringBuilder.toString());
  }

  /**
   * The third parameter is accepted but not passed on; GameManager receives adId, width, height
   * and limit.
   */
  public void openYsAd(final String adId, final int width, final int unused, final int height, final int limit) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openYsAd(adId, width, height, limit);
      }
    });
  }

  public int openZfbDp() {
    // Reads an asset file whose name is a fixed string and passes its content to openDeepLink,
    // returning that method's int result.
    return GameManager.getInstance().openDeepLink(getAssetsFileData(StringDecryptor.decrypt(new byte[]{}, 91)));
  }

  /**
   * Every orderPay overload in this class captures its arguments as finals and forwards them
   * unchanged to the GameManager.orderPay overload with the same parameter types, through
   * TaskRunner.
   */
  public void orderPay(final int amount) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(amount);
      }
    });
  }

  public void orderPayWithType(final int payChannel, final int amount, final int payType, final String orderNumber) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPayWithType(payChannel, amount, payType, orderNumber);
      }
    });
  }

  public void pullLaunchAppList(String paramString) {
    GameManager.getInstance().pullLaunchAppList(paramString);
  }

  public void pvpAdReport(int paramInt) {
    GameManager.getInstance().pvpAdReport(paramInt);
  }

  public void pvpBindWX(String paramString1, String paramString2, String paramString3) {
    GameManager.getInstance().pvpBindWX(paramString1, paramString2, paramString3);
  }

  public void pvpGameStart(String paramString) {
    GameManager.getInstance().pvpGameStart(paramString);
  }

  public void pvpLogin(String paramString1, String paramString2, String paramString3) {
    GameManager.getInstance().pvpLogin(paramString1, paramString2, paramString3);
  }

  public void pvpReceiveAward(String paramString) {
    GameManager.getInstance().pvpReceiveAward(paramString);
  }

  public void pvpTicketReport(int paramInt1, int paramInt2) {
    GameManager.getInstance().pvpTicketReport(paramInt1, paramInt2);
  }

  public void pvpWithDraw(String paramString) {
    GameManager.getInstance().pvpWithDraw(paramString);
  }

  public void pvpWithDrawList(int paramInt1, int paramInt2) {
    GameManager.getInstance().pvpWithDrawList(paramInt1, paramInt2);
  }

  public void questionnaireUnity(boolean paramBoolean) {
    // The concatenation with "" turns the boolean into "true" or "false" for the string-only Unity
    // payload.
    Logger.trace(this.TAG, StringDecoder.decode(new byte[]{}, 26) + paramBoolean);
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 226), StringDecryptor.decrypt(new byte[]{}, 5), "" + paramBoolean);
  }

  public boolean redeemEnable() {
    return GameManager.getInstance().redeemEnable();
  }

  public void replenishmentPayOrder() {
    GameManager.getInstance().replenishmentPayOrder();
  }

  public void reportAbTestAction(String paramString) {
    GameManager.getInstance().reportAbTestAction(paramString);
  }

  public void reportBalance(int paramInt1, int paramInt2) {
    GameManager.getInstance().reportBalance(paramInt1, paramInt2);
  }

  public void reportIntegral(String paramString) {
    GameManager.getInstance().reportIntegral(paramString);
  }

  public void reportUserData(String paramString) {
    GameManager.getInstance().reportUserData(paramString);
  }

  /**
   * Dispatched from event() for code 23. Type 0 selects one fixed label and any other type the
   * other. The payload is cid, label and resultData joined with "#".
   */
  public void reportUserDataCallUnity(String cid, int type, String resultData) {
    Logger.trace(this.TAG, resultData);
    String str1 = "";
    if (type == 0) {
      str1 = StringDecryptor.decrypt(new byte[]{}, 104);
    } else {
      str1 = StringDecoder.decode(new byte[]{}, 249);
    }
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 199), StringDecryptor.decrypt(new byte[]{}, 230), cid + "#" + str1 + "#" + resultData);
  }

  public void reportUserGameInfo(String paramString1, String paramString2, int paramInt1, String paramString3, String paramString4, String paramString5, int paramInt2, int paramInt3, String paramString6) {
    GameManager.getInstance().reportUserGameInfo(paramString1, paramString2, paramInt1, paramString3, paramString4, paramString5, paramInt2, paramInt3, paramString6);
  }

  public void requestApkUpdateCallUnity(String paramString) {
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 40), StringDecryptor.decrypt(new byte[]{}, 140), paramString);
  }

  public void requestCDKeyCallUnity(String paramString1, String paramString2, String paramString3) {
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 0), StringDecryptor.decrypt(new byte[]{}, 174), paramString1 + StringDecoder.decode(new byte[]{}, 126) + paramString2 + StringDecryptor.decrypt(new byte[]{}, 198) + paramString3);
  }

  public void requestCashInfoCallUnity(int paramInt1, int paramInt2, String paramString) {
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 219), StringDecryptor.decrypt(new byte[]{}, 26), paramString + StringDecoder.decode(new byte[]{}, 48) + paramInt1 + StringDecryptor.decrypt(new byte[]{}, 106) + paramInt2);
  }

  public void requestGameParamCallUnity(String paramString, int paramInt) {
    // Only the int reaches Unity; the string parameter is accepted but not sent.
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{},197), StringDecoder.decode(new byte[]{}, 90), "" + paramInt);
  }

  public void requestGetNodeInfoCallUnity() {
    Logger.debug(StringDecryptor.decrypt(new byte[]{}, 123), StringDecryptor.decrypt(new byte[]{}, 235));
    // Sent with an empty payload, so the call itself is the signal to Unity.
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 212), "");
  }

  public void requestGetSceneNameCallUnity() {
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 179), StringDecryptor.decrypt(new byte[]{}, 64), "");
  }

  public void requestHbGroupInfoCallUnity(int paramInt, String paramString1, String paramString2) {
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 161), paramInt + StringDecoder.decode(new byte[]{}, 197) + paramString1 + StringDecoder.decode(new byte[]{}, 225) + paramString2);
  }

  public void requestIntegralDataCallUnity(String paramString1, String paramString2) {
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 43), StringDecryptor.decrypt(new byte[]{}, 135), paramString1 + StringDecoder.decode(new byte[]{}, 25) + paramString2);
  }

  public void requestInviteInfoCallUnity(int paramInt, String paramString1, String paramString2) {
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 68), StringDecryptor.decrypt(new byte[]{}, 53), paramInt + StringDecryptor.decrypt(new byte[]{}, 147) + paramString1 + StringDecryptor.decrypt(new byte[]{}, 249) + paramString2);
  }

  public void requestNetCashInfoCallUnity(int paramInt, String paramString1, String paramString2) {
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{},47), StringDecoder.decode(new byte[]{}, 179), paramInt + StringDecryptor.decrypt(new byte[]{}, 180) + paramString1 + StringDecryptor.decrypt(new byte[]{}, 253) + paramString2);
  }

  public void requestPermissions(String paramString) {
    GameManager.getInstance().requestPermissions(paramString);
  }

  public void requestPushInfoCallUnity(boolean paramBoolean) {
    String str = "";
    if (paramBoolean) {
      str = StringDecryptor.decrypt(new byte[]{}, 194);
    } else {
      str = StringDecoder.decode(new byte[]{}, 19);
    }
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{},154), StringDecryptor.decrypt(new byte[]{}, 210), str);
  }

  public void requestPvpInfoCallUnity(int paramInt, String paramString1, String paramString2) {
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 212), paramInt + StringDecryptor.decrypt(new byte[]{}, 37) + paramString1 + StringDecryptor.decrypt(new byte[]{}, 67) + paramString2);
  }

  public void requestQuestionCallUnity(String paramString1, String paramString2) {
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 50), paramString1 + StringDecryptor.decrypt(new byte[]{}, 235) + paramString2);
  }

  public void requestSurveyCallUnity(String paramString1, String paramString2) {
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 133), paramString1 + StringDecoder.decode(new byte[]{}, 27) + paramString2);
  }

  public void requestXyxConfig(String paramString) {
    GameManager.getInstance().requestXyxConfig(paramString);
  }

  public void setALiYunUpData(String paramString) {
    GameManager.getInstance().setALiYunUpData(paramString);
  }

  public void setAccountId(String paramString) {
    GameManager.getInstance().setAccountId(paramString);
  }

  public void setAuthForceClose(boolean paramBoolean) {
    GameManager.getInstance().setAuthForceClose(paramBoolean);
  }

  public void setCommonParameter(String paramString) {
    GameManager.getInstance().setCommonParameter(paramString);
  }

  public void setConsumeOrderSwitch(boolean paramBoolean) {
    GameManager.getInstance().setConsumeOrderSwitch(paramBoolean);
  }

  public void setDebug(boolean paramBoolean) {
    GameManager.getInstance().setDebug(paramBoolean);
  }

  public void setDomainType(int paramInt) {
    GameManager.getInstance().setDomainType(paramInt);
  }

  public void setGameName(String paramString) {
    GameManager.getInstance().setGameName(paramString);
  }

  public void setGameSystemUrl(String paramString) {
    // Fills the second argument with a fixed string; the two-argument overload further down lets
    // the caller set it.
    GameManager.getInstance().setGameSystemUrl(paramString, StringDecoder.decode(new byte[]{}, 30));
  }

  public void setHideAdFlag(int paramInt) {
    GameManager.getInstance().setHideAdFlag(paramInt);
  }

  public void setKeyEnable(boolean paramBoolean) {
    // Uses 0L as the second argument, as onPause does.
    GameManager.getInstance().setKeyEnable(paramBoolean, 0L);
  }

  public void setLogFlag(boolean paramBoolean) {
    GameManager.getInstance().setLogFlag(paramBoolean);
  }

  public void setNodeInfo(String paramString) {
    GameManager.getInstance().setNodeInfo(paramString);
  }

  public void setPayWxFirst() {
    GameManager.getInstance().setPayWxFirst();
  }

  public void setPayZfbFirst() {
    GameManager.getInstance().setPayZfbFirst();
  }

  public void setSceneName(String paramString) {
    GameManager.getInstance().setSceneName(paramString);
  }

  public void setTjParameter(String paramString) {
    GameManager.getInstance().setTjParameter(paramString);
  }

  public void setTrackArtifact(String paramString) {
    GameManager.getInstance().setTrackArtifact(paramString);
  }

  public void share(final HashMap<String, String> paramHashMap) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().share(paramHashMap);
      }
    });
  }

  public void shockPhone() {
    GameManager.getInstance().shockPhone();
  }

  public void shockPhoneTime(long paramLong) {
    GameManager.getInstance().shockPhoneTime(paramLong);
  }

  public void showCdKeyDialog(String paramString) {
    GameManager.getInstance().showCdKeyDialog(paramString);
  }

  public void showMsgAD(String name, String params) {
    GameManager.getInstance().showMsgAD(name, params);
  }

  public void showPayFailDialog() {
    GameManager.getInstance().showPayFailDialog();
  }

  public void showTipDialog(final String title, final String content) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().showTipDialog(title, content);
      }
    });
  }

  public void showToast(final String paramString) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().showToast(paramString);
      }
    });
  }

  public void showYXDebugDialog() {
    // Hands off to ActivityBridge.invokeHandler, on the instance that init() registered this
    // activity with.
    ActivityBridge.getInstance().invokeHandler();
  }

  public void startLevel(final String paramString) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().startLevel(paramString);
      }
    });
  }

  public void sumbitRankData(final String rankName, final int score, final int type, final int taskCount, final int failCount) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().sumbitRankData(rankName, score, type, taskCount, failCount);
      }
    });
  }

  /**
   * These fields hold the tap-run state for the overlay that test() adds. onCreate resets them
   * before the overlay exists.
   */
  private long clickStartTime;
  private int clickTime;
  
  /**
   * Adds an invisible 10 by 60 dp FrameLayout at the top right over the Unity content. Five taps
   * within one 2000 ms window, counted from the first tap of the run, open a debug entry through
   * reflection. Only this view's taps are counted, and taps elsewhere do not reset the run.
   */
  public void test() {
    //初始化view
    FrameLayout v = new FrameLayout(this);
    //设置view背景色
    v.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    //设置view点击事件
    v.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //当这次点击事件距离第一次的时间间隔小于2000毫秒（即2秒）时
        long clickCurrTime = System.currentTimeMillis();
        // The window is measured from the first tap of the run, not from the previous tap.
        // Example: taps at 0, 500, 1000, 1500 and 1900 ms raise the count from 1 to 5 and fire. If
        // the fifth tap instead comes at 2100 ms, a new run starts with count 1 at 2100.
        if (clickCurrTime - clickStartTime < 2000) {
          clickTime++;
          if (clickTime >= 5) {
            //清除计数器的值
            clickTime = 0;
            // Setting the start to 0 makes the next tap fall outside the window, so it begins a
            // fresh run instead of firing again.
            clickStartTime = 0;
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 44));
            // five quick taps open a debug entry whose class and method names come from the config store
            String debugBridgeClassName = ConfigStore.getDefault().getString(StringDecryptor.decrypt(new byte[]{}, 1));
            Logger.debug(TAG, StringDecryptor.decrypt(new byte[]{}, 146) + debugBridgeClassName);
            try {
              // The named class needs a public no-argument constructor and a public method taking
              // an Activity. Any failure, including a missing or null class name, is caught below
              // and only logged.
              Class<?> clsNew = Class.forName(debugBridgeClassName);
              Object obj = clsNew.newInstance();
              Class<?>[] parameterTypes = new Class[]{Activity.class};
              Object[] objs = new Object[]{UnityBridgeActivity.this};
              // The method name comes from ConfigStore with a fixed default. If the stored value
              // is empty, a second fixed name is used instead.
              String methodName = ConfigStore.getDefault().getStringOrDefault(StringDecoder.decode(new byte[]{}, 160), StringDecryptor.decrypt(new byte[]{}, 204));
              if (TextUtils.isEmpty(methodName)) {
                methodName = StringDecryptor.decrypt(new byte[]{}, 241);
              }
              Method m = clsNew.getMethod(methodName, parameterTypes);
              m.invoke(obj, objs);
            } catch (Exception e) {
              Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 122) + e.toString());
            }
          }
        } else {
          // A tap outside the window, including the first tap ever (start time 0), starts a new
          // run with count 1.
          clickTime = 1;
          clickStartTime = clickCurrTime;
        }
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 186) + clickTime);
      }
    });
    //设置LayoutParams
    FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(DpUtils.dp2px(this, 10.0F), DpUtils.dp2px(this, 60.0F));
    layout.gravity = Gravity.TOP | Gravity.RIGHT;
    //设置root布局的参数
    addContentView(v, layout);
  }

  /**
   * Dispatched from event() for code 26. The two values are placed between three fixed strings in
   * one payload.
   */
  public void unshippedCallUnity(String paramString1, String paramString2) {
    Logger.trace(this.TAG, StringDecryptor.decrypt(new byte[]{}, 204) + paramString1 + StringDecryptor.decrypt(new byte[]{}, 204) + paramString2);
    UnityPlayer.UnitySendMessage(StringDecryptor.decrypt(new byte[]{}, 148), StringDecryptor.decrypt(new byte[]{}, 165), StringDecryptor.decrypt(new byte[]{}, 10) + paramString1 + StringDecryptor.decrypt(new byte[]{}, 242) + paramString2);
  }

  public void updateADCfg() {
    GameManager.getInstance().updateADCfg();
  }

  public void updateOrderState(String paramString) {
    GameManager.getInstance().updateOrderState(paramString);
  }

  public void updateOrderStateV3(String paramString) {
    GameManager.getInstance().updateOrderStateV3(paramString);
  }

  public void useCDKey(String paramString) {
    GameManager.getInstance().useCDKey(paramString);
  }

  public String wordFilter(String paramString) {
    return GameManager.getInstance().wordFilter(paramString);
  }

  public void wordFilterUpdate() {
    GameManager.getInstance().wordFilterUpdate();
  }

  public void xyxAdClickExposure(boolean paramBoolean, String paramString) {
    GameManager.getInstance().xyxAdClickExposure(paramBoolean, paramString);
  }

  /**
   * An overload taking a product id, amount, price and type, forwarded to the four-argument
   * GameManager.bonus.
   */
  public void TJBonus(String productId, int amount, double price, int type) {
    GameManager.getInstance().bonus(productId, amount, price, type);
  }

  public void TJCustomEvent(String eventId, String key) {
    GameManager.getInstance().TJCustomEvent(eventId, key);
  }

  /**
   * Flattens a one-level JSON object into a string map. Keys that are empty are skipped. An index
   * of -1 reports the map with TJCustomEvent; any other index uses TJEventValue. An empty or null
   * jsonStr reports nothing, and a parse error is only printed.
   */
  public void TJEventValue(String eventId, String jsonStr, int index) {
    try {
      if (!TextUtils.isEmpty(jsonStr)) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject aday = new JSONObject(jsonStr);
        Iterator<?> it = aday.keys();
        while (it.hasNext()) {
          String _key = it.next().toString();
          String _value = aday.getString(_key);
          if (!TextUtils.isEmpty(_key)) {
            map.put(_key, _value);
          }
        }
        if (index == (-1)) {
          GameManager.getInstance().TJCustomEvent(eventId, map);
        } else {
          GameManager.getInstance().TJEventValue(eventId, map, index);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void TJPay(String total_money, String num, int num1) {
    // Both amount strings are parsed with Double.parseDouble and no catch, so a non-numeric string
    // throws to the caller.
    GameManager.getInstance().TJPay(Double.parseDouble(total_money), Double.parseDouble(num), num1);
  }

  public void TJPayAndBuy(String total_money, String productId, int amount, String price, int payTpye) {
    // Same parsing as TJPay: both money strings become doubles, and a bad string throws before
    // anything is reported.
    GameManager.getInstance().TJPayAndBuy(Double.parseDouble(total_money), productId, amount, Double.parseDouble(price), payTpye);
  }

  public void gameSystemLogin(String paramString1, String paramString2, String paramString3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, HashMap<String, String> paramHashMap, String paramString4, String paramString5, String paramString6) {
    GameManager.getInstance().gameSystemLogin(1001, "", paramString1, paramString2, paramString3, paramInt1, paramInt2, paramInt3, paramInt4, paramHashMap, paramString4, paramString5, paramString6);
  }

  public void gameSystemQuery(String userId, String pwd, String channel, String version, int status, int activeDay, int login, int profileDay, String appName, String packageName, String extra, String data) {
    // This overload passes the caller's user id where the other query overloads put their first
    // value, with operation code 1002.
    GameManager.getInstance().gameSystemLogin(1002, userId, pwd, channel, version, status, activeDay, login, profileDay, appName, packageName, extra, data);
  }

  public void gameSystemReport(String userId, int activeDay, int login, int profileDay, String appName, String packageName, String extra) {
    GameManager.getInstance().gameSystemReport(2001, userId, activeDay, login, profileDay, appName, packageName, extra);
  }

  public String getDefaultFeeItem(String channel) {
    return GameManager.getInstance().getDefaultFeeItem(channel);
  }

  public String getFeeItemByTypeAndId(int channel, String version) {
    return GameManager.getInstance().getFeeItemByTypeAndId(channel, version);
  }

  public void netCashGetRequireWithDraw(String userId, String pwd, float channel) {
    GameManager.getInstance().netCashGetRequireWithDraw(userId, pwd, channel);
  }

  public void netCashLimitWithdraw(String userId, int total_money, float num) {
    GameManager.getInstance().netCashLimitWithdraw(userId, total_money, num);
  }

  public void netCashWithdraw(String userId, int total_money, float num) {
    GameManager.getInstance().netCashWithdraw(userId, total_money, num);
  }

  public void openAd(final String userId, final int total_money, final int num, final int infoAd, final int curAmount) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openAd(userId, total_money, num, infoAd, curAmount);
      }
    });
  }

  public void openFeedback(final String pwd) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openFeedback(pwd);
      }
    });
  }

  public void openYsAd(final String userId, final int total_money, final int num, final int infoAd, final int curAmount, final int limit) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openYsAdLimitSize(userId, total_money, num, infoAd, curAmount, limit);
      }
    });
  }

  public void orderPay(final int userId, final int order_number, final String pwd) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId, order_number, pwd);
      }
    });
  }

  public void orderPayWithType(String userId, int order_number, int pwd, String tempType) {
    // Unlike the int-first overload above, this variant runs on the calling thread without
    // TaskRunner.
    GameManager.getInstance().orderPayWithType(userId, order_number, pwd, tempType);
  }

  public void setGameSystemUrl(String userId, String pwd) {
    GameManager.getInstance().setGameSystemUrl(userId, pwd);
  }

  /**
   * The JSON is parsed into a map on the calling thread, and only the share call goes through
   * TaskRunner. Malformed JSON is printed and nothing is shared.
   */
  public void share(String eventId) {
    try {
      JSONObject values = new JSONObject(eventId);
      Iterator<?> it = values.keys();
      final HashMap<String, String> map = new HashMap<>();
      while (it.hasNext()) {
        String key = it.next().toString();
        map.put(key, values.getString(key));
      }
      TaskRunner.execute(new Runnable() {
        public void run() {
          GameManager.getInstance().share(map);
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void TJCustomEvent(String eventId, HashMap<String, String> key) {
    GameManager.getInstance().TJCustomEvent(eventId, key);
  }

  public void gameSystemLogin(String userId, String pwd, String channel, int status, int activeDay, int login, int profileDay, String appName, String packageName, String extra, String data) {
    GameManager.getInstance().gameSystemLogin(1001, "", userId, pwd, channel, status, activeDay, login, profileDay, appName, packageName, extra, data);
  }

  public void gameSystemQuery(String userId) {
    // Supplies empty strings and zeros for every field except the user id, with operation code
    // 1002.
    GameManager.getInstance().gameSystemLogin(1002, userId, "", "", "", 0, 0, 0, 0, "", "", "", "");
  }

  public void openFeedback(final String pwd, final String qrData) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().openFeedback(pwd, qrData);
      }
    });
  }

  public void orderPay(final int userId, final String order_number) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId, order_number);
      }
    });
  }

  public void orderPay(final int userId, final int order_number) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId, order_number);
      }
    });
  }

  public void orderPay(final int userId, final int order_number, final int pwd, final String qrData) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId, order_number, pwd, qrData);
      }
    });
  }

  public void orderPay(final int userId, final int order_number, final String pwd, final String qrData, final int extra, final String data, final String appName, final String packageName) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId, order_number, pwd, qrData, extra, data, appName, packageName);
      }
    });
  }

  public void orderPay(final int userId, final int order_number, final String pwd, final String qrData, final int extra, final String data, final String appName, final String packageName, final String packageVersion) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId, order_number, pwd, qrData, extra, data, appName, packageName, packageVersion);
      }
    });
  }

  public void orderPay(final HashMap<String, String> userId) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId);
      }
    });
  }

  public void orderPay(final int userId, final HashMap<String, String> order_number) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId, order_number);
      }
    });
  }

  public void orderPay(final String userId) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId);
      }
    });
  }

  public void orderPay(final String userId, final int order_number) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId, order_number);
      }
    });
  }

  public void orderPay(final String userId, final String order_number) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId, order_number);
      }
    });
  }

  public void orderPay(final String userId, final int order_number, final String pwd) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId, order_number, pwd);
      }
    });
  }

  public void orderPay(final String userId, final int order_number, final int pwd, final String qrData) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId, order_number, pwd, qrData);
      }
    });
  }

  public void orderPay(final String userId, final int order_number, final String pwd, final String qrData, final int extra, final String data, final String appName, final String packageName) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId, order_number, pwd, qrData, extra, data, appName, packageName);
      }
    });
  }

  public void orderPay(final String userId, final int order_number, final String pwd, final String qrData, final int extra, final String data, final String appName, final String packageName, final String packageVersion) {
    TaskRunner.execute(new Runnable() {
      public void run() {
        GameManager.getInstance().orderPay(userId, order_number, pwd, qrData, extra, data, appName, packageName, packageVersion);
      }
    });
  }

  /**
   * Called by EventBus on the main thread for each posted String. Three fixed markers are checked
   * in order, and only the first one found is used. The string is split on that branch's separator
   * and element 1 is sent, so the string must contain the separator; any text after a second
   * separator is dropped.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void event(String s) {
    if (!TextUtils.isEmpty(s)) {
      if (s.contains(StringDecoder.decode(new byte[]{}, 57))) {
        String[] ts = s.split(StringDecryptor.decrypt(new byte[]{}, 59));
        String v = ts[1];
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 88), StringDecryptor.decrypt(new byte[]{}, 157), v);
      } else if (s.contains(StringDecryptor.decrypt(new byte[]{}, 211))) {
        String[] ts = s.split(StringDecoder.decode(new byte[]{}, 208));
        String v = ts[1];
        // This branch and the next add a fixed prefix before the extracted value; the first branch
        // sends the value alone.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 32), StringDecryptor.decrypt(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 187) + v);
      } else if (s.contains(StringDecryptor.decrypt(new byte[]{}, 75))) {
        String[] ts = s.split(StringDecryptor.decrypt(new byte[]{}, 139));
        String v = ts[1];
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 2) + v);
      }
    }
  }
}
