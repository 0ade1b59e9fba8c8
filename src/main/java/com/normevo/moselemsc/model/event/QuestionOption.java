/*
 * Pairs the id of one option of a select question with the text shown for it.
 */
package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A choice of a select question.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionOption {

    /**
     * Primitive int, so an option read without an id holds 0.
     */
    private int optionId;
    private String optionText;

    public QuestionOption() {
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }
}
