// Stand-in for Create: Numismatics' main class and its bank.
package dev.ithundxr.createnumismatics;

import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import java.util.*;

public class Numismatics {
    public static final Numismatics BANK = new Numismatics();
    private final Map<UUID, BankAccount> accounts = new HashMap<>();

    public BankAccount getOrCreateAccount(UUID id, BankAccount.Type type) { return accounts.computeIfAbsent(id, key -> new BankAccount()); }
}
