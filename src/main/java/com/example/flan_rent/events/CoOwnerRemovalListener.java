/*
 * On every server tick, ends the rental of each shop whose claim still exists but whose Co-Owner
 * group no longer holds the renter, so removing the renter from that group in Flan frees the shop.
 */
package com.example.flan_rent.events;

import com.example.flan_rent.commands.AdminCommands;
import com.example.flan_rent.data.RentalShopData;
import com.example.flan_rent.util.ClaimHelper;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Ends the rental of a renter who is no longer in the claim's Co-Owner group
 */
public class CoOwnerRemovalListener {

    public CoOwnerRemovalListener() {
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        for (RentalShopData shop : AdminCommands.rentalShops.values()) {
            var claim = ClaimHelper.getClaimOrSubclaim(event.getServer().overworld(), shop.getPosition());
            // Shops without a claim are left to ClaimDeletionListener; no group change is made, as
            // the renter is already out.
            if (shop.getRenterUUID() != null && claim != null && claim.playersFromGroup(event.getServer(), "Co-Owner").stream()
                    .noneMatch(profile -> shop.getRenterUUID().equals(profile.getId()))) {
                shop.clearRenter();
                shop.setAdminClaimed(true);
            }
        }
    }
}
