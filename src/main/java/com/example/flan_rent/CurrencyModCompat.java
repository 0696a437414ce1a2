package com.example.flan_rent;

import com.example.flan_rent.data.*;
import com.example.flan_rent.util.LightmansCurrencyTeamBankHelper;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;

import io.github.lightman314.lightmanscurrency.api.money.bank.IBankAccount;
import io.github.lightman314.lightmanscurrency.api.money.bank.reference.builtin.PlayerBankReference;
import io.github.lightman314.lightmanscurrency.api.money.value.builtin.CoinValue;
import io.github.lightman314.lightmanscurrency.api.teams.*;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.ModList;

/**
 * Moves money through Create: Numismatics (spurs, player accounts only) or Lightman's Currency (coin chains, teams)
 */
public class CurrencyModCompat {
    // The detected currency mod's id, or null
    private static String currencyMod;

    // Detect which currency mod is installed (Numismatics first)
    public static void detectCurrencyMod() {
        // Numismatics wins when both mods are loaded. With neither, currencyMod stays null and
        // payShop always returns false for a positive amount.
        currencyMod = ModList.get().isLoaded("numismatics") ? "numismatics"
            : ModList.get().isLoaded("lightmanscurrency") ? "lightmanscurrency" : null;
    }

    public static boolean isLightmansCurrency() {
        return "lightmanscurrency".equals(currencyMod);
    }

    // The currency of a shop's prices: spurs, or the shop's coin chain
    public static String getCurrencyType(RentalShopData shop) {
        return isLightmansCurrency() ? shop.lightmansCoinType : "spurs";
    }

    // Pays an amount from the player's paying account to the shop's target, all or nothing
    public static boolean payShop(UUID playerUUID, MinecraftServer server, RentalShopData shop, long amount) {
        // A zero or negative amount succeeds without touching any account, so a shop with a price
        // of 0 can be claimed with no bank at all.
        if (amount <= 0) {
            return true;
        }
        // Paying account: the default bank (a team's only for a member), else the player's own account (a UUID for a player, a Long for a team)
        String defaultBank = PlayerDefaultBankManager.getDefaultBank(playerUUID);
        var source = defaultBank != null ? LightmansCurrencyTeamBankHelper.lookupBankAccount(defaultBank, server) : null;
        // A team default bank pays only for a member of that team. Otherwise, or when no default
        // bank resolves, the player's own UUID pays.
        Object payer = source != null && (!(source.value instanceof Long teamID) || TeamAPI.getApi().GetTeam(false, teamID).isMember(playerUUID)) ? source.value : playerUUID;
        // Target: the team bank, else the target player's account, else none (money is only taken)
        Object payee = shop.lightmansCurrencyTeamID >= 0 ? shop.lightmansCurrencyTeamID : shop.getTargetBankAccountUUID();
        if ("numismatics".equals(currencyMod)) {
            // Numismatics has player accounts only, counted in int spurs
            if (payer instanceof Long || payee instanceof Long || amount > Integer.MAX_VALUE || !getSpursAccount(payer).deduct((int) amount, false)) {
                return false;
            }
            if (payee != null) {
                getSpursAccount(payee).deposit((int) amount);
            }
            return true;
        }
        if (isLightmansCurrency()) {
            CoinValue value = CoinValue.fromNumber(getCurrencyType(shop), amount);
            IBankAccount from = getLightmansAccount(payer);
            IBankAccount to = getLightmansAccount(payee);
            // Every check runs before withdrawing, so a failure moves no money. A named payee that
            // cannot be resolved refuses the payment instead of losing it.
            if (from == null || (payee != null && to == null) || !from.getMoneyStorage().containsValue(value)) {
                return false;
            }
            from.withdrawMoney(value);
            if (to != null) {
                to.depositMoney(value);
            }
            return true;
        }
        return false;  // No currency mod: nothing can be paid
    }

    /**
     * The cast needs a UUID. payShop refuses Long owners before calling this.
     */
    private static BankAccount getSpursAccount(Object playerUUID) {
        return Numismatics.BANK.getOrCreateAccount((UUID) playerUUID, BankAccount.Type.PLAYER);
    }

    /**
     * A UUID gives the player's bank, and a Long gives the team's bank only if that team exists
     * and has one. A null owner gives null.
     */
    private static IBankAccount getLightmansAccount(Object owner) {
        if (owner instanceof UUID playerUUID) {
            return PlayerBankReference.of(playerUUID).get();
        }
        ITeam team = owner != null ? TeamAPI.getApi().GetTeam(false, (Long) owner) : null;
        return team != null && team.hasBankAccount() ? team.getBankAccount() : null;
    }
}
