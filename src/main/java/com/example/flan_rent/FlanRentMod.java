/*
 * Starts the mod. The constructor loads the currency config and each player's default bank, checks
 * for a currency mod, puts this instance on the NeoForge event bus and creates the listeners. The
 * three handlers below then register commands and load and save rental data at server start and
 * stop. Settings are read when the mod is built, but shop data waits for a running server because
 * it is read through that server's overworld.
 */
package com.example.flan_rent;

import com.example.flan_rent.commands.AdminCommands;
import com.example.flan_rent.commands.PlayerCommands;
import com.example.flan_rent.data.CurrencyConfig;
import com.example.flan_rent.data.PlayerDefaultBankManager;
import com.example.flan_rent.events.ClaimDeletionListener;
import com.example.flan_rent.events.CoOwnerRemovalListener;
import com.example.flan_rent.events.PlayerLoginListener;
import com.example.flan_rent.events.RentCollectionListener;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("flan_rent")
public class FlanRentMod {

    public static final String MODID = "flan_rent";
    private static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public FlanRentMod(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("Flan Rent Mod initialized");

        // Initialize currency config
        CurrencyConfig.loadConfig();

        // Load player default banks
        PlayerDefaultBankManager.loadDefaultBanks();

        // Detect if a currency mod is installed
        CurrencyModCompat.detectCurrencyMod();

        // Register mod event listeners
        NeoForge.EVENT_BUS.register(this);

        // Register Flan claim deletion listener
        new ClaimDeletionListener();
        new RentCollectionListener();
        new CoOwnerRemovalListener();

        // Register player login listener
        new PlayerLoginListener();
    }

    @SubscribeEvent
    public void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Register admin commands
        AdminCommands.register(dispatcher);

        // Register player commands
        PlayerCommands.register(dispatcher);

        LOGGER.info("Flan Rent commands registered");
    }

    /**
     * Shop data needs the overworld level passed to AdminCommands.loadData, so it cannot be loaded
     * in the constructor, where no server exists yet.
     */
    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        // Load data when server starts (after worlds are loaded)
        AdminCommands.loadData(event.getServer().overworld());
        LOGGER.info("Flan Rent data loaded from disk");
    }

    /**
     * Data is saved through the same overworld as on start, so loading and saving use one level.
     */
    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        // Save data when server stops
        AdminCommands.saveData(event.getServer().overworld());
        LOGGER.info("Flan Rent data saved to disk");
    }
}
