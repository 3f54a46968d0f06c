/*
 * Holds the parts of one message as separate values: start and end tags, a length, a bagType, the
 * data and a check value, each behind a plain getter and setter.
 */
package com.quadevex.gallarel_mobile.module.Bean;

public class MessageBean {
    private String startTag;
    /**
     * length is stored independently of data, and nothing keeps it equal to the data's length.
     * Whoever fills the bean must set both consistently.
     */
    private int length;
    private String bagType;
    private String data;
    private String endTag;
    private String check;

    public String getStartTag() {
        return startTag;
    }

    public void setStartTag(String startTag) {
        this.startTag = startTag;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getBagType() {
        return bagType;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEndTag() {
        return endTag;
    }

    public void setEndTag(String endTag) {
        this.endTag = endTag;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}
