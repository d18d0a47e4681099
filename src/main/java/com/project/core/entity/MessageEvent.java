package com.project.core.entity;

/**
 * Posted on the EventBus; TokenInterceptor posts one when the token has expired.
 */
public class MessageEvent {
    private final String code;
    private final String message;

    public MessageEvent(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
