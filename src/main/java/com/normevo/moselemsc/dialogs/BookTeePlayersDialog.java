/*
 * Shows the alternate times of a lottery as a read-only checklist. The dialog decodes both
 * argument strings with Gson, fills the list with the offered times, and ticks each one found
 * among the chosen models. When there is nothing to list, it shows the empty message instead; the
 * close button only dismisses the dialog.
 */
package com.normevo.moselemsc.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.teetime.LotteryTime;
import com.normevo.moselemsc.fragments.teetime.lotterymvp.LotteryTimeModel;

import java.util.ArrayList;

/**
 * Shows the alternate times of a lottery ("key_lottery_time", JSON LotteryTime) with the times
 * already chosen ("key_lottery_timings", JSON list of LotteryTimeModel) ticked.
 */
public class BookTeePlayersDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tee_time_list, container, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtDialogTitle);
        TextView txtEmpty = (TextView) view.findViewById(R.id.txtDialogEmpty);
        ListView listItems = (ListView) view.findViewById(R.id.listDialogItems);
        Button btnClose = (Button) view.findViewById(R.id.btnDialogClose);
        txtTitle.setText(R.string.str_alternate_timings);

        Gson gson = new Gson();
        // Both stay null when the dialog has no arguments, which leads to the empty message.
        LotteryTime lotteryTime = null;
        ArrayList<LotteryTimeModel> chosen = null;
        if (getArguments() != null) {
            // A missing key gives a null string, and Gson returns null for it, which the empty
            // check below catches.
            lotteryTime = gson.fromJson(getArguments().getString("key_lottery_time"), LotteryTime.class);
            if (getArguments().getString("key_lottery_timings") != null) {
                // The TypeToken supplies the full generic list type, which a plain class literal
                // cannot express.
                chosen = gson.fromJson(getArguments().getString("key_lottery_timings"),
                        new TypeToken<ArrayList<LotteryTimeModel>>() {
                        }.getType());
            }
        }
        if (lotteryTime == null || lotteryTime.getTimings() == null || lotteryTime.getTimings().isEmpty()) {
            txtEmpty.setText(R.string.str_lottery_timings_not_found);
            txtEmpty.setVisibility(View.VISIBLE);
            listItems.setVisibility(View.GONE);
        } else {
            listItems.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listItems.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, lotteryTime.getTimings()));
            // Disabled so taps cannot change the ticks; the dialog only shows what was already
            // chosen.
            listItems.setEnabled(false);
            if (chosen != null) {
                for (LotteryTimeModel model : chosen) {
                    // Matching uses exact string equality, so a chosen "7:00 AM" against an
                    // offered "07:00 AM" gives -1 and is skipped; with duplicate timings, only the
                    // first is ticked.
                    int position = lotteryTime.getTimings().indexOf(model.getTime());
                    if (position >= 0) {
                        listItems.setItemChecked(position, true);
                    }
                }
            }
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
