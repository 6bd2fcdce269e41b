/*
 * Builds an in-memory catalog from one JSON object: the Catalog constructor reads two integer
 * header values, optional primary and secondary Tier objects, an optional section array wrapped in
 * SectionList, and a product array turned into Product instances. Every key is computed at runtime
 * through StringDecoder.decode or StringDecryptor.decrypt rather than written as a literal.
 * Products and sections are each stored twice, as an ordered list and as a name-keyed HashMap,
 * both filled in the same loop. Parsing failures are caught and printed, so a Catalog may be only
 * partly filled and callers must tolerate null tiers, sections and product collections.
 */
package app.catalog;

import app.asset.Logger;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Catalog {

    public int code;
    public int level;

    public String tag;

    /**
     * The list keeps every product in array order, while the map keeps only the last product seen
     * for each name.
     */
    public List<Product> products;
    public HashMap<String, Product> productsByName;

    public Tier primaryTier;
    public Tier secondaryTier;

    /**
     * Stays null unless the JSON holds the section array.
     */
    public SectionList sections;

    public Catalog(JSONObject json) {
        this.tag = Catalog.class.getSimpleName();

        // Returning here skips creating the product list and map, so both stay null and code and
        // level stay 0.
        if (json == null) {
            Logger.log(this.tag, StringDecoder.decode(new byte[]{}, 212));
            return;
        }

        try {
            byte[] partialCodeFragment = new byte[]{
                121,
                97,
                88,
                77,
                114,
                56,
                83,
                98,
                57,
                112,
                102,
                118,
                10
            };

            // optInt falls back to 0 when the key is absent or not numeric.
            this.code = json.optInt(StringDecryptor.decrypt(partialCodeFragment, 0xaa));
            this.level = json.optInt(StringDecoder.decode(new byte[]{}, 30));

            json.optInt(StringDecoder.decode(new byte[]{}, 254));
            json.optInt(StringDecoder.decode(new byte[]{}, 48));

            // Each tier is built only when its entry is a JSON object; otherwise the field stays
            // null.
            if (json.optJSONObject(StringDecoder.decode(new byte[]{}, 131)) != null) {
                this.primaryTier = new Tier(json.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 0x5f)));
            }

            if (json.optJSONObject(StringDecoder.decode(new byte[]{}, 255)) != null) {
                this.secondaryTier = new Tier(json.optJSONObject(StringDecoder.decode(new byte[]{}, 24)));
            }

            if (json.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 0x61)) != null) {
                this.sections = new SectionList(json.optJSONArray(StringDecoder.decode(new byte[]{}, 121)));
            }

            JSONArray productArray = json.optJSONArray(StringDecoder.decode(new byte[]{}, 205));

            // The collections are created only after header and tier parsing succeed, so an
            // exception earlier leaves them null.
            this.products = new ArrayList<Product>();
            this.productsByName = new HashMap<String, Product>();

            if (productArray != null && productArray.length() > 0) {
                for (int i = 0; i < productArray.length(); i++) {
                    // getJSONObject throws if an element is not an object; the catch below then
                    // keeps the products added so far and drops the rest.
                    JSONObject productJson = productArray.getJSONObject(i);
                    Product product = new Product(productJson);
                    // A later product with the same name replaces the earlier one in the map, but
                    // both remain in the list.
                    this.productsByName.put(Product.getName(product), product);
                    this.products.add(product);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the constructor never fails and fields set
            // before the error keep their values.
            e.printStackTrace();
        }
    }

    public int getLevel() {
        return this.level;
    }

    public Tier getSecondaryTier() {
        return this.secondaryTier;
    }

    public Tier getPrimaryTier() {
        return this.primaryTier;
    }

    public int getCode() {
        return this.code;
    }

    public SectionList getSections() {
        return this.sections;
    }

    /**
     * As a non-static inner class it needs an enclosing Catalog instance, as do Section, Product
     * and Tier.
     */
    public class SectionList {
        public List<Section> sections = new ArrayList<Section>();
        public HashMap<String, Section> sectionsByName = new HashMap<String, Section>();

        public SectionList(JSONArray sectionsJsonArray) {
            try {
                // A non-object element stops the loop; sections already added stay in both
                // collections, and repeated names behave as for products.
                for (int i = 0; i < sectionsJsonArray.length(); i++) {
                    JSONObject sectionJson = sectionsJsonArray.getJSONObject(i);
                    Section section = new Section(sectionJson);
                    this.sections.add(section);
                    this.sectionsByName.put(section.name, section);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class Section {
        public String name;
        public Product product;

        public Section(JSONObject json) {
            this.name = json.optString(StringDecryptor.decrypt(new byte[]{}, 0x66));
            // The product is read from the same JSON object as the section name, so section
            // entries carry product fields directly.
            this.product = new Product(json);
        }
    }

    public class Product {
        public String name;

        public int quantity;

        public int minimum;
        public int maximum;
        public int step;

        public int discount;
        public int rating;
        public int priority;
        public int weight;
        public int height;
        public int width;

        public int price;
        public int stock;

        public Product(JSONObject json) {
            this.name = json.optString(StringDecryptor.decrypt(new byte[]{}, 0x99));
            this.quantity = json.optInt(StringDecoder.decode(new byte[]{}, 234));
            // A -1 default lets callers tell an absent value from an explicit 0; quantity, price
            // and stock fall back to 0 instead.
            this.minimum = json.optInt(StringDecoder.decode(new byte[]{}, 207), -1);
            this.maximum = json.optInt(StringDecryptor.decrypt(new byte[]{}, 0x74), -1);
            this.step = json.optInt(StringDecoder.decode(new byte[]{}, 238), -1);
            this.discount = json.optInt(StringDecryptor.decrypt(new byte[]{}, 0x30), -1);
            this.rating = json.optInt(StringDecryptor.decrypt(new byte[]{}, 0x28), -1);
            this.priority = json.optInt(StringDecryptor.decrypt(new byte[]{}, 0xcf), -1);
            this.weight = json.optInt(StringDecoder.decode(new byte[]{}, 98), -1);
            this.height = json.optInt(StringDecryptor.decrypt(new byte[]{}, 0xc9), -1);
            this.width = json.optInt(StringDecryptor.decrypt(new byte[]{}, 0xb0), -1);
            this.price = json.optInt(StringDecoder.decode(new byte[]{}, 191));
            this.stock = json.optInt(StringDecryptor.decrypt(new byte[]{}, 0x15));
        }

        /**
         * Has no null check, so a null argument throws NullPointerException.
         */
        public static String getName(Product product) {
            return product.name;
        }
    }

    public class Tier {
        public int low;
        public int high;
        public int step;
        public int offset;
        public int cap;

        public int bonus;
        public int fee;

        public Tier(JSONObject json) {
            // Only low, bonus and fee default to 0 when absent; the other tier values default to
            // -1.
            this.low = json.optInt(StringDecoder.decode(new byte[]{}, 105));
            this.high = json.optInt(StringDecryptor.decrypt(new byte[]{}, 199), -1);
            this.step = json.optInt(StringDecoder.decode(new byte[]{}, 139), -1);
            this.offset = json.optInt(StringDecoder.decode(new byte[]{}, 172), -1);
            this.cap = json.optInt(StringDecryptor.decrypt(new byte[]{}, 0), -1);
            this.bonus = json.optInt(StringDecoder.decode(new byte[]{}, 94));
            this.fee = json.optInt(StringDecoder.decode(new byte[]{}, 178));
        }
    }

}
