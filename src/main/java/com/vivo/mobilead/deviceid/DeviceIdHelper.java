/*
 * Supplies the device's OAID and VAID lazily from one process-wide instance. On brands matched by
 * isSupportedBrand, the getters read the values through DeviceInfoUtil using the context stored by
 * setContext, so that should be called first. On other brands, the getters call init instead. init
 * starts the mdid SDK with a proxy listener that fills oaid and vaid asynchronously. It also
 * registers a callback with IdentifierRegistry that may overwrite oaid. initStarted stops
 * overlapping init runs and is cleared when the listener fires or SDK setup fails.
 */
package com.vivo.mobilead.deviceid;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.log.LogHelper;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.device.IdentifierRegistry;
import com.vivo.mobilead.device.ResultCallback;
import com.vivo.mobilead.cache.DeviceInfoUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Provides the device's OAID and VAID.
 */
public class DeviceIdHelper {

    private String oaid;
    private String vaid;
    private boolean initSuccess;
    /**
     * -1 means not yet queried; after a query on a supported brand it holds 0, 1 or 2.
     */
    private int supportStatus = -1;

    private Context context;
    private volatile boolean initStarted = false;
    private static volatile DeviceIdHelper instance;

    private DeviceIdHelper() {

    }

    /**
     * Returns the single instance of DeviceIdHelper.
     *
     * @return DeviceIdHelper
     */
    public static DeviceIdHelper getInstance() {
        // Double-checked locking; the volatile instance field makes the constructed object visible
        // to other threads once assigned.
        if (instance == null) {
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Set the context, if it has an application context.
     *
     * @param context Context
     */
    public void setContext(Context context) {
        // Stores the context as passed, not its application context; null or detached contexts are
        // ignored and the previous one kept.
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }
    }

    /**
     * Initializes device identification.
     *
     * @param context Context
     */
    public void init(Context context) {

        // one time init.
        if (initStarted) {
            return;
        }
        try {
            // Set before calling the SDK so a getter calling init again while the SDK is still
            // working returns early instead of starting a second run.
            initStarted = true;
            try {
                // If any of these classes cannot be loaded, the exception is caught below,
                // initStarted is reset, and registration with IdentifierRegistry still runs.
                Class.forName(StringDecryptor.decrypt2(new byte[]{}, 223));
                Class.forName(StringDecryptor.decrypt2(new byte[]{}, 178));
                Class.forName(StringDecryptor.decrypt2(new byte[]{}, 76));

                // A dynamic proxy routes every listener method to invoke, which returns null for
                // all of them.
                MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(
                        IIdentifierListener.class.getClassLoader(),
                        new Class[]{IIdentifierListener.class},
                        new InvocationHandler() {

                            private void handleSupplier(Object supp) {
                                if (supp instanceof IdSupplier) {
                                    IdSupplier supplier = (IdSupplier) supp;
                                    try {
                                        // If getOAID throws, both fields keep their old values; if
                                        // only getVAID throws, oaid is already updated.
                                        oaid = supplier.getOAID();
                                        vaid = supplier.getVAID();
                                    } catch (Throwable ignore) {
                                    }
                                }
                            }

                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args)
                                    throws Throwable {
                                // the supplier is the only argument or the second of two
                                if (args != null) {
                                    if (args.length == 1) {
                                        handleSupplier(args[0]);
                                    } else if (args.length == 2) {
                                        handleSupplier(args[1]);
                                    }
                                }
                                // Clearing the flag after any callback lets a later getter call
                                // init again if the identifiers are still empty.
                                initStarted = false;
                                return null;
                            }
                        }));
            } catch (Throwable ex) {
                this.initStarted = false;
                LogHelper.error(StringDecoder.decode(new byte[]{}, 116),
                    StringDecoder.decode(new byte[]{}, 12));
            }
            // Runs whether SDK setup succeeded or failed; any exception here is swallowed by the
            // outer catch.
            IdentifierRegistry.register(context, callback);
        } catch (Exception e) {
        }
    }


    private ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(String deviceId) {
            initSuccess = true;
            // Overwrites oaid with the registry result, which may replace a value the SDK listener
            // wrote earlier.
            oaid = deviceId;
        }

        @Override
        public void onFailure(Exception e) {
            initSuccess = false;
        }
    };

    /**
     * Whether the device manufacturer is one whose identifiers are read directly from the system.
     *
     * @return boolean
     */
    private static boolean isSupportedBrand() {
        boolean result = false;
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Lowercases the manufacturer and matches it against one decoded substring or one decoded
        // prefix; a null or empty manufacturer returns false above.
        if (manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 64))
                || manufacturer.toLowerCase().startsWith(StringDecoder.decode(new byte[]{}, 10))) {
            result = true;
        }
        return result;
    }

    /**
     * Returns the support status, queried once on supported brands.
     * 
     * @return int
     */
    public int getSupportStatus() {
        // On supported brands the status is queried once and cached. On other brands it stays -1,
        // so -1 is returned and the brand is rechecked on each call.
        if (supportStatus == -1) {
            if (isSupportedBrand()) {
                supportStatus = querySupportStatus(context);
            }
        }
        return supportStatus;
    }

    /**
     * Get the VAID
     * 
     * @return String
     */
    public String getVaid() {
        // On other brands init works asynchronously, so the first call can return an empty value
        // and a later call sees what the listener stored.
        if (TextUtils.isEmpty(vaid)) {
            if (isSupportedBrand()) {
                vaid = DeviceInfoUtil.queryVaid(context);
            } else {
                init(context);
            }
        }

        return vaid;
    }

    /**
     * Get the OAID
     * 
     * @return String
     */
    public String getOaid() {
        // Follows the same path as getVaid; oaid may also be filled by the IdentifierRegistry
        // callback.
        if (TextUtils.isEmpty(oaid)) {
            if (isSupportedBrand()) {
                oaid = DeviceInfoUtil.queryOaid(context);
            } else {
                init(context);
            }
        }

        return oaid;
    }

    /**
     * Maps the queried support state to 1, 0, or 2 when unknown.
     *
     * @param context Context
     *
     * @return int
     */
    private int querySupportStatus(Context context) {
        try {
            String data = DeviceInfoUtil.querySupportState(context);
            // The decoded constant is the receiver of equals, so a null data string simply fails
            // to match and falls through to 2, as does any exception.
            if (StringDecoder.decode(new byte[]{}, 134).equals(data)) {
                    return 1;
            }
            if (StringDecoder.decode(new byte[]{}, 57).equals(data)) {
                    return 0;
            }
        } catch (Exception e) {
        }
        return 2;
    }
}
