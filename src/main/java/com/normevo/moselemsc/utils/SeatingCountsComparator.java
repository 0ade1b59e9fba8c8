/*
 * Orders seating counts ascending by their available value using its natural compareTo; a null
 * available value on the left throws NullPointerException.
 */
package com.normevo.moselemsc.utils;

import com.normevo.moselemsc.model.event.EventSeatingCounts;

import java.util.Comparator;

public class SeatingCountsComparator implements Comparator<EventSeatingCounts> {


    @Override
    public int compare(EventSeatingCounts lhs, EventSeatingCounts rhs) {
        return lhs.getAvailable().compareTo(rhs.getAvailable());
    }
}
