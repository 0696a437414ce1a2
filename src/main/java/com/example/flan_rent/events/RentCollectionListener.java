/*
 * Every 1200 server ticks, about one minute at 20 ticks per second, charges each shop whose rent
 * is due through payShop. A payment clears the missed count and is recorded as RENT; a failure
 * adds a missed rent, and when shouldBeEvicted then holds, endRental frees the shop.
 */
package com.example.flan_rent.events;

import com.example.flan_rent.CurrencyModCompat;
import com.example.flan_rent.commands.*;
import com.example.flan_rent.data.RentalShopData;

import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Collects the daily rent of rented shops; two missed rents evict the renter
 */
public class RentCollectionListener {
    private int tickCounter = 0;

    public RentCollectionListener() {
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // Check once a minute
        if (++tickCounter < 1200) {
            return;
        }
        tickCounter = 0;
        var server = event.getServer();
        for (RentalShopData shop : AdminCommands.rentalShops.values()) {
            if (!shop.isRentDue()) {
                continue;
            }
            var renter = server.getPlayerList().getPlayer(shop.getRenterUUID());
            String message = "You missed the rent of " + shop.name;
            // Paid like a purchase: from the renter's default bank or else own account, to the
            // shop's target.
            if (CurrencyModCompat.payShop(shop.getRenterUUID(), server, shop, shop.rentCost)) {
                shop.resetMissedRents();
                shop.recordTransaction(shop.getRenterUUID(), shop.renterName, shop.rentCost, "RENT", CurrencyModCompat.getCurrencyType(shop));
                message = null;
            } else {
                shop.incrementMissedRents();
            }
            // A missed rent also counts as this day's collection
            shop.markRentCollected();
            if (shop.shouldBeEvicted()) {
                PlayerCommands.endRental(server.overworld(), shop);
                message = "You were evicted from " + shop.name;
            }
            // An offline renter gets no message, and the notice is not kept for later; an eviction
            // notice replaces the missed-rent one.
            if (renter != null && message != null) {
                renter.sendSystemMessage(Component.literal(message));
            }
        }
    }
}
