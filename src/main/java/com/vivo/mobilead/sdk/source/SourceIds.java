package com.vivo.mobilead.sdk.source;

// Where an ad comes from, in reports
public class SourceIds {
    public static final int PARTNER = 2;
}
