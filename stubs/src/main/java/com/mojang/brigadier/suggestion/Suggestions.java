// Stand-in for Mojang's brigadier (not the real library): an immutable list of suggestions, with merging.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;

    Suggestions(List<Suggestion> list) { this.list = List.copyOf(list); }

    public List<Suggestion> getList() { return list; }
    public boolean isEmpty() { return list.isEmpty(); }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    /** Concatenates several suggestion lists, dropping repeated texts. */
    public static Suggestions merge(Collection<Suggestions> all) {
        List<Suggestion> merged = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Suggestions s : all) for (Suggestion x : s.list) if (seen.add(x.getText())) merged.add(x);
        return new Suggestions(merged);
    }
}
