/*
 * Holds an integer code and a text message as a mutable pair; the constructor sets both, and the
 * setters can replace either.
 */
package com.valretro.app.eventbus;

public class EventMessage {

    private int code;

    private String message;

    public EventMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
