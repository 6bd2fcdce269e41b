/*
 * Coordinates in-app payment across pay channels (ChannelState) and SDK bridges
 * (AbstractSdkBridge), whose class names come from XML entries loaded through AssetLoader. The
 * application hooks run first: applicationAttachBaseContext calls prepare, which runs loadConfig
 * and then updateMarketType, and then loadExtensions, which builds the bridges. activityOnCreate
 * then calls init, which creates the channels and initialises those whose pay attribute is not 1;
 * the other activity callbacks forward to each inited channel. A payment runs through orderPay or
 * startPay, which picks a channel by pay type, and every failure goes through handlePayResult to
 * the PayStateListener and QuotaManager. Server notifications go through onPayNotify to
 * submitOrder, which hands the order to PayNotifiers or queues it in pendingOrders until
 * addNotifier drains the queue.
 */
package app.sdk.pay.order;

import app.hook.callback.HookCallback;
import app.config3.ConfigStore;
import app.init.SdkManager;
import app.config.remote.SplashConfig;
import app.registry.ServiceRegistry;
import app.sdk.core.util.base.SingletonBase;
import app.asset.AssetLoader;
import app.sdk.core.util.common.LogUtil;
import app.asset.MainThreads;
import app.asset.MetaDataReader;
import app.asset.PrefsStore;
import app.asset.TaskRunner;
import app.sdk.core.util.display.DensityUtils;
import app.sdk.core.util.executor.BackgroundExecutor;
import app.model2.Config2;
import app.model2.Profile;
import app.text.codec.impl.strings.StringCipher;
import app.text.codec.impl.strings.StringCodec;
import app.pay.order.QuotaManager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.O.sdk.AbstractSdkBridge;
import com.channel.pay.api.ChannelState;
import com.android.game.iap.IInApp;
import com.report.PayReporter;
import com.sdk.common.tools.helper.util.Utils;
import com.miririx.devnok;
import com.SolteFen.O.analytics.AnalyticsManager;
import com.xd.hdrqjh.xxx.vivo.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * One shared instance comes from SingletonBase.getInstance. The static getX(PayManager) accessors
 * let the anonymous runnables read fields of the manager that created them, at the moment they
 * run.
 */
public class PayManager extends SingletonBase {

    /**
     * Declares no methods; openCertification accepts one but only passes it to
     * setCCertificationListener.
     */
    public static interface CertificationListener {

    }

    /**
     * Receives orders from submitOrder, either at once or later, when addNotifier flushes
     * pendingOrders.
     */
    public static interface PayNotifier {
        public void onOrderNotified(PayParams info);
    }

    /**
     * onChannelInited comes from notifyChannelInited, and from setPayStateListener for channels
     * already inited. onPayFinished is posted by handlePayResult, for mode 1 and mode 2 results
     * only.
     */
    public static abstract interface PayStateListener {
        public abstract void onChannelInited(ChannelState state);

        public abstract void onPayFinished(PayParams info);
    }

    public static interface PayEventListener {
        public void onPayEvent(PayParams info);

        public void onComplete();
    }

    /**
     * The default implementation is the payResultCallback field, which retries a failed payment
     * through the channel of pay type 13.
     */
    public static interface PayResultCallback {
        public void onPayResult(PayParams info);
    }

    // The order that orderPay took last, as text (its report's values)
    public final HashMap<String, String> orderTempInfo = new HashMap<String, String>();

    /**
     * Same object as getManager; both go through the SingletonBase registry keyed by
     * PayManager.class.
     */
    public static PayManager getInstance() {
        return getManager();
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    // An order given as a map: kept as the last order's info and paid
    public void orderPay(HashMap<String, Object> order) {
        // Cleared first so that keys from a previous order don't remain. String.valueOf turns a
        // null value into the text "null".
        orderTempInfo.clear();
        for (Map.Entry<String, Object> entry : order.entrySet()) {
            orderTempInfo.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The channel receives the original object map, not the string copy kept in orderTempInfo.
        startPay(new PayParams(order));
    }

    public Activity getTopActivity() {
        return SdkManager.instance().getTopActivity();
    }

    public static PayManager getManager() {
        return (PayManager) SingletonBase.getInstance(PayManager.class);
    }

    /**
     * Each accessor reads the field when called, so a callback set after a runnable was posted is
     * still seen when that runnable runs.
     */
    public static Runnable getCertificationCallback(PayManager manager) {
        return manager.certificationCallback;
    }

    public static List getNotifiers(PayManager manager) {
        return manager.notifiers;
    }

    public static Runnable getLogoutCallback(PayManager manager) {
        return manager.logoutCallback;
    }

    public static PayStateListener getPayStateListener(PayManager manager) {
        return manager.payStateListener;
    }

    public static void notifyListenersFor(PayManager manager, PayParams info) {
        manager.notifyListeners(info);
    }

    public static String getLogTag(PayManager manager) {
        return manager.logTag;
    }

    public static Runnable getOpenExitGameRunnable(PayManager manager) {
        return manager.openExitGameRunnable;
    }

    public static Runnable getLeftButtonAction(PayManager manager) {
        return manager.leftButtonAction;
    }

    public static PayResultCallback getPayResultCallback(PayManager manager) {
        return manager.payResultCallback;
    }

    public static Runnable getExitGameRunnable(PayManager manager) {
        return manager.exitGameRunnable;
    }

    public static Runnable getMoreGameRunnable(PayManager manager) {
        return manager.moreGameRunnable;
    }

    public static List getPendingOrders(PayManager manager) {
        return manager.pendingOrders;
    }

    /**
     * 0 means not loaded yet; getSavedPayType then reads it lazily from PrefsStore.
     */
    public int                          savedPayType            = 0;
    /**
     * Maps each XML entry's pay name to a number that defaults to 1. updateMarketType reads these
     * numbers as pay types and compares them with 10, 11 and 13.
     */
    public final HashMap<String, Integer> payTypeMap            = new HashMap<String, Integer>();
    /**
     * Set by updateMarketType during prepare; 0 when the config names no usable type.
     */
    public int                          marketType              = 0;
    public final List<ChannelState>     payChannels               = new ArrayList<ChannelState>();
    public final List<AbstractSdkBridge>  extensions               = new ArrayList<AbstractSdkBridge>();
    /**
     * Static, so they are shared by all instances. loadConfig fills both lists; loadExtensions
     * reads this one and init reads payClassNames.
     */
    public final static List<String>    extensionClassNames    = new ArrayList<String>();
    public final static List<String>    payClassNames             = new ArrayList<String>();
    /**
     * Orders from submitOrder that arrived while no notifier was registered.
     */
    public final List<PayParams>      pendingOrders              = new ArrayList<PayParams>();
    public Runnable                    exitGameRunnable         = null;
    public Runnable                    openExitGameRunnable     = null;
    public Runnable                    moreGameRunnable         = null;
    public Runnable                    certificationCallback    = null;
    public Runnable                    logoutCallback           = null;
    public Runnable                    leftButtonAction         = null;
    public Runnable                    vivoPrivilegeRunnable    = null;
    public Runnable                    readyRunnable            = null;
    /**
     * 0 means unresolved, and getDefaultPayType then resolves it from requestedPayType. -1 in
     * requestedPayType means no type has been requested yet.
     */
    public int                         defaultPayType           = 0;
    public int                         requestedPayType         = -1;
    /**
     * setRequestedPayType starts a download only when the configured URL differs from this value.
     */
    public String                      lastDownloadUrl          = "";
    /**
     * Once-only guards for init, prepare and loadExtensions; each one is checked and set inside
     * synchronized(this).
     */
    public boolean                     initStarted              = false;
    public boolean                     prepareStarted           = false;
    public boolean                     extensionsLoaded         = false;
    public PayStateListener              payStateListener         = null;
    public List<PayNotifier>               notifiers                   = new ArrayList<PayNotifier>();
    /**
     * 0 means not paying. Once setPayState stores 2, later calls can't change the value.
     */
    public int                         payState                 = 0;
    public String                      logTag                     = StringCipher.decode(new byte[]{}, 34);
    /**
     * handlePayResult calls this only for a mode 1 result with a non-zero error code and pay
     * attribute 1, while isPaying is true. The payment is resent through channel 13 when that
     * channel exists and is inited; otherwise nothing happens.
     */
    public PayResultCallback            payResultCallback        = new PayResultCallback() {
        public void onPayResult(PayParams info) {
            ChannelState channelState = findChannel(13);
            if ((channelState == null) || (!channelState.isInited()))
                return;

            LogUtil.d(getLogTag(PayManager.this), StringCipher.decode(new byte[]{}, 49));
            channelState.pay(SdkManager.instance().getTopActivity(), info);
        }
    };
    /**
     * Initialised in init. startPay asks checkAndWarn before each payment, and handlePayResult
     * passes every result to it.
     */
    public QuotaManager                   payHelper               = new QuotaManager();
    public ProgressDialog               progressDialog          = null;

    /**
     * 上报游戏数据给sdk
     */
    public void reportGameInfo(String roleID, String roleName, int roleLevel, String areaID, String areaName, String rank, int gold, int vipLevel, String professionType) {
        // Channels that are not inited are skipped without notice, so data sent before init
        // reaches no channel.
        for (ChannelState state : payChannels) {
            if (state.isInited()) {
                state.reportUserGameInfo(roleID, roleName, roleLevel, areaID, areaName, rank, gold, vipLevel, professionType);
            }
        }
    }

    /**
     * 支付结果
     */
    public void handlePayResult(final PayParams payParams) {
        LogUtil.i(logTag, StringCodec.decode(new byte[]{}, 13));
        // doPay records analytics only for error code 0, and it runs before any listener is told.
        doPay(payParams);

        // Modes 1 and 2 both post onPayFinished to TaskRunner. Mode 1 may also trigger the
        // channel-13 retry. Any other mode informs no listener, though payHelper still sees the
        // result.
        if (payParams.getMode() == 1) {
            TaskRunner.post(new Runnable() {
                public void run() {
                    if (getPayStateListener(PayManager.this) != null) {
                        getPayStateListener(PayManager.this).onPayFinished(payParams);
                    }

                    if (isPaying()) {
                        // The retry needs all three conditions: paying state, a non-zero error
                        // code and pay attribute 1.
                        if ((payParams.getErrorCode() != 0) && (payParams.getPayAttribute() == 1)) {
                            getPayResultCallback(PayManager.this).onPayResult(payParams);
                        }
                    }
                }
            });
        }
        else if (payParams.getMode() == 2) {
            TaskRunner.post(new Runnable() {
                public void run() {
                    if (getPayStateListener(PayManager.this) != null) {
                        getPayStateListener(PayManager.this).onPayFinished(payParams);
                    }
                }
            });
        }

        // payHelper receives the result whatever the mode.
        if (payHelper != null)
            payHelper.onPaymentResult(payParams);
    }

    public void addNotifier(PayNotifier notifier) {
        if (notifier == null)
            return;

        // No duplicate check, so a notifier added twice is notified twice per order.
        notifiers.add(notifier);
        if ((pendingOrders == null) || (pendingOrders.size() <= 0))
            return;

        // Orders queued while no notifier existed are delivered now and then cleared, so each
        // queued order is delivered only once.
        for (Iterator<PayParams> i = pendingOrders.iterator(); i.hasNext(); )
            notifyListeners((PayParams)i.next());

        pendingOrders.clear();
    }

    public void activityOnActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent) {
        Iterator<ChannelState> iterator = payChannels.iterator();
        while(iterator.hasNext()) {
            ChannelState paytype = (ChannelState) iterator.next();
            if(paytype.isInited())
                paytype.onActivityResult(paramActivity, paramInt1, paramInt2, paramIntent);
        }
    }

    public void activityOnCreate(Activity paramActivity)
    {
            // On a later create of an IInApp activity, its launch intent is forwarded to the
            // channels as a new intent. init then returns at once because initStarted is already
            // set. On the first create, initStarted is false, so init builds the channels and the
            // intent is not forwarded.
            if ((initStarted) && (paramActivity.getIntent() != null) && ((paramActivity instanceof IInApp)))
                activityOnNewIntent(paramActivity.getIntent());
            init(paramActivity);
    }

    public void activityOnDestroy(Activity paramActivity) {
        Iterator<ChannelState> iterator = payChannels.iterator();
        while(iterator.hasNext()) {
            ChannelState paytype = (ChannelState) iterator.next();
            if(paytype.isInited()) {
                paytype.onDestroy(paramActivity);
            }
        }
    }

    public void activityOnNewIntent(Intent paramIntent) {
        Iterator<ChannelState> iterator = payChannels.iterator();
        while(iterator.hasNext()) {
            ChannelState paytype = (ChannelState) iterator.next();
            if(paytype.isInited()) {
                paytype.onNewIntent(paramIntent);
            }
        }
    }

    public void activityOnPause(Activity paramActivity) {
        Iterator<ChannelState> iterator = payChannels.iterator();
        while(iterator.hasNext()) {
            ChannelState paytype = (ChannelState) iterator.next();
            if(paytype.isInited()) {
                paytype.onPause(paramActivity);
            }
        }
        // After the channels pause, RequestManager releases its resources.
        RequestManager.getInstance().releaseResources();
    }

    public void activityOnResume(Activity paramActivity) {
        Iterator<ChannelState> iterator = payChannels.iterator();
        while(iterator.hasNext()) {
            ChannelState paytype = (ChannelState) iterator.next();
            if(paytype.isInited()) {
                paytype.onResume(paramActivity);
            }
        }
        // savePayType increments the same counter for pay types 10 and 11.
        RequestManager.getInstance().decrementPending();
    }

    public void activityOnStart(Activity paramActivity) {
        Iterator<ChannelState> iterator = payChannels.iterator();
        while(iterator.hasNext()) {
            ChannelState paytype = (ChannelState) iterator.next();
            if(paytype.isInited()) {
                paytype.onStart(paramActivity);
            }
        }
    }

    public void applicationAttachBaseContext(Application paramApplication, Context paramContext) {
        // prepare must run before loadExtensions, because it fills extensionClassNames. Both are
        // guarded, so a repeat call only forwards attachBaseContext to the bridges.
        prepare(paramApplication);
        loadExtensions();
        Iterator<AbstractSdkBridge> iterator = this.extensions.iterator();
        while(iterator.hasNext()) {
            AbstractSdkBridge sdkbridge = (AbstractSdkBridge) iterator.next();
            sdkbridge.attachBaseContext(paramApplication, paramContext);
        }
    }

    public void applicationOnCreate(Application paramApplication) {
        // Depends on the extensions loaded in applicationAttachBaseContext; if this runs first,
        // the list is empty and nothing is forwarded.
        Iterator<AbstractSdkBridge> iterator = this.extensions.iterator();
        while(iterator.hasNext()) {
            AbstractSdkBridge sdkbridge = (AbstractSdkBridge) iterator.next();
            sdkbridge.onCreate(paramApplication);
        }
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        // Precondition: the drawable must have a positive intrinsic size, because createBitmap
        // rejects zero or negative dimensions.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    public final Bitmap getAppIconBitmap()
    {
        Drawable app_icon = getApplication().getPackageManager().getApplicationIcon(getApplication().getApplicationInfo());
        LogUtil.d(logTag, StringCipher.decode(new byte[]{}, 186) + app_icon.getClass().getName());

        // A BitmapDrawable's own bitmap is returned as it is, without being redrawn.
        if ((app_icon instanceof BitmapDrawable))
            return ((BitmapDrawable)app_icon).getBitmap();

        return drawableToBitmap(app_icon);
    }

    /**
     * 询问用户是否真确退出游戏
     */
    public void showExitDialog() {
        // The layout and the dialog both use SdkManager's current context, so it must be an
        // Activity context for dialog.show to work.
        LinearLayout localLinearLayout = (LinearLayout) (LayoutInflater.from(SdkManager.instance().currentContext()).inflate(R.layout.exit_dialog, null));
        ImageView iconview = (ImageView)localLinearLayout.findViewById(R.id.iv_icon);
        TextView tvtitle = (TextView)localLinearLayout.findViewById(R.id.tv_tittle);
        TextView desc = (TextView)localLinearLayout.findViewById(R.id.tv_desc);
        TextView btnleft = (TextView)localLinearLayout.findViewById(R.id.tv_left_btn);
        TextView btnright = (TextView)localLinearLayout.findViewById(R.id.tv_right_btn);
        final Dialog dialog = new Dialog(SdkManager.instance().currentContext());

        // 1 is Window.FEATURE_NO_TITLE.
        dialog.requestWindowFeature(1);
        // Back presses don't close the dialog; only the right button dismisses it.
        dialog.setCancelable(false);

        // 隐藏导航栏
        int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.systemUiVisibility = flag;
        dialog.getWindow().setAttributes(params);
        // 300 dp is used unless that is wider than the screen, in which case the width is 90% of
        // the screen. Example: at density 3, 300 dp is 900 px; on a 720 px screen the width
        // becomes 720*9/10 = 648 px.
        int newWidth = DensityUtils.dp2px(SdkManager.instance().currentContext(), 300.0F);

        if (dialog.getWindow() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int w = metrics.widthPixels;

            if (newWidth > w)
                newWidth = w * 9 / 10;
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(newWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        dialog.setContentView(localLinearLayout, lp);
        LogUtil.d(logTag, StringCodec.decode(new byte[]{}, 39));
        String layout_style = SplashConfig.getInstance().getConfigValue(StringCodec.decode(new byte[]{}, 225)
        );
        // One configured style hides the icon. INVISIBLE still keeps the icon's space in the
        // layout.
        if (layout_style.equalsIgnoreCase(StringCodec.decode(new byte[]{}, 143))) {
            iconview.setVisibility(View.INVISIBLE);
        } else {
            iconview.setImageBitmap(getAppIconBitmap());
        }

        tvtitle.setText(StringCipher.decode(new byte[]{}, 113));
        desc.setText(StringCipher.decode(new byte[]{}, 220));
        btnleft.setText(StringCodec.decode(new byte[]{}, 143));
        btnright.setText(StringCodec.decode(new byte[]{}, 6));
        // Default texts are set first and replaced when the device language is Chinese.
        if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {
            tvtitle.setText(StringCodec.decode(new byte[]{}, 211));
            desc.setText(StringCipher.decode(new byte[]{}, 63));
            btnleft.setText(StringCipher.decode(new byte[]{}, 243));
            btnright.setText(StringCipher.decode(new byte[]{}, 174));
        }

        // leftButtonAction takes precedence over logoutCallback. With neither set, the click does
        // nothing, and the dialog is not dismissed in either case.
        btnleft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Runnable runnable = null;
                if (getLeftButtonAction(PayManager.this) != null) {
                    runnable = getLeftButtonAction(PayManager.this);
                } else if (getLogoutCallback(PayManager.this) != null) {
                    runnable = getLogoutCallback(PayManager.this);
                } else {
                    return;
                }
                runnable.run();
            }
        });

        btnright.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The extra row is shown only when the feature flag is present; tapping it calls
        // SdkManager.checkPermission.
        if (Utils.getFeatureFlags().contains(StringCipher.decode(new byte[]{}, 61))) {
            TextView clogout = (TextView)localLinearLayout.findViewById(R.id.tv_logout);
            clogout.setVisibility(View.VISIBLE);
            clogout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SdkManager.instance().checkPermission();
                }
            });
        }

        dialog.show();
    }

    public Application getApplication() {
        return SdkManager.instance().getApplication();
    }

    public int getDefaultPayType() {
        // Lazy resolution. Example: with requestedPayType 2 and a channel of type 1 that inits,
        // defaultPayType becomes 1.
        if ((defaultPayType == 0) && (requestedPayType > 0)) {
            int payType = resolvePayType(requestedPayType);
            setDefaultPayType(payType);
        }

        // A non-zero market type overrides defaults below 10. Example: with market 3, a default of
        // 1 returns 3 and a default of 11 returns 11; with market 0, the default is returned.
        return ((getMarketType() == 0) || (defaultPayType >= 10)) ? defaultPayType : getMarketType();
    }

    public int getMarketType() {
        return marketType;
    }

    /**
     * Returns true when any channel has one of the listed pay types; a null or empty list gives
     * false.
     */
    public final boolean hasSpecialChannel(List<ChannelState> list) {
        if ((list == null) || (list.size() == 0))
            return false;

        for (int i = 0; i < list.size(); ++i) {
            int type = ((ChannelState)list.get(i)).getPayType();

            if ((type == 104) || (type == 106) || (type == 107) || (type == 113))
                return true;
        }

        return false;
    }

    /**
     * Only the first channel with a matching type is tried; no match gives false.
     */
    public boolean initChannelByType(int type) {
        Iterator<ChannelState> iterator = payChannels.iterator();
        while(iterator.hasNext()) {
            ChannelState paytype = (ChannelState) iterator.next();

            if (paytype.getPayType() == type) {
                return tryInitChannel(paytype);
            }
        }

        return false;
    }

    public void init(Context paramContext) {
        int initVal = 0;
        synchronized (this) {
            if (initStarted) {
                return;
            }

            initStarted = true;
            // 初始化付费助手
            payHelper.init(StringCodec.decode(new byte[] { -44, -67, -38, -69, -42, -77, -20, -100, -3, -124, -37, -87, -52, -81, -64, -78, -42 }, 162));

            // Each name is loaded with this class's loader. A class that is not a ChannelState is
            // skipped, and load or construction errors are swallowed, so a bad name just leaves
            // its channel out. newInstance needs an accessible no-argument constructor.
            Iterator<String> iterator = payClassNames.iterator();
            while(iterator.hasNext()) {
                String classname = (String) iterator.next();
                ClassLoader classLoader = PayManager.this.getClass().getClassLoader();

                try {
                    Class<ChannelState> channelState = ChannelState.class;
                    Class payClass = classLoader.loadClass(classname);
                    if (channelState.isAssignableFrom(payClass)) {
                        ChannelState realPayClass = (ChannelState) payClass.newInstance();
                        payChannels.add(realPayClass);
                    }
                } catch (Exception e) {

                }
            }

            // Channels with pay attribute 1 are not initialised here; startPay or
            // initChannelByType initialises them later.
            for (ChannelState state : payChannels) {
                if (state.getPayAttribute() != 1) {
                    tryInitChannel(state);
                } else if (initVal == 0) {
                    initVal = 1;
                }
            }

            RequestManager.getInstance().init(paramContext);
            // RequestManager uses the context passed in, while PrefsStore uses SdkManager's
            // current context.
            PrefsStore.init(getContext());
            if (ServiceRegistry.accountManager != null) {
                // The account manager learns whether any channel has one of the special pay types.
                ServiceRegistry.accountManager.setSpecialChannel(hasSpecialChannel(payChannels));
            }
        }
    }

    // 初始化环境，设置初始的支付类型，加载支付通道
    public void prepare(Context context) {
        synchronized (this) {
            if (prepareStarted) {
                return;
            }

            prepareStarted = true;
            // loadConfig must come before updateMarketType, which reads the payTypeMap it fills.
            loadConfig(context);
            updateMarketType();
            LogUtil.d(logTag, StringCodec.decode(new byte[]{}, 109) + marketType);
        }
    }

    public boolean isCertificationed() {
        // True while no certification callback is set.
        return (certificationCallback == null);
    }

    public boolean isExitGame()
    {
        // True if the feature flag is present or either exit runnable is set.
        if ((Utils.getFeatureFlags().contains(StringCipher.decode(new byte[]{}, 39)))
                || (openExitGameRunnable != null) || (exitGameRunnable != null) || (openExitGameRunnable != null))
        {
            return true;
        }
        return false;
    }

    public boolean isMoreGame()
    {
        return moreGameRunnable != null;
    }

    public void loadExtensions() {
        synchronized(this) {
            if (extensionsLoaded)
                return;

            extensionsLoaded = true;
            // Same loading rules as the channels in init: non-bridge classes and failures are
            // silently skipped.
            Iterator<String> iterator = extensionClassNames.iterator();
            while(iterator.hasNext()) {
                String classname = (String) iterator.next();
                ClassLoader classLoader = PayManager.this.getClass().getClassLoader();

                try {
                    Class<AbstractSdkBridge> payBridgeCls = AbstractSdkBridge.class;
                    Class payClass = classLoader.loadClass(classname);
                    if (payBridgeCls.isAssignableFrom(payClass)) {
                        AbstractSdkBridge paybridge = (AbstractSdkBridge) payClass.newInstance();
                        extensions.add(paybridge);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    public final void logConfig() {
        if (!payClassNames.isEmpty()) {
            Iterator<String> iterator = payClassNames.iterator();
            while(iterator.hasNext()) {
                String classname = (String) iterator.next();
                LogUtil.d(logTag, StringCipher.decode(new byte[]{}, 239) + classname);
            }
        } else {
            LogUtil.d(logTag, StringCodec.decode(new byte[]{}, 214));
        }

        if (!extensionClassNames.isEmpty()) {
            Iterator<String> iterator = extensionClassNames.iterator();
            while(iterator.hasNext()) {
                String classname = (String) iterator.next();
                LogUtil.d(logTag, StringCipher.decode(new byte[]{}, 253) + classname);
            }
        } else {
            LogUtil.d(logTag, StringCodec.decode(new byte[]{}, 36));
        }
    }

    public final void loadConfig(Context context) {
        // Clearing makes a repeated call replace the previous config instead of appending to it.
        extensionClassNames.clear();
        payClassNames.clear();
        payTypeMap.clear();
        try {
            // Each entry is an XML document as text; the asset name comes from ConfigStore.
            List<String> entries = AssetLoader.loadEntries(context, ConfigStore.getDefault().getString(StringCodec.decode(new byte[]{}, 192)));
            // Returns before logConfig, so an empty config logs only this one line.
            if ((entries == null) || (entries.size() == 0)) {
                LogUtil.d(logTag, StringCipher.decode(new byte[]{}, 252));
                return;
            }

            LogUtil.d(logTag, StringCipher.decode(new byte[]{}, 175) + entries.size());
            for (Iterator<String> i = entries.iterator(); i.hasNext(); ) {
                String xml = (String)i.next();
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // getBytes uses the platform default charset.
                ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes());
                Document doc = db.parse(bais);
                Element root = doc.getDocumentElement();

                if (root == null)
                    continue;

                Element nodeClassName = (Element)root.getElementsByTagName(StringCipher.decode(new byte[]{}, 112)).item(0);
                // Duplicate class names across entries are skipped, so each class is instantiated
                // only once. Only the first element with the tag in each entry counts.
                if (nodeClassName!= null && !payClassNames.contains(nodeClassName.getTextContent())) {
                    payClassNames.add(nodeClassName.getTextContent());
                }

                Element extensionClassName = (Element)root.getElementsByTagName(StringCodec.decode(new byte[]{}, 154)).item(0);
                if (extensionClassName != null && !extensionClassNames.contains(extensionClassName.getTextContent())) {
                    extensionClassNames.add(extensionClassName.getTextContent());
                }

                Element payTypeName = (Element)root.getElementsByTagName(StringCodec.decode(new byte[]{}, 120)).item(0);
                String payName = payTypeName != null ? payTypeName.getTextContent() : "";

                Element priceType = (Element)root.getElementsByTagName(StringCipher.decode(new byte[]{}, 235)).item(0);
                int price = 1;
                // A missing or empty element keeps the value 1. Non-numeric text makes parseInt
                // throw NumberFormatException, which none of the three catches handle, so it
                // escapes loadConfig and prepare.
                if (priceType != null && priceType.getTextContent() != null && priceType.getTextContent().length() > 0) {
                    price = Integer.parseInt(priceType.getTextContent());
                }

                // A pay name repeated in a later entry overwrites the earlier number; an empty
                // name is never stored.
                if (payName.length() > 0)
                    payTypeMap.put(payName, price);
            }
        } catch (IOException paramContext) {
            LogUtil.e(logTag, StringCipher.decode(new byte[]{}, 16) + paramContext.getMessage());
        } catch (ParserConfigurationException paramContext) {
            LogUtil.e(logTag, StringCipher.decode(new byte[]{}, 150) + paramContext.getMessage());
        } catch (SAXException paramContext) {
            LogUtil.e(logTag, StringCodec.decode(new byte[]{}, 2) + paramContext.getMessage());
        }

        logConfig();
    }

    public void notifyChannelInited(ChannelState channel) {
        if (payStateListener != null) {
            payStateListener.onChannelInited(channel);
        }
    }

    public final void notifyListeners(PayParams paramPayParams) {
        // A null notifier in the list is skipped.
        if (notifiers.isEmpty()) {
            return;
        }

        for (Iterator<PayNotifier> i = notifiers.iterator(); i.hasNext(); ) {
            PayNotifier pay = (PayNotifier)i.next();
            if (pay != null) {
                pay.onOrderNotified(paramPayParams);
            }
        }
    }

    public void onPayNotify(Config2 paramConfig, Profile paramProfile)
    {
        // Null input is ignored before any listener sees it.
        if ((paramConfig == null) || (paramProfile == null)) {
            return;
        }
        // Every RequestManager listener receives the pair first, even when no order is submitted
        // afterwards.
        for (HookCallback callback : RequestManager.getInstance().listeners) {
            callback.onResult(paramConfig, paramProfile);
        }

        // When RequestManager holds a stored value for the profile's alias, an entry for that
        // alias is removed and no order is submitted.
        if (RequestManager.getInstance().containsStoredValue(StringCodec.decode(new byte[]{}, 153), paramProfile.getAlias())) {
            RequestManager.getInstance().removeStoredValue(StringCodec.decode(new byte[]{}, 253), paramProfile.getAlias());
            return;
        }

        // Only an enabled config turns the profile into an order through SdkUtils.buildRequest and
        // submitOrder.
        if (paramConfig.isEnabled()) {
            PayParams payParams = SdkUtils.buildRequest(paramProfile);
            getManager().submitOrder(payParams);
            LogUtil.d(logTag, StringCipher.decode(new byte[]{}, 59));
        }
    }

    public void openCertification(final CertificationListener paramCertificationListener) {
        setCCertificationListener(paramCertificationListener);
        // certificationCallback is read when the post runs, not when openCertification is called.
        TaskRunner.post(new Runnable() {
            public void run() {
                if (getCertificationCallback(PayManager.this) != null)
                    getCertificationCallback(PayManager.this).run();
            }
        });
    }

    public void openExitGame() {
        // Precedence is openExitGameRunnable, then exitGameRunnable, then the built-in exit
        // dialog.
        TaskRunner.post(new Runnable() {
            public void run() {
                if (getOpenExitGameRunnable(PayManager.this) != null) {
                    getOpenExitGameRunnable(PayManager.this).run();
                } else {
                    if (getExitGameRunnable(PayManager.this) == null) {
                        showExitDialog();
                        return;
                    }
                    getExitGameRunnable(PayManager.this).run();
                }
            }
        });
    }

    public boolean openMarket(String paramString) {
        return Utils.openMarket(SdkManager.instance().getTopActivity(), paramString);
    }

    public boolean openAppraise() {
        return openMarket(Utils.getMarketPackage());
    }
    public void openMoreGame() {
        TaskRunner.post(new Runnable() {
            public void run() {
                if (getMoreGameRunnable(PayManager.this) != null)
                    getMoreGameRunnable(PayManager.this).run();
            }
        });
    }

    public final int resolveMarketType() {
        // Gives marketType when its channel is found and inits, otherwise 0.
        return initChannelByType(marketType) ? marketType : 0;
    }

    public String readConfigValue(String paramString)
    {
        // Drops the first three characters of the meta-data value. Example: "abc123" gives "123";
        // "abc" and shorter values, null and empty are returned unchanged.
        String sVal = MetaDataReader.readValue(SdkManager.instance().currentContext(), paramString);
        if (TextUtils.isEmpty(sVal))
            return sVal;

        return sVal.length() <= 3 ? sVal : sVal.substring(3);
    }

    /**
     * Maps a requested type to a channel type. The result is that type when the channel inits,
     * else 0; types 12 and 13 fall back to the market type, and 14 gives 10 without initialising
     * anything. Example: 4 tries channel 5 and returns 5 or 0; an unlisted type like 7 gives 0.
     */
    public int resolvePayType(int type) {
        int value = 5;
        if ((type == 0) || (1 == type))
            value = resolveMarketType();
        else if (2 == type)
            value = initChannelByType(1) ? 1 : 0;
        else if (3 == type)
            value = initChannelByType(3) ? 3 : 0;
        else if (4 == type)
            value = initChannelByType(5) ? 5 : 0;
        else if (5 == type)
            value = initChannelByType(6) ? 6 : 0;
        else if (6 == type)
        {
            value = 7;
            value = initChannelByType(7) ? 7 : 0;
        }
        else if (8 == type)
            value = initChannelByType(2) ? 2 : 0;
        else if (10 == type)
            value = initChannelByType(10) ? 10 : 0;
        else if (11 == type)
            value = initChannelByType(11) ? 11 : 0;
        else if (12 == type)
            value = initChannelByType(marketType) ? marketType : resolveMarketType();
        else if (13 == type)
            value = initChannelByType(13) ? 13 : resolveMarketType();
        else if (14 == type)
            value = 10;
        else
            value = 0;
        return value;
    }

    public void runLogout() {
        if (logoutCallback != null)
            logoutCallback.run();
    }

    public void runVivoPrivilege()
    {
        if (vivoPrivilegeRunnable != null)
            vivoPrivilegeRunnable.run();
    }

    public void setCCertificationListener(CertificationListener paramCertificationListener)
    {
    }

    public void setDefaultPayType(int type) {
        defaultPayType = type;
    }

    public void setLogoutCallback(Runnable paramRunnable) {
        logoutCallback = paramRunnable;
    }

    public void setOpenExitGameCallback(Runnable paramRunnable)
    {
        openExitGameRunnable = paramRunnable;
    }

    public void setPayState(int paramInt)
    {
        // Once the state reaches 2, it stays there, so isPaying then stays true.
        if (payState != 2)
            payState = paramInt;
    }

    public void setPayStateListener(PayStateListener paramPayStateListener)
    {
        // A listener set late is told about each channel that is already inited. Passing null
        // clears the listener.
        payStateListener = paramPayStateListener;

        if (paramPayStateListener != null)
            for (ChannelState localChannelState : payChannels) {
                if ((localChannelState != null) && (localChannelState.isInited()))
                    payStateListener.onChannelInited(localChannelState);
            }
    }

    public void setReadyRunnable(Runnable runnable) {
        readyRunnable = runnable;
    }

    public void setRequestedPayType(final int type)
    {
        // Resolution runs only when the type changes. It is posted to TaskRunner because it may
        // initialise channels.
        if ((requestedPayType != type)) {
            requestedPayType = type;
            TaskRunner.post(new Runnable() {
                public void run() {
                    int paytype = resolvePayType(type);
                    // Compared with the market-adjusted result of getDefaultPayType, which may
                    // itself resolve and set a default first.
                    if (paytype != getDefaultPayType()) {
                        setDefaultPayType(paytype);
                    }
                }
            });
        }

        final String url = devnok.getConfigValue(StringCodec.decode(new byte[]{}, 229));
        // Independent of the type change: every call checks the configured URL, and a new,
        // non-empty URL is downloaded once on BackgroundExecutor into the app's files directory.
        if ((url.length() > 0) && (!lastDownloadUrl.equals(url))) {
            lastDownloadUrl = url;
            BackgroundExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    downloadFile(getApplication().getFilesDir().getAbsolutePath(), url);
                }
            });
        }
    }

    public void setvivoPrivilegeGame(Runnable paramRunnable) {
        vivoPrivilegeRunnable = paramRunnable;
        // readyRunnable runs on every call, as long as one is set.
        if (readyRunnable != null)
            readyRunnable.run();
    }

    // 支付
    public void doPay(PayParams paymentInfo) {
        LogUtil.i(logTag, StringCipher.decode(new byte[]{}, 177) + paymentInfo.getErrorCode());
        // Only successful payments reach analytics. The amount is status/100; for example, 600
        // gives 6.0. Any Throwable from analytics is caught, so the payment flow continues.
        if (paymentInfo.getErrorCode() == 0) {
            try {
                AnalyticsManager.getInstance().pay((float) (paymentInfo.getStatus()/100.0f), paymentInfo.getProductName(), 1,
                    paymentInfo.getStatus(), paymentInfo.getPayType());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void savePayType(int type) {
        // The pref is written when the stored value is 0 or differs from the new type; the
        // in-memory copy is always updated.
        int lastpayType = PrefsStore.getInt(StringCodec.decode(new byte[]{}, 112), 0);
        if ((lastpayType == 0) || (lastpayType != type)) {
            PrefsStore.putInt(StringCodec.decode(new byte[]{}, 183), type);
        }

        savedPayType = type;
        // Types 10 and 11 raise RequestManager's pending count, which activityOnResume lowers.
        if ((11 == type) || (10 == type))
            RequestManager.getInstance().incrementPending();
    }

    public int getSavedPayType() {
        // A stored 0 is indistinguishable from unloaded, so it is read again on every call.
        if (savedPayType == 0)
            savedPayType = PrefsStore.getInt(StringCipher.decode(new byte[]{}, 183), 0);

        return savedPayType;
    }

    public Context getContext()
    {
        return SdkManager.instance().currentContext();
    }

    public boolean isPaying() {
        return payState > 0;
    }

    public void startPay(final PayParams info) {
        TaskRunner.post(new Runnable() {
            public void run() {
                int price = info.getStatus();
                int payType = info.getPayType();
                // Saved before any check, so even a rejected order records its pay type.
                savePayType(payType);

                // Checks run in order: quota, price of 0 or less, channel lookup, then channel
                // init. Each failure sets mode 1 and a message and reports through
                // handlePayResult.
                if ((payHelper != null) && (payHelper.checkAndWarn(price))) {
                    LogUtil.d(getLogTag(PayManager.this), StringCodec.decode(new byte[]{}, 5) + price);
                    info.setMode(1);
                    info.setMessage(StringCodec.decode(new byte[]{}, 142));
                    handlePayResult(info);
                    return;
                }

                if (price <= 0) {
                    LogUtil.d(getLogTag(PayManager.this), StringCipher.decode(new byte[]{}, 141) + price);
                    info.setMode(1);
                    info.setMessage(StringCipher.decode(new byte[]{}, 125));
                    handlePayResult(info);
                    return;
                }

                ChannelState channelState = findChannel(payType);
                // A channel whose pay type is 0 is treated the same as a missing one.
                if ((channelState != null) && (channelState.getPayType() != 0)) {
                    // 在开始支付时，将支付类型复制到info数据对象
                    info.copyPayInfo(channelState);

                    // An uninitialised channel starts its init, but the current order still fails;
                    // the caller must pay again after init completes.
                    if (!channelState.isInited()) {
                        LogUtil.d(getLogTag(PayManager.this), StringCodec.decode(new byte[]{}, 106));
                        channelState.init(SdkManager.instance().currentContext());
                        info.setMode(1);
                        info.setMessage(StringCodec.decode(new byte[]{}, 71));
                        handlePayResult(info);
                        return;
                    }

                    LogUtil.d(getLogTag(PayManager.this), StringCipher.decode(new byte[]{}, 72) + info.getProductName());
                    LogUtil.d(getLogTag(PayManager.this), StringCodec.decode(new byte[]{}, 220) + channelState.getPayType());
                    Activity topActivity = SdkManager.instance().getTopActivity();
                    channelState.pay(topActivity, info);
                } else {
                    LogUtil.d(getLogTag(PayManager.this), StringCodec.decode(new byte[]{}, 126) + (channelState != null ? "" + channelState.getPayType() : ""));
                    info.setMode(1);
                    info.setMessage(StringCipher.decode(new byte[]{}, 5));
                    handlePayResult(info);
                }

            }
        });
    }

    public void submitOrder(final PayParams order) {
        LogUtil.i(logTag, StringCodec.decode(new byte[]{}, 124));
        // The analytics call waits 4000 ms, while notifying and reporting are posted to TaskRunner
        // right away.
        MainThreads.postDelayed2(new Runnable() {
            public void run() {
                doPay(order);
            }
        }, 4000L);

        TaskRunner.post(new Runnable() {
            public void run() {
                if ((getNotifiers(PayManager.this) != null) && (!getNotifiers(PayManager.this).isEmpty())) {
                    notifyListenersFor(PayManager.this, order);
                } else {
                    // Kept until addNotifier registers a notifier and flushes the queue.
                    getPendingOrders(PayManager.this).add(order);
                }

                PayReporter.reportOrder(PayParams.toParamMap(order));
            }
        });
    }

    /**
     * 更新市场类型
     */
    public final void updateMarketType() {
        // The first value that is not 10, 11 or 13 wins. The iteration order of a HashMap is
        // unspecified, so with several such names, which one is chosen is not fixed.
        if (payTypeMap.isEmpty()) {
            marketType = 0;
            return;
        }

        for (Iterator<String> i = payTypeMap.keySet().iterator(); i.hasNext(); ) {
            String key = (String)i.next();
            Integer payType = (Integer)payTypeMap.get(key);
            if ((payType.intValue() == 13) || (payType.intValue() == 11) || (payType.intValue() == 10))
                continue;

            marketType = payType.intValue();
            return;
        }

        // Otherwise 10 and 11 together give 13, 11 alone gives 11 and 10 alone gives 10. Example:
        // {a:10, b:11} gives 13, while a map holding only 13 gives 0.
        boolean hasBothTypes = (payTypeMap.containsValue(Integer.valueOf(10))) && (payTypeMap.containsValue(Integer.valueOf(11)));
        if (hasBothTypes) {
            marketType = 13;
        } else if (payTypeMap.containsValue(Integer.valueOf(11))) {
            marketType = 11;
        } else if (payTypeMap.containsValue(Integer.valueOf(10))) {
            marketType = 10;
        } else {
            marketType = 0;
        }
    }

    public void showProgress() {
        // Skipped while a dialog is showing. The dialog is created on TaskRunner, and nothing is
        // shown without a top activity.
        if ((progressDialog != null) && (progressDialog.isShowing()))
            return;

        LogUtil.d(logTag, StringCipher.decode(new byte[]{}, 29));
        TaskRunner.post(new Runnable() {
            public void run() {
                if (SdkManager.instance().getTopActivity() != null)
                    if (!Utils.getChannelName().equals(StringCipher.decode(new byte[]{}, 131))) {
                        progressDialog = ProgressDialog.show(SdkManager.instance().getTopActivity(), StringCipher.decode(new byte[]{}, 101), StringCodec.decode(new byte[]{}, 84));
                    } else {
                        progressDialog = ProgressDialog.show(SdkManager.instance().getTopActivity(), StringCodec.decode(new byte[]{}, 15), StringCodec.decode(new byte[]{}, 96));
                    }
            }
        });
    }

    public void dismissProgress() {
        // Returns early only when a dialog exists and is not showing; with no dialog, the post
        // still runs. The field is set to null so that the next showProgress creates a new dialog.
        if ((progressDialog != null) && (!progressDialog.isShowing()))
            return;

        LogUtil.d(logTag, StringCipher.decode(new byte[]{}, 229));
        TaskRunner.post(new Runnable() {
            public void run() {
                if (progressDialog != null)
                    progressDialog.dismiss();
                progressDialog = null;
            }
        });
    }

    /**
     * Returns the first channel with the type, or null.
     */
    public ChannelState findChannel(int payType) {
        for (Iterator<ChannelState> iterator = payChannels.iterator(); iterator.hasNext();) {
            ChannelState channelState = (ChannelState) iterator.next();
            if (channelState.getPayType() == payType) {
                return channelState;
            }
        }

        return null;
    }

    public final boolean tryInitChannel(ChannelState state) {
        // An inited channel is not re-initialised. Its init is reported again, with the fee info
        // once init has finished and empty text before that.
        if (state.isInited()) {
            if (state.isInitFinished()) {
                PayReporter.reportChannelInit(state.getPayType(), state.getFeeInfoString());
            } else {
                PayReporter.reportChannelInit(state.getPayType(), "");
            }
            return true;
        }

        // Bridges that are already inited are removed through the iterator. An uninited bridge
        // with the same pay type makes this return false without initialising the channel.
        for (Iterator<AbstractSdkBridge> i = extensions.iterator(); i.hasNext(); ) {
            AbstractSdkBridge bridge = (AbstractSdkBridge)i.next();
            if (bridge.isInited()) {
                i.remove();
            } else if (bridge.getPayType() == state.getPayType()) {
                return false;
            }
        }

        return state.init(SdkManager.instance().currentContext());
    }

    public void downloadFile(String savePath, String httpUrl) {
        try {
            System.currentTimeMillis();
            URL localURL = new URL(httpUrl);
            URLConnection conn = localURL.openConnection();
            // Only the connect timeout is set; reads have no timeout.
            conn.setConnectTimeout(15000);
            conn.connect();

            // The file name defaults to the URL text after the last separator. A match of the
            // pattern in the response header replaces it with group 1.
            String filePath = httpUrl.substring(httpUrl.lastIndexOf(StringCipher.decode(new byte[]{}, 209)) + 1);
            String headerField = conn.getHeaderField(StringCodec.decode(new byte[]{}, 113));
            if (headerField != null) {
                Pattern p = Pattern.compile(StringCodec.decode(new byte[]{}, 45));
                Matcher m = p.matcher(headerField);
                if (m.find()) {
                    filePath = m.group(1);
                }
            }

            InputStream conIs = conn.getInputStream();
            // This exception and any other failure are swallowed by the catch below, so callers
            // get no signal.
            if (conn.getContentLength() <= 0 && conIs == null) {
                throw new RuntimeException(StringCipher.decode(new byte[]{}, 225));
            }

            File savePathFile = new File(savePath);
            if (!savePathFile.exists()) {
                savePathFile.mkdirs();
            }

            File outFile = new File(savePath + StringCodec.decode(new byte[]{}, 115) + filePath);
            // The canonical target must lie inside savePath; otherwise the stream is closed and
            // nothing is written. Example: a name "../x" resolves outside and is skipped.
            if (!isInsideDirectory(savePathFile, outFile)) {
                conIs.close();
                return;
            }

            FileOutputStream outStream = new FileOutputStream(outFile);
            // Copies in 1 KB chunks until read returns -1.
            byte[] data = new byte[1024];
            int length;
            while ((length = conIs.read(data)) != -1) {
                outStream.write(data, 0, length);
            }
            outStream.close();
            conIs.close();
        } catch (Exception e) {

        }

    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // The trailing separator prevents a sibling from matching by prefix. Example: with dir
        // "/data/files", "/data/files2/x" fails, while "/data/files/x" passes.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
}
