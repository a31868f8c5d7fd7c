/*
 * Action codes 0 to 3, with -1 as invalid; each valid code has a lowercase string counterpart, so
 * a code and its text must change together.
 */
package com.quavevia.fairytale.interfaces;

public interface IQuestTask {

    public byte ACTION_BUILD = 0;
    public byte ACTION_COLLECT = 1;
    public byte ACTION_PURCHASE = 2;
    public byte ACTION_RESTOCK = 3;
    public byte ACTION_INVALID = -1;

    public String STR_ACTION_BUILD = "build";
    public String STR_ACTION_COLLECT = "collect";
    public String STR_ACTION_PURCHASE = "purchase";
    public String STR_ACTION_RESTORK = "restock";

}
