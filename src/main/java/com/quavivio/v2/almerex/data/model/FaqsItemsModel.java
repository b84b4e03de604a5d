/*
 * Holds one FAQ entry, a question with its answer and a long lastModified value, as plain fields
 * with getters and setters and no other logic; the strings stay null and lastModified stays 0
 * until set.
 */
package com.quavivio.v2.almerex.data.model;

/**
 * <p>
 * This model class stores a Frequently Asked question item.
 */
public class FaqsItemsModel {
    private String answer;
    private String question;
    private long lastModified;

    public String getAnswer() {
        return answer;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
