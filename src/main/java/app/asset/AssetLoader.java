package app.asset;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetLoader {

    // The text of each asset file in the folder; folders and unreadable files are left out
    public static List<String> loadEntries(Context context, String folder) throws IOException {
        List<String> entries = new ArrayList<>();
        String[] names = context.getAssets().list(folder);
        if (names != null) {
            for (String name : names) {
                String text = readText(context, folder.isEmpty() ? name : folder + "/" + name);
                if (text != null) {
                    entries.add(text);
                }
            }
        }
        return entries;
    }

    // 3 when the last file that loadFiles read was plain text, 2 when it was base64
    private static int loadState;

    // The named file of the folder, as a list of its text (empty when it cannot be read)
    public static List<String> loadFiles(Context context, String folder, String name) {
        List<String> files = new ArrayList<>();
        String text = readText(context, folder.isEmpty() ? name : folder + "/" + name);
        if (text != null) {
            files.add(text);
            loadState = HashUtil.decode(text) == null ? 3 : 2;
        }
        return files;
    }

    public static int getLoadState() {
        return loadState;
    }

    // The asset's text, or null when it cannot be read
    public static String readText(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
