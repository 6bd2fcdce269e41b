// Stand-in for the media info of the vendor's obfuscated ad SDK build (its class w): its JSON text.
package com.vivo.ad.model;

public class w {
    public String json = "{}";

    public String u() {
        return json;
    }
}
