package sdk.platform.callback;

import java.util.HashMap;

// An agent's result (login, user info, share): its values, copied into a caller's map
public class ByteStringDecoder {

    public final HashMap<String, String> values = new HashMap<>();

    public void setResult(HashMap<String, String> map) {
        map.putAll(values);
    }

    public HashMap<String, String> getResult() {
        return values;
    }
}
