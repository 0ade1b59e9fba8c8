package com.normevo.moselemsc.fragments.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;

/**
 * Links EventWaiverFragment's fields to fragment_event_waiver. A missing id or a mismatched view type
 * throws an exception that names the field.
 */
public class EventWaiverFragment_ViewBinding implements Unbinder {
  private EventWaiverFragment target;

  @UiThread
  public EventWaiverFragment_ViewBinding(EventWaiverFragment target, View source) {
    this.target = target;

    target.linWaivers = Utils.findRequiredViewAsType(source, R.id.linWaivers, "field 'linWaivers'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventWaiverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWaivers = null;
  }
}
