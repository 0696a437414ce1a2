// Stand-in for Lightman's Currency's PlayerBankReference.
package io.github.lightman314.lightmanscurrency.api.money.bank.reference.builtin;

import io.github.lightman314.lightmanscurrency.api.money.bank.IBankAccount;
import java.util.*;

public record PlayerBankReference(UUID playerID) {
    private static final Map<UUID, IBankAccount> ACCOUNTS = new HashMap<>();

    public static PlayerBankReference of(UUID playerID) { return new PlayerBankReference(playerID); }

    public IBankAccount get() { return ACCOUNTS.computeIfAbsent(playerID, id -> new IBankAccount()); }
}
