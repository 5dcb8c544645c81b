package com.sollario.doctor.quickanswer;

/**
 * EventBus event of the quick-reply screens: what changed (type), the changed object (event: a
 * QuickEventBean for group changes, a QuickAnwserBean for a saved reply) and, for a saved reply,
 * the id of the group it was in before (gid).
 */
public class QuickAnwserEvent {

    public enum TYPE {
        ADD,
        EDIT,
        DELETE,
        QUICK_TEXT
    }

    public Object event;
    public TYPE type;
    public String gid;

    public QuickAnwserEvent(Object event, TYPE type) {
        this.event = event;
        this.type = type;
    }

    public static QuickAnwserEvent create(Object event, TYPE type, String gid) {
        QuickAnwserEvent quickAnwserEvent = new QuickAnwserEvent(event, type);
        quickAnwserEvent.gid = gid;
        return quickAnwserEvent;
    }

    /**
     * A group was deleted.
     */
    public boolean isDleChanger() {
        return type == TYPE.DELETE;
    }

    /**
     * A group was renamed.
     */
    public boolean isEditChange() {
        return type == TYPE.EDIT;
    }
}
