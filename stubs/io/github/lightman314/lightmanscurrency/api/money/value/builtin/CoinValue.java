// Stand-in for Lightman's Currency's CoinValue.
package io.github.lightman314.lightmanscurrency.api.money.value.builtin;

public record CoinValue(String getChain, long getCoreValue) {
    public static CoinValue fromNumber(String chain, long value) { return new CoinValue(chain, value); }
}
