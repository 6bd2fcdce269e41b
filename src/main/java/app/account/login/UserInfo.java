/*
 * Holds the open id, nickname and token of a logged-in account, filled in by the login callback,
 * and marks itself as a ProgressMarker.
 */
package app.account.login;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.sdk.callback.status.ProgressMarker;

public class UserInfo implements ProgressMarker {

    public String openId;
    public String nickname;
    public String token;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    /**
     * Joins decoded labels with each field wrapped in single quotes and closes with a brace; null
     * fields print as null.
     */
    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 26) + nickname + '\'' +
                StringDecryptor.decrypt2(new byte[]{}, 96) + openId + '\'' +
                StringDecryptor.decrypt2(new byte[]{}, 188) + token + '\'' +
                '}';
    }
}
