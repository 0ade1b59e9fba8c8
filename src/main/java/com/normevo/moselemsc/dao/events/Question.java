/*
 * Keeps a question's server definition and the answer being built for it in one mutable bean. The
 * instance read from JSON is therefore the same one the screen later fills through the setters.
 * Unlike the reservation models it is not Serializable, so it cannot go into a Bundle as it is.
 */
package com.normevo.moselemsc.dao.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.moselemsc.model.event.QuestionOption;

import java.util.ArrayList;
import java.util.List;

/**
 * A question of an event's questionnaire, asked once for the reservation (questionFor 0) or once
 * per attendee (1). Types: "text", "textbox", "singleSelect", "multiSelect". name, selectedText,
 * singleSelectedIndex (-1 = none) and multiSelection (option indexes) hold the answer given on the
 * questionnaire screen; for an attendee question name is that attendee's display name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Question {

    private int questionId;
    private String questionText;
    private String questionType;
    private int questionFor;
    /**
     * Stays null when the JSON has no options. multiSelection indexes into this list: for example,
     * [0, 2] picks the first and third options.
     */
    private List<QuestionOption> questionOptions;
    private String name;
    private String selectedText;
    /**
     * The mapper creates the object through the no-argument constructor, which runs this
     * initializer. So -1 (no selection) survives when the JSON has no such key.
     */
    private int singleSelectedIndex = -1;
    /**
     * Null until the screen sets a list; no empty list is created here.
     */
    private ArrayList<Integer> multiSelection;

    public Question() {
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public int getQuestionFor() {
        return questionFor;
    }

    public void setQuestionFor(int questionFor) {
        this.questionFor = questionFor;
    }

    public List<QuestionOption> getQuestionOptions() {
        return questionOptions;
    }

    public void setQuestionOptions(List<QuestionOption> questionOptions) {
        this.questionOptions = questionOptions;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public int getSingleSelectedIndex() {
        return singleSelectedIndex;
    }

    public void setSingleSelectedIndex(int singleSelectedIndex) {
        this.singleSelectedIndex = singleSelectedIndex;
    }

    public ArrayList<Integer> getMultiSelection() {
        return multiSelection;
    }

    public void setMultiSelection(ArrayList<Integer> multiSelection) {
        this.multiSelection = multiSelection;
    }
}
