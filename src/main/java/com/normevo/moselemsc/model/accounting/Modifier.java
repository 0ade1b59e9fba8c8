package com.normevo.moselemsc.model.accounting;

/**
 * A modifier added to a check menu item, with its own price and quantity.
 */
public class Modifier {

    private String modifierName;
    private double price;
    private Integer quantity;

    public Modifier() {
    }

    public String getModifierName() {
        return modifierName;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
