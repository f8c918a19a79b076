/*
 * Stores four Strings (username, chain_type, address and coin_symbol) behind plain getters and
 * setters. Nothing is validated or defaulted, so each value stays null until its setter runs.
 */
package com.welvozo.app.my.beans;

public class WalletCoinInfoBean {

    private String username;
    private String chain_type;
    private String address;
    private String coin_symbol;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getChain_type() {
        return chain_type;
    }

    public void setChain_type(String chain_type) {
        this.chain_type = chain_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }
}
