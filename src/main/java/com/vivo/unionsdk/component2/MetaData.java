/*
 * ComponentEntry that pairs its name with a value. Both are fixed at construction and exposed only
 * through getters.
 */
package com.vivo.unionsdk.component2;

public class MetaData extends ComponentEntry {

    private final String value;

    public MetaData(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
