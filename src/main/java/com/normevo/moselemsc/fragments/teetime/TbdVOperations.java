package com.normevo.moselemsc.fragments.teetime;

import com.normevo.moselemsc.coredata.Member;

import java.util.ArrayList;

/**
 * What the booking screen shows for the TBD (to be decided) players and buddy invitations.
 */
public interface TbdVOperations {

    void showTbdButton();

    void hideTbdButton();

    void showInviteBuddiesButton();

    void hideInviteBuddiesButton();

    /**
     * Writes name into the player row at index.
     */
    void showTbdName(int index, String name);

    void showMessage(String message);

    void loadTbdMembersForInvitation(ArrayList<Member> members);

    void showHideLastReservations(boolean isShow);
}
