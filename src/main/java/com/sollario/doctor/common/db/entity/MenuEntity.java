/*
 * A mutable pair of label and ActionType for one menu row; both fields stay null until their
 * setters run.
 */
package com.sollario.doctor.common.db.entity;

/**
 * One row of the "me" menu: its text and the action a tap runs.
 */
public class MenuEntity {
    private String name;
    private ActionType actionType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    /**
     * Fifteen actions; a row whose type was never set returns null from getActionType, so no
     * action matches it.
     */
    public enum ActionType {
        GROUP_MANAGER,
        CREATE_GROUP,
        SET_VIP_PRICE,
        GROUP_CHAT_HELPER,
        MY_IN,
        MY_HELP,
        MY_BANK,
        QR_CODE,
        ADMIN_QR_CODE,
        CER_MANAGER,
        BY_DOCTOR,
        ACOUNT_SAFE,
        SETTING,
        ON_LINE,
        GROUP_ORDER
    }
}
