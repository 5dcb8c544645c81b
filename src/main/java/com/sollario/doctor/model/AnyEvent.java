package com.sollario.doctor.model;

/**
 * A small event posted on LiveDataBus or EventBus: fromID tells what happened (screens agree on the
 * numbers, e.g. 10 user info changed, 16/17 a patient or assistant was accepted/refused), discribe
 * carries the payload, whose type depends on fromID.
 */
public class AnyEvent {
    /**
     * Both fields are set once in the constructor; there are no setters.
     */
    private int fromID;
    /**
     * The receiver checks fromID before casting this.
     */
    private Object discribe;

    public AnyEvent(int fromID, Object discribe) {
        this.fromID = fromID;
        this.discribe = discribe;
    }

    public int getFromID() {
        return fromID;
    }

    public Object getDiscribe() {
        return discribe;
    }
}
