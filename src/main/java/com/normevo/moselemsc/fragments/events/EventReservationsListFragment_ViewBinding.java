/*
 * Attaches the one list view that the event reservations screen needs to the fragment's field, and
 * detaches it again on unbind. The field is set in the constructor and cleared in unbind, and
 * unbind works only once per instance.
 */
package com.normevo.moselemsc.fragments.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.ScrollListenerListView;

/**
 * Links EventReservationsListFragment's fields to fragment_event_reservations_list. A missing id or a
 * mismatched view type throws an exception that names the field.
 */
public class EventReservationsListFragment_ViewBinding implements Unbinder {
  private EventReservationsListFragment target;

  @UiThread
  public EventReservationsListFragment_ViewBinding(EventReservationsListFragment target, View source) {
    this.target = target;

    target.listEventReservations = Utils.findRequiredViewAsType(source, R.id.listEventReservations, "field 'listEventReservations'", ScrollListenerListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventReservationsListFragment target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field is nulled, so any later unbind call takes the exception path above.
    this.target = null;

    target.listEventReservations = null;
  }
}
