package com.lanvitia.capability;

// Gives access to a player's survivor data
public interface ISurvivorDataCapability {
    SurvivorData getData();
}
