// Stand-in for Mojang's brigadier (not the real library): a plain text message carried by syntax errors.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
