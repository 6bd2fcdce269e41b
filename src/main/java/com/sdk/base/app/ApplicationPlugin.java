/*
 * Adds nothing of its own; all behaviour comes from AbstractSdkBridge as inherited.
 */
package com.sdk.base.app;

import com.O.sdk.AbstractSdkBridge;

public class ApplicationPlugin extends AbstractSdkBridge {
}
