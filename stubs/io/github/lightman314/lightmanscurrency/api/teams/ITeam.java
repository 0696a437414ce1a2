// Stand-in for Lightman's Currency's ITeam.
package io.github.lightman314.lightmanscurrency.api.teams;

import io.github.lightman314.lightmanscurrency.api.money.bank.IBankAccount;
import java.util.*;
import net.minecraft.world.entity.player.Player;

public record ITeam(long getID, String getName, UUID owner, Set<UUID> members, IBankAccount getBankAccount) {
    public boolean isMember(UUID player) { return isAdmin(player) || members.contains(player); }

    /**
     * Only the owner counts as admin here; Lightman's Currency also counts the team's admins.
     */
    public boolean isAdmin(UUID player) { return owner.equals(player); }

    public boolean isOwner(Player player) { return isAdmin(player.getUUID()); }

    public boolean hasBankAccount() { return getBankAccount != null; }

    public boolean canAccessBankAccount(Player player) { return isAdmin(player.getUUID()); }
}
