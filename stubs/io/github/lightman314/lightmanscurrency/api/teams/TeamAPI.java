// Stand-in for Lightman's Currency's TeamAPI.
package io.github.lightman314.lightmanscurrency.api.teams;

import io.github.lightman314.lightmanscurrency.api.money.bank.IBankAccount;
import java.util.*;

public class TeamAPI {
    private static final TeamAPI API = new TeamAPI();
    private final List<ITeam> teams = new ArrayList<>();

    public static TeamAPI getApi() { return API; }

    public ITeam GetTeam(boolean isClient, long teamID) { return teamID >= 0 && teamID < teams.size() ? teams.get((int) teamID) : null; }

    public List<ITeam> GetAllTeams(boolean isClient) { return teams; }

    public ITeam CreateTeam(UUID owner, String name) {
        // Opens the bank account at once; Lightman's Currency waits for a request.
        teams.add(new ITeam(teams.size(), name, owner, new HashSet<>(), new IBankAccount()));
        return teams.get(teams.size() - 1);
    }
}
