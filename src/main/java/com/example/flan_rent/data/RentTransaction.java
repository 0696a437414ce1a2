package com.example.flan_rent.data;

import java.util.UUID;

/**
 * One payment for a rental shop, stored by Gson inside RentalShopData
 * @param transactionType "PURCHASE" or "RENT"
 * @param currencyType "spurs" or a Lightman's Currency coin chain
 */
public record RentTransaction(String playerUUID, String playerName, long amount, String shopName, String transactionType,
                              String currencyType, long timestamp) {

    public RentTransaction(UUID playerUUID, String playerName, long amount, String shopName, String transactionType, String currencyType) {
        this(playerUUID.toString(), playerName, amount, shopName, transactionType, currencyType, System.currentTimeMillis());
    }

    public UUID getPlayerUUID() {
        return UUID.fromString(playerUUID);
    }
}
