package com.quaralia.express.sdk.event;

/**
 * Posted when the current quiz question is answered: 1 right, -1 wrong, 0 not complete.
 */
public class AnswerEvent {
    private final int result;

    public AnswerEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
