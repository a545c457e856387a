// Stand-in for the LINE SDK (com.linecorp.linesdk:linesdk), which signs in against LINE's servers that
// this local build never contacts: only the members this project calls, written from its callers.
package com.linecorp.linesdk.auth;

public class LineLoginResult {

    public enum Code {
        SUCCESS, CANCEL, INTERNAL_ERROR
    }

    public static class LineAccessToken {
        private final String tokenString;

        LineAccessToken(String tokenString) {
            this.tokenString = tokenString;
        }

        public String getTokenString() {
            return tokenString;
        }
    }

    public static class LineCredential {
        private final LineAccessToken accessToken;

        LineCredential(LineAccessToken accessToken) {
            this.accessToken = accessToken;
        }

        public LineAccessToken getAccessToken() {
            return accessToken;
        }
    }

    private final Code responseCode;
    private final LineCredential lineCredential;
    private final String errorData;

    LineLoginResult(Code responseCode, String token, String errorData) {
        this.responseCode = responseCode;
        this.lineCredential = token == null ? null : new LineCredential(new LineAccessToken(token));
        this.errorData = errorData;
    }

    public Code getResponseCode() {
        return responseCode;
    }

    public LineCredential getLineCredential() {
        return lineCredential;
    }

    public String getErrorData() {
        return errorData;
    }
}
