/*
 * Command with no parameters of its own; its command key is the simple class name PayRequest.
 */
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

public class PayRequest extends BaseCommand {
}
