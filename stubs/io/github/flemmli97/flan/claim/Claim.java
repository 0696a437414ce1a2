// Stand-in for Flan's Claim: an x/z box holding every y, with subclaims and player groups.
package io.github.flemmli97.flan.claim;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;

public class Claim {
    private final BlockPos min;
    private final BlockPos max;
    private final List<Claim> subClaims = new ArrayList<>();
    private final Map<UUID, String> playersGroups = new HashMap<>();

    Claim(BlockPos pos1, BlockPos pos2) {
        min = new BlockPos(Math.min(pos1.getX(), pos2.getX()), 0, Math.min(pos1.getZ(), pos2.getZ()));
        max = new BlockPos(Math.max(pos1.getX(), pos2.getX()), 0, Math.max(pos1.getZ(), pos2.getZ()));
    }

    static Claim find(List<Claim> claims, BlockPos pos) {
        return claims.stream().filter(c -> c.min.getX() <= pos.getX() && pos.getX() <= c.max.getX()
            && c.min.getZ() <= pos.getZ() && pos.getZ() <= c.max.getZ()).findFirst().orElse(null);
    }

    public Claim getSubClaim(BlockPos pos) { return find(subClaims, pos); }

    /**
     * Adds the subclaim without checking overlap with other subclaims, unlike Flan, which refuses
     * overlapping ones and reports them.
     */
    public void tryCreateSubClaim(BlockPos pos1, BlockPos pos2) { subClaims.add(new Claim(pos1, pos2)); }

    public void setPlayerGroup(UUID player, String group, boolean force) {
        if (group == null) playersGroups.remove(player);
        else playersGroups.put(player, group);
    }

    public List<GameProfile> playersFromGroup(MinecraftServer server, String group) {
        return playersGroups.keySet().stream().filter(player -> group.equals(playersGroups.get(player))).map(player -> new GameProfile(player, null)).toList();
    }
}
