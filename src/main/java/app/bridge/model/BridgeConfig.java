/*
 * A plain mutable holder for one notice, with one getter and setter per field. Nothing checks or
 * converts values, so unset strings stay null and unset numbers stay 0.
 */
package app.bridge.model;

// A notice: its id (value, code), text (label), title (tag), how often it shows (flags, level) and its button (mode)
public class BridgeConfig {
    private String value;
    private int code;
    private String label;
    private String tag;
    private int flags;
    private int level;
    private int mode;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
