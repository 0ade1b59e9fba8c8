/*
 * Binds the views of a payment screen into a PayStatementFragment's fields and clears them again.
 * It follows the same pattern as the month statement binding: the constructor looks up each id
 * under the given root view and assigns it. unbind, allowed only once, drops the fragment
 * reference and nulls each field.
 */
package com.normevo.moselemsc.fragments.statements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.ExpandedListview;

public class PayStatementFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; a null value means the bindings were already cleared.
     */
    private PayStatementFragment target;

    /**
     * Must be called on the main thread with the inflated root view. Each of the sixteen ids must
     * exist under source with the requested class. Otherwise the lookup throws, and the fragment
     * is left partly bound with the fields assigned so far.
     */
    @UiThread
    public PayStatementFragment_ViewBinding(PayStatementFragment target, View source) {
        this.target = target;

        target.listDuePayments = Utils.findRequiredViewAsType(source, R.id.listDuePayments, "field 'listDuePayments'", ExpandedListview.class);
        target.txtCurrentDate = Utils.findRequiredViewAsType(source, R.id.txtCurrentDate, "field 'txtCurrentDate'", AnyTextView.class);
        target.txtLblReceiveType = Utils.findRequiredViewAsType(source, R.id.txtLblReceiveType, "field 'txtLblReceiveType'", AnyTextView.class);
        target.txtLblAmountDue = Utils.findRequiredViewAsType(source, R.id.txtLblAmountDue, "field 'txtLblAmountDue'", AnyTextView.class);
        target.txtLblPaymentAmt = Utils.findRequiredViewAsType(source, R.id.txtLblPaymentAmt, "field 'txtLblPaymentAmt'", AnyTextView.class);
        target.txtLblTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtLblTotalAmount, "field 'txtLblTotalAmount'", AnyTextView.class);
        target.txtAmountReceived = Utils.findRequiredViewAsType(source, R.id.txtAmountReceived, "field 'txtAmountReceived'", AnyTextView.class);
        target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", AnyTextView.class);
        target.txtPaymentDate = Utils.findRequiredViewAsType(source, R.id.txtPaymentDate, "field 'txtPaymentDate'", AnyTextView.class);
        // txtSecurityCode is bound as AnyEditTextView and txtMakePayment as AnyButtonView. The
        // layout must use those classes under these ids, unlike the other txt fields, which are
        // bound as AnyTextView.
        target.txtSecurityCode = Utils.findRequiredViewAsType(source, R.id.txtSecurityCode, "field 'txtSecurityCode'", AnyEditTextView.class);
        target.txtMakePayment = Utils.findRequiredViewAsType(source, R.id.txtMakePayment, "field 'txtMakePayment'", AnyButtonView.class);
        target.linPaymentDetailsH1Bg = Utils.findRequiredViewAsType(source, R.id.linPaymentDetailsH1Bg, "field 'linPaymentDetailsH1Bg'", LinearLayout.class);
        target.linDetailsH1Bg = Utils.findRequiredViewAsType(source, R.id.linDetailsH1Bg, "field 'linDetailsH1Bg'", LinearLayout.class);
        target.linPaymentInfoH1 = Utils.findRequiredViewAsType(source, R.id.linPaymentInfoH1, "field 'linPaymentInfoH1'", LinearLayout.class);
        target.linParent = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParent'", LinearLayout.class);
        target.linParentList = Utils.findRequiredViewAsType(source, R.id.linParentList, "field 'linParentList'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayStatementFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so the binding counts as spent from this point
        // even if clearing were interrupted.
        this.target = null;

        // Mirrors the constructor's list field for field; keep both in step when adding or
        // removing a bound view, or a dropped line leaves that view referenced after unbinding.
        target.listDuePayments = null;
        target.txtCurrentDate = null;
        target.txtLblReceiveType = null;
        target.txtLblAmountDue = null;
        target.txtLblPaymentAmt = null;
        target.txtLblTotalAmount = null;
        target.txtAmountReceived = null;
        target.txtInfo = null;
        target.txtPaymentDate = null;
        target.txtSecurityCode = null;
        target.txtMakePayment = null;
        target.linPaymentDetailsH1Bg = null;
        target.linDetailsH1Bg = null;
        target.linPaymentInfoH1 = null;
        target.linParent = null;
        target.linParentList = null;
    }
}
