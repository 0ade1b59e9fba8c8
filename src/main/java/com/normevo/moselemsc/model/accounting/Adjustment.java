/*
 * Holds one adjustment entry and turns it into the detail view the statement screens show. The
 * single rendering method reads the stored fields and lays them out as summary rows, a description
 * section and a price section. It never computes totals itself, so the sub total and total it
 * shows are whatever the setters stored, and they need not add up.
 */
package com.normevo.moselemsc.model.accounting;

import com.normevo.moselemsc.dao.statement.StatementTransaction;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionSection;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionSectionRow;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionViewable;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;

public class Adjustment implements StatementTransactionViewable {

    private String memberName;
    private String adjustmentDate;
    private String billCode;
    private String descLine1;
    private double adjAmount;
    private double tax;
    private double serviceCharge;
    private double surcharge;
    private double gratuity;
    /**
     * Shown as the Total row exactly as stored; nothing checks it against adjAmount plus the
     * add-on fields.
     */
    private double totalAdjAmount;


    /**
     * Builds a two-section view: the adjustment's description with its amount, then a price
     * breakdown of sub total, add-on rows and total. The add-on rows come from a freshly created
     * StatementTransaction, not from the one passed in.
     */
    @Override
    public StatementTransactionDetailView getStatementTransactionDetailView(StatementTransaction statemetnTransaction, BasePreferenceHelper preferenceHelper) {
        StatementTransactionSection adjustmenInfoSection = new StatementTransactionSection();
        StatementTransactionSection priceDescSection = new StatementTransactionSection();
        StatementTransactionDetailView statementTransactionDetailView = new StatementTransactionDetailView("Adjustment Detail");
        ArrayList<StatementTransactionSection> statementTransactionSections = new ArrayList<>();

        // Stays empty when no date is set, so the Date row still appears but blank; otherwise the
        // stored text is read as MM/dd/yyyy and rewritten as MMM dd yyyy.
        String dateTime = "";
        if(getAdjustmentDate()!=null) {
            dateTime = Utilities.getFormattedDate(getAdjustmentDate(), "MM/dd/yyyy",
                    "MMM dd yyyy"
            );
        }
        statementTransactionDetailView.getSummary().add(new StatementTransactionSectionRow("Date:", dateTime, 0, 1));
        statementTransactionDetailView.getSummary().add(new StatementTransactionSectionRow("Member Name:", memberName, 0, 1));

        // The description serves both as the section heading and as the text of the section's one
        // row, which carries adjAmount.
        adjustmenInfoSection.setSectionHeading(getDescLine1());
        adjustmenInfoSection.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", getDescLine1(), getAdjAmount(), 5));

        // Sub Total repeats adjAmount, the same figure as the row above. The add-on rows built
        // from tax, service charge, surcharge and gratuity follow it, and the stored total closes
        // the section.
        priceDescSection.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Sub Total", getAdjAmount(), 2));
        priceDescSection.getStatementTransactionSectionRows().addAll(new StatementTransaction().getAddOns(getTax(), getServiceCharge(), getSurcharge(), getGratuity()));
        priceDescSection.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Total", getTotalAdjAmount(), 2));


        // Sections are held in the order added here: description first, price breakdown second.
        statementTransactionSections.add(adjustmenInfoSection);
        statementTransactionSections.add(priceDescSection);
        statementTransactionDetailView.setStatementTransactionSections(statementTransactionSections);
        return statementTransactionDetailView;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getAdjustmentDate() {
        return adjustmentDate;
    }

    public void setAdjustmentDate(String adjustmentDate) {
        this.adjustmentDate = adjustmentDate;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getDescLine1() {
        return descLine1;
    }

    public void setDescLine1(String descLine1) {
        this.descLine1 = descLine1;
    }

    public double getAdjAmount() {
        return adjAmount;
    }

    public void setAdjAmount(double adjAmount) {
        this.adjAmount = adjAmount;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public double getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(double surcharge) {
        this.surcharge = surcharge;
    }

    public double getGratuity() {
        return gratuity;
    }

    public void setGratuity(double gratuity) {
        this.gratuity = gratuity;
    }

    public double getTotalAdjAmount() {
        return totalAdjAmount;
    }

    public void setTotalAdjAmount(double totalAdjAmount) {
        this.totalAdjAmount = totalAdjAmount;
    }
}
