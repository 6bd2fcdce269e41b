package app.sdk.pay.order;

import app.model2.Profile;

public class SdkUtils {

    // A paid order found by the order query: its name is the product
    public static PayParams buildRequest(Profile profile) {
        PayParams params = new PayParams();
        params.productName = profile.getName();
        params.errorCode = 0;
        return params;
    }
}
