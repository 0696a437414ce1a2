// Stand-in for Flan's ClaimStorage.
package io.github.flemmli97.flan.claim;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class ClaimStorage {
    private static final Map<ServerLevel, ClaimStorage> STORAGES = new WeakHashMap<>();
    private final List<Claim> claims = new ArrayList<>();

    public static ClaimStorage get(ServerLevel level) { return STORAGES.computeIfAbsent(level, key -> new ClaimStorage()); }

    public Claim getClaimAt(BlockPos pos) { return Claim.find(claims, pos); }

    /**
     * Adds without checking overlap with existing claims; Flan refuses conflicting ones.
     */
    public void createClaim(BlockPos pos1, BlockPos pos2) { claims.add(new Claim(pos1, pos2)); }

    public void deleteClaim(Claim claim) { claims.remove(claim); }
}
