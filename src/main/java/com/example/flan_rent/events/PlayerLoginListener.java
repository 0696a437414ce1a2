/*
 * On each login, sends one line per shop the player rents with the next due date, adding the
 * missed-rent count only when behind, then a default-bank reminder if none is set.
 */
package com.example.flan_rent.events;

import com.example.flan_rent.commands.AdminCommands;
import com.example.flan_rent.data.*;

import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Tells a player who logs in when rent is due, missed rents, and a missing default bank
 */
public class PlayerLoginListener {

    public PlayerLoginListener() {
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        var player = event.getEntity();
        for (RentalShopData shop : AdminCommands.rentalShops.values()) {
            if (player.getUUID().equals(shop.getRenterUUID())) {
                player.sendSystemMessage(Component.literal(shop.name + ": next rent due " + shop.getFormattedNextRentDueDate()
                    + (shop.isBehindOnPayments() ? ", missed rents: " + shop.getMissedRentCount() : "")));
            }
        }
        // Without a default bank, payShop takes money from the player's own account, so this is a
        // hint, not a requirement.
        if (!PlayerDefaultBankManager.hasDefaultBank(player.getUUID())) {
            player.sendSystemMessage(Component.literal("Set a default bank with /rent setbank <bank>"));
        }
    }
}
