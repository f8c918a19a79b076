/*
 * A plain holder for one outgoing transfer record, filled and read only through its paired getters
 * and setters, with no checks or logic of its own.
 */
package com.welvozo.app.my.beans;

/**
 * One coin transfer out to an address: coin, amount, addresses, chain hash, status and its name,
 * time in seconds.
 */
public class WalletOutHistoryBean {
    private String coin_symbol;
    /**
     * The amount is kept as text, so any sum or comparison must parse it first; nothing here
     * applies a scale or rounding.
     */
    private String amount;
    private String from;
    private String to;
    private String hash;
    /**
     * The numeric code and its display name are set separately, so nothing in this class keeps the
     * two consistent.
     */
    private int status;
    private String status_name;
    /**
     * It stays 0 until setW_time is called; multiply by 1000 before passing it to APIs that take
     * milliseconds.
     */
    private long w_time;

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public long getW_time() {
        return w_time;
    }

    public void setW_time(long w_time) {
        this.w_time = w_time;
    }

}
