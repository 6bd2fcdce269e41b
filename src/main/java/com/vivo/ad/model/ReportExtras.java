/*
 * Exposes a switch and four string values through getters only; the fields have no initialisers,
 * so until something assigns them they read false and null.
 */
package com.vivo.ad.model;

public class ReportExtras {
    private boolean enabled;
    private String primaryValue;
    private String secondaryValue;
    private String tertiaryValue;
    private String quaternaryValue;

    public boolean isEnabled() {
        return enabled;
    }

    public String getPrimaryValue() {
        return primaryValue;
    }

    public String getSecondaryValue() {
        return secondaryValue;
    }

    public String getTertiaryValue() {
        return tertiaryValue;
    }

    public String getQuaternaryValue() {
        return quaternaryValue;
    }
}
