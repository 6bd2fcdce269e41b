/*
 * Fills a LinearLayout with justified text rows. showLines first replaces one marker in the
 * content with another. It then either splits the content on a separator and adds one row per
 * piece, or logs and adds the whole content as a single row. Each row comes from createTextView:
 * black text at size 16, 10dp extra line spacing and full-width layout params. addLine does
 * nothing for containers that are not a LinearLayout.
 */
package app.core.sdk.module.widget;

import app.core.sdk.util.asset.Logger;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.JustifiedTextView;

public class LineTextHelper {
    public static void addLine(String str, View view) {
        // Other view types are ignored silently.
        if (view instanceof LinearLayout) {
            LinearLayout vg = (LinearLayout) view;
            TextView v1 = createTextView(vg.getContext());
            v1.setText(str);
            vg.addView(v1);
        }
    }

    /**
     * @param content 待显示文本
     * @param view    显示文本的容器
     */
    public static void showLines(String content, View view) {
        // Null content returns early, so the contains calls below never see null.
        if (view == null || content == null)
            return;
        if (!TextUtils.isEmpty(content)) {
            if (content.contains(StringDecryptor.decrypt2(new byte[]{}, 186))) {
                content = content.replace(StringDecryptor.decrypt2(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 178));
            }
        }
        String tag;
        String msg;
        if (!content.contains(StringDecoder.decode(new byte[]{}, 186))) {
            tag = StringDecryptor.decrypt2(new byte[]{}, 35);
            msg = StringDecoder.decode(new byte[]{}, 147);
        } else {
            // 含分隔符时逐行添加
            String[] lines = content.split(StringDecoder.decode(new byte[]{}, 75));
            // split never returns null. An array of length 0, which happens when every piece is
            // empty, is the only way this branch reaches the logging fallback below.
            if (lines != null && lines.length > 0) {
                for (int i = 0; i < lines.length; i++) {
                    addLine(lines[i], view);
                }
                return;
            }
            tag = StringDecoder.decode(new byte[]{}, 133);
            msg = StringDecoder.decode(new byte[]{}, 134);
        }
        Logger.log(tag, msg);
        addLine(content, view);
    }

    public static JustifiedTextView createTextView(Context context) {
        JustifiedTextView textView = new JustifiedTextView(context);
        // The 10dp spacing is converted to pixels with dpToPx before it is passed.
        textView.setLineSpacing(LineTextHelper.dpToPx(context, 10), 1f);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp, so the 4px top gap looks smaller on denser
        // screens.
        params.setMargins(0, 4, 0, 0);
        textView.setLayoutParams(params);
        return textView;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
        // 2.625 gives 26.25 + 0.5 = 26.75, which casts to 26.
        return (int) (dp * scale + 0.5f);
    }
}
