/*
 * Decodes a JSON list of reservations from the fragment arguments in onCreateView, turns each into
 * a text row with describe, and shows the rows in a single-choice list, or an empty message when
 * there are none. The decoded list stays in a field so the tap handler can map a row position back
 * to its reservation object. The callback, set with setCallback before showing, receives the
 * tapped reservation, while the close button only dismisses.
 */
package com.normevo.moselemsc.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.dao.teetime.PlayerTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;

import java.util.ArrayList;

/**
 * Lists the member's last tee time reservations ("key_players_list", JSON) so their players can be
 * booked again. A tap hands the chosen reservation, with selectedIndex set to its position, to the
 * callback and closes the dialog.
 */
public class TeeTimeDialog extends DialogFragment {

    private OnItemClickCallback callback;
    /**
     * The list is null until onCreateView decodes the arguments, and row positions equal indexes
     * here because the rows are built in the same order.
     */
    private ArrayList<ReservationTeeTime> reservations;

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tee_time_list, container, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtDialogTitle);
        TextView txtEmpty = (TextView) view.findViewById(R.id.txtDialogEmpty);
        ListView listItems = (ListView) view.findViewById(R.id.listDialogItems);
        Button btnClose = (Button) view.findViewById(R.id.btnDialogClose);
        txtTitle.setText(R.string.str_last_reservations);

        // The string must be a JSON array of reservation objects, and malformed JSON makes Gson
        // throw while the view is being built.
        if (getArguments() != null && getArguments().getString("key_players_list") != null) {
            reservations = new Gson().fromJson(getArguments().getString("key_players_list"),
                    new TypeToken<ArrayList<ReservationTeeTime>>() {
                    }.getType());
        }
        // A null or empty list shows the empty text and hides the list, so no item listener is set
        // and only the close button acts.
        if (reservations == null || reservations.isEmpty()) {
            txtEmpty.setText(R.string.str_no_last_reservations);
            txtEmpty.setVisibility(View.VISIBLE);
            listItems.setVisibility(View.GONE);
        } else {
            ArrayList<String> rows = new ArrayList<>();
            for (ReservationTeeTime reservation : reservations) {
                rows.add(describe(reservation));
            }
            listItems.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listItems.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, rows));
            // Rows whose reservation is flagged as selected are shown checked; in single-choice
            // mode each check clears the previous one, so only the last flagged row stays checked.
            for (int i = 0; i < reservations.size(); i++) {
                if (reservations.get(i).isSelected()) {
                    listItems.setItemChecked(i, true);
                }
            }
            listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the decoded list directly, and setSelectedIndex writes
                    // it into the object handed on: tapping the third row passes
                    // reservations.get(2) carrying index 2.
                    ReservationTeeTime reservation = reservations.get(position);
                    reservation.setSelectedIndex(position);
                    if (callback != null) {
                        callback.onItemClicked(reservation);
                    }
                    // Here the callback runs before dismiss, the reverse of the order used by the
                    // confirmation dialogs.
                    dismiss();
                }
            });
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * "03/15/2024 08:00 AM, North" on the first line and the player names on the second.
     */
    private String describe(ReservationTeeTime reservation) {
        // Date and time are appended as returned, so a null value appears as the text "null", and
        // the course name is added only when both the course and its name exist. Players that are
        // null or have no name are skipped: the first kept name follows a line break and later
        // ones a comma, so players [null, "Ann", "", "Bo"] give "\nAnn, Bo" after the heading.
        StringBuilder builder = new StringBuilder();
        builder.append(reservation.getReservationDate()).append(" ").append(reservation.getTime());
        if (reservation.getCourse() != null && reservation.getCourse().getCourseName() != null) {
            builder.append(", ").append(reservation.getCourse().getCourseName());
        }
        if (reservation.getPlayers() != null) {
            String separator = "\n";
            for (PlayerTeeTime player : reservation.getPlayers()) {
                if (player != null && player.getDisplayName() != null && !player.getDisplayName().isEmpty()) {
                    builder.append(separator).append(player.getDisplayName());
                    separator = ", ";
                }
            }
        }
        return builder.toString();
    }
}
