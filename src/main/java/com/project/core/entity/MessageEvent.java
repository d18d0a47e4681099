package com.project.core.entity;

/**
 * Posted on the EventBus when the login has expired: TokenInterceptor posts one on code "402".
 */
public class MessageEvent {
    private final String message;

    private MessageEvent(String message) {
        this.message = message;
    }

    public static MessageEvent getInstance(String message) {
        return new MessageEvent(message);
    }

    public String getMessage() {
        return message;
    }
}
