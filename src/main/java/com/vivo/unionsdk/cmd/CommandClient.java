/*
 * Routes commands between this process and a remote execute service. Outgoing commands go through
 * the AIDL service of the current invoker when it is a PluginClient. They fall back to that
 * client's own sendCommand when the service is missing or throws. Incoming commands arrive as a
 * type and a JSON string: a registered Callback with that id handles it first, and otherwise a
 * switch maps each known type to a UnionManager method. Until onInvokerChanged supplies a
 * PluginClient, outgoing commands are only logged, and until init runs, callbacks receive a null
 * context.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.command.PayCallback;
import com.vivo.sdkplugin.command.ResultCallback;
import com.vivo.sdkplugin.core.CallParams;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.auth.AuthHandler;
import com.vivo.unionsdk.auth.PluginClient;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.LOG;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommandClient {

    private static final CommandClient INSTANCE = new CommandClient();

    /**
     * Keyed by each callback's getCommandId; registering two callbacks with the same id keeps the
     * later one.
     */
    private final SparseArray<Callback> callbacks = new SparseArray<>();
    private Context context;
    private AuthHandler invoker;

    private CommandClient() {
        // Registered in the constructor, so the ids these callbacks claim are checked before the
        // switch in onReceiveServerCommand and take priority over any matching case.
        register(new PayCallback());
        register(new ResultCallback());
    }

    private void register(Callback callback) {
        callbacks.put(callback.getCommandId(), callback);
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInvokerChanged(AuthHandler invoker) {
        this.invoker = invoker;
    }

    private ExecuteServiceAIDL service() {
        // Any other invoker type, or no invoker, yields null, which the callers treat as no
        // service.
        return invoker instanceof PluginClient ? ((PluginClient) invoker).getExecuteService() : null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        ExecuteServiceAIDL service = service();
        try {
            if (service != null) {
                // Passes the command key, the JSON arguments, the target package and the constant
                // 4771, the same value ConfigStore.getSdkInfo returns as text; the fallback is
                // skipped only after this call succeeds.
                service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4771);
                return;
            }
        } catch (Exception e) {
            // A failing remote call is only logged, and control falls through to the fallback
            // below.
            LOG.e(CommandClient.class.getName(), String.valueOf(e));
        }
        // Reached when there is no service or the service call threw; a PluginClient invoker then
        // sends the command itself, otherwise the command is dropped with a warning.
        if (invoker instanceof PluginClient) {
            ((PluginClient) invoker).sendCommand(command);
        } else {
            LOG.w(CommandClient.class.getName(), "no service for " + command);
        }
    }

    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = service();
        try {
            // Short-circuits to false without a service, and any exception also yields false, so
            // false cannot distinguish unsupported from unreachable.
            return service != null && service.checkApkAbility(ability, null, null);
        } catch (Exception e) {
            return false;
        }
    }

    private static OrderResultInfo order(JSONObject p) {
        // Missing fields become null, and a missing resultCode becomes -1.
        return new OrderResultInfo.Builder().transNo(p.optString("transNo", null))
                .cpOrderNumber(p.optString("cpOrderNumber", null)).productPrice(p.optString("productPrice", null))
                .resultCode(p.optInt("resultCode", -1)).build();
    }

    private static CallParams callParams(JSONObject p) {
        Map<String, String> map = new HashMap<>();
        // Flattens the top-level keys to strings with optString, so numbers and nested objects
        // arrive as their JSON text; for example {"a":1} gives a mapped to "1".
        for (Iterator<String> it = p.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, p.optString(key));
        }
        return CallParams.fromMap(map);
    }

    public void onReceiveServerCommand(int type, String json, boolean active) {
        JSONObject p;
        try {
            // Null is treated as an empty object; malformed JSON is logged and the command is
            // dropped.
            p = new JSONObject(json == null ? "{}" : json);
        } catch (Exception e) {
            LOG.e(CommandClient.class.getName(), "bad command " + type + " " + json);
            return;
        }
        Callback callback = callbacks.get(type);
        // A registered callback takes precedence, so a type it claims never reaches the switch.
        if (callback != null) {
            callback.exec(context, p, active);
            return;
        }
        UnionManager manager = UnionManager.getInstance();
        // Read once for all cases; it is false when absent, and only the three order cases use it.
        boolean cpOrderNo = p.optBoolean("cpOrderNo");
        switch (type) {
            case 50001:
                manager.login(callParams(p));
                break;
            case 50002:
                manager.onLogout(p.optInt("type"));
                break;
            case 50003:
                manager.onExitConfirm2(p.optString("appId"));
                break;
            case 50004:
                manager.onExitCancel(p.optString("appId"));
                break;
            case 50005:
                manager.logInfo(order(p), cpOrderNo);
                break;
            case 50006:
                // Here resultCode is also passed as text, alongside the int that order(p) already
                // read from the same key.
                manager.handleOrderResultWithCode(order(p), p.optString("resultCode"), cpOrderNo);
                break;
            case 50007:
                manager.handleOrderFailure(order(p), p.optBoolean("connectFailure"), cpOrderNo);
                break;
            case 50008:
                manager.onCommunityResult(p.optBoolean("result"), p.optString("buttonId"), p.optString("errorMsg"));
                break;
            case 50009:
                manager.onSignPayResult(p.optString("resultCode"), p.optString("resultMsg"), p.optString("agreementNo"));
                break;
            case 50010:
                // age defaults to -1 when absent, and isRealName defaults to false.
                manager.onGetRealNameInfo(p.optBoolean("isRealName"), p.optInt("age", -1));
                break;
            case 50011:
                // result is null when absent, unlike the other strings in this switch, which
                // default to empty.
                manager.onFillRealNameResult(p.optString("resultCode"), p.optString("result", null));
                break;
            case 50012:
                manager.onCallbackResult(p.optString("requestId"), p.optString("resultCode"), p.optString("data"));
                break;
            case 50013:
                manager.onVibrateStatus(p.optInt("status"));
                break;
            case 50014:
                manager.onSecretaryEnable(p.optBoolean("result"), p.optInt("state"));
                break;
            case 50015:
                manager.onMessageCountChanged(p.optInt("count"));
                break;
            case 50016:
                manager.onPayTransfer(p.optString("transNo"));
                break;
            case 50017:
                manager.checkPendingOrders();
                break;
            case 50018:
                manager.handleActivityStateChange(p.optBoolean("finishing"), p.optBoolean("hasSaveState"), p.optInt("handlerId"));
                break;
            case 50019:
                manager.closePayPage(p.optInt("handlerId"), p.optBoolean("isContinue"));
                break;
            case 50020:
                manager.dispatchMissOrders(p.optString("orders"));
                break;
            case 50021:
                manager.setScreenSize(p.optInt("width"), p.optInt("height"));
                break;
            case 50022:
                manager.showAccountCenter();
                break;
            case 50023:
                manager.showPayCenter();
                break;
            default:
                // Unknown types are only logged, and nothing is sent back to the sender.
                LOG.w(CommandClient.class.getName(), "unknown command " + type);
        }
    }
}
