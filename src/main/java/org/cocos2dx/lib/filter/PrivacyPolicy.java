/*
 * A plain holder for the showed flag, read and written by AdDataBase.
 */
package org.cocos2dx.lib.filter;

/**
 * The stored consent record: showed == 0 once the user has agreed.
 */
public class PrivacyPolicy {
    private int showed;

    public int getShowed() {
        return showed;
    }

    public void setShowed(int showed) {
        this.showed = showed;
    }
}
