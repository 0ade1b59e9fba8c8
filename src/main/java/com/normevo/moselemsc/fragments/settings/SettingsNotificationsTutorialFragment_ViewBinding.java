/*
 * Binds the notification tutorial fragment's nine view fields from its layout and nulls them again
 * on unbind. The constructor looks each id up under the source view and writes it straight into
 * the fragment's fields, so those fields can't be private. unbind may succeed only once: it clears
 * target first and throws if target is already null.
 */
package com.normevo.moselemsc.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;

public class SettingsNotificationsTutorialFragment_ViewBinding implements Unbinder {
  private SettingsNotificationsTutorialFragment target;

  @UiThread
  public SettingsNotificationsTutorialFragment_ViewBinding(
      SettingsNotificationsTutorialFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view isn't of the given type, so the
    // tutorial layout must keep every id here with matching types: AnyTextView for the texts,
    // ImageView for the two images.
    target.txtInfo1 = Utils.findRequiredViewAsType(source, R.id.txtInfo1, "field 'txtInfo1'", AnyTextView.class);
    target.txtInfo2 = Utils.findRequiredViewAsType(source, R.id.txtInfo2, "field 'txtInfo2'", AnyTextView.class);
    target.txtStep1 = Utils.findRequiredViewAsType(source, R.id.txtStep1, "field 'txtStep1'", AnyTextView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.txtStep1Info = Utils.findRequiredViewAsType(source, R.id.txtStep1Info, "field 'txtStep1Info'", AnyTextView.class);
    target.txtStep2 = Utils.findRequiredViewAsType(source, R.id.txtStep2, "field 'txtStep2'", AnyTextView.class);
    target.imgStep2 = Utils.findRequiredViewAsType(source, R.id.imgStep2, "field 'imgStep2'", ImageView.class);
    target.txtStep2Info = Utils.findRequiredViewAsType(source, R.id.txtStep2Info, "field 'txtStep2Info'", AnyTextView.class);
    target.txtGoToDetails = Utils.findRequiredViewAsType(source, R.id.txtGoToDetails, "field 'txtGoToDetails'", AnyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsNotificationsTutorialFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared before the fields, so any later unbind fails the check above.
    this.target = null;

    // Nulling every bound field means the fragment no longer holds views from the layout it was
    // bound to.
    target.txtInfo1 = null;
    target.txtInfo2 = null;
    target.txtStep1 = null;
    target.imgEmpty = null;
    target.txtStep1Info = null;
    target.txtStep2 = null;
    target.imgStep2 = null;
    target.txtStep2Info = null;
    target.txtGoToDetails = null;
  }
}
