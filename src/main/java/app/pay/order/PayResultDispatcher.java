package app.pay.order;

import app.log.LogHelper;
import app.model2.Token;

// The pay channels' login state events (a name and 0 logged in, 1 not logged in, 2 login off):
// each one is logged and kept as the current state
public class PayResultDispatcher {

    private static final PayResultDispatcher instance = new PayResultDispatcher();

    public Token current;

    public static PayResultDispatcher getInstance() {
        return instance;
    }

    public void reportStart(Token token) {
        LogHelper.info("PayResultDispatcher", String.valueOf(token));
    }

    public void dispatchResult(Token token) {
        current = token;
    }
}
