package com.vivo.mobilead.model.report;

// The ad events the monitor reports
public enum EventType {
    START, SHOW, COMPLETE, CLICK
}
