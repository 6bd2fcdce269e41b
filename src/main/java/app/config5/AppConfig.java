/*
 * Holds display settings built from a string-to-string map. The constructor copies the text values
 * and parses three integer values, and looks up each one under a key produced by
 * StringDecoder.decode or StringDecryptor.decrypt2. When a key is absent, it falls back to a
 * default. The two boolean flags are not read from the map, so they stay false until setEnabled or
 * setVisible is called. Everything is then read through plain getters.
 */
package app.config5;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import java.util.HashMap;

public class AppConfig {
    public boolean enabled;
    public String title;
    public String content;
    public boolean visible;
    public int interval;
    public String footer;
    public String link;
    public String buttonText;
    public int maxCount;
    public int delay;

    public AppConfig(HashMap<String, String> m) {
        // With a null map, every field keeps its Java default: null strings, false flags and zero
        // integers.
        if (m != null) {
            title = lookupString(m, StringDecoder.decode(new byte[]{}, 86), "");
            content = lookupString(m, StringDecoder.decode(new byte[]{}, 68), "");
            link = lookupString(m, StringDecoder.decode(new byte[]{}, 0), "");
            buttonText = lookupString(m, StringDecryptor.decrypt2(new byte[]{}, 32), "");
            footer = lookupString(m, StringDecoder.decode(new byte[]{}, 172), "");
            // If a present key maps to text that is not a decimal integer, or to null,
            // Integer.parseInt throws NumberFormatException and construction fails instead of
            // using the default.
            interval = Integer.parseInt(lookupString(m, StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 107)));
            maxCount = Integer.parseInt(lookupString(m, StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 40)));
            delay = Integer.parseInt(lookupString(m, StringDecryptor.decrypt2(new byte[]{}, 37), StringDecryptor.decrypt2(new byte[]{}, 115)));
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getInterval() {
        return interval;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getLink() {
        return link;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getContent() {
        return content;
    }

    /**
     * Uses containsKey rather than a null check on get, so a key mapped to null returns null, not
     * the default. The data argument must be non-null.
     */
    public final String lookupString(HashMap<String, String> data, String name, String defaultValue) {
        if (data.containsKey(name)) {
            return data.get(name);
        } else {
            return defaultValue;
        }
    }

    public void setTimeoutMillis(long timeoutMillis) {
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getFooter() {
        return this.footer;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public String getTitle() {
        return this.title;
    }

    public int getDelay() {
        return delay;
    }
}
