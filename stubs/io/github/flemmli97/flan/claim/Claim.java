// Stand-in for Flan's Claim: an x/z box holding every y, with subclaims and player groups.
package io.github.flemmli97.flan.claim;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;

public class Claim {
    private final BlockPos pos1;
    private final BlockPos pos2;
    private final List<Claim> subClaims = new ArrayList<>();
    private final Map<UUID, String> playersGroups = new HashMap<>();

    public Claim(BlockPos pos1, BlockPos pos2) {
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    static Claim find(List<Claim> claims, BlockPos pos) {
        return claims.stream().filter(claim -> between(pos.getX(), claim.pos1.getX(), claim.pos2.getX())
            && between(pos.getZ(), claim.pos1.getZ(), claim.pos2.getZ())).findFirst().orElse(null);
    }

    private static boolean between(int value, int a, int b) { return value >= Math.min(a, b) && value <= Math.max(a, b); }

    public Claim getSubClaim(BlockPos pos) { return find(subClaims, pos); }

    public void tryCreateSubClaim(BlockPos pos1, BlockPos pos2) { subClaims.add(new Claim(pos1, pos2)); }

    /** Puts the player in the group, or out of any group when it is null. */
    public void setPlayerGroup(UUID player, String group, boolean force) {
        if (group == null) playersGroups.remove(player);
        else playersGroups.put(player, group);
    }

    public List<GameProfile> playersFromGroup(MinecraftServer server, String group) {
        return playersGroups.keySet().stream().filter(player -> group.equals(playersGroups.get(player))).map(player -> new GameProfile(player, null)).toList();
    }
}
