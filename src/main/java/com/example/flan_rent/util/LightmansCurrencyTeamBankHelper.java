package com.example.flan_rent.util;

import io.github.lightman314.lightmanscurrency.api.teams.ITeam;
import io.github.lightman314.lightmanscurrency.api.teams.TeamAPI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for Lightman's Currency team bank operations
 */
public class LightmansCurrencyTeamBankHelper {
    /**
     * Shares the "flan_rent" logger name with the rest of the mod rather than using this class
     * name.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("flan_rent");
    
    /**
     * Validates if a player has access to a team's bank account
     * @param player The player to check
     * @param teamID The team ID
     * @param isRenter Whether this is for renter access (just membership) or owner access (admin privileges)
     * @return true if the player has access
     */
    public static boolean validateTeamBankAccess(Player player, long teamID, boolean isRenter) {
        // Any exception from the team API is logged and treated as a denial, so callers only ever
        // see true or false.
        try {
            // Get the team using the API
            ITeam team = TeamAPI.getApi().GetTeam(false, teamID);
            if (team == null) {
                LOGGER.warn("Team {} does not exist", teamID);
                return false;
            }
            
            // Check if team has a bank account
            if (!team.hasBankAccount()) {
                LOGGER.warn("Team {} does not have a bank account", teamID);
                return false;
            }
            
            // For renters, just need to be a team member
            if (isRenter) {
                // The renter path needs plain membership; team existence and the bank account were
                // already checked above.
                if (!team.isMember(player.getUUID())) {
                    LOGGER.debug("Player {} is not a member of team {}", player.getName().getString(), teamID);
                    return false;
                }
                return true;
            }
            
            // For owners, need to be admin or owner
            if (!team.isAdmin(player.getUUID()) && !team.isOwner(player)) {
                LOGGER.debug("Player {} is not an admin/owner of team {}", player.getName().getString(), teamID);
                return false;
            }
            
            return true;
            
        } catch (Exception e) {
            // The throwable is the last argument with no placeholder of its own, so SLF4J logs it
            // with its stack trace.
            LOGGER.error("Error validating team bank access for player {} on team {}", 
                player.getName().getString(), teamID, e);
            return false;
        }
    }
    
    /**
     * Parses a team ID from a string (supports both "team:123" format and plain numbers)
     * @param teamIdentifier The team identifier string
     * @return The parsed team ID, or -1 if invalid
     */
    public static long parseTeamID(String teamIdentifier) {
        try {
            // The prefix check is case-sensitive and the prefix is 5 characters long: "team:42"
            // and "42" both give 42, while "Team:42" or "abc" give -1.
            if (teamIdentifier.startsWith("team:")) {
                return Long.parseLong(teamIdentifier.substring(5));
            } else {
                return Long.parseLong(teamIdentifier);
            }
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    
    /**
     * Finds a team ID by team name
     * @param teamName The team name to search for
     * @return The team ID, or -1 if not found
     */
    public static long findTeamByName(String teamName) {
        try {
            var allTeams = TeamAPI.getApi().GetAllTeams(false);
            for (ITeam team : allTeams) {
                // The first case-insensitive match in API iteration order wins, so teams whose
                // names differ only by case resolve to whichever comes first.
                if (team.getName().equalsIgnoreCase(teamName)) {
                    return team.getID();
                }
            }
        } catch (Exception e) {
            // Only the message is logged here, not the stack trace; on failure the method returns
            // -1, the same as "not found".
            LOGGER.error("Error finding team by name '{}': {}", teamName, e.getMessage());
        }
        
        return -1;
    }
    
    /**
     * Gets all team names that can be used for autocompletion
     */
    public static List<String> getAllTeamNames() {
        // On failure the names collected so far are returned, possibly none, so completion
        // degrades instead of throwing.
        List<String> teamNames = new ArrayList<>();
        try {
            var allTeams = TeamAPI.getApi().GetAllTeams(false);
            for (ITeam team : allTeams) {
                teamNames.add(team.getName());
            }
        } catch (Exception e) {
            LOGGER.error("Error getting team names: {}", e.getMessage());
        }
        return teamNames;
    }
    
    /**
     * Gets a description of a team's bank for a team ID
     * @param teamID The team ID
     * @return The description, or null if not found
     */
    public static String getTeamBankDescription(long teamID) {
        try {
            ITeam team = TeamAPI.getApi().GetTeam(false, teamID);
            if (team == null) {
                return null;
            }
            
            // For example, team "Alpha" with ID 7 gives "Team Bank: Alpha (ID: 7)".
            return "Team Bank: " + team.getName() + " (ID: " + teamID + ")";
        } catch (Exception e) {
            LOGGER.error("Error getting team bank description for team {}", teamID, e);
            return null;
        }
    }
    
    /**
     * Checks if a team has a bank account
     * @param teamID The team ID
     * @return true if the team has a bank account
     */
    public static boolean teamHasBankAccount(long teamID) {
        try {
            ITeam team = TeamAPI.getApi().GetTeam(false, teamID);
            return team != null && team.hasBankAccount();
        } catch (Exception e) {
            LOGGER.error("Error checking if team {} has bank account", teamID, e);
            return false;
        }
    }
    
    /**
     * Checks if a player can access a team's bank account as source (for paying money)
     * @param player The player to check
     * @param teamID The team ID
     * @return true if the player can access the team's bank account as source
     */
    public static boolean canAccessTeamBankAsSource(Player player, long teamID) {
        try {
            ITeam team = TeamAPI.getApi().GetTeam(false, teamID);
            if (team == null || !team.hasBankAccount()) {
                return false;
            }
            
            // Check if player can access the team's bank account
            return team.canAccessBankAccount(player);
        } catch (Exception e) {
            LOGGER.error("Error checking team bank source access for player {} on team {}", 
                player.getName().getString(), teamID, e);
            return false;
        }
    }
    
    /**
     * Checks if a player can access a team's bank account as target (for receiving money)
     * @param player The player to check
     * @param teamID The team ID
     * @return true if the player can access the team's bank account as target
     */
    public static boolean canAccessTeamBankAsTarget(Player player, long teamID) {
        try {
            ITeam team = TeamAPI.getApi().GetTeam(false, teamID);
            if (team == null || !team.hasBankAccount()) {
                return false;
            }
            
            // For target access, we'll use the same permission check
            return team.canAccessBankAccount(player);
        } catch (Exception e) {
            LOGGER.error("Error checking team bank target access for player {} on team {}", 
                player.getName().getString(), teamID, e);
            return false;
        }
    }
    
    /**
     * Result of a bank account lookup
     */
    public static class BankAccount {
        public enum Type { PLAYER, TEAM }
        public Type type;
        /**
         * The actual class depends on type: UUID for PLAYER, and a boxed Long for TEAM.
         */
        public Object value; // UUID for player, Long for team
        
        public BankAccount(Type type, Object value) {
            this.type = type;
            this.value = value;
        }
    }
    
    /**
     * Looks up a bank account by name (player username or team name)
     * @param bankName The name to search for
     * @param server The server whose online players are searched
     * @return BankAccount if found, null otherwise
     */
    public static BankAccount lookupBankAccount(String bankName, MinecraftServer server) {
        // First try to find a team with this name
        long teamID = findTeamByName(bankName);
        // A team name takes precedence over a player with the same name. A matching team without a
        // bank account falls through to the player search.
        if (teamID >= 0) {
            // Check if team has a bank account
            if (teamHasBankAccount(teamID)) {
                return new BankAccount(BankAccount.Type.TEAM, teamID);
            }
        }
        
        // Try to find a player with this name (online players)
        try {
            // Only players who are online at the moment are matched, so an offline player's name
            // gives null.
            var playerList = server.getPlayerList().getPlayers();
            for (var player : playerList) {
                if (player.getName().getString().equalsIgnoreCase(bankName)) {
                    return new BankAccount(BankAccount.Type.PLAYER, player.getUUID());
                }
            }
        } catch (Exception e) {
            LOGGER.error("Error looking up player '{}' for bank account", bankName, e);
        }
        
        return null;
    }
}
