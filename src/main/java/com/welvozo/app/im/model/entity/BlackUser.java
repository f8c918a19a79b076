package com.welvozo.app.im.model.entity;

/**
 * A user the owner has blocked; sorted by the first letter of the name, then by pinyin.
 */
public class BlackUser implements Comparable<BlackUser> {
    public Long id;
    public String account;
    public String avatar;
    public String nickName;
    public String owner;
    public String pinyin;
    public String firstPinYin;

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public int compareTo(BlackUser o) {
        int c = String.valueOf(firstPinYin).compareToIgnoreCase(String.valueOf(o.firstPinYin));
        return c != 0 ? c : String.valueOf(pinyin).compareToIgnoreCase(String.valueOf(o.pinyin));
    }
}
