/*
 * Mutable holder for a user's name, code and title, plus one InfoItem detail. It has plain getters
 * and setters with no checks, so every field stays null until set.
 */
package com.pritatra.gt.nfr.model;

public class UserDetails {
    private String name;
    private String code;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A single detail item, not a list.
     */
    private InfoItem detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InfoItem getDetail() {
        return detail;
    }

    public void setDetail(InfoItem detail) {
        this.detail = detail;
    }


}
