// Stand-in for the LINE SDK (com.linecorp.linesdk:linesdk), which signs in against LINE's servers that
// this local build never contacts: only the members this project calls, written from its callers.
package com.linecorp.linesdk;

public class Scope {

    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
