/*
 * Holds a plugin's version record and converts it to and from a JSON string, so it can be kept as
 * text and read back. fromJson and toJson cover the seven public fields. Both return a fallback
 * instead of throwing: fromJson returns null and toJson returns an empty string on any error, so
 * callers must check for these values. compareTo orders records by versionCode alone.
 */
package com.vivo.unionsdk.update2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import org.json.JSONObject;

public class UpdateInfo implements Comparable<UpdateInfo>{

    public String name;
    public int versionCode;
    public int priority;
    public String versionName;
    public String url;
    public int size;
    public boolean forced;

    @Override
    public int compareTo(UpdateInfo another){
        if(another == null){
            return 1;
        }
        // Plain subtraction: 7 against 5 gives 2, and 5 against 7 gives -2, so an ascending sort
        // puts the newest version last; a null other counts as smaller.
        return versionCode - another.versionCode;
    }

    public static UpdateInfo fromJson(String json){
        try {
            UpdateInfo info = new UpdateInfo();
            // A parse error, a missing key or a wrong type throws here or in a getter below, and
            // the catch turns it into null, so a partly filled record is never returned.
            JSONObject obj = new JSONObject(json);
            info.name = obj.getString(StringDecoder.decode(new byte[]{},100
            ));//$NON-NLS-$
            info.versionCode = obj.getInt(StringDecryptor.decrypt2(new byte[]{},164
            ));//$NON-NLS-$
            info.priority = obj.getInt(StringDecryptor.decrypt2(new byte[]{},28
            ));//$NON-NLS-$
            info.versionName = obj.getString(StringDecryptor.decrypt2(new byte[]{},155
            ));//$NON-NLS-$
            info.url = obj.getString(StringDecoder.decode(new byte[]{}
                    ,225
            ));//$NON-NLS-$
            info.size = obj.getInt(StringDecoder.decode(new byte[]{}
                    ,224
            ));//$NON-NLS-$
            info.forced = obj.getBoolean(StringDecoder.decode(new byte[]{}
                    ,34
            ));//$NON-NLS-$
            return info;
        } catch (Exception e) {
            //ignore
        }
        return null;
    }



    /**
     * Each put has its own try, so any failure returns an empty string instead of a partial
     * object; a null info fails at the first put and also yields "".
     */
    public static String toJson(UpdateInfo info){
        JSONObject object;
        try {
            object = new JSONObject();
        } catch (Exception e) {
            //ignore impossible
            return "";//$NON-NLS-$
        }

        // Under org.json rules, putting a null value removes the key rather than throwing, so a
        // null name, versionName or url is simply left out of the output.
        try {
            object.put(StringDecoder.decode(new byte[]{}
                    ,157
            ),info.name);//$NON-NLS-$
        } catch (Exception e) {
            //ignore
            return "";//$NON-NLS-$
        }
        try {
            object.put(StringDecryptor.decrypt2(new byte[]{},38
            ),info.versionCode);//$NON-NLS-$
        } catch (Exception e) {
            //ignore
            return "";//$NON-NLS-$
        }
        try {
            object.put(StringDecryptor.decrypt2(new byte[]{},21
            ),info.priority);//$NON-NLS-$
        } catch (Exception e) {
            //ignore
            return "";//$NON-NLS-$
        }
        try {
            object.put(StringDecryptor.decrypt2(new byte[]{},102
            ),info.versionName);//$NON-NLS-$
        } catch (Exception e) {
            //ignore
            return "";//$NON-NLS-$
        }
        try {
            object.put(StringDecoder.decode(new byte[]{}
                    ,238
            ),info.url);
        } catch (Exception e) {
            //ignore
            return "";//$NON-NLS-$
        }
        try {
            object.put(StringDecoder.decode(new byte[]{}
                    ,207
            ),info.size);
        } catch (Exception e) {
            //ignore
            return "";//$NON-NLS-$
        }

        try {
            object.put(StringDecryptor.decrypt2(new byte[]{},147
            ),info.forced);//$NON-NLS-$
        } catch (Exception e) {
            //ignore
            return "";//$NON-NLS-$
        }
        // Reached only when every put succeeded.
        return object.toString();
    }

    @Override
    public String toString(){
        // Calls toJson on this instance, so if serialization fails the result is just the two
        // fixed strings with nothing between them.
        return StringDecoder.decode(new byte[]{}
                ,183
        ) +toJson(this)+ StringDecoder.decode(new byte[]{}
                ,85
        );//$NON-NLS-$
    }

}
