package com.normevo.moselemsc.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An answer to an event question: the text, or the chosen option ids joined by commas.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionAnswer implements Serializable {

    private int questionId;
    private String answer;

    public QuestionAnswer() {
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
