/*
 * Sorts a copy of the friend list inside an Observable, so the work runs when and where the
 * Observable is subscribed, and the caller's list keeps its order. The comparator groups friends
 * by the upper-cased first letter of firstPinyin and puts the "#" group after every letter. Within
 * a group, it orders by pinyin, ignoring case.
 */
package com.welvozo.app.im.utils;

import com.welvozo.app.im.model.entity.Friends;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * Orders contacts for the lettered index: by first letter A-Z, then by pinyin; names that do not
 * start with a letter ("#") come last.
 */
public class SortUtil {

    public static Observable<List<Friends>> sortFriends(List<Friends> friends) {
        return Observable.fromCallable(() -> {
            List<Friends> sorted = new ArrayList<>(friends == null ? new ArrayList<>() : friends);
            Collections.sort(sorted, (a, b) -> {
                String fa = letter(a.firstPinyin), fb = letter(b.firstPinyin);
                if (!fa.equals(fb)) {
                    if ("#".equals(fa)) {
                        return 1;
                    }
                    if ("#".equals(fb)) {
                        return -1;
                    }
                    return fa.compareTo(fb);
                }
                // String.valueOf stops a null pinyin from throwing; a null pinyin then compares as
                // the text "null".
                return String.valueOf(a.pinyin).compareToIgnoreCase(String.valueOf(b.pinyin));
            });
            return sorted;
        });
    }

    private static String letter(String firstPinyin) {
        if (firstPinyin == null || firstPinyin.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(firstPinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
