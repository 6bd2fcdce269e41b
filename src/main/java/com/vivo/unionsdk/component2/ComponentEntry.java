/*
 * Holds one name, fixed at construction. MetaData extends it with a value.
 */
package com.vivo.unionsdk.component2;

public class ComponentEntry {

    private final String name;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
