/*
 * Keeps one static settings object that loadConfig replaces with the contents of
 * flan_rent-currency.json in the config folder, or writes out as the default file when none
 * exists; its one setting is the coin chain given to new shops.
 */
package com.example.flan_rent.data;

import com.google.gson.*;

import java.io.IOException;
import java.nio.file.*;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.*;

/**
 * Currency settings in config/flan_rent-currency.json
 */
public class CurrencyConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("flan_rent");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static CurrencyConfig config = new CurrencyConfig();

    // Lightman's Currency coin chain of new shops
    public String lightmansCoinType = "main";

    // Load the config, writing the default one when it is missing
    public static void loadConfig() {
        Path configFile = FMLPaths.CONFIGDIR.get().resolve("flan_rent-currency.json");
        try {
            if (Files.exists(configFile)) {
                // A key missing from the file keeps the default "main", because Gson builds the
                // object through the no-argument constructor.
                config = GSON.fromJson(Files.readString(configFile), CurrencyConfig.class);
            } else {
                Files.createDirectories(configFile.getParent());
                Files.writeString(configFile, GSON.toJson(config));
            }
        } catch (IOException e) {
            LOGGER.error("Failed to load currency config", e);
        }
    }

    public static String getLightmansCoinType() {
        return config.lightmansCoinType;
    }
}
