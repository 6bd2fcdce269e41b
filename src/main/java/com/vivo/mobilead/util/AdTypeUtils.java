package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;

public class AdTypeUtils {

    // How the ad's template renders it (4: with a swinging sound switch)
    public static int getRenderType(AdModel adModel) {
        return JsonParserUtil.getInt("renderType", adModel.getTemplate());
    }
}
