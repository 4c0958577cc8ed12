// Stand-in for the Tencent X5 browser engine (com.tencent.smtt): the answer to an SSL error, handed on to android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    /** Refuses the page with the bad certificate. */
    public void cancel() {
        handler.cancel();
    }
}
