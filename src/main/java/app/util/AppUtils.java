/*
 * Static helpers for shutting the app down, sleeping, and reading integer switches from an ad
 * configuration. getConfigInt prefers SdkManager's ad config and otherwise parses an XML value
 * read from a file in the app's files directory, through readXmlValue and XmlProperties.parse2.
 * isConfigTrue, isFeatureEnabled and isSwitchOn all build on getConfigInt. They treat any result
 * other than 0 as on, including the -1 that marks a missing or unparsable value.
 */
package app.util;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.config.remote.XmlProperties;
import app.init.SdkManager;
import sdk.game.common.support.log.Logger;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AppUtils {

    public static void killApp(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity
                .getSystemService(StringDecryptor.decrypt2(new byte[]{}, 51));

        // AppTask listing is only available from API 21; each of the app's tasks is finished and
        // removed from the recent-tasks list.
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    Logger.d(StringDecoder.decode(new byte[]{}, 224), StringDecryptor.decrypt2(new byte[]{}, 10) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        // Kills each reported process except the current one, so the loop completes before the
        // process ends itself.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            Logger.i(StringDecoder.decode(new byte[]{}, 57), StringDecryptor.decrypt2(new byte[]{}, 195) + appProcess.processName);
            if (appProcess.pid != Process.myPid()) {
                Logger.i(StringDecoder.decode(new byte[]{}, 165), StringDecryptor.decrypt2(new byte[]{}, 168) + appProcess.processName);
                Process.killProcess(appProcess.pid);
            }
        }

        // The activity is finished if it is not already finishing, and then the current process is
        // killed. System.exit runs only if killProcess returns.
        if ((activity != null) && (!activity.isFinishing())) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * An interruption is caught and its stack trace printed, so the method can return before
     * millis have elapsed.
     */
    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the path from the files directory plus a decrypted file name. It returns the text of
     * the first element with tag name found anywhere below the root, since getElementsByTagName
     * searches all descendants. A missing file, a parse failure or any other exception yields
     * null.
     */
    public static String readXmlValue(String name) {
        String path = SdkManager.instance().currentContext().getFilesDir().getAbsolutePath()
                + File.separator + StringDecryptor.decrypt2(new byte[]{}, 44);

        File file = new File(path);

        // 初始化DOM解析器工厂
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        // 禁止DOCTYPE声明，防止外部实体注入；不支持该特性的解析器照常解析
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }

        try {
            FileInputStream inputStream = new FileInputStream(file);

            // 获取DOM解析器实例
            DocumentBuilder builder = factory.newDocumentBuilder();

            // 解析XML文档并返回一个Document对象
            Document document = builder.parse(inputStream);

            // 获取文档的根元素
            Element root = document.getDocumentElement();
            NodeList nameNodes = root.getElementsByTagName(name);

            // item(0) gives null for an empty list, so an absent tag returns null rather than
            // throwing.
            Element nameNode = (Element) nameNodes.item(0);
            String value = null;
            if (nameNode != null) {
                value = nameNode.getTextContent();
            }
            return value;
        } catch (Exception e) {
        }
        return null;
    }

    public static int getConfigInt(String adKey) {
        // The file fallback is parsed into a local variable on every call that finds no SdkManager
        // config; it is never stored back.
        XmlProperties properties = SdkManager.instance().getAdConfig();
        if (properties == null) {
            String adConfig = readXmlValue(StringDecoder.decode(new byte[]{}, 186));
            if (adConfig != null && adConfig.length() > 0) {
                properties = XmlProperties.parse2(adConfig);
            }
        }

        if (properties != null) {
            String value = properties.getValue(adKey, "");
            Logger.i(StringDecryptor.decrypt2(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 85) + adKey + StringDecryptor.decrypt2(new byte[]{}, 116) + value);
            // For example, "3" returns 3, while an empty or missing value returns -1. "abc" fails
            // parseInt, the exception is swallowed, and the method also returns -1.
            if (TextUtils.isEmpty(value)) {
                return -1;
            }
            try {
                return Integer.parseInt(value);
            } catch (Exception ignored) {

            }
        }
        return -1;
    }

    public static boolean isFeatureEnabled() {
        // The key comes from an encoded string, and the result is logged before being returned.
        boolean show = isConfigTrue(StringDecoder.decode(new byte[]{}, 139));
        Logger.i(StringDecryptor.decrypt2(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 161) + show);
        return show;
    }

    public static boolean isConfigTrue(String key) {
        int value = getConfigInt(key);
        // Only an exact 0 counts as off, so a missing key (-1) reads as true. For example, "0"
        // gives false, while "" or "5" gives true.
        return value != 0;
    }

    public static boolean isSwitchOn() {
        // Same lookup as isFeatureEnabled with a different encoded key, logged the same way.
        boolean switchOn = AppUtils.isConfigTrue(StringDecoder.decode(new byte[]{}, 12));
        Logger.i(StringDecryptor.decrypt2(new byte[]{}, 104), StringDecryptor.decrypt2(new byte[]{}, 227) + switchOn);
        return switchOn;
    }
}
