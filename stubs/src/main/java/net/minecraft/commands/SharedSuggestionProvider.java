// Stand-in for Minecraft (not the real game): turns candidate strings into suggestions for what was typed so far.
package net.minecraft.commands;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    /** Keeps the candidates that start with the typed text, or whose part after a namespace does. */
    static CompletableFuture<Suggestions> m_82981_(Stream<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        candidates.filter(c -> c.toLowerCase().startsWith(typed) || c.substring(c.indexOf(':') + 1).toLowerCase().startsWith(typed))
                .forEach(builder::suggest);
        return builder.buildFuture();
    }
}
