/*
 * Keeps one device identifier in several places and reads it back: SharedPreferences files and
 * files under the external storage root, each reached through the IdSource read/write pair.
 * LockedStorage puts a read-write lock around every source, and two bases do the actual storing:
 * PrefsStorageBase for preferences and FileStorageBase for files. init must run first, because it
 * builds the six sources from the given salt and cache UUID. store then writes a value to the
 * computed and file sources, while readFirst, fillInfo and the other getters read it back, falling
 * back from one source to the next. Every stored name is taken from ContextHolder.context, so a
 * null context turns most reads into null or empty results.
 */
package com.vivo.mobilead.antifraud.cache;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.DigestCodec;
import com.vivo.mobilead.antifraud.codec.StringCodec;
import com.vivo.mobilead.antifraud.device2.DeviceIdHelper;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Process-wide holder for the six sources; every source field stays null until init assigns it.
 */
public class DeviceIdManager {
    /**
     * Shared "nothing found" result, returned by sources and by this class's readers when no value
     * is available.
     */
    private static String emptyValue = "";
    private static DeviceIdManager instance;
    private IdSource fileSource;
    private IdSource settingsSource;
    private IdSource computedSource;
    private IdSource listedSource;
    private IdSource packageSource;
    private IdSource externalSource;

    private DeviceIdManager() {
    }

    /**
     * Creates the instance lazily, checking it again inside the class lock so that threads racing
     * on the first call build only one.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * File-backed source whose file name is filePrefix followed by the given id; the name is
     * joined to every entry of dirs.
     */
    public static final class ExternalFileSource extends FileStorageBase {
        private String fileName;
        private List<String> paths;
        private static final String filePrefix;
        private static final String[] dirs = new String[]{
                emptyValue,
                StringCodec.unhideText(StringDecryptor.decrypt(new byte[]{}, 13)),
                StringCodec.unhideText(StringDecryptor.decrypt(new byte[]{}, 106)),
                StringCodec.unhideText(StringDecryptor.decrypt(new byte[]{}, 41)),
                StringCodec.unhideText(StringDecryptor.decrypt(new byte[]{}, 150))
        };

        static {
            filePrefix = StringCodec.unhideText(StringDecryptor.decrypt(new byte[]{}, 198));
        }

        /**
         * Builds one relative path per dirs entry, in dirs order, as entry + separator + fileName;
         * FileStorageBase adds the external storage root later. Read order follows this list, so
         * an earlier entry wins when several files exist.
         */
        public ExternalFileSource(String idValue) {
            super((byte) 0);
            this.fileName = filePrefix + idValue;

            this.paths = new ArrayList<>();
            for(int i = 0;i<dirs.length;i++) {
                String absolutePath = dirs[i] + File.separator + this.fileName;
                this.paths.add(absolutePath);
            }
        }

        @Override
        public final String readImpl() {
            // An empty or null result from the base read (no file found, feature disabled, or
            // excluded) is normalised to emptyValue before any further processing.
            String data = super.readImpl();
            if (TextUtils.isEmpty(data)) {
                return emptyValue;
            }
            // The raw file content goes through SMSDK.xx6 together with this file's name, so the
            // same content read under a different id would give a different result.
            return SMSDK.xx6(data, this.fileName);
        }

        @Override
        public final List<String> getExternalDir() {
            return this.paths;
        }
    }

    /**
     * Preferences source whose file name is a digest of the app's package name plus a fixed
     * suffix; the same digest is also used as the key.
     */
    public static final class PackageIdSource extends PrefsStorageBase {
        private static final String keySuffix;

        static {
            keySuffix = StringCodec.unhideText(StringDecryptor.decrypt(new byte[]{}, 216));
        }

        private PackageIdSource() {
            super((byte) 0);
        }

        public PackageIdSource(byte b) {
            this();
        }

        @Override
        public final String getPrefsName() {
            // Without a context the name is null, which makes PrefsStorageBase skip writes and
            // return null from reads.
            Context context = ContextHolder.context;
            if(context == null) {
                return null;
            }
            return DigestCodec.digest(context.getPackageName() + keySuffix);
        }

        @Override
        public final String getKeyName() {
            // Using the preferences name as the key keeps one value per digest-named file.
            return getPrefsName();
        }

        @Override
        public final String readImpl() {
            // A null result (no context) and a missing key both come back empty here and are
            // turned into emptyValue.
            String data = super.readImpl();
            if(TextUtils.isEmpty(data)) {
                return emptyValue;
            }
            // As in ExternalFileSource, the stored value goes through SMSDK.xx6, here with the
            // digest file name as the second argument.
            return SMSDK.xx6(data, this.getPrefsName());
        }
    }

    /**
     * Preferences source with a fixed file name and a fixed key, so it does not depend on the
     * package name.
     */
    public static final class SettingsIdSource extends PrefsStorageBase {
        private SettingsIdSource() {
            super((byte) 0);
        }

        public SettingsIdSource(byte b) {
            this();
        }

        @Override
        public final String getPrefsName() {
            return StringCodec.unhideText(StringDecryptor.decrypt(new byte[]{}, 182));
        }

        @Override
        public final String getKeyName() {
            return StringCodec.unhideText(StringDecoder.decode(new byte[]{}, 158));
        }
    }

    /**
     * File source with a single fixed relative path, read and written through FileStorageBase.
     */
    public static final class ListedPathSource extends FileStorageBase {
        private static final String pathName;
        private List<String> paths;

        static {
            pathName = StringCodec.unhideText(StringDecoder.decode(new byte[]{}, 148));
        }

        public ListedPathSource() {
            super((byte) 0);
            this.paths = new ArrayList<>();
            this.paths.add(pathName);
        }

        @Override
        public final List<String> getExternalDir() {
            return paths;
        }
    }

    /**
     * File source whose write stores an encoded combination of the salt and the value instead of
     * the value itself.
     */
    public static final class FileWriterSource extends FileStorageBase {
        private String baseName;
        private static final String filePrefix;
        private List<String> paths;
        private static final String[] dirs;

        static {
            filePrefix = StringCodec.unhideText(StringDecryptor.decrypt(new byte[]{}, 24));
            dirs = new String[]{};
        }

        /**
         * baseName is kept for write; each path is a dirs entry + separator + filePrefix +
         * idValue, in dirs order.
         */
        public FileWriterSource(String baseName, String idValue) {
            super((byte) 0);
            this.baseName = baseName;
            String fileName = filePrefix + idValue;

            this.paths = new ArrayList<>();
            for(int i = 0; i < dirs.length; i++) {
                String path = dirs[i] + File.separator + fileName;
                this.paths.add(path);
            }
        }

        @Override
        public final void write(String key) {
            try {
                // Payload is baseName, a fixed separator, then the key. super.write applies the
                // empty check and the write lock to the encoded result.
                String data = baseName + StringDecoder.decode(new byte[]{}, 54) + key;
                super.write(DigestCodec.encode(data.getBytes()));
            } catch (IOException e) {
            }
        }

        @Override
        public final List<String> getExternalDir() {
            return this.paths;
        }
    }

    /**
     * Preferences source whose file name and key are both the digest of the salt, a separator and
     * the package name.
     */
    public static final class ComputedIdSource extends PrefsStorageBase {
        private String value;

        public ComputedIdSource(String baseName) {
            super((byte) 0);
            Context context = ContextHolder.context;
            // With no context, value stays null, so getPrefsName and getKeyName give null and the
            // source neither stores nor finds anything.
            if(context == null) {
                return;
            }
            try {
                String separator = StringDecryptor.decrypt(new byte[]{}, 58);
                String data = baseName + separator + context.getPackageName();
                // Any failure while building the digest also leaves value null.
                this.value = DigestCodec.digest(data);
            } catch (Exception ignore) {
            }
        }

        @Override
        public final String getPrefsName() {
            return this.value;
        }

        @Override
        public final String getKeyName() {
            return this.value;
        }
    }

    /**
     * Preferences source with fixed file and key names taken from static strings.
     */
    public static final class PrefsIdSource extends PrefsStorageBase {
        private static final String prefsName;
        private static final String keyName;

        static {
            prefsName = StringCodec.unhideText(StringDecoder.decode(new byte[]{}, 73));
            keyName = StringCodec.unhideText(StringDecoder.decode(new byte[]{}, 183));
        }

        public PrefsIdSource() {
            super((byte) 0);
        }

        @Override
        public final String getPrefsName() {
            return prefsName;
        }

        @Override
        public final String getKeyName() {
            return keyName;
        }
    }

    /**
     * Storage on top of SharedPreferences: subclasses supply the file name and key, and this class
     * does the get and put.
     */
    public static abstract class PrefsStorageBase extends LockedStorage {
        private PrefsStorageBase() {
            super((byte) 0);
        }

        public PrefsStorageBase(byte b) {
            this();
        }

        public abstract String getPrefsName();
        public abstract String getKeyName();

        @Override
        public final void writeImpl(String value) {
            // Nothing is written unless both names are non-empty and a context exists; any
            // exception is dropped, so a failed write shows up only as a later empty read.
            try {
                String prefsName = this.getPrefsName();
                String keyName = this.getKeyName();
                if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(keyName)) {
                    SharedPreferences prefs = getPrefs(prefsName);
                    if (prefs == null) {
                        return;
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(keyName, value);
                    // apply() commits in the background, so a read straight after a write may
                    // still see the old value on disk, though the in-memory preferences already
                    // hold it.
                    editor.apply();
                }
            } catch (Exception ignore) {
            }
        }

        @Override
        public String readImpl() {
            try {
                String prefsName = this.getPrefsName();
                String keyName = this.getKeyName();
                if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(keyName)) {
                    SharedPreferences prefs = getPrefs(prefsName);
                    if (prefs == null) {
                        return null;
                    } else {
                        String value = prefs.getString(keyName, emptyValue);
                        return value;
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                return emptyValue;
            }
        }

        /**
         * Null context gives null; otherwise the app-private preferences file with that name is
         * opened.
         */
        private static SharedPreferences getPrefs(String prefsName) {
            Context context = ContextHolder.context;
            if (context == null) {
                return null;
            } else {
                return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            }
        }
    }

    /**
     * Storage on top of files under the external storage root: subclasses list the relative paths,
     * and this class writes to and reads from them in list order.
     */
    public static abstract class FileStorageBase extends LockedStorage {
        private static String rootDir() {
            // Every relative path from getExternalDir is joined to this absolute root with a
            // separator.
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getExternalDir();

        public FileStorageBase(byte b) {
            this();
        }

        private FileStorageBase() {
            super((byte) 0);
        }

        /**
         * Writing is skipped entirely when the DigestCodec flag is off, when the option's
         * excluded-key set contains a fixed key, or when no paths are listed.
         */
        @Override
        public final void writeImpl(String data) {
            try {
                boolean saveToSD = DigestCodec.isEnabled(StringDecoder.decode(new byte[]{}, 217));
                if(!saveToSD) {
                    return;
                }

                Set<String> excludedKeys = VivoAntiFraud.option.getExcludedKeys();
                boolean isExcluded = excludedKeys != null && excludedKeys.contains(StringCodec.unhideText(StringDecryptor.decrypt(new byte[]{}, 135)));
                if(isExcluded) {
                    return;
                }

                List<String> dirs = getExternalDir();
                if(dirs == null || dirs.size() == 0) {
                    return;
                }
                String root = rootDir();
                Iterator iterator = dirs.iterator();
                String path;
                File file;
                File tempFile;
                // Each path is handled on its own; an exception on one path is caught inside the
                // loop, so the remaining paths are still tried.
                while(iterator.hasNext()) {
                    path = (String)iterator.next();
                    path = root + File.separator + path;

                    file =  new File(path);
                    try {
                        // Only missing files are created, so an existing file keeps its first
                        // value and later writes never replace it.
                        if(!file.exists()) {
                            file.getParentFile().mkdirs();

                            // written to a temporary file first, then renamed into place
                            String filePath = file.getPath() + StringDecoder.decode(new byte[]{}, 119);
                            tempFile = new File(filePath);

                            // Empty data is rejected per path with an IOException caught just
                            // below, so no empty file is left behind.
                            if(StringCodec.isNullOrEmpty(data)) {
                                String message = StringDecoder.decode(new byte[]{88, 49, 93, 56, 24, 119, 5, 37, 71, 62,
                                        74, 47, 92, 124, 25, 116, 4, 112, 9}, 62);
                                throw new IOException(message);
                            }

                            FileWriter writer = null;
                            try {
                                writer = new FileWriter(tempFile);
                                writer.write(data);
                            } finally {
                                if (writer != null) {
                                    writer.close();
                                }
                            }
                            // The content goes to the temporary file first, so a partly written
                            // file never takes the final name.
                            tempFile.renameTo(file);
                        }
                    } catch (Exception e) {

                    }
                }
            } catch (Exception ignore) {
            }
        }

        @Override
        public String readImpl() {
            String result = emptyValue;
            try {
                boolean saveToSD = DigestCodec.isEnabled(StringDecryptor.decrypt(new byte[]{71, 72, 89, 83, 89, 65, 57,
                        109, 65, 105, 120, 99, 79, 85, 115, 109, 84, 122, 120, 80, 74, 107, 107, 110, 67, 86, 115, 101,
                        88, 120, 116, 69, 65, 86, 107, 78, 83, 66, 112, 85, 70, 86, 107, 71, 86, 81, 70, 79, 72, 70, 48,
                        97, 88, 119, 61, 61, 10}, 121));
                if(!saveToSD) {
                    return null;
                }

                Set<String> excludedKeys = VivoAntiFraud.option.getExcludedKeys();
                boolean isExcluded =
                        excludedKeys != null && excludedKeys.contains(StringCodec.unhideText(StringDecryptor.decrypt(new byte[]{}, 13)));
                if(isExcluded) {
                    return emptyValue;
                }

                List<String> dirs = getExternalDir();
                if (dirs != null && dirs.size() != 0) {
                    String root = rootDir();
                    Iterator iterator = dirs.iterator();
                    // A file that exists but cannot be read is skipped, and the next path is
                    // tried.
                    while (iterator.hasNext()) {
                        String path = (String) iterator.next();
                        path = root + File.separator + path;
                        File file = new File(path);

                        try {
                            if (file.exists()) {
                                return DigestCodec.readFile(file);
                            }
                        } catch (Exception ignore) {
                        }
                    }
                } else {
                    result = null;
                }
            } catch (Exception ignore) {
            }
            return result;
        }
    }

    /**
     * Wraps every source's read and write in one fair read-write lock per instance, so writes wait
     * for readers and readers wait for writers.
     */
    public static abstract class LockedStorage implements IdSource {
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private LockedStorage() {
        }

        public LockedStorage(byte b) {
            super();
        }

        @Override
        public final String read() {
            try {
                // A read waits at most 50 ms for the read lock; on timeout or interruption it
                // gives emptyValue instead of blocking the caller.
                boolean locked = this.lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS);
                if (!locked) {
                    return emptyValue;
                } else {
                    String value;
                    try {
                        value = this.readImpl();
                    } finally {
                        this.lock.readLock().unlock();
                    }
                    return value;
                }
            } catch (Exception e) {
                return emptyValue;
            }
        }

        @Override
        public void write(String value) {
            // Null or empty values are ignored before the lock is taken, so an existing stored
            // value is never cleared through this method.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                // Unlike read, write waits for the lock as long as needed; exceptions from
                // writeImpl are dropped and the lock is released in finally.
                this.lock.writeLock().lock();
                this.writeImpl(value);
            } catch (Exception ignore) {
            } finally {
                this.lock.writeLock().unlock();
            }
        }

        public abstract String readImpl();

        public abstract void writeImpl(String value);
    }

    /**
     * Common contract for every storage location: read a string, write a string.
     */
    public interface IdSource {
        String read();
        void write(String value);
    }

    /**
     * Builds all six sources. The salt goes to the computed and file sources, and the cache UUID
     * goes into the names of the two per-id file sources. If a constructor throws, the sources
     * after it keep their earlier values.
     */
    public final synchronized void init(String cacheUUID, String salt) {
        try {
            computedSource = new ComputedIdSource(salt);
            fileSource = new FileWriterSource(salt, cacheUUID);
            settingsSource = new SettingsIdSource((byte) 0);
            listedSource = new ListedPathSource();
            packageSource = new PackageIdSource((byte) 0);
            externalSource = new ExternalFileSource(cacheUUID);
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns the file source's stored content; this is the encoded form that
     * FileWriterSource.write produced, not the raw value.
     */
    public final synchronized String readFile() {
        if (this.fileSource == null) {
            return emptyValue;
        }
        return this.fileSource.read();
    }

    /**
     * Checks the computed, package and settings sources in that order and returns the first
     * non-empty value. For example, after store("x") the computed source holds "x", so "x" is
     * returned before the other two are read.
     */
    public final synchronized String readFirst() {
        List<IdSource> sources = new ArrayList<>();
        if (this.computedSource != null) {
            sources.add(this.computedSource);
        }
        if (this.packageSource != null) {
            sources.add(this.packageSource);
        }
        if (this.settingsSource != null) {
            sources.add(this.settingsSource);
        }
        for (IdSource source : sources) {
            String value = source.read();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return emptyValue;
    }

    /**
     * Reads only the computed source, or gives emptyValue before init.
     */
    public final synchronized String readComputed() {
        if (this.computedSource == null) {
            return emptyValue;
        }
        return this.computedSource.read();
    }

    /**
     * Returns the first non-empty value in list order, like readFirst, but swallows any Throwable
     * a source throws and moves on to the next.
     */
    private static String firstNonEmpty(List<IdSource> sources) {
        Iterator iterator = sources.iterator();
        String next;
        while(iterator.hasNext()) {
            IdSource source = (IdSource)iterator.next();
            try {
                next = source.read();
                if(!TextUtils.isEmpty(next)) {
                    return next;
                }
            } catch (Throwable ignore) {}
        }
        return emptyValue;
    }

    /**
     * init must already have run, because all six fields are dereferenced without null checks; the
     * info object receives each source's value plus the readFirst result.
     */
    public final void fillInfo(ReportCallback info) {
        info.setComputedId(this.computedSource.read());
        info.setFileId(this.fileSource.read());
        info.setSettingsId(this.settingsSource.read());
        info.setListedId(this.listedSource.read());
        info.setPackageId(this.packageSource.read());
        info.setExternalId(this.externalSource.read());
        info.setDeviceInfo(this.readFirst());
    }

    /**
     * Same priority order as readFirst: computed, then package, then settings.
     */
    public final String getUdid() {
        return readFirst();
    }

    public final String getOaid() {
        // Builds a new helper on the current context on every call, so nothing is cached here.
        return new DeviceIdHelper(ContextHolder.context).getId();
    }

    /**
     * Any failure, including a null context or a package lookup error, yields 0.
     */
    public final int getPackageVersionCode() {
        Context context = ContextHolder.context;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Writes the raw value to the computed preferences and, through FileWriterSource.write, the
     * salt-combined encoded form to the files; a source that is null before init is skipped.
     */
    public final void store(String value) {
        if(this.computedSource != null) {
            this.computedSource.write(value);
        }
        if(this.fileSource != null) {
            this.fileSource.write(value);
        }
    }
}
