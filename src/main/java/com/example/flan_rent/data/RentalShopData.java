package com.example.flan_rent.data;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;

/**
 * Gson-serialized record of one rental shop. The public field names are the JSON keys, so renaming
 * one drops that value from existing saves. UUIDs are kept as strings, and their getters return
 * null for a missing or malformed value.
 */
public class RentalShopData {
    public String name;
    public int posX;     // Stored as individual ints for JSON serialization
    public int posY;
    public int posZ;
    public String renterUUID;
    public String renterName;
    /**
     * Epoch milliseconds. isRentDue also uses this as the rent reference until the first
     * collection.
     */
    public long createdDate;
    public long purchasePrice;  // One-time payment to claim the shop (0 = no purchase)
    public long rentCost;       // Rent cost per day
    public long lastRentCollectionDate;  // Track when rent was last collected (0 = not yet collected)
    public String targetBankAccountUUID;  // UUID of the bank account where rent earnings go
    public long lightmansCurrencyTeamID;  // -1 = no team
    public List<RentTransaction> transactions;  // Transaction history
    public int missedRents;  // Consecutive missed rent payments
    public boolean isAdminClaimed;  // True if shop was claimed by admin
    public String shopCreatorUUID;  // Player who originally claimed the shop
    public String lightmansCoinType;  // Lightman's Currency coin type name (null if not a LC shop)

    // Single date format used throughout the mod
    private static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // Constructor for creating new rental shops with name and position
    public RentalShopData(String name, BlockPos position, long createdDate) {
        // lightmansCoinType is not assigned here and keeps the Java default of null.
        this.name = name;
        this.posX = position.getX();
        this.posY = position.getY();
        this.posZ = position.getZ();
        this.createdDate = createdDate;
        this.renterUUID = null;
        this.renterName = null;
        this.purchasePrice = 0;  // No purchase by default
        this.rentCost = 0;  // No rent by default
        this.lastRentCollectionDate = 0;  // Not yet collected
        this.targetBankAccountUUID = null;  // No target bank account by default
        this.lightmansCurrencyTeamID = -1;  // No team by default
        this.transactions = new ArrayList<>();  // Initialize transaction history
        this.missedRents = 0;  // No missed rents initially
        // A new shop counts as admin-claimed until setAdminClaimed(false) is called.
        this.isAdminClaimed = true;  // Shops are admin-claimed by default
        this.shopCreatorUUID = null;  // No creator initially
    }

    // Constructor with purchase and rent costs
    public RentalShopData(String name, BlockPos position, long createdDate, long purchasePrice, long rentCost) {
        this.name = name;
        this.posX = position.getX();
        this.posY = position.getY();
        this.posZ = position.getZ();
        this.createdDate = createdDate;
        this.renterUUID = null;
        this.renterName = null;
        this.purchasePrice = purchasePrice;
        this.rentCost = rentCost;
        this.lastRentCollectionDate = 0;  // Not yet collected
        this.targetBankAccountUUID = null;  // No target bank account by default
        this.lightmansCurrencyTeamID = -1;  // No team by default
        this.transactions = new ArrayList<>();  // Initialize transaction history
        this.missedRents = 0;  // No missed rents initially
        this.isAdminClaimed = true;  // Shops are admin-claimed by default
        this.shopCreatorUUID = null;  // No creator initially
        this.lightmansCoinType = null;  // No coin type by default (non-LC shop)
    }

    // Constructor with purchase, rent costs, and target bank account
    public RentalShopData(String name, BlockPos position, long createdDate, long purchasePrice, long rentCost, String targetBankAccountUUID) {
        this.name = name;
        this.posX = position.getX();
        this.posY = position.getY();
        this.posZ = position.getZ();
        this.createdDate = createdDate;
        this.renterUUID = null;
        this.renterName = null;
        this.purchasePrice = purchasePrice;
        this.rentCost = rentCost;
        this.lastRentCollectionDate = 0;  // Not yet collected
        this.targetBankAccountUUID = targetBankAccountUUID;
        this.lightmansCurrencyTeamID = -1;  // No team by default
        this.transactions = new ArrayList<>();  // Initialize transaction history
        this.missedRents = 0;  // No missed rents initially
        this.isAdminClaimed = true;  // Shops are admin-claimed by default
        this.shopCreatorUUID = null;  // No creator initially
        this.lightmansCoinType = null;  // No coin type by default (non-LC shop)
    }

    // Constructor with LC coin type
    public RentalShopData(String name, BlockPos position, long createdDate, long purchasePrice, long rentCost, String targetBankAccountUUID, String lightmansCoinType) {
        this.name = name;
        this.posX = position.getX();
        this.posY = position.getY();
        this.posZ = position.getZ();
        this.createdDate = createdDate;
        this.renterUUID = null;
        this.renterName = null;
        this.purchasePrice = purchasePrice;
        this.rentCost = rentCost;
        this.lastRentCollectionDate = 0;  // Not yet collected
        this.targetBankAccountUUID = targetBankAccountUUID;
        this.lightmansCurrencyTeamID = -1;  // No team by default
        this.transactions = new ArrayList<>();  // Initialize transaction history
        this.missedRents = 0;  // No missed rents initially
        this.isAdminClaimed = true;  // Shops are admin-claimed by default
        this.shopCreatorUUID = null;  // No creator initially
        this.lightmansCoinType = lightmansCoinType;  // LC coin type (null if not LC)
    }

    // Default constructor for JSON deserialization
    public RentalShopData() {
        // Gson calls this no-arg constructor and then overwrites only the keys present in the
        // JSON. Older saves that lack these keys therefore get -1, true and null rather than Java
        // defaults.
        this.transactions = new ArrayList<>();  // Initialize transaction history
        this.missedRents = 0;  // No missed rents initially
        this.isAdminClaimed = true;  // Shops are admin-claimed by default
        this.shopCreatorUUID = null;  // No creator initially
        this.lightmansCoinType = null;  // No coin type by default
        this.lightmansCurrencyTeamID = -1;  // No team by default
        // Other fields can be null for Gson
    }

    // Helper methods to convert between int fields and BlockPos
    public BlockPos getPosition() {
        return new BlockPos(posX, posY, posZ);
    }

    /**
     * A malformed stored string yields null, the same as having no renter.
     */
    public UUID getRenterUUID() {
        if (renterUUID == null) return null;
        try {
            return UUID.fromString(renterUUID);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setRenter(UUID uuid, String name) {
        this.renterUUID = uuid != null ? uuid.toString() : null;
        this.renterName = name;
    }

    /**
     * Only the renter and the miss count are reset; lastRentCollectionDate and the transaction
     * history are kept.
     */
    public void clearRenter() {
        this.renterUUID = null;
        this.renterName = null;
        this.missedRents = 0;  // Reset missed rents count when clearing renter
    }

    // Helper method to get formatted date
    public String getFormattedCreatedDate() {
        LocalDateTime dateTime = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(createdDate),
            ZoneId.systemDefault()
        );
        return dateTime.format(dateFormatter);
    }

    // Helper method to check if rent is due (24 hours have passed since last collection OR 24 hours since claim)
    public boolean isRentDue() {
        // Rent is due only when rentCost > 0 and a renter string is set. That string is not parsed
        // here, so even a malformed UUID counts as rented.
        if (rentCost <= 0) {
            return false; // No rent required
        }

        if (renterUUID == null) {
            return false; // Not rented
        }

        // If never collected, use createdDate (when shop was claimed) as the reference
        if (lastRentCollectionDate == 0) {
            long currentTime = System.currentTimeMillis();
            // 24 * 60 * 60 * 1000 = 86,400,000 ms. A shop created at time T becomes due at T +
            // 86,400,000.
            long ONE_DAY_MS = 24 * 60 * 60 * 1000L;
            long timeSinceClaim = currentTime - createdDate;
            return timeSinceClaim >= ONE_DAY_MS;
        }

        long currentTime = System.currentTimeMillis();
        long timeSinceLastCollection = currentTime - lastRentCollectionDate;
        long ONE_DAY_MS = 24 * 60 * 60 * 1000L;  // 24 hours in milliseconds

        return timeSinceLastCollection >= ONE_DAY_MS;
    }

    // Helper method to mark rent as collected
    public void markRentCollected() {
        // This stamps the time of collection, not the previous due time, so late collection moves
        // the schedule. For example, a shop due at 12:00 and collected at 15:00 is next due at
        // 15:00 the following day.
        this.lastRentCollectionDate = System.currentTimeMillis();
    }

    // Helper methods for targetBankAccountUUID
    public UUID getTargetBankAccountUUID() {
        // An empty string is treated as unset, just like null.
        if (targetBankAccountUUID == null || targetBankAccountUUID.isEmpty()) return null;
        try {
            return UUID.fromString(targetBankAccountUUID);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setTargetBankAccount(UUID uuid) {
        this.targetBankAccountUUID = uuid != null ? uuid.toString() : null;
    }

    // Helper method to record a transaction
    public void recordTransaction(UUID playerUUID, String playerName, long amount, String transactionType) {
        // Transactions recorded without a currency are tagged "spurs".
        recordTransaction(playerUUID, playerName, amount, transactionType, "spurs");
    }

    // Helper method to record a transaction with currency type
    public void recordTransaction(UUID playerUUID, String playerName, long amount, String transactionType, String currencyType) {
        // Initialize transactions list if it's null (for backward compatibility with old data)
        if (this.transactions == null) {
            this.transactions = new ArrayList<>();
        }
        this.transactions.add(new RentTransaction(playerUUID, playerName, amount, this.name, transactionType, currencyType));
    }

    // Helper method to get transactions for a specific player
    public List<RentTransaction> getPlayerTransactions(UUID playerUUID) {
        // Handle null transactions list (for backward compatibility)
        if (this.transactions == null) {
            return new ArrayList<>();
        }
        List<RentTransaction> playerTransactions = new ArrayList<>();
        for (RentTransaction t : this.transactions) {
            // playerUUID must not be null, since equals is called on it. Transactions with a null
            // player UUID never match.
            if (playerUUID.equals(t.getPlayerUUID())) {
                playerTransactions.add(t);
            }
        }
        return playerTransactions;
    }

    // Helper methods for missed rent tracking
    public void incrementMissedRents() {
        this.missedRents++;
    }

    public void resetMissedRents() {
        this.missedRents = 0;
    }

    public boolean shouldBeEvicted() {
        // Two consecutive misses trigger eviction; a count of 0 or 1 does not.
        return this.missedRents >= 2;
    }

    // Helper methods for shopCreatorUUID
    public UUID getShopCreatorUUID() {
        if (shopCreatorUUID == null) return null;
        try {
            return UUID.fromString(shopCreatorUUID);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setShopCreator(UUID uuid) {
        this.shopCreatorUUID = uuid != null ? uuid.toString() : null;
    }

    public void setAdminClaimed(boolean adminClaimed) {
        this.isAdminClaimed = adminClaimed;
    }

    // Helper method to get the formatted "Next Rent Due" date (24 hours after createdDate if not collected yet)
    public String getFormattedNextRentDueDate() {
        // This uses the same reference as isRentDue: createdDate before the first collection, then
        // lastRentCollectionDate. It gives a date even when the shop has no renter or no rent.
        if (lastRentCollectionDate == 0) {
            // Never collected - use createdDate + 24 hours
            long nextDueTime = createdDate + (24 * 60 * 60 * 1000L);
            LocalDateTime dateTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(nextDueTime),
                ZoneId.systemDefault()
            );
            return dateTime.format(dateFormatter);
        } else {
            // Already collected at least once - use lastRentCollectionDate + 24 hours
            long nextDueTime = lastRentCollectionDate + (24 * 60 * 60 * 1000L);
            LocalDateTime dateTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(nextDueTime),
                ZoneId.systemDefault()
            );
            return dateTime.format(dateFormatter);
        }
    }

    // Helper method to get the formatted "Last Rent Payment" date
    public String getFormattedLastRentPaymentDate() {
        if (lastRentCollectionDate == 0) {
            // The string "Never" stands in for the 0 sentinel.
            return "Never";
        }
        LocalDateTime dateTime = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(lastRentCollectionDate),
            ZoneId.systemDefault()
        );
        return dateTime.format(dateFormatter);
    }

    // Helper method to check if behind on payments
    public boolean isBehindOnPayments() {
        // This is true from the first miss, one miss before shouldBeEvicted becomes true.
        return missedRents > 0;
    }

    // Helper method to get the number of missed rent payments
    public int getMissedRentCount() {
        return missedRents;
    }
}
