// Stand-in for the layout-template engine's logger.
package com.vivo.advv.vaf.virtualview.util;

import app.log.LogHelper;

public class VVLog extends LogHelper {
}
