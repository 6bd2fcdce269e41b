/*
 * Pairs a label with an integer code, both fixed at construction. toString wraps them in decoded
 * label text.
 */
package app.model2;

import app.cipher.StringDecryptor;

public class Token {
    public String label;
    public int code;

    public Token(String label, int code) {
        this.label = label;
        this.code = code;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt2(new byte[]{}, 73) +
                label + '\'' +
                StringDecryptor.decrypt2(new byte[]{}, 111) + code +
                '}';
    }
}
