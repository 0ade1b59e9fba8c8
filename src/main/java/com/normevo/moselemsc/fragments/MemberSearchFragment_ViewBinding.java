/*
 * Pairs with MemberSearchFragment: the constructor runs on the UI thread with the fragment's
 * inflated root, finds each listed id under that root and assigns the view to a fragment field,
 * and unbind nulls the same fields. Some fields are looked up with a class check and others as
 * plain views, and field names do not always match their ids. A binding serves one view tree and
 * may be unbound once. Every field set in the constructor must also be cleared in unbind, or the
 * fragment keeps references to views that are gone.
 */
package com.normevo.moselemsc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.SwitchPlus;

/**
 * Binds the member lists, the search box, the tabs and the guest form of fragment_member_search;
 * unbind clears them again.
 */
public class MemberSearchFragment_ViewBinding implements Unbinder {
  /**
   * The target is set for the binding's lifetime and null after unbind, which unbind checks to
   * reject a second call.
   */
  private MemberSearchFragment target;

  @UiThread
  public MemberSearchFragment_ViewBinding(final MemberSearchFragment target, View source) {
    this.target = target;

    // Field names and ids need not match: recyclerView1 comes from recycler_view1, and below,
    // txtNoOfMembers and linNoOfMembers come from txtTotalMembers and linTotalMembers. The quoted
    // text names the field in the failure message, not the id.
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", RecyclerView.class);
    target.txtNoOfMembers = Utils.findRequiredViewAsType(source, R.id.txtTotalMembers, "field 'txtNoOfMembers'", TextView.class);
    target.linNoOfMembers = Utils.findRequiredViewAsType(source, R.id.linTotalMembers, "field 'linNoOfMembers'", LinearLayout.class);
    // findRequiredView only checks that the id exists and does no class check, so linSearch and
    // the other plain-View lookups accept any view type in the layout.
    target.linSearch = Utils.findRequiredView(source, R.id.linSearch, "field 'linSearch'");
    target.linRootElement = Utils.findRequiredViewAsType(source, R.id.linRootElement, "field 'linRootElement'", LinearLayout.class);
    target.txtViewAddExtGuest = Utils.findRequiredViewAsType(source, R.id.txtViewAddExtGuest, "field 'txtViewAddExtGuest'", AnyTextView.class);
    // btnAddGuest is typed as a platform Button, while btnAddGuestNew and btnAddBuddy below use
    // AnyButtonView. Each layout element must be of the stated class or a subclass, or the lookup
    // throws IllegalStateException.
    target.btnAddGuest = Utils.findRequiredViewAsType(source, R.id.btnAddGuest, "field 'btnAddGuest'", Button.class);
    target.edtTextGuestName = Utils.findRequiredViewAsType(source, R.id.edtTextGuestName, "field 'edtTextGuestName'", AnyEditTextView.class);
    // The adult and child boxes are independent CheckBox views, and nothing here makes them
    // exclusive.
    target.checkBoxAdult = Utils.findRequiredViewAsType(source, R.id.checkBoxAdult, "field 'checkBoxAdult'", CheckBox.class);
    target.checkBoxChild = Utils.findRequiredViewAsType(source, R.id.checkBoxChild, "field 'checkBoxChild'", CheckBox.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    target.imgContacts = Utils.findRequiredViewAsType(source, R.id.imgContacts, "field 'imgContacts'", ImageView.class);
    target.edtTextGuestEmail = Utils.findRequiredViewAsType(source, R.id.edtTextGuestEmail, "field 'edtTextGuestEmail'", AnyEditTextView.class);
    target.edtPhoneNo = Utils.findRequiredViewAsType(source, R.id.edtPhoneNo, "field 'edtPhoneNo'", AnyEditTextView.class);
    target.dividerCenter = Utils.findRequiredView(source, R.id.dividerCenter, "field 'dividerCenter'");
    target.edtTxtMemberSearch = Utils.findRequiredViewAsType(source, R.id.edtTxtMemberSearch, "field 'edtTxtMemberSearch'", AnyEditTextView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerView2'", RecyclerView.class);
    target.checkBoxSelectAll = Utils.findRequiredViewAsType(source, R.id.checkBoxSelectAll, "field 'checkBoxSelectAll'", CheckBox.class);
    // imgSaveForFuture is looked up as a SwitchPlus, so the element with that id must be of that
    // class.
    target.imgSaveForFuture = Utils.findRequiredViewAsType(source, R.id.imgSaveForFuture, "field 'imgSaveForFuture'", SwitchPlus.class);
    target.dividerCenterSecond = Utils.findRequiredView(source, R.id.dividerCenterSecond, "field 'dividerCenterSecond'");
    target.linSegments = Utils.findRequiredViewAsType(source, R.id.linSegments, "field 'linSegments'", LinearLayout.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txtLabel, "field 'txtLabel'", AnyTextView.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
    target.txtImage = Utils.findRequiredViewAsType(source, R.id.txtImage, "field 'txtImage'", AnyTextView.class);
    target.linForFutureUsage = Utils.findRequiredViewAsType(source, R.id.linForFutureUsage, "field 'linForFutureUsage'", LinearLayout.class);
    target.txtMemberType = Utils.findRequiredViewAsType(source, R.id.txtMemberType, "field 'txtMemberType'", AnyTextView.class);
    target.txtBuddies = Utils.findRequiredViewAsType(source, R.id.txtBuddies, "field 'txtBuddies'", AnyTextView.class);
    // Each tab has a header text, a plain-View indicator and a container: buddies use txtBuddies,
    // viewBuddies and relBuddies, and the members and guests tabs follow the same pattern in the
    // lines below.
    target.txtMembersTab = Utils.findRequiredViewAsType(source, R.id.txtMembersTab, "field 'txtMembersTab'", AnyTextView.class);
    target.txtGuests = Utils.findRequiredViewAsType(source, R.id.txtGuests, "field 'txtGuests'", AnyTextView.class);
    target.viewBuddies = Utils.findRequiredView(source, R.id.viewBuddies, "field 'viewBuddies'");
    target.viewMembersTab = Utils.findRequiredView(source, R.id.viewMembersTab, "field 'viewMembersTab'");
    target.viewGuests = Utils.findRequiredView(source, R.id.viewGuests, "field 'viewGuests'");
    target.relBuddies = Utils.findRequiredViewAsType(source, R.id.relBuddies, "field 'relBuddies'", RelativeLayout.class);
    target.relMembers = Utils.findRequiredViewAsType(source, R.id.relMembers, "field 'relMembers'", RelativeLayout.class);
    target.relGuests = Utils.findRequiredViewAsType(source, R.id.relGuests, "field 'relGuests'", RelativeLayout.class);
    target.linGuests = Utils.findRequiredViewAsType(source, R.id.linGuests, "field 'linGuests'", LinearLayout.class);
    target.relAddExtGuest = Utils.findRequiredViewAsType(source, R.id.relAddExtGuest, "field 'relAddExtGuest'", RelativeLayout.class);
    target.linAdditionalGuests = Utils.findRequiredViewAsType(source, R.id.linAdditionalGuests, "field 'linAdditionalGuests'", LinearLayout.class);
    target.linAdultChild = Utils.findRequiredViewAsType(source, R.id.linAdultChild, "field 'linAdultChild'", LinearLayout.class);
    target.btnAddGuestNew = Utils.findRequiredViewAsType(source, R.id.btnAddGuestNew, "field 'btnAddGuestNew'", AnyButtonView.class);
    target.btnAddBuddy = Utils.findRequiredViewAsType(source, R.id.btnAddBuddy, "field 'btnAddBuddy'", AnyButtonView.class);
    target.relAddBuddy = Utils.findRequiredViewAsType(source, R.id.relAddBuddy, "field 'relAddBuddy'", RelativeLayout.class);
    // Every lookup runs in the constructor, so a missing id fails as soon as the binding is
    // created, before the fragment reads any field.
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.relSearch, "field 'relSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the fragment's fields can
    // still be reached below.
    MemberSearchFragment target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the old view tree from the fragment, so a new binding is
    // needed before these fields are read again, or they are null.
    target.recyclerView1 = null;
    target.txtNoOfMembers = null;
    target.linNoOfMembers = null;
    target.linSearch = null;
    target.linRootElement = null;
    target.txtViewAddExtGuest = null;
    target.btnAddGuest = null;
    target.edtTextGuestName = null;
    target.checkBoxAdult = null;
    target.checkBoxChild = null;
    target.imgSearch = null;
    target.imgContacts = null;
    target.edtTextGuestEmail = null;
    target.edtPhoneNo = null;
    target.dividerCenter = null;
    target.edtTxtMemberSearch = null;
    target.recyclerView2 = null;
    target.checkBoxSelectAll = null;
    target.imgSaveForFuture = null;
    target.dividerCenterSecond = null;
    target.linSegments = null;
    target.txtLabel = null;
    target.pickerGeneral = null;
    target.txtImage = null;
    target.linForFutureUsage = null;
    target.txtMemberType = null;
    target.txtBuddies = null;
    target.txtMembersTab = null;
    target.txtGuests = null;
    target.viewBuddies = null;
    target.viewMembersTab = null;
    target.viewGuests = null;
    target.relBuddies = null;
    target.relMembers = null;
    target.relGuests = null;
    target.linGuests = null;
    target.relAddExtGuest = null;
    target.linAdditionalGuests = null;
    target.linAdultChild = null;
    target.btnAddGuestNew = null;
    target.btnAddBuddy = null;
    target.relAddBuddy = null;
    target.relSearch = null;
  }
}
