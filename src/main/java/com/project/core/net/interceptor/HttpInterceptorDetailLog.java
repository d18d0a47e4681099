/*
 * Logger for HttpLoggingInterceptor whose log method discards every message it receives.
 */
package com.project.core.net.interceptor;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpInterceptorDetailLog implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
    }
}
