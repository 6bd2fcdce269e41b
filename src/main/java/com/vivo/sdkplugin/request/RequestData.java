/*
 * Command with no parameters of its own; its command key is the simple class name RequestData.
 */
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

public class RequestData extends BaseCommand {
}
