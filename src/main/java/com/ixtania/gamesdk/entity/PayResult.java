/*
 * Two values from purchase verification, each with a getter and setter.
 */
package com.ixtania.gamesdk.entity;

/** What /pay/trade/verifyGoogle returns for a verified purchase. */
public class PayResult {
    /**
     * Reported to the game as the environment value; the payment tests see 1.
     */
    private int environment;
    private String extData;

    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
