package app.system;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.zip.CRC32;

// Per-url state of restartable downloads
public class SystemPropertyReader {

    private static SystemPropertyReader instance;
    private final SharedPreferences prefs;

    private SystemPropertyReader(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + ".downloads", Context.MODE_PRIVATE);
    }

    public static synchronized SystemPropertyReader getInstance(Context context) {
        if (instance == null) {
            instance = new SystemPropertyReader(context.getApplicationContext());
        }
        return instance;
    }

    public void remove(String url) {
        prefs.edit().remove(url).apply();
    }

    public long hash(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }
}
