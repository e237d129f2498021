/*
 * Stand-in for the Freshchat chat SDK's exception (see Freshchat).
 */
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {
    public MethodNotAllowedException(String message) {
        super(message);
    }
}
