/*
 * Turns the event's question list into one answer control per question and, on Submit, reads the
 * controls back into the questions. onCreate fills questions and titles in step, so index i in
 * both refers to the same row. showQuestions later fills answerViews in that same order.
 * readAnswers relies on that shared order to copy each view's state back into its question before
 * the list goes to the target.
 */
package com.normevo.moselemsc.fragments.events;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.events.Question;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.QuestionAnswer;
import com.normevo.moselemsc.model.event.EventAttendee;
import com.normevo.moselemsc.model.event.QuestionOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The event's questionnaire before a reservation is saved. Reservation questions (questionFor 0)
 * are asked once, attendee questions (1) once per attendee; such a copy carries the attendee's
 * display name as its name. Earlier answers (of the reservation, and of each attendee) are shown
 * filled in. "Submit" hands the answered questions to the target (OnReceivedCallBack), which
 * saves the reservation.
 */
public class EventQuestionnaireFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds one inflated row per entry of questions, in list order.
     */
    @BindView(R.id.linQuestions)
    LinearLayout linQuestions;
    @BindView(R.id.btnSubmit)
    AnyButtonView btnSubmit;

    /**
     * questions and titles are filled together in onCreate and never cleared, so the answers
     * survive a rebuilt view; answerViews is refilled by showQuestions to match them index for
     * index.
     */
    private final ArrayList<Question> questions = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<View> answerViews = new ArrayList<>();
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three arguments are JSON lists and a missing one parses to null; eventQuestions and
        // attendees are checked below, and fillAnswer checks the answers.
        List<Question> eventQuestions = gson.fromJson(getArguments().getString("event_questions"), new TypeToken<ArrayList<Question>>() {
        }.getType());
        List<QuestionAnswer> reservationAnswers = gson.fromJson(getArguments().getString("event_question_answers_reservation"), new TypeToken<ArrayList<QuestionAnswer>>() {
        }.getType());
        List<EventAttendee> attendees = gson.fromJson(getArguments().getString("event_attendee"), new TypeToken<ArrayList<EventAttendee>>() {
        }.getType());
        // Without questions all lists stay empty, so the screen shows no rows and Submit hands
        // over an empty list.
        if (eventQuestions == null) {
            return;
        }
        // Rows follow the event's question order, with attendee questions expanded in place: for
        // Q1 (questionFor 0), Q2 (questionFor 1) and attendees A and B, the rows are Q1, "A: Q2",
        // "B: Q2".
        for (Question question : eventQuestions) {
            if (question.getQuestionFor() == 0) {
                // Each row works on its own copy, so answers filled for one attendee don't reach
                // another attendee's row or the shared original.
                Question copy = copyOf(question);
                fillAnswer(copy, reservationAnswers);
                questions.add(copy);
                titles.add(question.getQuestionText());
            } else if (attendees != null) {
                // Any questionFor other than 0 lands in this branch; with no attendee list, such
                // questions are left out.
                for (EventAttendee attendee : attendees) {
                    Question copy = copyOf(question);
                    // The name tells the target which attendee this copy's answer belongs to.
                    copy.setName(attendee.getDisplayName());
                    fillAnswer(copy, attendee.getQuestionAnswersList());
                    questions.add(copy);
                    titles.add(attendee.getDisplayName() + ": " + question.getQuestionText());
                }
            }
        }
    }

    /**
     * A gson round trip builds a new object graph, so the copy shares no references with the
     * original, its option list included.
     */
    private Question copyOf(Question question) {
        return gson.fromJson(gson.toJson(question), Question.class);
    }

    /**
     * Puts an earlier answer to the same question back: text as is, option ids back to option
     * indexes.
     */
    private void fillAnswer(Question question, List<QuestionAnswer> answers) {
        // A null answer list leaves the question unanswered.
        if (answers == null) {
            return;
        }
        for (QuestionAnswer answer : answers) {
            // Only answers with the same question id and a non-null value count; when several
            // match, the last one wins because each overwrites the one before.
            if (answer.getQuestionId() != question.getQuestionId() || answer.getAnswer() == null) {
                continue;
            }
            // A null type falls through to the free-text branch.
            String type = question.getQuestionType() == null ? "" : question.getQuestionType();
            if (type.equals("singleSelect")) {
                // An option id with no match gives -1, and createAnswerView then checks no radio
                // button.
                question.setSingleSelectedIndex(indexOfOption(question, answer.getAnswer()));
            } else if (type.equals("multiSelect")) {
                ArrayList<Integer> selection = new ArrayList<>();
                // The answer is a comma-separated list of option ids: with option ids 5, 7 and 9,
                // the answer "9, 5" becomes the indexes [2, 0]; ids that match no option are
                // skipped.
                for (String id : Arrays.asList(answer.getAnswer().split(","))) {
                    int index = indexOfOption(question, id.trim());
                    if (index != -1) {
                        selection.add(index);
                    }
                }
                question.setMultiSelection(selection);
            } else {
                question.setSelectedText(answer.getAnswer());
            }
        }
    }

    /**
     * Ids are compared as strings because answers hold them as text; the result is the option's
     * position, or -1 when there are no options or none matches.
     */
    private int indexOfOption(Question question, String optionId) {
        if (question.getQuestionOptions() != null) {
            for (int i = 0; i < question.getQuestionOptions().size(); i++) {
                if (String.valueOf(question.getQuestionOptions().get(i).getOptionId()).equals(optionId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_questionnaire, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showQuestions();
        setEventListeners();
    }

    private void showQuestions() {
        // Clearing first keeps rows and answerViews from doubling when the view is created again;
        // the answers held in the questions are shown again.
        linQuestions.removeAllViews();
        answerViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            View row = inflater.inflate(R.layout.list_item_question, linQuestions, false);
            TextView txtQuestion = (TextView) row.findViewById(R.id.txtQuestion);
            LinearLayout linAnswer = (LinearLayout) row.findViewById(R.id.linAnswer);
            txtQuestion.setText(titles.get(i));
            themeManager.applyPrimaryFontColor(txtQuestion);
            // Exactly one answer view per question is added, in question order, which readAnswers
            // depends on.
            View answerView = createAnswerView(question);
            linAnswer.addView(answerView);
            answerViews.add(answerView);
            linQuestions.addView(row);
        }
    }

    /**
     * A text field for "text" and "textbox" (several lines), radio buttons for "singleSelect" and
     * check boxes for "multiSelect", filled with the question's current answer.
     */
    private View createAnswerView(Question question) {
        String type = question.getQuestionType() == null ? "" : question.getQuestionType();
        List<QuestionOption> options = question.getQuestionOptions() == null ? new ArrayList<QuestionOption>() : question.getQuestionOptions();
        if (type.equals("singleSelect")) {
            RadioGroup radioGroup = new RadioGroup(getActivity());
            for (int i = 0; i < options.size(); i++) {
                RadioButton radioButton = new RadioButton(getActivity());
                // Ids start at 1 so a checked button always has a positive id, while
                // getCheckedRadioButtonId gives -1 when none is checked; index i maps to id i + 1
                // here and back to i in readAnswers.
                radioButton.setId(i + 1);
                radioButton.setText(options.get(i).getOptionText());
                radioGroup.addView(radioButton);
            }
            // A saved index of 2 checks the button with id 3; -1 leaves the group unchecked.
            if (question.getSingleSelectedIndex() >= 0) {
                radioGroup.check(question.getSingleSelectedIndex() + 1);
            }
            return radioGroup;
        } else if (type.equals("multiSelect")) {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < options.size(); i++) {
                CheckBox checkBox = new CheckBox(getActivity());
                checkBox.setText(options.get(i).getOptionText());
                // A box is checked when its option index is in the saved selection; a null
                // selection checks none.
                checkBox.setChecked(question.getMultiSelection() != null && question.getMultiSelection().contains(i));
                linearLayout.addView(checkBox);
            }
            return linearLayout;
        } else {
            EditText editText = new EditText(getActivity());
            // Every type other than singleSelect and multiSelect gets a text field; only "textbox"
            // allows several lines (at least three shown), and all others stay on one line.
            if (type.equals("textbox")) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                editText.setMinLines(3);
            } else {
                editText.setSingleLine(true);
            }
            editText.setText(question.getSelectedText());
            return editText;
        }
    }

    /**
     * Reads the answers from the views into the questions.
     */
    private void readAnswers() {
        // questions and answerViews are read by the same index, so this has to run after
        // showQuestions has built one view per question.
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            View answerView = answerViews.get(i);
            // RadioGroup is itself a LinearLayout, so it must be tested before the fallback
            // branch, which treats any other view as the check-box column.
            if (answerView instanceof RadioGroup) {
                int checkedId = ((RadioGroup) answerView).getCheckedRadioButtonId();
                // Id 3 becomes index 2, and no checked button (-1) becomes -1.
                question.setSingleSelectedIndex(checkedId > 0 ? checkedId - 1 : -1);
            } else if (answerView instanceof EditText) {
                question.setSelectedText(((EditText) answerView).getText().toString());
            } else {
                ViewGroup checkBoxes = (ViewGroup) answerView;
                ArrayList<Integer> selection = new ArrayList<>();
                // Check boxes were added in option order, so child position j is the option index.
                for (int j = 0; j < checkBoxes.getChildCount(); j++) {
                    if (((CheckBox) checkBoxes.getChildAt(j)).isChecked()) {
                        selection.add(j);
                    }
                }
                question.setMultiSelection(selection);
            }
        }
    }

    @Override
    protected void setEventListeners() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap is acted on only when clickedAgain is false, and the time of each accepted tap is
        // stored right after.
        if (v.getId() == R.id.btnSubmit && !clickedAgain()) {
            setmLastClickTime(getSystemClockTime());
            hideKeyboard();
            // Answers are read from the views before the list is handed on, so the target gets
            // what is on screen.
            readAnswers();
            // Only a target that implements OnReceivedCallBack gets the questions, together with
            // the request code it set; the screen closes either way.
            if (getTargetFragment() instanceof OnReceivedCallBack) {
                ((OnReceivedCallBack) getTargetFragment()).onReceived(questions, getTargetRequestCode());
            }
            onBackPressed();
        }
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.setShapeBackgroundColor(btnSubmit.getBackground());
        themeManager.applyPrimaryFontColor(btnSubmit);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.setTitle("Questionnaire");
        topBar.hideRightIcon();
        topBar.hideNotificationIcon();
    }
}
