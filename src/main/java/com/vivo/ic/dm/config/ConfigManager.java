/*
 * Resolves string configuration values for a package by asking an ordered list of sources: a
 * SharedPreferences-backed source first, then a JSON file source. A singleton holds the
 * application context and a map from package name to its source list, which is built on the first
 * lookup for that package and reused afterwards. init must be called with a non-null context
 * first, otherwise every lookup returns the caller's default. The prefs source can copy a JSON
 * file's entries into SharedPreferences after checking it against a CRC32 mark taken from its file
 * name. Both sources read bytes through readFileBytes and parse them with parseEntries.
 */
package com.vivo.ic.dm.config;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 对外:用于对外的接口
 * 对内:用于配置之间的统一,比如是JSON文件和是SharedPreferences
 *
 * 1.加载顺序:SP-->本地文件
 * 父文件为文件 ConfigManager
 * 内包含 FileConfigSource 本地文件管理类
 *       PrefsConfigSource sp文件管理类
 */
public class ConfigManager {

    /**
     * Log tag used by every log call in this class; getTag exposes it.
     */
    private static final String tag = StringDecoder.decode(new byte[]{}, 128);

    private static final String noTag = null;

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static ConfigManager instance;

    /**
     * Application context set by init; while it is null, getValueForPackage returns defaults
     * without touching any source.
     */
    private Context context;

    /**
     * Per-package source lists, created on the first lookup. Each list holds the prefs source
     * before the file source, so a non-empty prefs value takes priority over the file.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;

    private static final String spareStringB = StringDecryptor.decode(new byte[]{}, 246);

    private static final String spareStringC = StringDecoder.decode(new byte[]{}, 36);

    private static final String spareStringD = StringDecryptor.decode(new byte[]{}, 35);

    private static final String spareStringE = StringDecryptor.decode(new byte[]{}, 129);

    private static final String spareStringF = StringDecryptor.decode(new byte[]{}, 103);

    private static final String spareStringG = StringDecryptor.decode(new byte[]{}, 100);

    private static final String spareStringH = StringDecoder.decode(new byte[]{}, 37);

    /**
     * Static accessors that let the inner source classes reach this instance's context, file
     * reader and JSON parser.
     */
    public static Context getContext(ConfigManager p) {
        return p.context;
    }

    public static byte[] readFile(ConfigManager p, File file) {
        return p.readFileBytes(file);
    }

    public static Map parseJson(ConfigManager p, byte[] bytes) throws UnsupportedEncodingException, JSONException {
        return p.parseEntries(bytes);
    }

    //单例模式
    public static ConfigManager getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private ConfigManager() {
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(tag, StringDecoder.decode(new byte[]{}, 131));
            return;
        }
        // Keeps the application context so the singleton does not hold a shorter-lived context; a
        // null argument logs and leaves any earlier context in place.
        this.context = context.getApplicationContext();
    }

    /**
     * 获取配置项
     *
     * @param key          配置项的键
     * @param defaultValue 配置项默认值
     * @return
     */
    public String getValue(String key, String defaultValue) {
        // Delegates with a fixed package-name argument instead of the caller's package.
        return getValueForPackage(key, defaultValue, StringDecoder.decode(new byte[]{}, 134));
    }

    /**
     * 获取配置项
     *
     * @param key          配置项的键
     * @param defaultValue 配置项默认值
     * @param packageName  配置项所属包路径
     * @return
     */
    public synchronized String getValueForPackage(String key, String defaultValue, String packageName) {
        // Returns defaultValue without building any sources when init has not stored a context or
        // the key is empty.
        if (context == null) {
            Log.e(tag, StringDecoder.decode(new byte[]{}, 84));
            return defaultValue;
        }

        if (TextUtils.isEmpty(key)) {
            Log.e(tag, StringDecryptor.decode(new byte[]{}, 187));
            return defaultValue;
        }

        // Only null falls back to the app's own package; an empty string is used as given.
        if (packageName == null) {
            packageName = context.getPackageName();
        }

        if (sourcesByPackage == null) {
            sourcesByPackage = new HashMap<String, List<ConfigSource>>();
        }

        Log.d(tag, StringDecryptor.decode(new byte[]{}, 101) + sourcesByPackage.size());

        // The first call for a package builds both sources; later calls reuse them, including
        // their loaded caches.
        List<ConfigSource> sources = sourcesByPackage.get(packageName);
        if (sources == null) {
            sources = new ArrayList<ConfigSource>();
            sources.add(new PrefsConfigSource(packageName));
            sources.add(new FileConfigSource(packageName));
            sourcesByPackage.put(packageName, sources);
        }
        String value = lookup(key, sources);

        // lookup returns "" rather than null when no source has the key, which maps to
        // defaultValue here.
        return TextUtils.isEmpty(value) || "".equals(value) ? defaultValue : value;
    }

    /**
     * 获取配置项
     *
     * @param key     配置项的键
     * @param sources 配置来源列表
     * @return
     */
    private String lookup(String key, List<ConfigSource> sources) {
        // Walks the sources in order, skipping any that report unavailable, and stops at the first
        // non-empty value. An empty result becomes "" so callers never see null.
        String value = null;
        for (ConfigSource source : sources) {
            // For the prefs source this call also triggers the one-time import, so it must run
            // before get reads the preferences.
            if (!source.isAvailable()) {
                continue;
            }
            value = source.get(key);
            if (!TextUtils.isEmpty(value)) {
                break;
            }
        }
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    /**
     * 解析JSON配置内容
     */
    private Map<String, String> parseEntries(byte[] content) throws UnsupportedEncodingException, JSONException {
        // Decodes with a named charset and trims before parsing; returns null when the top-level
        // object lacks the checked field.
        String finalContent = new String(content, StringDecoder.decode(new byte[]{}, 162)).trim();
        JSONObject jObject = new JSONObject(finalContent);
        if (!jObject.has(StringDecryptor.decode(new byte[]{}, 87))) {
            return null;
        }
        JSONArray jArray = jObject.getJSONArray(StringDecryptor.decode(new byte[]{}, 215));
        Map<String, String> entries = new HashMap<String, String>();
        for (int i = 0; i < jArray.length(); i++) {
            jObject = jArray.getJSONObject(i);
            String key = jObject.getString(StringDecoder.decode(new byte[]{}, 167));
            String value = jObject.getString(StringDecryptor.decode(new byte[]{}, 84));
            // Entries with an empty key or value are dropped; with duplicate keys the later entry
            // overwrites the earlier one. A missing field throws JSONException from getString.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            entries.put(key, value);
        }
        return entries;
    }

    /**
     * 读取文件
     */
    private byte[] readFileBytes(File file) {
        // Reads in 1024-byte chunks. Any failure, such as a missing file, is logged and yields
        // null; both streams are closed in finally on every path.
        FileInputStream is = null;
        ByteArrayOutputStream out = null;
        try {
            is = new FileInputStream(file);
            byte[] bytes = new byte[1024];
            int size = 0;
            out = new ByteArrayOutputStream(bytes.length);
            while ((size = is.read(bytes)) != -1) {
                out.write(bytes, 0, size);
            }
            return out.toByteArray();

        } catch (Exception e) {
            Log.e(tag, StringDecryptor.decode(new byte[]{}, 113), e);

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    //Sp 配置文件管理类
    public class PrefsConfigSource extends BaseConfigSource implements ConfigSource {

        /**
         * Set before any work, so a skipped or failed import is never retried by this source
         * instance.
         */
        private boolean loaded = false;
        /**
         * Snapshot of all preferences, taken on the first get; later writes are not seen by this
         * instance.
         */
        private Map<String, ?> cache;

        public PrefsConfigSource(String packageName) {
            super(packageName);
        }

        /**
         * SP文件加载
         */
        private void load() {
            if (loaded) {
                return;
            }
            loaded = true;
            File src = new File(StringDecoder.decode(new byte[]{}, 236));
            File realSrc = null;
            if (src.exists()) {
                // Takes the first entry whose path ends with the package name; listFiles gives no
                // order, so with several matches the choice is arbitrary.
                File[] files = src.listFiles(new FileFilter() {

                    @Override
                    public boolean accept(File file) {
                        if (null == file) {
                            return false;
                        }
                        String name = file.getPath();
                        return !TextUtils.isEmpty(name) && name.endsWith(packageName);
                    }
                });

                if (files != null && files.length > 0) {
                    realSrc = files[0];
                }
            }

            if (realSrc == null || !realSrc.exists()) {
                return;
            }
            // The part of the name before the package name is the mark. For example, "abc123" +
            // package gives mark "abc123". A name with no prefix (pos 0) is ignored.
            String mark = realSrc.getName();
            int pos = mark.lastIndexOf(packageName);
            if (pos <= 0) {
                return;
            }

            try {
                SharedPreferences prefs = getContext(ConfigManager.this).getSharedPreferences(StringDecryptor.decode(new byte[]{}, 212), 0);
                mark = mark.substring(0, pos);
                String spMark = prefs.getString(StringDecoder.decode(new byte[]{}, 116) + packageName, "");
                // A stored mark equal to this file's mark means the same file was already
                // imported, so it is not read again.
                if (spMark.equals(mark)) {
                    Log.i(tag, StringDecryptor.decode(new byte[]{}, 147));
                    return;
                }
                byte[] content = readFile(ConfigManager.this, realSrc);
                if (content == null) {
                    Log.e(tag, StringDecryptor.decode(new byte[]{}, 211));
                    return;
                }

                // The CRC32 of the content, formatted, must equal the mark from the name; a
                // mismatch aborts before anything is written.
                CRC32 crc = new CRC32();
                crc.update(content);
                String crcMark = String.format(StringDecoder.decode(new byte[]{}, 84), crc.getValue());
                if (!mark.equals(crcMark)) {
                    Log.e(tag, StringDecoder.decode(new byte[]{}, 12));
                    return;
                }

                // The mark and all parsed entries go into one commit, so the mark is stored
                // together with the entries. An empty or null parse writes nothing, and the stored
                // mark stays unchanged.
                Map vs = parseJson(ConfigManager.this, content);
                if (vs != null && vs.size() > 0) {

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(StringDecoder.decode(new byte[]{}, 239) + packageName, crcMark);
                    Iterator iter = vs.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        editor.putString((String) entry.getKey(), (String) entry.getValue());
                    }
                    if (!editor.commit()) {
                        Log.e(tag, StringDecryptor.decode(new byte[]{}, 105));
                    }
                }
            } catch (Exception e) {
                Log.e(tag, StringDecryptor.decode(new byte[]{}, 86), e);
            }
        }

        @Override
        public boolean isAvailable() {
            // Always reports available; calling load here is a no-op after the first time.
            load();
            return true;
        }

        @Override
        public String get(String key) {

            //1.加载sp配置文件
            SharedPreferences prefs = getContext(ConfigManager.this).getSharedPreferences(StringDecoder.decode(new byte[]{}, 105), 0);
            //2.将sp配置文件转为缓存
            if (cache == null) {
                // Because lookup calls isAvailable first, the snapshot is taken after any import
                // by load.
                cache = prefs.getAll();
            }
            Object obj = cache.get(key);
            if (obj == null) {
                return "";
            }
            // Missing keys and non-String values both read as "".
            return obj instanceof String ? (String) obj : "";
        }
    }

    //JSON文件配置文件管理类
    public class FileConfigSource extends BaseConfigSource implements ConfigSource {

        private Map<String, String> entries;

        public FileConfigSource(String packageName) {
            super(packageName);
        }

        /**
         * 本地JSON配置文件加载
         */
        private void loadFile() {
            // The map is created before reading, so a failed read or parse leaves it empty for
            // good. isAvailable then stays true through the entries != null check.
            if (entries == null) {
                entries = new HashMap<String, String>();
                //1.读取配置文件
                File file = new File(StringDecryptor.decode(new byte[]{}, 104) + packageName);
                //2.读取文件具体内容
                byte[] bytes = readFile(ConfigManager.this, file);
                if (bytes == null) {
                    Log.e(ConfigManager.getTag(), StringDecoder.decode(new byte[]{}, 122));
                    return;
                }
                try {
                    //3.判断文件是否可以解析
                    Map vs = null;
                    vs = parseJson(ConfigManager.this, bytes);
                    //4.将JSON数据添加到entries中
                    if (vs != null) {
                        entries.putAll(vs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Before the first get, the source is available only if its file exists; after loading
            // it is always available.
            return entries != null || new File(StringDecoder.decode(new byte[]{}, 159) + packageName).exists();
        }

        @Override
        public String get(String key) {
            loadFile();
            String val = entries.get(key);
            // An absent or empty value returns "" rather than null.
            return TextUtils.isEmpty(val) ? "" : val;
        }
    }

    /**
     * Callers check isAvailable before get, and both implementations return "" instead of null for
     * a missing key.
     */
    public interface ConfigSource {
        boolean isAvailable();

        String get(String key);
    }

    /**
     * Holds the package name each source uses to find its file and keys. It is an inner class, so
     * subclasses can reach the enclosing manager.
     */
    public abstract class BaseConfigSource implements ConfigSource {
        public String packageName;

        public BaseConfigSource(String packageName) {
            this.packageName = packageName;
        }
    }

    public static String getTag() {
        // Lets the inner source classes use the same log tag.
        return tag;
    }
}
