/*
 * A plain holder of four settable event fields and one read-only extra field, with no validation
 * or building logic of its own.
 */
package com.solvimex.shoppingguide.util.stat.event.builder;

/** Fields of one click event, handed to PageStatParamBuilder.reportEvent. */
public class StatEventBuilder {

    private String type, label, value, category;
    /**
     * Starts as an empty string rather than null, and no setter in this class changes it.
     */
    private String extra = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getExtra() {
        return extra;
    }
}
