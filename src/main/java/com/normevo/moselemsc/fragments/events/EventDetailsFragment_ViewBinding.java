/*
 * Assigns each EventDetailsFragment view field from the layout given as source, and nulls the same
 * fields on unbind. Creating an instance binds everything in one pass; unbind is allowed once,
 * after which target is null and further calls throw. Each lookup is done through ButterKnife's
 * Utils with the quoted field description.
 */
package com.normevo.moselemsc.fragments.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyTextView;

/**
 * Links EventDetailsFragment's fields to fragment_event_details. A missing id or a mismatched view type
 * throws an exception that names the field.
 */
public class EventDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null means already cleared.
   */
  private EventDetailsFragment target;

  /**
   * Meant to run on the UI thread, where the views belong.
   */
  @UiThread
  public EventDetailsFragment_ViewBinding(EventDetailsFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
    target.imgEvent = Utils.findRequiredViewAsType(source, R.id.imgEvent, "field 'imgEvent'", ImageView.class);
    target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", AnyTextView.class);
    target.edtEventDetails = Utils.findRequiredViewAsType(source, R.id.edtEventDetails, "field 'edtEventDetails'", AnyTextView.class);
    target.txtEventNameInside = Utils.findRequiredViewAsType(source, R.id.txtEventNameInside, "field 'txtEventNameInside'", AnyTextView.class);
    target.txtSchedule = Utils.findRequiredViewAsType(source, R.id.txtSchedule, "field 'txtSchedule'", AnyTextView.class);
    target.txtSeatings = Utils.findRequiredViewAsType(source, R.id.txtSeatings, "field 'txtSeatings'", AnyTextView.class);
    target.txtFullTextView = Utils.findRequiredViewAsType(source, R.id.txtFullTextView, "field 'txtFullTextView'", AnyTextView.class);
    target.txtEventLocation = Utils.findRequiredViewAsType(source, R.id.txtEventLocation, "field 'txtEventLocation'", AnyTextView.class);
    // The button field btnReserve is bound to the id txtLoadReservationDetails; a change to either
    // name must keep the two matched here.
    target.btnReserve = Utils.findRequiredViewAsType(source, R.id.txtLoadReservationDetails, "field 'btnReserve'", AnyButtonView.class);
    target.txtAvailable = Utils.findRequiredViewAsType(source, R.id.txtAvailable, "field 'txtAvailable'", AnyTextView.class);
    target.txtLblStatus = Utils.findRequiredViewAsType(source, R.id.txtLblStatus, "field 'txtLblStatus'", AnyTextView.class);
    target.linH2 = Utils.findRequiredViewAsType(source, R.id.linH2, "field 'linH2'", LinearLayout.class);
    // Typed as plain View, so any view class under this id is accepted.
    target.viewDivider = Utils.findRequiredViewAsType(source, R.id.viewDivider, "field 'viewDivider'", View.class);
    target.txtViewReservations = Utils.findRequiredViewAsType(source, R.id.txtViewReservations, "field 'txtViewReservations'", AnyButtonView.class);
    target.linTwoButtons = Utils.findRequiredViewAsType(source, R.id.linTwoButtons, "field 'linTwoButtons'", LinearLayout.class);
    target.linH2InfoBackgorund = Utils.findRequiredViewAsType(source, R.id.linH2InfoBackgorund, "field 'linH2InfoBackgorund'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the field can be cleared first and the views nulled after.
    EventDetailsFragment target = this.target;
    // A repeated unbind fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled so the fragment no longer holds these views; a
    // field added there needs a line here too.
    target.scrollView = null;
    target.viewScroll = null;
    target.imgEvent = null;
    target.txtEventName = null;
    target.edtEventDetails = null;
    target.txtEventNameInside = null;
    target.txtSchedule = null;
    target.txtSeatings = null;
    target.txtFullTextView = null;
    target.txtEventLocation = null;
    target.btnReserve = null;
    target.txtAvailable = null;
    target.txtLblStatus = null;
    target.linH2 = null;
    target.viewDivider = null;
    target.txtViewReservations = null;
    target.linTwoButtons = null;
    target.linH2InfoBackgorund = null;
  }
}
