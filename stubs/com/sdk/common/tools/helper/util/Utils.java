package com.sdk.common.tools.helper.util;

// Stand-in for another name of the host shell's Utils.
public class Utils extends com.sztz.agh.xxy.wqe.xxx.Utils {
}
