package com.normevo.moselemsc.dao.teetime;

/**
 * One seat of a tee. An empty seat has neither player nor reservation; a taken seat carries the
 * player and the reservation the player belongs to.
 */
public class PlayerSlot {
    private PlayerTeeTime player;
    private ReservationTeeTime reservationTeeTime;

    public PlayerSlot() {
    }

    public PlayerTeeTime getPlayer() {
        return player;
    }

    public void setPlayer(PlayerTeeTime player) {
        this.player = player;
    }

    public ReservationTeeTime getReservationTeeTime() {
        return reservationTeeTime;
    }

    public void setReservationTeeTime(ReservationTeeTime reservationTeeTime) {
        this.reservationTeeTime = reservationTeeTime;
    }
}
