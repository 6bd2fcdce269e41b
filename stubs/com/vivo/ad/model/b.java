// Stand-in for the ad model of the vendor's obfuscated ad SDK build (its class b): the members AdReporter reads.
package com.vivo.ad.model;

public class b {
    public String id;
    public long n;
    public long l;
    public boolean e0;
    public w media;
    public Source source;
    public Object extra;

    public String L() {
        return id;
    }

    public long n() {
        return n;
    }

    public long l() {
        return l;
    }

    public boolean e0() {
        return e0;
    }

    public w J() {
        return media;
    }

    public Source g() {
        return source;
    }

    public Object f() {
        return extra;
    }

    public static class Source {
        public String name;

        public String e() {
            return name;
        }
    }
}
