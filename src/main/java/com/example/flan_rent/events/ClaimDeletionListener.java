/*
 * On every server tick, removes from the shared shop map each shop whose overworld position no
 * longer lies in a Flan claim or subclaim; constructing an instance registers it on the event bus.
 */
package com.example.flan_rent.events;

import com.example.flan_rent.commands.AdminCommands;
import com.example.flan_rent.util.ClaimHelper;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Removes the rental shops whose Flan claim is gone
 */
public class ClaimDeletionListener {

    public ClaimDeletionListener() {
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        AdminCommands.rentalShops.values().removeIf(shop -> ClaimHelper.getClaimOrSubclaim(event.getServer().overworld(), shop.getPosition()) == null);
    }
}
