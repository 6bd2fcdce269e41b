/*
 * Starts another app's activity to open the given file, picking how to expose the file by platform
 * level. From API 24 it uses a FileProvider content URI and grants the receiver read permission;
 * below that it passes a plain file URI.
 */
package app.asset;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

public class FileOpener {

    public static void open(Context context, File file)
    {
        if (file == null)
        {
            return;
        }
        Intent intent;
        String mime;
        if (Build.VERSION.SDK_INT >= 24)
        {
            intent = new Intent(StringDecryptor.decrypt(new byte[]{}, 46));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus a decoded suffix, and it must match the app's
            // registered FileProvider or getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 84), file);
            mime = StringDecoder.decode(new byte[]{}, 229);
            intent.setDataAndType(contentUri, mime);
        }
        else
        {
            intent = new Intent(StringDecryptor.decrypt(new byte[]{}, 28));
            Uri contentUri = Uri.fromFile(file);
            mime = StringDecryptor.decrypt(new byte[]{}, 45);
            intent.setDataAndType(contentUri, mime);
        }
        // Starting an activity from a context that may not be an Activity requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
