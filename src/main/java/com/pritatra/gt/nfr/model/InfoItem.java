/*
 * Mutable label and value string pair; only the value has a getter.
 */
package com.pritatra.gt.nfr.model;

public class InfoItem {
    private String label;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String value;
}
