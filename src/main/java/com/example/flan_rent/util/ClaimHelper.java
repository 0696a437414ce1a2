package com.example.flan_rent.util;

import io.github.flemmli97.flan.claim.Claim;
import io.github.flemmli97.flan.claim.ClaimStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Stateless static lookups against the Flan claim storage of one level; every method returns null
 * (or false) when no claim covers the position.
 */
public class ClaimHelper {
    
    /**
     * Gets a Flan claim at the given position, including subclaims
     * @param level The server level
     * @param pos The position to check
     * @return The claim at the position (subclaim if exists, otherwise main claim), or null if no claim exists
     */
    public static Claim getClaimOrSubclaim(ServerLevel level, BlockPos pos) {
        ClaimStorage storage = ClaimStorage.get(level);
        
        // First check for a main claim
        Claim mainClaim = storage.getClaimAt(pos);
        
        // Subclaims are reached only through their main claim, so a position outside every main
        // claim cannot be in a subclaim either.
        if (mainClaim == null) {
            return null;
        }
        
        // Check if there's a subclaim at this position
        Claim subclaim = mainClaim.getSubClaim(pos);
        
        // The subclaim takes precedence, so callers get the most specific claim covering the
        // position.
        if (subclaim != null) {
            return subclaim;
        }
        
        // Return the main claim if no subclaim exists
        return mainClaim;
    }
    
    /**
     * Gets the main claim at the given position (not subclaim)
     * @param level The server level
     * @param pos The position to check
     * @return The main claim at the position, or null if no claim exists
     */
    public static Claim getMainClaim(ServerLevel level, BlockPos pos) {
        ClaimStorage storage = ClaimStorage.get(level);
        return storage.getClaimAt(pos);
    }
    
    /**
     * Gets the subclaim at the given position
     * @param level The server level
     * @param pos The position to check
     * @return The subclaim at the position, or null if no subclaim exists
     */
    public static Claim getSubclaim(ServerLevel level, BlockPos pos) {
        // Goes through the main claim because subclaims are looked up on it.
        Claim mainClaim = getMainClaim(level, pos);
        
        if (mainClaim == null) {
            return null;
        }
        
        return mainClaim.getSubClaim(pos);
    }
    
    /**
     * Checks if the given position is within a subclaim
     * @param level The server level
     * @param pos The position to check
     * @return True if the position is within a subclaim, false otherwise
     */
    public static boolean isInSubclaim(ServerLevel level, BlockPos pos) {
        return getSubclaim(level, pos) != null;
    }
}
