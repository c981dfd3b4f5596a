/*
 * Checked exception that carries a numeric response code beside its message; the code can be
 * changed through setCode and is printed by toString.
 */
package com.zalbetor.credit.net;

public final class HttpResponseException extends Exception {
    public int code;

    public HttpResponseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "HttpResponseException(code=" + code +",message="+getMessage()+ ')';
    }
}
