/*
 * Holds two strings that are set on the nested PairBuilder and then copied into a Pair2 by
 * build(). Pair2 has no setters, but both fields are public.
 */
package app.model2;

import app.cipher.StringDecoder;

public class Pair2 {
    public String  first ;
    public String  second;

    /**
     * Reads the builder through its static getters, so a null builder throws NullPointerException.
     */
    public Pair2(PairBuilder builder) {
        this.first = PairBuilder.getFirst(builder);
        this.second = PairBuilder.getSecond(builder);
    }


    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    @Override
    public String toString() {
        // Puts decoded label text before each value and a quote after it, then ends with a brace.
        return StringDecoder.decode(new byte[]{}, 59) +
                first + '\'' +
                StringDecoder.decode(new byte[]{}, 15) + second + '\'' +
                '}';
    }

    public static class PairBuilder{
        public String  second ;
        public String  first;

        public PairBuilder() {
        }

        public static String getSecond(PairBuilder builder) {
            return builder.second;
        }

        public static String getFirst(PairBuilder builder) {
            return builder.first;
        }


        public PairBuilder setFirst(String first) {
            this.first = first;
            return this;
        }

        public PairBuilder setSecond(String second) {
            this.second = second;
            return this;
        }

        public Pair2 build(){
            return new Pair2(this);
        }
    }
}
