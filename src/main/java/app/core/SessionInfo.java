/*
 * Mutable holder pairing a long timestamp with a token string; fields default to zero and null.
 */
package app.core;

public class SessionInfo {

    public long timestamp;
    public String token;

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
