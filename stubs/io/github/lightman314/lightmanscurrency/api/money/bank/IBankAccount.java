// Stand-in for Lightman's Currency's IBankAccount, which is its own money storage.
package io.github.lightman314.lightmanscurrency.api.money.bank;

import io.github.lightman314.lightmanscurrency.api.money.value.builtin.CoinValue;
import java.util.*;

public class IBankAccount {
    private final Map<String, Long> values = new HashMap<>();

    public IBankAccount getMoneyStorage() { return this; }

    public long valueOf(String chain) { return values.getOrDefault(chain, 0L); }

    public boolean containsValue(CoinValue value) { return valueOf(value.getChain()) >= value.getCoreValue(); }

    public void depositMoney(CoinValue value) { values.merge(value.getChain(), value.getCoreValue(), Long::sum); }

    public void withdrawMoney(CoinValue value) { values.merge(value.getChain(), -value.getCoreValue(), Long::sum); }
}
