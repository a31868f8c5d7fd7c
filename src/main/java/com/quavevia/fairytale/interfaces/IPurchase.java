/*
 * Purchase type codes: -1 marks an invalid type and 0 pairs with the string "dollars".
 */
package com.quavevia.fairytale.interfaces;

public interface IPurchase {
    /*
     * Shop Transction Details Constants
     */
    public byte TYPE_INVALID = -1;
    public byte TYPE_DOLLAR = 0;
    public String STR_TYPE_DOLLAR = "dollars";
}
