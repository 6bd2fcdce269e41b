/*
 * Holds a settings record built through the nested ConfigBuilder: callers chain its setters, then
 * build() hands the builder to the constructor, which copies each field through the builder's
 * static getters. Only summary and tag have instance setters afterwards, though every field is
 * public.
 */
package app.model2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

public class Config2 {
    public String title;
    /**
     * Stays -1 when nothing sets it, since the builder's priority also defaults to -1 and the
     * constructor copies it over.
     */
    public int    priority = -1;
    public boolean    enabled  = false;
    public String summary;
    public String tag;

    /**
     * Copies the builder's values as they are now, so later changes to the builder do not reach
     * this object.
     */
    public Config2(ConfigBuilder configBuilder) {
        this.priority = ConfigBuilder.getPriority(configBuilder);
        this.title = ConfigBuilder.getTitle(configBuilder);
        this.enabled = ConfigBuilder.isEnabled(configBuilder);
        this.summary = ConfigBuilder.getSummary(configBuilder);
        this.tag = ConfigBuilder.getTag(configBuilder);
    }



    public String getTag() {
        return tag;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public String toString() {
        // Each label comes from a decoder call. Title, summary and tag are followed by a quote
        // character, while priority and enabled are not. A null field prints as "null".
        return StringDecoder.decode(new byte[]{}, 39) + priority +
                StringDecoder.decode(new byte[]{}, 178) + title + '\'' +
                StringDecoder.decode(new byte[]{}, 13) + enabled +
                StringDecoder.decode(new byte[]{}, 26) + summary + '\'' +
                StringDecryptor.decrypt2(new byte[]{}, 52) + tag + '\'' +
                '}';
    }

    /**
     * Has no setTag, so tag stays null unless the public field is assigned directly.
     */
    public static class ConfigBuilder{
        public String title;
        public String tag;
        public String summary;
        public int    priority = -1;
        public boolean    enabled  = false;

        public ConfigBuilder() {
        }

        public static String getTitle(ConfigBuilder configBuilder) {
            return configBuilder.title;
        }

        public static String getSummary(ConfigBuilder configBuilder) {
            return configBuilder.summary;
        }

        public static boolean isEnabled(ConfigBuilder configBuilder) {
            return configBuilder.enabled;
        }

        public static int getPriority(ConfigBuilder configBuilder) {
            return configBuilder.priority;
        }

        public static String getTag(ConfigBuilder configBuilder) {
            return configBuilder.tag;
        }

        public ConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfigBuilder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public ConfigBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public ConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }


        /**
         * Each call makes a new Config2 from the current values, so one builder can produce
         * several objects.
         */
        public Config2 build(){
            return new Config2(this);
        }
    }
}
