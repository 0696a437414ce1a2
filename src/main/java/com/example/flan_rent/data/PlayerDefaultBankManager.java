package com.example.flan_rent.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages player default bank preferences
 * Saves and loads which bank each player prefers
 */
public class PlayerDefaultBankManager {
    /**
     * All state is static: one preference map for the whole JVM, kept in memory and mirrored to
     * one JSON file.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("FlanRentMod");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * This is a relative path, so it resolves against the process working directory rather than a
     * world folder.
     */
    private static final String DATA_FOLDER = "flan_rent_data";
    private static final String BANKS_FILE = "player_default_banks.json";

    // Map of player UUID to default bank name
    private static final Map<UUID, String> playerDefaultBanks = new HashMap<>();

    /**
     * Load player default banks from disk
     */
    public static void loadDefaultBanks() {
        // Loaded entries are added to the map, which is never cleared first. A missing file leaves
        // the map unchanged, and an empty file parses to null and adds nothing.
        try {
            Path dataPath = Paths.get(DATA_FOLDER, BANKS_FILE);

            if (Files.exists(dataPath)) {
                try (FileReader reader = new FileReader(dataPath.toFile())) {
                    JsonObject jsonObject = GSON.fromJson(reader, JsonObject.class);

                    if (jsonObject != null) {
                        for (String playerUUID : jsonObject.keySet()) {
                            // The value is read before its key is checked. Only a key that is not
                            // a valid UUID is skipped with a warning.
                            String bankName = jsonObject.get(playerUUID).getAsString();
                            try {
                                UUID uuid = UUID.fromString(playerUUID);
                                playerDefaultBanks.put(uuid, bankName);
                            } catch (IllegalArgumentException e) {
                                LOGGER.warn("Invalid UUID in player default banks: {}", playerUUID);
                            }
                        }

                        LOGGER.info("Loaded {} player default bank preferences", playerDefaultBanks.size());
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.error("Failed to load player default banks", e);
        }
    }

    /**
     * Save player default banks to disk
     */
    public static void saveDefaultBanks() {
        // Every call rewrites the whole file from the map. FileWriter truncates any existing
        // content.
        try {
            Path dataPath = Paths.get(DATA_FOLDER);

            // Create directory if it doesn't exist
            if (!Files.exists(dataPath)) {
                Files.createDirectories(dataPath);
            }

            // Convert to JSON
            JsonObject jsonObject = new JsonObject();
            for (Map.Entry<UUID, String> entry : playerDefaultBanks.entrySet()) {
                jsonObject.addProperty(entry.getKey().toString(), entry.getValue());
            }

            // Write to file
            Path filePath = Paths.get(DATA_FOLDER, BANKS_FILE);
            try (FileWriter writer = new FileWriter(filePath.toFile())) {
                GSON.toJson(jsonObject, writer);
            }

            LOGGER.info("Saved player default banks to disk");
        } catch (IOException e) {
            // A failed write is only logged, so the in-memory change stays in effect even when
            // disk is behind.
            LOGGER.error("Failed to save player default banks", e);
        }
    }

    /**
     * Get a player's default bank name
     * @param playerUUID The player's UUID
     * @return The bank name, or null if no default set
     */
    public static String getDefaultBank(UUID playerUUID) {
        // Returns null when the player has no preference.
        return playerDefaultBanks.get(playerUUID);
    }

    /**
     * Set a player's default bank
     * @param playerUUID The player's UUID
     * @param bankName The bank name
     */
    public static void setDefaultBank(UUID playerUUID, String bankName) {
        // Each change is written straight to disk, so the file stays in step without a separate
        // save at shutdown.
        playerDefaultBanks.put(playerUUID, bankName);
        saveDefaultBanks();
    }

    /**
     * Check if a player has a default bank
     * @param playerUUID The player's UUID
     * @return True if player has a default bank
     */
    public static boolean hasDefaultBank(UUID playerUUID) {
        return playerDefaultBanks.containsKey(playerUUID);
    }

    /**
     * Remove a player's default bank
     * @param playerUUID The player's UUID
     */
    public static void removeDefaultBank(UUID playerUUID) {
        playerDefaultBanks.remove(playerUUID);
        saveDefaultBanks();
    }
}
