/*
 * Recursive card model: a card carries a label and a value, may nest child cards in list, and may
 * carry key/value entries in content. The nested ContentBean is Serializable too, so a card and
 * its children can go through Java serialization together.
 */
package com.elrevan.ib.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A labelled value shown as a card or a card row; list holds its rows, content the assessment
 * tips behind it.
 */
public class CardBean implements Serializable {
    private String label;
    private String value;
    private List<CardBean> list;
    private List<ContentBean> content;

    /**
     * Sets only label and value; list stays null until setList is called, and content has no
     * setter at all, so readers should check both for null.
     */
    public CardBean(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public List<CardBean> getList() {
        return list;
    }

    public void setList(List<CardBean> list) {
        this.list = list;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One key/value entry of a card's content, read-only from code.
     */
    public static class ContentBean implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
