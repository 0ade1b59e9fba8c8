/*
 * Holds a folio's charge and payment lists together with its stored tax, add-on and total figures,
 * and renders them as a three-section detail view. Charges are listed with their dates and codes,
 * followed by sub total, add-on rows and total charges. Payments are listed with a total. A final
 * section repeats total charges and total payments and shows the balance due. All totals come from
 * the stored fields rather than being summed from the lists.
 */
package com.normevo.moselemsc.model.accounting;

import com.normevo.moselemsc.dao.statement.StatementTransaction;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionSection;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionSectionRow;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;

public class Folio {

    /**
     * Both lists may be null; a null list leaves its section with only a heading.
     */
    private ArrayList<FolioPayment> folioPayments;
    private ArrayList<FolioCharge> folioCharges;
    private double tax;
    private double surcharge;
    private double serviceCharge;
    private double gratuity;
    private double subTotalCharge;
    private double totalCharges;
    private double totalPayments;
    /**
     * Shown as Balance Due exactly as stored; it is not derived here from totalCharges and
     * totalPayments.
     */
    private double folioBalance;


    /**
     * preferenceHelper must be non-null whenever there is at least one charge, since each charge
     * date is formatted with its back-office trimmed date pattern. Charge and payment amounts
     * arrive as text and are parsed here.
     */
    public StatementTransactionDetailView getStatementTransactionDetailView(BasePreferenceHelper preferenceHelper) {
        StatementTransactionSection folioChargeSection = new StatementTransactionSection();
        StatementTransactionSection folioPaymentSection = new StatementTransactionSection();
        StatementTransactionSection priceDescSection = new StatementTransactionSection();
        StatementTransactionDetailView statementTransactionDetailView = new StatementTransactionDetailView("Charge Detail");
        ArrayList<StatementTransactionSection> statementTransactionSections = new ArrayList<>();
        StatementTransactionSectionRow statementTransactionSectionRow;
        folioChargeSection.setSectionHeading("Charges");
        if(getFolioCharges()!=null) {
            for (FolioCharge charge : getFolioCharges()) {
                // Charge amounts are parsed with Double.parseDouble, so a non-numeric amount
                // throws NumberFormatException and a null one throws NullPointerException, which
                // aborts the whole view. Charge dates use the configured pattern, while payment
                // dates below use the fixed pattern MMM dd yyyy.
                statementTransactionSectionRow = new StatementTransactionSectionRow(
                        Utilities.getFormattedDate(charge.getChargeDate(), "MM/dd/yyyy",
                                preferenceHelper.getSettingsConfiguration().getBackOfficeTrimmedDate()),
                        charge.getChargeCode(),
                        Double.parseDouble(charge.getChargeAmount()),
                        7);

                folioChargeSection.getStatementTransactionSectionRows().add(statementTransactionSectionRow);
            }
            // The sub total and add-on rows are added only when a charge list exists. A null list
            // therefore also hides Total Charges from this section, though it still appears in the
            // last one.
            folioChargeSection.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Sub Total", getSubTotalCharge(), 2));
            // Add-on rows are built through a freshly created StatementTransaction from tax,
            // service charge, surcharge and gratuity.
            folioChargeSection.getStatementTransactionSectionRows().addAll(new StatementTransaction().getAddOns(getTax(), getServiceCharge(), getSurcharge(), getGratuity()));
            folioChargeSection.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Total Charges", getTotalCharges(),2));
        }
        folioPaymentSection.setSectionHeading("Payments");
        if(getFolioPayments()!=null) {
            for (FolioPayment payment : getFolioPayments()) {
                // Payment amounts are parsed the same way as charge amounts and fail the same way
                // on bad text.
                statementTransactionSectionRow = new StatementTransactionSectionRow(
                        Utilities.getFormattedDate(payment.getPaymentDate(), "MM/dd/yyyy",
                                "MMM dd yyyy"),
                        payment.getDescription(),
                        Double.parseDouble(payment.getAmountPaid()),
                        7);
                folioPaymentSection.getStatementTransactionSectionRows().add(statementTransactionSectionRow);
            }
            folioPaymentSection.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Total Payments", getTotalPayments(), 2));
        }
        // This summary section is built unconditionally, so it appears even when both lists are
        // null.
        priceDescSection.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Total Charges", getTotalCharges(), 2));
        priceDescSection.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Total Payments", getTotalPayments(), 2));
        priceDescSection.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Balance Due", getFolioBalance(), 2));

        // The order of these calls sets the display order: charges, payments, then the summary.
        statementTransactionSections.add(folioChargeSection);
        statementTransactionSections.add(folioPaymentSection);
        statementTransactionSections.add(priceDescSection);
        statementTransactionDetailView.setStatementTransactionSections(statementTransactionSections);
        return statementTransactionDetailView;
    }

    public ArrayList<FolioPayment> getFolioPayments() {
        return folioPayments;
    }

    public void setFolioPayments(ArrayList<FolioPayment> folioPayments) {
        this.folioPayments = folioPayments;
    }

    public ArrayList<FolioCharge> getFolioCharges() {
        return folioCharges;
    }

    public void setFolioCharges(ArrayList<FolioCharge> folioCharges) {
        this.folioCharges = folioCharges;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(double surcharge) {
        this.surcharge = surcharge;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public double getGratuity() {
        return gratuity;
    }

    public void setGratuity(double gratuity) {
        this.gratuity = gratuity;
    }

    public double getSubTotalCharge() {
        return subTotalCharge;
    }

    public void setSubTotalCharge(double subTotalCharge) {
        this.subTotalCharge = subTotalCharge;
    }

    public double getTotalCharges() {
        return totalCharges;
    }

    public void setTotalCharges(double totalCharges) {
        this.totalCharges = totalCharges;
    }

    public double getTotalPayments() {
        return totalPayments;
    }

    public void setTotalPayments(double totalPayments) {
        this.totalPayments = totalPayments;
    }

    public double getFolioBalance() {
        return folioBalance;
    }

    public void setFolioBalance(double folioBalance) {
        this.folioBalance = folioBalance;
    }
}
