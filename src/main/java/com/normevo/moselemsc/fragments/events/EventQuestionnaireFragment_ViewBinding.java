/*
 * Assigns the questionnaire fragment's two bound views from its inflated layout and clears them
 * again on unbind.
 */
package com.normevo.moselemsc.fragments.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyButtonView;

/**
 * Links EventQuestionnaireFragment's fields to fragment_event_questionnaire. A missing id or a
 * mismatched view type throws an exception that names the field.
 */
public class EventQuestionnaireFragment_ViewBinding implements Unbinder {
  private EventQuestionnaireFragment target;

  /**
   * Both lookups are required; the first missing or mistyped view throws and stops the
   * constructor.
   */
  @UiThread
  public EventQuestionnaireFragment_ViewBinding(EventQuestionnaireFragment target, View source) {
    this.target = target;

    target.linQuestions = Utils.findRequiredViewAsType(source, R.id.linQuestions, "field 'linQuestions'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", AnyButtonView.class);
  }

  /**
   * The target is dropped before the fields are cleared, so a second unbind throws instead of
   * clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    EventQuestionnaireFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linQuestions = null;
    target.btnSubmit = null;
  }
}
