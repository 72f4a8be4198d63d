// Stand-in for Mojang's brigadier (not the real library): one suggested text replacing the input from a start position.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final int start;
    private final String text;

    Suggestion(int start, String text) {
        this.start = start;
        this.text = text;
    }

    public int getStart() { return start; }
    public String getText() { return text; }

    @Override
    public String toString() { return text + "@" + start; }
}
