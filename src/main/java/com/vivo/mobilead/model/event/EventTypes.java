/*
 * Two event kinds: a click and an exposure.
 */
package com.vivo.mobilead.model.event;

public enum EventTypes {
    CLICK, EXPOSURE
}
