/*
 * Holds one point-of-sale check with its menu items, modifiers and payments, and renders it as a
 * statement detail view. The rendering method walks the item list and each item's modifiers to
 * build an itemised section. It then builds a price section from the stored sub total, add-ons,
 * discount, tip and grand total, and finally a payment section. It shows the stored totals without
 * recomputing them from the items.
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

public class Check implements StatementTransactionViewable {

    private String creationDate;
    private String checkTime;
    private String memberName;
    private String table;
    private String locationName;
    private double subTotal;
    private double tax;
    private double serviceCharge;
    private double gratuity;
    private double tip;
    private double discount;
    private double grandTotal;
    /**
     * May be null, in which case the item section is left with only its heading.
     */
    private ArrayList<CheckMenuItem> checkMenuItems;
    private ArrayList<CheckPayment> checkPayments;
    /**
     * Boxed so a missing id can be told apart from zero; null leaves out the Check No row.
     */
    private Integer checkId;


    /**
     * Requires a non-null statemetnTransaction, because the add-on rows are built through it.
     * Sections are appended in the order items, prices, payments, and all three are added even
     * when empty.
     */
    @Override
    public StatementTransactionDetailView getStatementTransactionDetailView(StatementTransaction statemetnTransaction, BasePreferenceHelper preferenceHelper) {
        StatementTransactionSection menuItemSection = new StatementTransactionSection();
        StatementTransactionSection priceDescSection = new StatementTransactionSection();
        StatementTransactionSection paymentSection = new StatementTransactionSection();

        ArrayList<StatementTransactionSection> statementTransactionSections = new ArrayList<>();

        String dateTime = "";
        // Both parts must be present; if either is null, the Date & Time row is shown with an
        // empty value. The date text is reformatted from MM/dd/yyyy to MMM dd yyyy, and the time
        // is appended exactly as stored after the word at.
        if(getCreationDate()!=null && getCheckTime()!=null) {
            dateTime = Utilities.getFormattedDate(getCreationDate(), "MM/dd/yyyy",
                    "MMM dd yyyy"
            );
            dateTime += " at "+checkTime;

        }
        StatementTransactionDetailView statementTransactionDetailView = new StatementTransactionDetailView("Check Detail");
        statementTransactionDetailView.getSummary().add(new StatementTransactionSectionRow("Date & Time", dateTime,0,1));
        statementTransactionDetailView.getSummary().add(new StatementTransactionSectionRow("Member Name", getMemberName(),0,1));
        statementTransactionDetailView.getSummary().add(new StatementTransactionSectionRow("Table No:", getTable(),0,1));
        if(getCheckId()!=null) {
            statementTransactionDetailView.getSummary().add(new StatementTransactionSectionRow("Check No:", Integer.toString(getCheckId()), 0, 1));
        }
        menuItemSection.setSectionHeading(getLocationName());
        StatementTransactionSectionRow statementTransactionSectionRow;
        if(getCheckMenuItems()!=null) {
            for (CheckMenuItem item : getCheckMenuItems()) {
                // Each item row carries the item's full price. When a quantity is present, the
                // subtitle shows the quantity, an x and the formatted unit rate; for example, a
                // quantity of 2 with a rate of 4.5 becomes 2x followed by the currency text for
                // 4.5.
                statementTransactionSectionRow = new StatementTransactionSectionRow("", item.getName(), item.getItemPrice(), 3);
                if(item.getQuantity()!=null) {
                    statementTransactionSectionRow.setQuantity(item.getQuantity());
                    statementTransactionSectionRow.setSubTitle(item.getQuantity() + "x" + Utilities.getCurrencyWithAmount(String.valueOf(item.getRate())));
                }
                menuItemSection.getStatementTransactionSectionRows().add(statementTransactionSectionRow);
                if(item.getModifiers()!=null) {
                    for (Modifier modifier : item.getModifiers()) {
                        // Modifier rows are added straight after their item and are indented with
                        // three tabs in both title and subtitle, so they read as part of that
                        // item. Their subtitle uses the modifier's price rather than a separate
                        // rate, and it is set even when the item had no quantity.
                        statementTransactionSectionRow = new StatementTransactionSectionRow("", "\t\t\t" + modifier.getModifierName(), modifier.getPrice(), 3);
                        statementTransactionSectionRow.setSubTitle("\t\t\t" + modifier.getQuantity() + "x" + Utilities.getCurrencyWithAmount(String.valueOf(modifier.getPrice())));
                        menuItemSection.getStatementTransactionSectionRows().add(statementTransactionSectionRow);
                    }
                }
            }
        }
        statementTransactionSections.add(menuItemSection);
        priceDescSection.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Sub Total",getSubTotal(), 2));
        // A check has no surcharge field, so zero is passed in its place and only tax, service
        // charge and gratuity feed the add-on rows.
        priceDescSection.getStatementTransactionSectionRows().addAll(statemetnTransaction.getAddOns(getTax(), getServiceCharge(),0d, getGratuity()));
        // A discount is stored as a positive amount and shown negated, so 3.0 appears as -3.0. A
        // zero discount, like a zero tip below, adds no row.
        if(getDiscount()!=0) {
            priceDescSection.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Discount", getDiscount() * -1, 2));
        }
        if(getTip() != 0) {
            priceDescSection.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Tip", getTip(), 2));
        }
        // The total is the stored grand total, not the sum of the rows above it.
        priceDescSection.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Total", getGrandTotal(),2));
        statementTransactionSections.add(priceDescSection);

        if(getCheckPayments()!=null) {
            for (CheckPayment item : getCheckPayments()) {
                // Adds one row per payment, labelled with its payment type. A null payment list
                // leaves the section empty, but the section is still added.
                statementTransactionSectionRow = new StatementTransactionSectionRow("", item.getPaymentType(), item.getPaymentAmount(), 1);
                paymentSection.getStatementTransactionSectionRows().add(statementTransactionSectionRow);
            }
        }
        statementTransactionSections.add(paymentSection);
        // Appends to the list the view already holds instead of calling the setter as the other
        // accounting models do.
        statementTransactionDetailView.getStatementTransactionSections().addAll(statementTransactionSections);
        return statementTransactionDetailView;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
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

    public double getGratuity() {
        return gratuity;
    }

    public void setGratuity(double gratuity) {
        this.gratuity = gratuity;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public ArrayList<CheckMenuItem> getCheckMenuItems() {
        return checkMenuItems;
    }

    public void setCheckMenuItems(ArrayList<CheckMenuItem> checkMenuItems) {
        this.checkMenuItems = checkMenuItems;
    }

    public ArrayList<CheckPayment> getCheckPayments() {
        return checkPayments;
    }

    public void setCheckPayments(ArrayList<CheckPayment> checkPayments) {
        this.checkPayments = checkPayments;
    }

    public Integer getCheckId() {
        return checkId;
    }

    public void setCheckId(Integer checkId) {
        this.checkId = checkId;
    }
}
