/*
 * Wires the tee time booking fragment's widgets to views in the inflated layout and nulls them
 * again on unbind. The widgets are buttons, layouts for players, holes, comments, lottery and
 * crossover, a number picker, a scroll view and text views. The constructor assigns the fields one
 * by one in order, so a failed lookup leaves the earlier fields set and the later ones unset.
 * unbind clears target first, so a second call throws. Afterwards every bound field of the
 * fragment is null and must not be used until a new binding is made.
 */
package com.normevo.moselemsc.fragments.teetime;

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
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;

/**
 * Binds the booking screen's views by id. findRequiredViewAsType throws if a view is missing or of
 * another type.
 */
public class BookTeeTimeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private BookTeeTimeFragment target;

  /**
   * Runs on the UI thread because it reads the view hierarchy. source is the root under which
   * every id is searched, so an id that lives outside it fails.
   */
  @UiThread
  public BookTeeTimeFragment_ViewBinding(BookTeeTimeFragment target, View source) {
    this.target = target;

    target.btnInviteBuddies = Utils.findRequiredViewAsType(source, R.id.btnInviteBuddies, "field 'btnInviteBuddies'", AnyButtonView.class);
    target.btnTbd = Utils.findRequiredViewAsType(source, R.id.btnTbd, "field 'btnTbd'", AnyButtonView.class);
    // genericSinglePicker is bound as a LinearLayout container, not as a picker, so code using it
    // can treat it only as a layout; pickerGeneral below is the same.
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.imgAddGuests = Utils.findRequiredViewAsType(source, R.id.imgAddGuests, "field 'imgAddGuests'", ImageView.class);
    target.linAddMembersName = Utils.findRequiredViewAsType(source, R.id.linAddMembersName, "field 'linAddMembersName'", LinearLayout.class);
    target.linBtnLastPlay = Utils.findRequiredViewAsType(source, R.id.linBtnLastPlay, "field 'linBtnLastPlay'", LinearLayout.class);
    target.linComments = Utils.findRequiredViewAsType(source, R.id.linComments, "field 'linComments'", LinearLayout.class);
    target.linCrossOver = Utils.findRequiredViewAsType(source, R.id.linCrossOver, "field 'linCrossOver'", LinearLayout.class);
    target.linGolfers = Utils.findRequiredViewAsType(source, R.id.linGolfers, "field 'linGolfers'", LinearLayout.class);
    target.linH2Golfers = Utils.findRequiredViewAsType(source, R.id.linH2Golfers, "field 'linH2Golfers'", LinearLayout.class);
    target.linH2Members = Utils.findRequiredViewAsType(source, R.id.linH2Members, "field 'linH2Members'", LinearLayout.class);
    target.linH2SelectHoles = Utils.findRequiredViewAsType(source, R.id.linH2SelectHoles, "field 'linH2SelectHoles'", LinearLayout.class);
    target.linH2SelectLastPlay = Utils.findRequiredViewAsType(source, R.id.linH2SelectLastPlay, "field 'linH2SelectLastPlay'", LinearLayout.class);
    target.linInviteBuddies = Utils.findRequiredViewAsType(source, R.id.linInviteBuddies, "field 'linInviteBuddies'", LinearLayout.class);
    target.linLottery = Utils.findRequiredViewAsType(source, R.id.linLottery, "field 'linLottery'", LinearLayout.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
    // The layout id uses an underscore (picker_generic) while the field is camel case, so a rename
    // of either must keep this pair in step. The type is the app's CustomNumberPicker, so the
    // layout element must be that class or a subclass.
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.picker_generic, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.txtAddMembers = Utils.findRequiredViewAsType(source, R.id.txtAddMembers, "field 'txtAddMembers'", AnyTextView.class);
    // txtBookNow is bound as an AnyButtonView despite its prefix, and txtSelectPlayerPop further
    // down is too. Changing the element type in the layout must be matched here, or the lookup
    // throws.
    target.txtBookNow = Utils.findRequiredViewAsType(source, R.id.txtBookNow, "field 'txtBookNow'", AnyButtonView.class);
    // txtComments is the only editable field in this binding, an AnyEditTextView; every other txt
    // field is a text view or a button.
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", AnyEditTextView.class);
    target.txtCrossOverDetails = Utils.findRequiredViewAsType(source, R.id.txtCrossOverDetails, "field 'txtCrossOverDetails'", AnyTextView.class);
    target.txtHole1 = Utils.findRequiredViewAsType(source, R.id.txtHole1, "field 'txtHole1'", AnyTextView.class);
    target.txtHole18 = Utils.findRequiredViewAsType(source, R.id.txtHole18, "field 'txtHole18'", AnyTextView.class);
    target.txtHole2 = Utils.findRequiredViewAsType(source, R.id.txtHole2, "field 'txtHole2'", AnyTextView.class);
    target.txtHole9 = Utils.findRequiredViewAsType(source, R.id.txtHole9, "field 'txtHole9'", AnyTextView.class);
    target.txtHoles1To18 = Utils.findRequiredViewAsType(source, R.id.txtHoles1To18, "field 'txtHoles1To18'", AnyTextView.class);
    target.txtHoles1To9 = Utils.findRequiredViewAsType(source, R.id.txtHoles1To9, "field 'txtHoles1To9'", AnyTextView.class);
    target.txtLableSelectGolfers = Utils.findRequiredViewAsType(source, R.id.txtLableSelectGolfers, "field 'txtLableSelectGolfers'", AnyTextView.class);
    target.txtLableSelectHoles = Utils.findRequiredViewAsType(source, R.id.txtLableSelectHoles, "field 'txtLableSelectHoles'", AnyTextView.class);
    target.txtLbGolfCourse = Utils.findRequiredViewAsType(source, R.id.txtLbGolfCourse, "field 'txtLbGolfCourse'", AnyTextView.class);
    target.txtLblComments = Utils.findRequiredViewAsType(source, R.id.txtLblComments, "field 'txtLblComments'", AnyTextView.class);
    target.txtLblHoles1To18 = Utils.findRequiredViewAsType(source, R.id.txtLblHoles1To18, "field 'txtLblHoles1To18'", AnyTextView.class);
    target.txtLblHoles1To9 = Utils.findRequiredViewAsType(source, R.id.txtLblHoles1To9, "field 'txtLblHoles1To9'", AnyTextView.class);
    target.txtLottery = Utils.findRequiredViewAsType(source, R.id.txtLottery, "field 'txtLottery'", AnyTextView.class);
    // The eight player rows, txtPlayer1 to txtPlayer8, are bound one field each. A ninth row would
    // need a field, a lookup here and a null in unbind.
    target.txtPlayer1 = Utils.findRequiredViewAsType(source, R.id.txtPlayer1, "field 'txtPlayer1'", AnyTextView.class);
    target.txtPlayer2 = Utils.findRequiredViewAsType(source, R.id.txtPlayer2, "field 'txtPlayer2'", AnyTextView.class);
    target.txtPlayer3 = Utils.findRequiredViewAsType(source, R.id.txtPlayer3, "field 'txtPlayer3'", AnyTextView.class);
    target.txtPlayer4 = Utils.findRequiredViewAsType(source, R.id.txtPlayer4, "field 'txtPlayer4'", AnyTextView.class);
    target.txtPlayer5 = Utils.findRequiredViewAsType(source, R.id.txtPlayer5, "field 'txtPlayer5'", AnyTextView.class);
    target.txtPlayer6 = Utils.findRequiredViewAsType(source, R.id.txtPlayer6, "field 'txtPlayer6'", AnyTextView.class);
    target.txtPlayer7 = Utils.findRequiredViewAsType(source, R.id.txtPlayer7, "field 'txtPlayer7'", AnyTextView.class);
    target.txtPlayer8 = Utils.findRequiredViewAsType(source, R.id.txtPlayer8, "field 'txtPlayer8'", AnyTextView.class);
    target.txtSelectPlayerPop = Utils.findRequiredViewAsType(source, R.id.txtSelectPlayerPop, "field 'txtSelectPlayerPop'", AnyButtonView.class);
    target.txtSelectPlayers = Utils.findRequiredViewAsType(source, R.id.txtSelectPlayers, "field 'txtSelectPlayers'", AnyTextView.class);
    // Bound last and out of alphabetical order; the order matters only for which fields are
    // already set when a lookup fails.
    target.txtCourseTimingInfo = Utils.findRequiredViewAsType(source, R.id.txtCourseTimingInfo, "field 'txtCourseTimingInfo'", AnyTextView.class);
  }

  /**
   * Copies target to a local before clearing the field, so the nulling below still reaches the
   * fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookTeeTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's assignments one for one, so the fragment keeps no reference to the
    // old view hierarchy. A field added to the constructor but missed here would keep its view
    // alive after unbind.
    target.btnInviteBuddies = null;
    target.btnTbd = null;
    target.genericSinglePicker = null;
    target.imgAddGuests = null;
    target.linAddMembersName = null;
    target.linBtnLastPlay = null;
    target.linComments = null;
    target.linCrossOver = null;
    target.linGolfers = null;
    target.linH2Golfers = null;
    target.linH2Members = null;
    target.linH2SelectHoles = null;
    target.linH2SelectLastPlay = null;
    target.linInviteBuddies = null;
    target.linLottery = null;
    target.pickerGeneral = null;
    target.pickerGeneric = null;
    target.scrollView = null;
    target.txtAddMembers = null;
    target.txtBookNow = null;
    target.txtComments = null;
    target.txtCrossOverDetails = null;
    target.txtHole1 = null;
    target.txtHole18 = null;
    target.txtHole2 = null;
    target.txtHole9 = null;
    target.txtHoles1To18 = null;
    target.txtHoles1To9 = null;
    target.txtLableSelectGolfers = null;
    target.txtLableSelectHoles = null;
    target.txtLbGolfCourse = null;
    target.txtLblComments = null;
    target.txtLblHoles1To18 = null;
    target.txtLblHoles1To9 = null;
    target.txtLottery = null;
    target.txtPlayer1 = null;
    target.txtPlayer2 = null;
    target.txtPlayer3 = null;
    target.txtPlayer4 = null;
    target.txtPlayer5 = null;
    target.txtPlayer6 = null;
    target.txtPlayer7 = null;
    target.txtPlayer8 = null;
    target.txtSelectPlayerPop = null;
    target.txtSelectPlayers = null;
    target.txtCourseTimingInfo = null;
  }
}
