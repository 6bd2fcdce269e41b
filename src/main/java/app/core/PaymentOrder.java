/*
 * Holds one payment order twice: as typed fields and as a string-keyed map, which toString turns
 * into JSON. The first constructor copies its arguments into the fields and into the map. The
 * second constructor takes a map and reads each typed field back out of it. Both constructors
 * finish by calling buildDisplayText. For type 0, that method picks a base text by mode and then
 * wraps it in a prefix and suffix chosen by channel. It always stores the resulting display text
 * in the map too. Every map key comes from a runtime decoding call.
 */
package app.core;

import app.ads.manager.AdInfo;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaymentOrder
{
    public String orderNumber;
    public int count;
    public String productName;
    public String currency;
    public String category;
    public String channel;
    public int type;
    public int price;
    public int mode;
    public String note;
    public String displayText;
    /**
     * Stored as an int, 1 or 0, rather than a boolean. The default of 1 is overwritten by both
     * constructors.
     */
    public int enabled = 1;

    /**
     * This map is the only thing toString serializes. Direct writes to the public fields later do
     * not update it.
     */
    public Map<String, Object> fields = new HashMap<>();

    public PaymentOrder(String orderNumber, int count, String productName, String currency, String category, String channel, int type, int price, int mode, String note, boolean enabled)
    {
        this.orderNumber = orderNumber;
        this.count = count;
        this.productName = productName;
        this.currency = currency;
        this.category = category;
        this.channel = channel;
        this.type = type;
        this.price = price;
        this.mode = mode;
        this.note = note;
        // Converts the flag so the field and its map entry both hold an int; true gives 1 and
        // false gives 0.
        this.enabled = enabled ? 1 : 0;

        // Each value goes in under a decoded key. The ints are autoboxed to Integer, so they
        // appear as JSON numbers.
        fields.put(StringDecryptor.decrypt2(new byte[]{}, 38), orderNumber);
        fields.put(StringDecryptor.decrypt2(new byte[]{}, 225), count);
        fields.put(StringDecoder.decode(new byte[]{}, 202), productName);
        fields.put(StringDecryptor.decrypt2(new byte[]{}, 10), currency);
        fields.put(StringDecoder.decode(new byte[]{}, 219), category);
        fields.put(StringDecryptor.decrypt2(new byte[]{}, 217), channel);
        fields.put(StringDecryptor.decrypt2(new byte[]{}, 1), type);
        fields.put(StringDecoder.decode(new byte[]{}, 28), price);
        fields.put(StringDecryptor.decrypt2(new byte[]{}, 184), mode);
        fields.put(StringDecryptor.decrypt2(new byte[]{}, 173), note);
        // Stores the converted int, not the boolean parameter.
        fields.put(StringDecoder.decode(new byte[]{}, 14), this.enabled);
        // Must run after type, mode and channel are set, because buildDisplayText reads them and
        // then adds one more map entry.
        buildDisplayText();
    }

    public String getNote()
    {
        return note;
    }

    public int getType()
    {
        return type;
    }

    public String getCategory()
    {
        return category;
    }

    public int getCount()
    {
        return count;
    }

    public int getPrice()
    {
        return price;
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }

    public String getChannel()
    {
        return channel;
    }

    /**
     * Changes only the field; the map entry keeps its old value, so toString does not show the new
     * text. A later buildDisplayText call overwrites it when type is 0.
     */
    public void setDisplayText(String displayText)
    {
        this.displayText = displayText;
    }

    /**
     * For any type other than 0, displayText is left as it was, which is null unless
     * setDisplayText ran first. Example: with type 0, mode equal to AdInfo.PRIMARY_MODE and a
     * channel matching none of the tests, the result is the bare primary base text.
     */
    public void buildDisplayText()
    {
        if (type == 0)
        {
            // A mode equal to AdInfo.PRIMARY_MODE picks one base text; any other mode value picks
            // the other.
            if (mode == AdInfo.PRIMARY_MODE)
            {
                displayText = StringDecoder.decode(new byte[]{}, 255);
            }
            else
            {
                displayText = StringDecoder.decode(new byte[]{}, 176);
            }

            // Channels are tested in order and only the first match wraps the base text. When type
            // is 0, channel must not be null, because equals is called on it.
            if (channel.equals(StringDecoder.decode(new byte[]{}, 81)))
            {
                displayText = StringDecoder.decode(new byte[]{}, 83) + displayText + StringDecoder.decode(new byte[]{}, 245);
            }
            else if (channel.equals(StringDecoder.decode(new byte[]{}, 97)))
            {
                displayText = StringDecryptor.decrypt2(new byte[]{}, 145) + displayText + StringDecoder.decode(new byte[]{}, 17);
            }
            else if (channel.equals(StringDecoder.decode(new byte[]{}, 50)))
            {
                displayText = StringDecryptor.decrypt2(new byte[]{}, 103) + displayText + StringDecoder.decode(new byte[]{}, 28);
            }
            else if (channel.equals(StringDecryptor.decrypt2(new byte[]{}, 171)))
            {
                displayText = StringDecoder.decode(new byte[]{}, 113) + displayText + StringDecryptor.decrypt2(new byte[]{}, 181);
            }
            else if (channel.equals(StringDecryptor.decrypt2(new byte[]{}, 228)))
            {
                displayText = StringDecryptor.decrypt2(new byte[]{}, 188) + displayText + StringDecryptor.decrypt2(new byte[]{}, 200);
            }
            else if (channel.equals(StringDecoder.decode(new byte[]{}, 59)))
            {
                displayText = StringDecoder.decode(new byte[]{}, 106) + displayText + StringDecoder.decode(new byte[]{}, 155);
            }
            else if (channel.equals(StringDecryptor.decrypt2(new byte[]{}, 63)))
            {
                displayText = StringDecoder.decode(new byte[]{}, 171) + displayText + StringDecoder.decode(new byte[]{}, 177);
            }
            else if (channel.equals(StringDecryptor.decrypt2(new byte[]{}, 182)))
            {
                displayText = StringDecryptor.decrypt2(new byte[]{}, 180) + displayText + StringDecoder.decode(new byte[]{}, 177);
            }
            else if (channel.equals(StringDecoder.decode(new byte[]{}, 235)))
            {
                displayText = StringDecryptor.decrypt2(new byte[]{}, 226) + displayText + StringDecoder.decode(new byte[]{}, 205);
            }
            else if (channel.equals(StringDecoder.decode(new byte[]{}, 25)))
            {
                displayText = StringDecryptor.decrypt2(new byte[]{}, 104) + displayText + StringDecoder.decode(new byte[]{}, 12);
            }
            else if (channel.equals(StringDecoder.decode(new byte[]{}, 128)))
            {
                displayText = StringDecryptor.decrypt2(new byte[]{}, 156) + displayText + StringDecoder.decode(new byte[]{}, 148);
            }
        }

        // Runs for every type, so the map always gets the current displayText, including an
        // unchanged or null one.
        fields.put(StringDecryptor.decrypt2(new byte[]{}, 33), displayText);
    }

    public String getCurrency()
    {
        return currency;
    }

    public int getEnabled()
    {
        return enabled;
    }

    public String getProductName()
    {
        return productName;
    }

    /**
     * Reflects only the map, so a public field changed after construction without a matching map
     * update is not shown.
     */
    @Override
    public String toString()
    {
        return new JSONObject(fields).toString();
    }

    /**
     * Each int cast unboxes an Integer. A missing int entry throws NullPointerException, and an
     * entry of another type throws ClassCastException.
     */
    public PaymentOrder(Map<String, Object> fields)
    {
        // Keeps the caller's map itself, so the display-text entry added below also appears in the
        // caller's map.
        this.fields = fields;
        this.orderNumber = (String) fields.get(StringDecoder.decode(new byte[]{}, 56));
        this.count = (int) this.fields.get(StringDecryptor.decrypt2(new byte[]{}, 252));
        this.productName = (String) this.fields.get(StringDecoder.decode(new byte[]{}, 206));
        this.currency = (String) this.fields.get(StringDecryptor.decrypt2(new byte[]{}, 118));
        this.category = (String) this.fields.get(StringDecryptor.decrypt2(new byte[]{}, 37));
        this.channel = (String) this.fields.get(StringDecoder.decode(new byte[]{}, 152));
        this.type = (int) this.fields.get(StringDecryptor.decrypt2(new byte[]{}, 204));
        this.price = (int) this.fields.get(StringDecryptor.decrypt2(new byte[]{}, 150));
        this.mode = (int) this.fields.get(StringDecryptor.decrypt2(new byte[]{}, 106));
        this.note = (String) this.fields.get(StringDecryptor.decrypt2(new byte[]{}, 25));
        this.enabled = (int) this.fields.get(StringDecryptor.decrypt2(new byte[]{}, 127));
        // Rebuilds the display text from the type, mode and channel just read.
        buildDisplayText();
    }
}
