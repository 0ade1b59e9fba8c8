/*
 * Renders a list of message strings as one inflated row each inside linMessages. onCreate decodes
 * the list from the arguments with the inherited Gson instance. onViewCreated runs after
 * ButterKnife has bound linMessages in onCreateView; it clears the container and adds a themed row
 * per message. The decoded list lives in a field, so a recreated view rebuilds the same rows.
 */
package com.normevo.moselemsc.fragments.statements;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;

import java.util.ArrayList;

/**
 * Shows the messages of a statement, one under the other. They arrive as a JSON list of strings
 * under MonthStatementFragment.KEY_MESSAGES.
 */
public class MessagesDetailsFragment extends BaseFragment {

    @BindView(R.id.linMessages)
    LinearLayout linMessages;

    View view;
    /**
     * Null when there are no arguments or the key holds no string; the container then stays empty.
     */
    private ArrayList<String> messages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            messages = gson.fromJson(getArguments().getString(MonthStatementFragment.KEY_MESSAGES), new TypeToken<ArrayList<String>>() {
            }.getType());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_messages_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears whatever the layout or an earlier pass put in the container, so rows are not
        // duplicated.
        linMessages.removeAllViews();
        if (messages != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (String message : messages) {
                // Inflated with the container as parent but not attached, so the row gets the
                // container's layout params; addView below attaches it.
                View messageView = inflater.inflate(R.layout.list_item_statement_message, linMessages, false);
                TextView txtMessage = (TextView) messageView.findViewById(R.id.txtMessage);
                txtMessage.setText(message);
                themeManager.applyB1TextStyle(txtMessage);
                linMessages.addView(messageView);
            }
        }
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyBackgroundColor(linMessages);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        // The title is fixed text, and the top bar's right icon is hidden for this screen.
        topBar.setTitle("Messages");
    }
}
