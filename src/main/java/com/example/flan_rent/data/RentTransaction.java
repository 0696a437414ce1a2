/*
 * Records one payment with the player id as text so Gson can store it in a shop; the short
 * constructor stamps the current time, and getPlayerUUID parses the text back.
 */
package com.example.flan_rent.data;

import java.util.UUID;

/**
 * One "PURCHASE" or "RENT" payment, stored by Gson in RentalShopData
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
