/*
 * Checks how the SDK is set up in the host app. runEnvCheck starts a configuration checker on a
 * worker thread unless self-check is off or the app runs in a dynamic environment.
 * verifyInterfaces compares the canonical names of two shared interfaces with fixed expected
 * strings and fails hard on any mismatch.
 */
package com.vivo.unionsdk.component2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * sdk接入后的环境检测
 */
public class SdkEnvChecker {

    /**
     * 开启自检且不处于动态环境时，在工作线程中执行配置检测
     */
    public static void runEnvCheck(Context ctx) {
        if (!UnionManager.getInstance().isSelfCheck()) {
            return;
        }
        if (Helpers.isDynamicEnv()) {
            return;
        }
        // Because the dynamic case already returned above, the flag appended here is always false.
        String msg = StringDecoder.decode(new byte[]{}, 178) + Helpers.isDynamicEnv();
        LOG.i(StringDecoder.decode(new byte[]{}, 190), msg);

        // The checker runs off the calling thread, so this method returns before the check ends
        // and sees none of its results.
        ConfigChecker checker = new ConfigChecker(ctx);
        ThreadUtils.runOnWorkerThread(checker);
    }

    public static void verifyInterfaces() {
        // 接口的规范名与预期不一致时直接抛出异常
        String iface1 = ISdkClient.class.getCanonicalName();
        // TextUtils.equals tolerates null on either side, so a null name counts as a mismatch and
        // does not throw.
        boolean matchClient = TextUtils.equals(StringDecryptor.decrypt(new byte[]{}, 41), iface1);
        String iface2 = IClientPolicy.class.getCanonicalName();
        boolean matchPolicy = TextUtils.equals(StringDecryptor.decrypt(new byte[]{}, 220), iface2);
        // Both names must match; a mismatch in either throws an unchecked exception that this
        // method does not catch.
        if (!matchClient || !matchPolicy) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 217));
        }
    }

}
