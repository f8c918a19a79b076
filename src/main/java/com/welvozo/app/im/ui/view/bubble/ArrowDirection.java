package com.welvozo.app.im.ui.view.bubble;

/**
 * Side of a BubbleLayout its arrow sticks out of. The values match the bl_arrowDirection XML
 * attribute (left 0, right 1, top 2, bottom 3).
 */
public enum ArrowDirection {
    LEFT, RIGHT, TOP, BOTTOM;

    static ArrowDirection fromInt(int value) {
        return values()[Math.max(0, Math.min(values().length - 1, value))];
    }
}
