package com.normevo.moselemsc.fragments.teetime;

import android.content.Context;

import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.teetime.PlayerTeeTime;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Presenter of the booking screen's TBD players: whether empty player rows may be marked "to be
 * decided" for the booking date, and the marking itself.
 */
public class TbdPOperationsImpl {

    private static final String TBD_NAME = "TBD";

    private final Context context;
    private final TbdVOperations vOperations;
    private TeeTimeProperties teeTimeProperties;

    public TbdPOperationsImpl(Context context, TbdVOperations vOperations, TeeTimeProperties teeTimeProperties) {
        this.context = context;
        this.vOperations = vOperations;
        this.teeTimeProperties = teeTimeProperties;
    }

    /**
     * Shows the TBD button when TBD players are allowed for a booking on date: at least
     * allowToMakeTBDAfterDay days ahead (-1 never allows them). The buddy invitation is offered when
     * the properties allow buddies to be invited. The last reservations are offered to pick players
     * from only when the rows can't be left TBD, as a TBD reservation (the invited buddy's) offers
     * none.
     */
    public void getTeeTimerProperties(TeeTimeProperties teeTimeProperties, Date date) {
        this.teeTimeProperties = teeTimeProperties;
        boolean tbdAllowed = isTbdAllowed(date);
        if (tbdAllowed) {
            vOperations.showTbdButton();
        } else {
            vOperations.hideTbdButton();
        }
        if (teeTimeProperties.getAllowedInviteBuddies() > 0) {
            vOperations.showInviteBuddiesButton();
        } else {
            vOperations.hideInviteBuddiesButton();
        }
        vOperations.showHideLastReservations(!tbdAllowed);
    }

    /**
     * Marks the first empty row among the first selectedCount players as TBD.
     */
    public void manageTbd(int selectedCount, ArrayList<PlayerTeeTime> players) {
        for (int i = 0; i < selectedCount && i < players.size(); i++) {
            if (isEmptyRow(players.get(i))) {
                markAsTbd(i, players.get(i));
                return;
            }
        }
        vOperations.showMessage("There is no empty player row to mark as TBD.");
    }

    /**
     * Marks every empty row among the first selectedCount players as TBD.
     */
    public void markAllAsTbd(int selectedCount, ArrayList<PlayerTeeTime> players) {
        for (int i = 0; i < selectedCount && i < players.size(); i++) {
            if (isEmptyRow(players.get(i))) {
                markAsTbd(i, players.get(i));
            }
        }
    }

    private boolean isTbdAllowed(Date date) {
        int afterDays = teeTimeProperties.getAllowToMakeTBDAfterDay();
        if (afterDays < 0 || date == null) {
            return false;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        today.add(Calendar.DAY_OF_MONTH, afterDays);
        return date.getTime() >= today.getTimeInMillis();
    }

    private boolean isEmptyRow(PlayerTeeTime player) {
        return player != null && !player.isToBeDecided()
                && (player.getDisplayName() == null || player.getDisplayName().isEmpty());
    }

    private void markAsTbd(int index, PlayerTeeTime player) {
        player.setToBeDecided(true);
        player.setReferenceId(Constants.TBD_ID);
        player.setDisplayName(TBD_NAME);
        vOperations.showTbdName(index, TBD_NAME);
    }
}
