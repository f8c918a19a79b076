// Stand-in for the rich editor library's ActionType: the formatting actions its editor performs.
// The app only names the type (richtext.interfaces.OnActionPerformListener; no screen uses it).
package com.even.mricheditor;

public enum ActionType {
    BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, H1, H2, H3, JUSTIFY_LEFT, JUSTIFY_CENTER, JUSTIFY_RIGHT,
    ORDERED, UNORDERED, IMAGE, LINK, UNDO, REDO
}
