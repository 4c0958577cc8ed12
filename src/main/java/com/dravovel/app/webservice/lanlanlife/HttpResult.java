/*
 * Generic response wrapper that pairs a typed result with a status. Gson fills both fields when
 * the lanlanlife service calls are converted.
 */
package com.dravovel.app.webservice.lanlanlife;

public final class HttpResult<T> {
    public static final class Status {
    }

    /**
     * Stays null until it is set or deserialized. T is a single Product or a list of them,
     * depending on the endpoint.
     */
    private T result;
    private Status status;

    public final Status getStatus() {
        return this.status;
    }

    public final void setStatus(Status status) {
        this.status = status;
    }

    public final T getResult() {
        return this.result;
    }

    public final void setResult(T result) {
        this.result = result;
    }
}
