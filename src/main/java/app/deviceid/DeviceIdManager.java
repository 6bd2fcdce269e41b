package app.deviceid;

import app.init.SdkManager;
import app.asset.HashUtil;
import app.sdk.core.common.util.Logger;
import app.asset.PrefsStore;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.os.Build;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceIdManager {
    public String deviceId;
    public String uuid;
    public static DeviceIdManager instance;

    public int retryCount = 0;
    public long firstAttemptTime = 0;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    public boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        Pattern ENHANCED_ID_PATTERN = Pattern.compile(StringDecoder.decode(new byte[]{}, 215));
        Matcher matcher = ENHANCED_ID_PATTERN.matcher(id);
        return !matcher.matches();
    }

    public void saveDeviceId(String id, boolean isFromRetry) {
        this.uuid = PrefsStore.getString(StringDecryptor.decrypt(new byte[]{}, 236), "");
        if (isValidId(this.uuid)) {
            return;
        }

        if (retryCount > 0 || !TextUtils.isEmpty(id)) {
            Logger.log(
                    StringDecoder.decode(new byte[]{}, 40),
                    StringDecryptor.decrypt(new byte[]{}, 229) + id);

            if (isValidId(id)) {
                this.deviceId = StringDecryptor.decrypt(new byte[]{}, 46);
                this.uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();

                PrefsStore.getMMKV().putString(StringDecryptor.decrypt(new byte[]{}, 23), this.uuid);
                PrefsStore.getMMKV().putString(StringDecryptor.decrypt(new byte[]{}, 134), this.deviceId);
            } else if (SdkManager.instance().getCurrentActivity() != null || isFromRetry) {
                loadDeviceIds();
            }
        } else {
            retryCount++;
        }
    }

    public String getHashedDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PrefsStore.getMMKV().getString(
                    StringDecoder.decode(new byte[]{}, 234), "");

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = StringDecryptor.decrypt(new byte[]{}, 192);
            }
        }

        String hashed = HashUtil.hash(deviceId.getBytes());
        Logger.log(
                StringDecoder.decode(new byte[]{}, 210),
                StringDecryptor.decrypt(new byte[]{}, 223) + hashed);
        return hashed;
    }

    public String getUuidWithRetry() {
        this.uuid = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 202), "");

        if (TextUtils.isEmpty(this.uuid) &&
                SdkManager.instance().isInitialized()) {

            long startTime = this.firstAttemptTime;
            long currentTime = System.currentTimeMillis();

            if (startTime == 0) {
                this.firstAttemptTime = currentTime;
            } else if (currentTime - this.firstAttemptTime > 1500) {
                retryCount++;
                saveDeviceId(Utils.getExternalId(), true);
            }
        }

        return this.uuid;
    }

    // Tries each identifier source in turn until a valid id is found, then persists it.
    public final void loadDeviceIds() {
        String rawId;

        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.O) {
            rawId = Utils.getLegacyId() + Utils.getIdSuffix();
            if (!TextUtils.isEmpty(rawId)) {
                this.deviceId = Utils.getIdSuffix() + StringDecryptor.decrypt(new byte[]{}, 157);
                this.uuid = UUID.nameUUIDFromBytes(rawId.getBytes()).toString();
            }
            Logger.log(
                    StringDecryptor.decrypt(new byte[]{}, 89),
                    StringDecryptor.decrypt(new byte[]{}, 235) + rawId);
        }

        if (!isValidId(uuid)) {
            rawId = Utils.getPrimaryId();
            if (!TextUtils.isEmpty(rawId)) {
                this.deviceId = rawId + StringDecoder.decode(new byte[]{}, 126);
                this.uuid = UUID.nameUUIDFromBytes(rawId.getBytes()).toString();
            }
            Logger.log(
                    StringDecoder.decode(new byte[]{}, 30),
                    StringDecoder.decode(new byte[]{}, 22) + rawId);
        }

        if (!isValidId(uuid)) {
            rawId = Utils.getSecondaryId();
            if (!TextUtils.isEmpty(rawId)) {
                this.deviceId = rawId + StringDecryptor.decrypt(new byte[]{}, 177);
                this.uuid = UUID.nameUUIDFromBytes(rawId.getBytes()).toString();
            }
            Logger.log(
                    StringDecoder.decode(new byte[]{}, 197),
                    StringDecoder.decode(new byte[]{}, 244) + rawId);
        }

        if (!isValidId(uuid)) {
            rawId = Utils.getDeviceTag();
            if (!TextUtils.isEmpty(rawId) &&
                    (rawId.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 192)) ||
                            rawId.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 177)))) {
                rawId = Utils.getTaggedId("") + Utils.getIdSuffix();
                if (!TextUtils.isEmpty(rawId)) {
                    this.deviceId = Utils.getIdSuffix() + StringDecryptor.decrypt(new byte[]{}, 212);
                    this.uuid = UUID.nameUUIDFromBytes(rawId.getBytes()).toString();
                }
                Logger.log(
                        StringDecryptor.decrypt(new byte[]{}, 55),
                        StringDecoder.decode(new byte[]{}, 252) + rawId);
            }
        }

        if (!isValidId(uuid) && sdkInt >= Build.VERSION_CODES.O) {
            rawId = Utils.getModernId();
            if (!TextUtils.isEmpty(rawId) &&
                    !rawId.equals(StringDecryptor.decrypt(new byte[]{}, 55))) {
                rawId = Utils.getModernId() + Utils.getModernIdSuffix();
                if (!TextUtils.isEmpty(rawId)) {
                    this.deviceId = Utils.getModernIdSuffix() + StringDecoder.decode(new byte[]{}, 137);
                    this.uuid = UUID.nameUUIDFromBytes(rawId.getBytes()).toString();
                }
                Logger.log(
                        StringDecryptor.decrypt(new byte[]{}, 199),
                        StringDecoder.decode(new byte[]{}, 26) + rawId);
            }
        }

        if (!isValidId(uuid)) {
            rawId = Utils.getFallbackId() + Utils.getIdSuffix();
            if (!TextUtils.isEmpty(rawId)) {
                this.deviceId = Utils.getIdSuffix() + StringDecoder.decode(new byte[]{}, 49);
                this.uuid = UUID.nameUUIDFromBytes(rawId.getBytes()).toString();
            }
            Logger.log(
                    StringDecryptor.decrypt(new byte[]{}, 115),
                    StringDecryptor.decrypt(new byte[]{}, 57) + rawId);
        }

        if (!isValidId(uuid)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 109),
                    StringDecryptor.decrypt(new byte[]{}, 57));
            uuid = StringDecoder.decode(new byte[]{}, 91);
        }

        if (!uuid.equals(StringDecryptor.decrypt(new byte[]{}, 218))) {
            PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 254), uuid);
            PrefsStore.getMMKV().putString(StringDecryptor.decrypt(new byte[]{}, 239), deviceId);
        }
    }

    public void retrySave(String id) {
        saveDeviceId(id, false);
    }
}
