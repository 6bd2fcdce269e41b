/*
 * Builds an AppConfig by walking an XML stream with a pull parser and acting on start tags only.
 * Component tags create ActivityEntry, ComponentEntry or MetaData objects, and a boolean attribute
 * decides which AppConfig method receives each one. Filter tags and their child tags fill an
 * IntentFilter attached to the last component. Two locals carry state from tag to tag:
 * componentEntry holds the last component and intentFilter the last filter opened. Linking follows
 * document order, not nesting depth, because end tags are never examined. An exception ends the
 * walk, and the config built up to that point is returned.
 */
package com.vivo.unionsdk.component2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds no state, and each parse call builds and returns its own AppConfig.
 */
public class ManifestParser {
    /**
     * Reads component declarations and their intent filters from the given XML stream.
     * Parsing stops at the first error; whatever was read until then is returned.
     * The stream is always closed.
     */
    public static AppConfig parse(Context context, InputStream input) {
        // A null stream yields null rather than an empty config, and it returns before the try, so
        // the finally block has nothing to close.
        if (input == null) {
            return null;
        }
        AppConfig appConfig = new AppConfig();
        // Both locals outlive a single loop pass, so a child tag attaches to whatever parent tag
        // came last in the stream.
        IntentFilter intentFilter = null;
        ComponentEntry componentEntry = null;
        try {
            try {
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(input, StringDecoder.decode(new byte[]{}, 48));
                // The current event is read before the first next() call, so the first event goes
                // through the same loop as the rest.
                int eventType = xmlPullParser.getEventType();
                while (true) {
                    // 1 is XmlPullParser.END_DOCUMENT, the normal way out of the loop.
                    if (eventType == 1) {
                        break;
                    }
                    String name = xmlPullParser.getName();
                    // 2 is XmlPullParser.START_TAG; text, end tags and other events skip every
                    // branch and go straight to next().
                    if (eventType != 2) {
                        // only start tags are of interest
                    } else if (StringDecoder.decode(new byte[]{}, 184).equals(name)) {
                        String attributeValue = xmlPullParser.getAttributeValue(null, StringDecryptor.decode(new byte[]{}, 29));
                        if (!TextUtils.isEmpty(attributeValue)) {
                            // a placeholder in the value stands for the host package name
                            attributeValue = attributeValue.replace(StringDecryptor.decode(new byte[]{}, 230), context.getPackageName());
                        }
                        ActivityEntry activityEntry = new ActivityEntry(attributeValue);
                        // When the flag read through Helpers.stringToBoolean with default true
                        // comes out false, the entry goes to registerComponent and no theme is
                        // read; otherwise it goes to addComponent and its theme is resolved below.
                        if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, StringDecryptor.decode(new byte[]{}, 6)), true)) {
                            appConfig.registerComponent(activityEntry);
                        } else {
                            appConfig.addComponent(activityEntry);
                            String resourceValue = xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 113));
                            // The identifier stays 0 if the attribute is missing or empty, or if
                            // nothing follows the last separator.
                            int identifier = 0;
                            if (!TextUtils.isEmpty(resourceValue)) {
                                // the resource name is the part after the last separator
                                String resourceName = resourceValue.substring(resourceValue.lastIndexOf(StringDecoder.decode(new byte[]{}, 43)) + 1, resourceValue.length());
                                if (!TextUtils.isEmpty(resourceName)) {
                                    // getIdentifier searches by name, resource type and package,
                                    // and returns 0 when nothing matches.
                                    identifier = context.getResources().getIdentifier(resourceName,
                                            StringDecryptor.decode(new byte[]{}, 131), StringDecryptor.decode(new byte[]{}, 103));
                                }
                            }
                            // The theme is set on this path even when it is 0.
                            activityEntry.setTheme(identifier);
                        }
                        // Remembered so that a following filter tag can attach its IntentFilter to
                        // this entry.
                        componentEntry = activityEntry;
                    } else if (StringDecryptor.decode(new byte[]{}, 153).equals(name)) {
                        ActivityEntry activityEntry = new ActivityEntry(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 168)));
                        // The entry is included only when the flag reads false, but it becomes the
                        // current component either way.
                        if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 236)), true)) {
                            appConfig.includeComponent(activityEntry);
                        }
                        componentEntry = activityEntry;
                    } else if (StringDecryptor.decode(new byte[]{}, 201).equals(name)) {
                        ComponentEntry entry = new ComponentEntry(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 209)));
                        if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, StringDecryptor.decode(new byte[]{}, 141)), true)) {
                            appConfig.addComponent(entry);
                        }
                        componentEntry = entry;
                    } else if (StringDecoder.decode(new byte[]{}, 251).equals(name)) {
                        // A fresh filter is made for each filter tag. The cast needs the current
                        // component to be an ActivityEntry; any other type throws, and the catch
                        // below ends the parse.
                        IntentFilter newFilter = new IntentFilter();
                        ((ActivityEntry) componentEntry).addIntentFilter(newFilter);
                        intentFilter = newFilter;
                    } else if (StringDecryptor.decode(new byte[]{}, 36).equals(name)) {
                        // Actions and categories go to the last filter opened; with none yet, the
                        // call throws and parsing stops.
                        intentFilter.addAction(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 243)));
                    } else if (StringDecoder.decode(new byte[]{}, 207).equals(name)) {
                        intentFilter.addCategory(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 21)));
                    } else if (StringDecoder.decode(new byte[]{}, 96).equals(name)) {
                        // The three data attributes are optional and independent, so each one
                        // present is added on its own.
                        String attributeValue2 = xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 235));
                        if (!TextUtils.isEmpty(attributeValue2)) {
                            // The scheme gets the same package-name substitution as component
                            // names.
                            intentFilter.addDataScheme(attributeValue2.replace(StringDecryptor.decode(new byte[]{}, 152), context.getPackageName()));
                        }
                        String attributeValue3 = xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 232));
                        if (!TextUtils.isEmpty(attributeValue3)) {
                            // A null port adds the host with no port.
                            intentFilter.addDataAuthority(attributeValue3, null);
                        }
                        String attributeValue4 = xmlPullParser.getAttributeValue(null, StringDecryptor.decode(new byte[]{}, 241));
                        if (!TextUtils.isEmpty(attributeValue4)) {
                            // 0 is PatternMatcher.PATTERN_LITERAL, so the path has to match
                            // exactly.
                            intentFilter.addDataPath(attributeValue4, 0);
                        }
                    } else if (StringDecryptor.decode(new byte[]{}, 214).equals(name)) {
                        String attributeValue5 = xmlPullParser.getAttributeValue(null, StringDecryptor.decode(new byte[]{}, 48));
                        ComponentEntry entry = new ComponentEntry(attributeValue5);
                        // This component is registered with no flag check.
                        appConfig.registerComponent(entry);
                        componentEntry = entry;
                    } else if (StringDecoder.decode(new byte[]{}, 3).equals(name)) {
                        String attributeValue6 = xmlPullParser.getAttributeValue(null, StringDecryptor.decode(new byte[]{}, 60));
                        String attributeValue7 = xmlPullParser.getAttributeValue(null, StringDecryptor.decode(new byte[]{}, 60));
                        // When the name equals one fixed constant, the value read from the tag is
                        // swapped for another constant.
                        if (StringDecryptor.decode(new byte[]{}, 172).equals(attributeValue6)) {
                            attributeValue7 = StringDecryptor.decode(new byte[]{}, 123);
                        }
                        MetaData componentPairEntry = new MetaData(attributeValue6, attributeValue7);
                        componentEntry = componentPairEntry;
                        appConfig.addComponent(componentPairEntry);
                    } else if (StringDecoder.decode(new byte[]{}, 202).equals(name)) {
                        // These three tags carry plain names rather than components. Each adds its
                        // name through its own AppConfig method, and only when its flag reads
                        // false.
                        if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 121)), true)) {
                            appConfig.addName(xmlPullParser.getAttributeValue(null, StringDecryptor.decode(new byte[]{}, 127)));
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 1).equals(name)) {
                        if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, StringDecryptor.decode(new byte[]{}, 238)), true)) {
                            appConfig.registerName(xmlPullParser.getAttributeValue(null, StringDecryptor.decode(new byte[]{}, 151)));
                        }
                    } else if (StringDecryptor.decode(new byte[]{}, 119).equals(name)) {
                        if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 207)), true)) {
                            appConfig.includeName(xmlPullParser.getAttributeValue(null, StringDecryptor.decode(new byte[]{}, 193)));
                        }
                    }
                    // Moves to the next event; its type is checked at the top of the loop.
                    eventType = xmlPullParser.next();
                }
            } catch (Exception e) {
                // Any failure, including a parser error or a runtime exception from a tag above,
                // is logged at debug level and stops the loop.
                LOG.d(StringDecryptor.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 169), e);
            }
            // The return sits inside the outer try, so the finally block closes the stream before
            // the config reaches the caller.
            return appConfig;
        } finally {
            if (input != null) {
                try {
                    // A failure on close is ignored, so it cannot replace the config being
                    // returned.
                    input.close();
                } catch (IOException unused) {
                }
            }
        }
    }
}
