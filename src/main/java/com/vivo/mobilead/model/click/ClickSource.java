/*
 * Click sources; EndCardView tags its page's clicks as CLICK.
 */
package com.vivo.mobilead.model.click;

public enum ClickSource {
    CLICK, WIDGET, ICON, GUIDE, TOUCH, BUTTON
}
