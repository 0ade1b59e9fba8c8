/*
 * Wires SpaProviderTypeFragment's view fields to children of the root view it is given, and clears
 * them again on unbind. The constructor looks up each field by resource id and writes it directly
 * to the target's package-visible fields, so the source view must contain every id listed. The
 * pickers are CustomNumberPicker, the slot list is a ScrollListenerListView and the site strip is
 * a RecyclerView. unbind drops the target reference first and then nulls the same fields, and it
 * can run only once.
 */
package com.normevo.moselemsc.fragments.spa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;
import com.normevo.moselemsc.customviews.ScrollListenerListView;

/**
 * Links SpaProviderTypeFragment's fields to fragment_spa_provider_type. A missing id or a mismatched
 * view type throws an exception that names the field.
 */
public class SpaProviderTypeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks this binder as already unbound.
   */
  private SpaProviderTypeFragment target;

  @UiThread
  public SpaProviderTypeFragment_ViewBinding(SpaProviderTypeFragment target, View source) {
    // Stored before the lookups. If a later lookup throws, the fields assigned before it stay set
    // on the target.
    this.target = target;

    target.linSelectProvider = Utils.findRequiredViewAsType(source, R.id.linSelectProvider, "field 'linSelectProvider'", LinearLayout.class);
    target.linServices = Utils.findRequiredViewAsType(source, R.id.linServices, "field 'linServices'", LinearLayout.class);
    target.txtSelectProvider = Utils.findRequiredViewAsType(source, R.id.txtSelectProvider, "field 'txtSelectProvider'", AnyTextView.class);
    // The picker ids use snake case (picker_provider, picker_time, picker_date) while the fields
    // use camel case; the quoted text only labels the exception.
    target.pickerProvider = Utils.findRequiredViewAsType(source, R.id.picker_provider, "field 'pickerProvider'", CustomNumberPicker.class);
    target.pickerTime = Utils.findRequiredViewAsType(source, R.id.picker_time, "field 'pickerTime'", CustomNumberPicker.class);
    target.pickerDate = Utils.findRequiredViewAsType(source, R.id.picker_date, "field 'pickerDate'", CustomNumberPicker.class);
    target.txtSelectService = Utils.findRequiredViewAsType(source, R.id.txtSelectService, "field 'txtSelectService'", AnyTextView.class);
    target.pickerService = Utils.findRequiredViewAsType(source, R.id.picker_service, "field 'pickerService'", CustomNumberPicker.class);
    // The only RecyclerView bound here. This binder sets no adapter or listener on any view; it
    // only assigns references.
    target.recyclerSpaSites = Utils.findRequiredViewAsType(source, R.id.recyclerSpaSites, "field 'recyclerSpaSites'", RecyclerView.class);
    target.txtSelectSpaType = Utils.findRequiredViewAsType(source, R.id.txtSelectSpaType, "field 'txtSelectSpaType'", AnyTextView.class);
    target.pickerSpaTypes = Utils.findRequiredViewAsType(source, R.id.picker_spa_types, "field 'pickerSpaTypes'", CustomNumberPicker.class);
    target.linSpaTypesPicker = Utils.findRequiredViewAsType(source, R.id.linSpaTypesPicker, "field 'linSpaTypesPicker'", LinearLayout.class);
    target.linProviderPicker = Utils.findRequiredViewAsType(source, R.id.linProviderPicker, "field 'linProviderPicker'", LinearLayout.class);
    target.linServicePicker = Utils.findRequiredViewAsType(source, R.id.linServicePicker, "field 'linServicePicker'", LinearLayout.class);
    // Bound as ScrollListenerListView, so the element in the layout must be that class or a
    // subclass of it, not a plain ListView.
    target.listSpaTimeSlots = Utils.findRequiredViewAsType(source, R.id.listSpaTimeSlots, "field 'listSpaTimeSlots'", ScrollListenerListView.class);
    target.linDatePicker = Utils.findRequiredViewAsType(source, R.id.linDatePicker, "field 'linDatePicker'", LinearLayout.class);
    target.linHorizontalSpaSite = Utils.findRequiredViewAsType(source, R.id.linHorizontalSpaSite, "field 'linHorizontalSpaSite'", LinearLayout.class);
    target.linDateTime = Utils.findRequiredViewAsType(source, R.id.linDateTime, "field 'linDateTime'", LinearLayout.class);
    target.txtSelectDateTime = Utils.findRequiredViewAsType(source, R.id.txtSelectDateTime, "field 'txtSelectDateTime'", AnyTextView.class);
    // The linRoot* containers have their own ids, separate from the inner lin* rows such as
    // linProviderPicker, and each is bound to its own field.
    target.linRootProvider = Utils.findRequiredViewAsType(source, R.id.linRootProvider, "field 'linRootProvider'", LinearLayout.class);
    target.linRootService = Utils.findRequiredViewAsType(source, R.id.linRootService, "field 'linRootService'", LinearLayout.class);
    target.linRootDateTime = Utils.findRequiredViewAsType(source, R.id.linRootDateTime, "field 'linRootDateTime'", LinearLayout.class);
    target.linSpaTypes = Utils.findRequiredViewAsType(source, R.id.linSpaTypes, "field 'linSpaTypes'", LinearLayout.class);
    target.linRootSpaTypes = Utils.findRequiredViewAsType(source, R.id.linRootSpaTypes, "field 'linRootSpaTypes'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaProviderTypeFragment target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, in the same order. A field added above needs a
    // matching null here, or the fragment keeps a reference to the old view.
    target.linSelectProvider = null;
    target.linServices = null;
    target.txtSelectProvider = null;
    target.pickerProvider = null;
    target.pickerTime = null;
    target.pickerDate = null;
    target.txtSelectService = null;
    target.pickerService = null;
    target.recyclerSpaSites = null;
    target.txtSelectSpaType = null;
    target.pickerSpaTypes = null;
    target.linSpaTypesPicker = null;
    target.linProviderPicker = null;
    target.linServicePicker = null;
    target.listSpaTimeSlots = null;
    target.linDatePicker = null;
    target.linHorizontalSpaSite = null;
    target.linDateTime = null;
    target.txtSelectDateTime = null;
    target.linRootProvider = null;
    target.linRootService = null;
    target.linRootDateTime = null;
    target.linSpaTypes = null;
    target.linRootSpaTypes = null;
  }
}
