/*
 * Registers the /rent commands through which players list and inspect shops, rent and leave them,
 * choose a default paying bank and read their payments, all on the shop map kept by AdminCommands.
 * reply and fail are message helpers AdminCommands shares; their 1 and 0 become command results.
 * Renting pays the purchase price through CurrencyModCompat.payShop before any shop field changes,
 * then makes the renter Co-Owner of the claim at the shop; endRental undoes both and
 * RentCollectionListener calls it to evict.
 */
package com.example.flan_rent.commands;

import com.example.flan_rent.CurrencyModCompat;
import com.example.flan_rent.data.*;
import com.example.flan_rent.util.*;
import com.example.flan_rent.util.LightmansCurrencyTeamBankHelper.BankAccount;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.*;

import net.minecraft.commands.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/**
 * /rent commands for players
 */
public class PlayerCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only setbank suggests, and only team names, though lookupBankAccount also accepts player
        // names.
        dispatcher.register(Commands.literal("rent")
            .then(Commands.literal("list").executes(PlayerCommands::listShops))
            .then(Commands.literal("info").then(Commands.argument("shop", StringArgumentType.word()).executes(PlayerCommands::shopInfo)))
            .then(Commands.literal("claim").then(Commands.argument("shop", StringArgumentType.word()).executes(PlayerCommands::claimShop)))
            .then(Commands.literal("leave").then(Commands.argument("shop", StringArgumentType.word()).executes(PlayerCommands::leaveShop)))
            .then(Commands.literal("setbank").then(Commands.argument("bank", StringArgumentType.word())
                .suggests((context, builder) -> SharedSuggestionProvider.suggest(LightmansCurrencyTeamBankHelper.getAllTeamNames(), builder))
                .executes(PlayerCommands::setBank)))
            .then(Commands.literal("history").executes(PlayerCommands::history)));
    }

    static int reply(CommandContext<CommandSourceStack> context, String message) {
        // false keeps the message from being broadcast to other operators; the 1 marks success.
        context.getSource().sendSuccess(() -> Component.literal(message), false);
        return 1;
    }

    static int fail(CommandContext<CommandSourceStack> context, String message) {
        context.getSource().sendFailure(Component.literal(message));
        return 0;
    }

    private static RentalShopData getShop(CommandContext<CommandSourceStack> context) {
        return AdminCommands.rentalShops.get(StringArgumentType.getString(context, "shop"));
    }

    /**
     * For example a free Numismatics shop reads "Market: free, purchase 100 spurs, rent 10 spurs
     * per day"; under Lightman's Currency the unit is the shop's coin chain.
     */
    private static String describe(RentalShopData shop) {
        String currency = CurrencyModCompat.getCurrencyType(shop);
        return shop.name + ": " + (shop.renterName != null ? "rented by " + shop.renterName : "free") + ", purchase "
            + shop.purchasePrice + " " + currency + ", rent " + shop.rentCost + " " + currency + " per day";
    }

    private static int listShops(CommandContext<CommandSourceStack> context) {
        AdminCommands.rentalShops.values().forEach(shop -> reply(context, describe(shop)));
        return 1;
    }

    private static int shopInfo(CommandContext<CommandSourceStack> context) {
        RentalShopData shop = getShop(context);
        if (shop == null) {
            return fail(context, "No such rental shop");
        }
        // Follows the same order as payShop: a team id of 0 or more wins, then the target player,
        // and "none" means payments are taken without being deposited.
        String targetBank = shop.lightmansCurrencyTeamID >= 0 ? LightmansCurrencyTeamBankHelper.getTeamBankDescription(shop.lightmansCurrencyTeamID)
            : shop.targetBankAccountUUID != null ? "player " + shop.targetBankAccountUUID : "none";
        boolean subclaim = ClaimHelper.isInSubclaim(context.getSource().getServer().overworld(), shop.getPosition());
        reply(context, describe(shop));
        reply(context, "At " + shop.posX + " " + shop.posY + " " + shop.posZ + (subclaim ? " (subclaim)" : " (claim)") + ", target bank: " + targetBank);
        return reply(context, "Last rent payment: " + shop.getFormattedLastRentPaymentDate() + ", next rent due: "
            + shop.getFormattedNextRentDueDate() + ", missed rents: " + shop.getMissedRentCount());
    }

    private static int claimShop(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        var player = context.getSource().getPlayerOrException();
        RentalShopData shop = getShop(context);
        // A rented shop cannot be claimed again, not even by its own renter.
        if (shop == null || shop.getRenterUUID() != null) {
            return fail(context, "No such shop, or it is already rented");
        }
        UUID uuid = player.getUUID();
        // Payment comes before any change, so a failed payment leaves the shop untouched; a
        // purchase price of 0 makes payShop succeed without touching any account.
        if (!CurrencyModCompat.payShop(uuid, context.getSource().getServer(), shop, shop.purchasePrice)) {
            return fail(context, "You cannot pay " + shop.purchasePrice + " " + CurrencyModCompat.getCurrencyType(shop));
        }
        shop.setRenter(uuid, player.getName().getString());
        // The creator is set by the first claim only and kept through later renters.
        if (shop.getShopCreatorUUID() == null) {
            shop.setShopCreator(uuid);
        }
        shop.setAdminClaimed(false);
        shop.createdDate = System.currentTimeMillis();
        // The rental clock restarts now; 0 marks that no rent has been collected in this rental, a
        // value the test's age step leaves alone.
        shop.lastRentCollectionDate = 0;
        shop.recordTransaction(uuid, shop.renterName, shop.purchasePrice, "PURCHASE", CurrencyModCompat.getCurrencyType(shop));

        // The renter becomes Co-Owner of the shop's claim
        var claim = ClaimHelper.getClaimOrSubclaim(context.getSource().getServer().overworld(), shop.getPosition());
        if (claim != null) {
            // CoOwnerRemovalListener ends the rental once the renter leaves this group, so both
            // must use the same "Co-Owner" name; with no claim the rental still goes ahead without
            // a group.
            claim.setPlayerGroup(uuid, "Co-Owner", true);
        }
        return reply(context, "You rent " + shop.name + "; next rent due " + shop.getFormattedNextRentDueDate());
    }

    private static int leaveShop(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        RentalShopData shop = getShop(context);
        // Only the current renter may leave; a console source makes getPlayerOrException throw.
        if (shop == null || !context.getSource().getPlayerOrException().getUUID().equals(shop.getRenterUUID())) {
            return fail(context, "You do not rent this shop");
        }
        endRental(context.getSource().getServer().overworld(), shop);
        return reply(context, "You left " + shop.name);
    }

    // Ends a rental: the renter is cleared and leaves the group of the shop's claim
    public static void endRental(ServerLevel level, RentalShopData shop) {
        // The group is removed while getRenterUUID still names the renter, so this step must stay
        // ahead of clearRenter.
        var claim = ClaimHelper.getClaimOrSubclaim(level, shop.getPosition());
        if (claim != null) {
            claim.setPlayerGroup(shop.getRenterUUID(), null, true);
        }
        shop.clearRenter();
        shop.setAdminClaimed(true);
    }

    private static int setBank(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        var player = context.getSource().getPlayerOrException();
        String bankName = StringArgumentType.getString(context, "bank");
        // Only the name is stored, and payShop looks it up again at each payment; if it no longer
        // resolves, payShop falls back to the player's own account.
        BankAccount account = LightmansCurrencyTeamBankHelper.lookupBankAccount(bankName, context.getSource().getServer());
        // A team bank needs membership; a player bank must be the player's own
        if (account == null || (account.type == BankAccount.Type.TEAM
                ? !LightmansCurrencyTeamBankHelper.validateTeamBankAccess(player, (Long) account.value, true)
                : !player.getUUID().equals(account.value))) {
            // Naming another player's account fails here, since a player bank must belong to the
            // caller.
            return fail(context, "Unknown bank or no access: " + bankName);
        }
        PlayerDefaultBankManager.setDefaultBank(player.getUUID(), bankName);
        return reply(context, "Default bank set to " + bankName);
    }

    private static int history(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        UUID uuid = context.getSource().getPlayerOrException().getUUID();
        for (RentalShopData shop : AdminCommands.rentalShops.values()) {
            for (RentTransaction transaction : shop.getPlayerTransactions(uuid)) {
                // Dates print in Date.toString's form in the server's default time zone; shops
                // come in map order.
                reply(context, new Date(transaction.timestamp()) + " " + transaction.transactionType() + " " + transaction.shopName()
                    + ": " + transaction.amount() + " " + transaction.currencyType());
            }
        }
        return 1;
    }
}
