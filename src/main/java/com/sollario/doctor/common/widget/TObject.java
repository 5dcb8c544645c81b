package com.sollario.doctor.common.widget;

/**
 * A placeholder held by TEditText as one unit, such as the "#客户昵称#" slot of a group welcome
 * text. It shows as its text wrapped in its rule on both sides.
 */
public class TObject {
    /**
     * The mark put before and after the text, e.g. "#".
     */
    private String objectRule = "";
    /**
     * Never null: the setter stores "" instead.
     */
    private String objectText = "";

    public String getObjectRule() {
        return objectRule;
    }

    /**
     * null counts as "".
     */
    public void setObjectRule(String objectRule) {
        this.objectRule = objectRule == null ? "" : objectRule;
    }

    public String getObjectText() {
        return objectText;
    }

    /**
     * null counts as "".
     */
    public void setObjectText(String objectText) {
        this.objectText = objectText == null ? "" : objectText;
    }

    /**
     * The text as it stands in the field: rule + text + rule, e.g. "#客户昵称#".
     */
    public String getShownText() {
        // The length is twice the rule plus the text. With rule "#" and text "x" this is "#x#" (3
        // characters); an empty rule shows the text alone.
        return objectRule + objectText + objectRule;
    }
}
