/*
 * Describes one line of a check as plain fields, set and read in pairs; nothing here computes a
 * total from rate, quantity or modifiers.
 */
package com.normevo.moselemsc.model.accounting;

import java.util.ArrayList;

/**
 * One menu item on a check: its name, total price, unit rate, quantity and modifiers.
 */
public class CheckMenuItem {

    private String name;
    private double itemPrice;
    /**
     * Boxed, unlike the prices, so a missing quantity reads as null rather than 0 and must be
     * checked before unboxing.
     */
    private Integer quantity;
    private double rate;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private ArrayList<Modifier> modifiers;

    public CheckMenuItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public ArrayList<Modifier> getModifiers() {
        return modifiers;
    }

    public void setModifiers(ArrayList<Modifier> modifiers) {
        this.modifiers = modifiers;
    }
}
