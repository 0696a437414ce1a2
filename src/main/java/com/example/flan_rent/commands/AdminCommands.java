/*
 * Registers the operator-only /rentadmin create and delete commands and owns the shop map, keyed
 * by name in insertion order, that PlayerCommands and the tick listeners read and change. Creating
 * checks the name and that a Flan claim or subclaim covers the admin's overworld position, builds
 * the shop, then binds an optional target bank before storing it. loadData replaces the map with
 * the JSON array in the world folder and saveData writes it back, so command changes reach disk
 * only when saveData runs.
 */
package com.example.flan_rent.commands;

import com.example.flan_rent.CurrencyModCompat;
import com.example.flan_rent.data.*;
import com.example.flan_rent.util.*;
import com.example.flan_rent.util.LightmansCurrencyTeamBankHelper.BankAccount;
import com.google.gson.*;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;

import net.minecraft.commands.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.*;

/**
 * /rentadmin commands, and the rental shops on disk
 */
public class AdminCommands {
    private static final Logger LOGGER = LoggerFactory.getLogger("flan_rent");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // All rental shops by name
    public static final Map<String, RentalShopData> rentalShops = new LinkedHashMap<>();

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 covers both subcommands. The optional targetBank word gives create
        // two endings: with three arguments createShop gets null, with four it gets that word.
        dispatcher.register(Commands.literal("rentadmin")
            .requires(source -> source.hasPermission(2))
            .then(Commands.literal("create")
                .then(Commands.argument("name", StringArgumentType.word())
                    .then(Commands.argument("purchasePrice", LongArgumentType.longArg(0))
                        .then(Commands.argument("rentCost", LongArgumentType.longArg(0))
                            .executes(context -> createShop(context, null))
                            .then(Commands.argument("targetBank", StringArgumentType.word())
                                .executes(context -> createShop(context, StringArgumentType.getString(context, "targetBank"))))))))
            .then(Commands.literal("delete")
                .then(Commands.argument("name", StringArgumentType.word())
                    .executes(AdminCommands::deleteShop))));
    }

    // Creates a shop on the Flan claim or subclaim at the admin's position
    private static int createShop(CommandContext<CommandSourceStack> context, String targetBank) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        var player = source.getPlayerOrException();
        String name = StringArgumentType.getString(context, "name");
        if (rentalShops.containsKey(name)) {
            return PlayerCommands.fail(context, "A rental shop named " + name + " already exists");
        }
        // Shops are in the overworld
        if (ClaimHelper.getClaimOrSubclaim(source.getServer().overworld(), player.blockPosition()) == null) {
            return PlayerCommands.fail(context, "There is no Flan claim or subclaim here");
        }

        // The coin chain comes from CurrencyConfig only while Lightman's Currency is the detected
        // mod; otherwise it stays null and getCurrencyType reports spurs.
        RentalShopData shop = new RentalShopData(name, player.blockPosition(), System.currentTimeMillis(),
            LongArgumentType.getLong(context, "purchasePrice"), LongArgumentType.getLong(context, "rentCost"), null,
            CurrencyModCompat.isLightmansCurrency() ? CurrencyConfig.getLightmansCoinType() : null);

        // A "team:" prefix skips the name lookup and builds a team account from the parsed id; any
        // other word goes through lookupBankAccount.
        if (targetBank != null) {
            // "team:<id>", or a team or player name
            BankAccount account = targetBank.startsWith("team:")
                ? new BankAccount(BankAccount.Type.TEAM, LightmansCurrencyTeamBankHelper.parseTeamID(targetBank))
                : LightmansCurrencyTeamBankHelper.lookupBankAccount(targetBank, source.getServer());
            if (account == null) {
                return PlayerCommands.fail(context, "Unknown bank: " + targetBank);
            }
            // A player account needs no access check, so an admin can send a shop's payments to
            // any player's account.
            if (account.type == BankAccount.Type.PLAYER) {
                shop.setTargetBankAccount((UUID) account.value);
            } else if (LightmansCurrencyTeamBankHelper.validateTeamBankAccess(player, (Long) account.value, false)) {
                // payShop prefers this team id over the target player whenever it is 0 or more.
                shop.lightmansCurrencyTeamID = (Long) account.value;
            } else {
                return PlayerCommands.fail(context, "You cannot use the bank of team " + targetBank);
            }
        }

        // Stored only after every check passes, so a rejected bank leaves no shop behind.
        rentalShops.put(name, shop);
        return PlayerCommands.reply(context, "Created rental shop " + name);
    }

    /**
     * Only the map entry goes; unlike endRental, the renter's claim group is not changed.
     */
    private static int deleteShop(CommandContext<CommandSourceStack> context) {
        String name = StringArgumentType.getString(context, "name");
        if (rentalShops.remove(name) == null) {
            return PlayerCommands.fail(context, "No rental shop named " + name);
        }
        return PlayerCommands.reply(context, "Deleted rental shop " + name);
    }

    private static Path getDataFile(ServerLevel level) {
        return level.getServer().getWorldPath(LevelResource.ROOT).resolve("flan_rent_data").resolve("rental_shops.json");
    }

    // Load the rental shops from the world folder
    public static void loadData(ServerLevel level) {
        // Cleared first so shops of a previously loaded world do not remain; if reading fails the
        // map stays empty.
        rentalShops.clear();
        try {
            if (Files.exists(getDataFile(level))) {
                for (RentalShopData shop : GSON.fromJson(Files.readString(getDataFile(level)), RentalShopData[].class)) {
                    // Entries are keyed by their stored name, so a later duplicate name replaces
                    // the earlier shop.
                    rentalShops.put(shop.name, shop);
                }
            }
        } catch (IOException e) {
            LOGGER.error("Failed to load rental shops", e);
        }
    }

    // Save the rental shops to the world folder
    public static void saveData(ServerLevel level) {
        try {
            Files.createDirectories(getDataFile(level).getParent());
            // Written as one JSON array in map order, the form loadData reads back as
            // RentalShopData[]; the whole file is replaced, so deleted shops vanish from disk.
            Files.writeString(getDataFile(level), GSON.toJson(rentalShops.values()));
        } catch (IOException e) {
            LOGGER.error("Failed to save rental shops", e);
        }
    }
}
