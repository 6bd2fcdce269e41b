/*
 * Helpers for the anti-fraud code. They pass a digest and an encoding through to the asset
 * utilities, check a permission against the stored context, and read a whole file as text.
 */
package com.vivo.mobilead.antifraud.codec;

import android.content.Context;
import android.content.pm.PackageManager;

import app.asset.DigestUtils;
import app.asset.HashUtil;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class DigestCodec {

    public static String digest(String text) {
        return DigestUtils.digest(text);
    }

    public static String encode(byte[] data) throws IOException {
        return HashUtil.encode(data);
    }

    // Whether the app holds the permission
    public static boolean isEnabled(String permission) {
        Context context = ContextHolder.context;
        // False when no context has been stored yet, as well as when the permission is denied.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) throws IOException {
        // Decodes the bytes with the platform default charset.
        return new String(Files.readAllBytes(file.toPath()));
    }
}
