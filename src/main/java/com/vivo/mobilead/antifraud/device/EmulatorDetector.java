/*
 * Builds a device fingerprint string from a fixed sequence of emulator checks, each turned into
 * one of two decoded flag strings and appended in order. The checks look for files and device
 * paths, scan a readable file's text, compare Build properties and caller-supplied strings against
 * decoded values. Every check returns false when it throws, so a failure reads the same as a
 * negative result.
 */
package com.vivo.mobilead.antifraud.device;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import com.vivo.mobilead.util.StreamUtils;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

public final class EmulatorDetector {
    private static String cachedInfo = "";
    private static final String[] emulatorFilePaths = {};
    private static final String[] cpuinfoKeywords = {};
    private static final String[] emulatorDevicePaths = {};
    private static final String[] emulatorNames = {};

    /**
     * Appends seven flags in this order: files, file text, device paths, a constant false, sdkName
     * match, Build property match, and androidId match. Each position stands for one check, so
     * reordering the appends changes what each position reports.
     */
    public static String getDeviceFingerprint(String sdkName, String androidId) {
        StringBuilder builder = new StringBuilder().append(flagToString(hasEmulatorFiles()))
                .append(flagToString(containsSuspiciousCpuInfo()))
                .append(flagToString(hasEmulatorDevicePaths()))
                .append(flagToString(false))
                .append(flagToString(matchesEmulatorName(sdkName)));
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // The Build flag is true if any one of the seven Build fields equals its decoded string.
        // Because || short-circuits, the remaining decodes are skipped after the first match.
        return builder.append(flagToString(StringDecryptor.decrypt(new byte[]{}, 170).equals(board) ||
                StringDecoder.decode(new byte[]{}, 117).equals(bootloader) ||
                StringDecoder.decode(new byte[]{}, 104).equals(brand) ||
                StringDecryptor.decrypt(new byte[]{}, 62).equals(device) ||
                StringDecryptor.decrypt(new byte[]{}, 172).equals(model) ||
                StringDecoder.decode(new byte[]{}, 225).equals(product) ||
                StringDecryptor.decrypt(new byte[]{}, 12).equals(hardware)))
                .append(flagToString(isSdkName(androidId))).toString();
    }

    /**
     * Both outcomes come from decoded strings, so the fingerprint's alphabet depends entirely on
     * these two decodes.
     */
    private static String flagToString(boolean flag) {
        if (flag)
            return StringDecoder.decode(new byte[]{}, 187);
        return StringDecoder.decode(new byte[]{}, 35);
    }

    /**
     * Probes only indices 0 and 1 of the path list and returns true on the first path that exists.
     * Any exception while indexing or probing is swallowed and gives false.
     */
    private static boolean hasEmulatorFiles() {
        try {
            String[] paths = emulatorFilePaths;
            for (int i = 0; i < 2; i++) {
                String path = paths[i];
                if((new File(path)).exists()){
                    return true;
                }
            }
        } catch (Exception exception) {
        }
        return false;
    }

    /**
     * Only the first entry of emulatorNames is compared, ignoring case. A null sdkName gives
     * false, because equalsIgnoreCase returns false for null.
     */
    private static boolean matchesEmulatorName(String sdkName) {
        try {
            for (int i = 0; i <= 0; i++) {
                if(emulatorNames[0].equalsIgnoreCase(sdkName)){
                    return true;
                }
            }
        } catch (Exception exception) {
        }
        return false;
    }

    private static boolean hasEmulatorDevicePaths() {
        try {
            String[] paths = emulatorDevicePaths;
            for (int i = 0; i < 2; i++) {
                String path = paths[i];
                if((new File(path)).exists()){
                    return true;
                }
            }
        } catch (Exception exception) {
        }
        return false;
    }

    private static boolean isEmulatorPlaceholder() {
        return false;
    }

    /**
     * Reads the whole file at a decoded path with a single read call into a buffer sized from
     * file.length(). It reports true when the text contains the first keyword.
     */
    private static boolean containsSuspiciousCpuInfo() {
        try {
            String str;
            byte[] b;
            File file = new File(StringDecryptor.decrypt(new byte[]{}, 78));
            if (file.exists() && file.canRead()){
                b = new byte[(int) file.length()];
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    fileInputStream.read(b);
                    str = new String(b);
                    for (int i = 0; i <= 0; i++) {
                        if(str.contains(cpuinfoKeywords[0])){
                            return true;
                        }
                    }
                } catch (Exception exception) {

                } finally {
                    // Runs on the early return too, so the stream is closed whether or not a
                    // keyword matched.
                    StreamUtils.closeQuietly(fileInputStream);
                }
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * Lowercases the input before an exact comparison. A null input throws NullPointerException
     * inside the try, which yields false.
     */
    private static boolean isSdkName(String sdkName) {
        try {
            return sdkName.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 124));
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Follows the same any-field-matches rule as the inline Build check in getDeviceFingerprint,
     * but against separately decoded strings.
     */
    private static boolean isEmulatorBuild() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        return (StringDecoder.decode(new byte[]{}, 12).equals(board) ||
                StringDecryptor.decrypt(new byte[]{}, 210).equals(bootloader) ||
                StringDecryptor.decrypt(new byte[]{}, 136).equals(brand) ||
                StringDecryptor.decrypt(new byte[]{}, 153).equals(device) ||
                StringDecoder.decode(new byte[]{}, 155).equals(model) ||
                StringDecryptor.decrypt(new byte[]{}, 211).equals(product) ||
                StringDecoder.decode(new byte[]{}, 158).equals(hardware));
    }
}
