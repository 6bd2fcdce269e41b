package com.sztz.sdk.core.base.util;

// Stand-in for another name of the host shell's Utils.
public class Utils extends com.sztz.agh.xxy.wqe.xxx.Utils {
}
