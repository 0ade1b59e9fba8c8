/*
 * Shows the device log on screen and refreshes it every few seconds. setEventListeners starts a
 * Timer whose task posts to the view's UI thread. There a WriteLogs AsyncTask reads a full logcat
 * dump in the background and, unless paused, replaces the text in txtData. The pause flag is
 * shared by the button, the delete prompt and the refresh step. onDestroyView cancels the timer so
 * no further dumps are started.
 */
package com.normevo.moselemsc.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SuperModeVerboseLogFragment extends BaseFragment implements View.OnClickListener {
    View view;
    /**
     * Latest dump, written by WriteLogs on its background thread and read on the UI thread in
     * onPostExecute.
     */
    private String logCat;
    private ArrayList<String> arrayListVerbose = new ArrayList<>();

    @BindView(R.id.btnPause)
    Button btnPause;
    @BindView(R.id.listVerbose)
    ScrollListenerListView listVerbose;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;

    @BindView(R.id.scrollFull)
    ScrollView scrollFull;
    @BindView(R.id.txtData)
    AnyTextView txtData;
    /**
     * While true, dumps keep running but the text is not replaced, and confirming the delete
     * prompt does nothing.
     */
    private boolean pause = false;
    private ArrayListAdapter<String> adapterVerbose;
    /**
     * A cancelled Timer cannot schedule again and a TimerTask can be scheduled only once, so
     * startWaitTimer creates new ones each time.
     */
    private Timer waitTask;
    private TimerTask timerTaskWaitService;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_verbose, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setEventListeners();
    }

    @Override
    protected void setEventListeners() {
        btnPause.setOnClickListener(this);
        // Polling starts as soon as the listeners are set, right after the view is created.
        startWaitTimer();
    }

    /**
     * Linear search of the activity's side menu items by id; returns the first match, or null when
     * none matches.
     */
    private SideMenuItem getSideMenuItem(int referenceId) {
        for (SideMenuItem item : getMainActivity().getSideMenuItems()) {
            if (item.getAppMenuItemId() == referenceId) {
                return item;
            }

        }
        return null;
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyIconsColorFilter(imgEmpty, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyListDividerColor(listVerbose);
    }

    private void initViews() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(SuperModeVerboseLogFragment.class.getSimpleName());
    }

    public static BaseFragment newInstance() {
        return new SuperModeVerboseLogFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops polling so that no more log reads are posted once the view is gone.
        stopTimerTask();
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideNotificationIcon();
        topBar.setTitle("Verbose");
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_delete_white_24dp), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        topBar.setRightMenuClickListener(R.drawable.ic_delete_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete prompt appears only when the log text holds entries.
                if (txtData.length() > 0) {
                    showInfoDialog("", "Do you want to delete All Logs? ", "Okay", "Cancel", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            // Confirming clears the text and the log buffer only while not
                            // paused, so the next poll starts from an empty log.
                            if (!isPause()) {
                                txtData.setText("");
                                try {
                                    Runtime.getRuntime().exec("logcat -c");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }, new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {

                        }
                    }, new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {

                        }
                    });
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles pause and sets the label to the next action. Example: while running (false)
            // the else branch runs, the screen becomes paused and the button shows 'Resume'; the
            // next tap goes back to false and 'Pause'.
            case R.id.btnPause:
                if (isPause()) {
                    setPause(isPause() ? false : true);
                    btnPause.setText("Pause");

                } else {
                    setPause(isPause() ? false : true);
                    btnPause.setText("Resume");
                }
                break;
        }
    }


    public void startWaitTimer() {
        // Cancelling any earlier timer and task first means repeated calls leave exactly one
        // schedule.
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        waitTask = new Timer();
        initWaitTask();
        // The first refresh comes after 1000 ms and then one every 3000 ms, counted from the
        // previous run, since Timer.schedule with a period uses fixed delay.
        waitTask.schedule(timerTaskWaitService, 1000, 3000);
    }

    public void initWaitTask() {
        timerTaskWaitService = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread and an AsyncTask has to be started
                // on the UI thread, so the start is posted to the view.
                if (view != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            new WriteLogs().execute();
                        }
                    });

                }
            }
        };
    }

    public void stopTimerTask() {
        // Calling this again when already stopped does nothing, because both fields are
        // null-checked and cleared.
        System.out.println("Removing count down timer");
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    /**
     * Reads the log with 'logcat -d', which prints the current buffer and exits, so readLine
     * reaches the end and the loop finishes.
     */
    private class WriteLogs extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            StringBuilder log = new StringBuilder();
            try {
                Process process = Runtime.getRuntime().exec("logcat -d");
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(process.getInputStream()));
                try {
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        // Each line is appended with a line break so the dump keeps its lines.
                        log.append(line).append("\n");
                    }
                } finally {
                    // The reader is closed and the process destroyed even when reading throws.
                    bufferedReader.close();
                    process.destroy();
                }
            } catch (IOException e) {
                // On failure the text gathered so far is kept; if the command cannot start at all,
                // logCat becomes just a newline.
                e.printStackTrace();
            }
            logCat = log.toString() + "\n";
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Each poll replaces the whole text with the newest full dump unless paused.
            if (!isPause()) {
                txtData.setText(logCat);
            }
        }
    }
}
