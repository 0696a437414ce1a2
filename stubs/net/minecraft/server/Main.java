// Stand-in for the Minecraft server console: loads Flan Rent as NeoForge does and runs the lines of README.md.
package net.minecraft.server;

import com.example.flan_rent.FlanRentMod;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import io.github.flemmli97.flan.claim.*;
import io.github.lightman314.lightmanscurrency.api.money.bank.reference.builtin.PlayerBankReference;
import io.github.lightman314.lightmanscurrency.api.money.value.builtin.CoinValue;
import io.github.lightman314.lightmanscurrency.api.teams.*;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.*;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class Main {
    public static final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public static MinecraftServer server;
    private static final Set<String> ops = new HashSet<>();

    /**
     * Takes the world folder and loaded mod ids as plain positional arguments and then runs
     * console lines as scripted actions, unlike Minecraft's dedicated server entry point, which
     * parses named options and starts a real server.
     */
    public static void main(String[] args) {
        load(args.length > 1 ? List.of(args).subList(1, args.length) : List.of("numismatics", "lightmanscurrency"));
        start(Path.of(args.length > 0 ? args[0] : "world"));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ) {
            run(line);
        }
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
    }

    public static void load(List<String> modIds) {
        ModList.of(modIds);
        new FlanRentMod(BusBuilder.builder().build(), new ModContainer());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void start(Path worldFolder) {
        server = new MinecraftServer(worldFolder);
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    public static void run(String line) {
        String[] w = line.split(" +");
        ClaimStorage claims = ClaimStorage.get(server.overworld());
        try {
            switch (w[0]) {
                case "join" -> {
                    Player player = new Player(new GameProfile(uuid(w[1]), w[1]));
                    server.getPlayerList().getPlayers().add(player);
                    if (line.endsWith(" op")) ops.add(w[1]);
                    NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
                }
                case "tp" -> player(w[1]).setPos(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                case "suggest" -> System.out.println(dispatcher.getCompletionSuggestions(dispatcher.parse(line.substring(line.indexOf(" /") + 2), source(w[1]))).join().getList());
                case "claim" -> claims.createClaim(pos(w, 1), pos(w, 3));
                case "subclaim" -> claims.getClaimAt(pos(w, 1)).tryCreateSubClaim(pos(w, 1), pos(w, 3));
                case "unclaim" -> claims.deleteClaim(claims.getClaimAt(pos(w, 1)));
                case "ungroup" -> {
                    Claim claim = claims.getClaimAt(pos(w, 1));
                    Objects.requireNonNullElse(claim.getSubClaim(pos(w, 1)), claim).setPlayerGroup(uuid(w[3]), null, true);
                }
                case "team" -> {
                    ITeam team = TeamAPI.getApi().CreateTeam(uuid(w[2]), w[1]);
                    List.of(w).subList(3, w.length).forEach(member -> team.members().add(uuid(member)));
                }
                case "deposit", "balance" -> {
                    ITeam team = TeamAPI.getApi().GetAllTeams(false).stream().filter(t -> t.getName().equals(w[1])).findFirst().orElse(null);
                    BankAccount spurs = team == null && ModList.get().isLoaded("numismatics") ? Numismatics.BANK.getOrCreateAccount(uuid(w[1]), BankAccount.Type.PLAYER) : null;
                    var coins = team != null ? team.getBankAccount() : PlayerBankReference.of(uuid(w[1])).get();
                    long amount = w.length > 2 ? Long.parseLong(w[2]) : 0;
                    if (spurs != null) spurs.deposit((int) amount);
                    else coins.depositMoney(CoinValue.fromNumber("main", amount));
                    System.out.println(w[1] + ": " + (spurs != null ? spurs.getBalance() + " spurs" : coins.getMoneyStorage().valueOf("main") + " main"));
                }
                case "tick" -> {
                    for (int i = 0; i < Integer.parseInt(w[1]); i++) NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
                }
                default -> dispatcher.execute(line.substring(line.indexOf(" /") + 2), source(w[0]));
            }
        } catch (CommandSyntaxException e) {
            System.out.println("[" + w[0] + "] " + e.getMessage());
        } catch (Exception e) {
            System.out.println("Cannot run: " + e);
        }
    }

    private static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    private static Player player(String name) {
        return Objects.requireNonNull(server.getPlayerList().getPlayer(uuid(name)), name + " has not joined");
    }

    private static CommandSourceStack source(String name) {
        return new CommandSourceStack(player(name), server, ops.contains(name) ? 4 : 0);
    }

    private static BlockPos pos(String[] w, int i) {
        return new BlockPos(Integer.parseInt(w[i]), 0, Integer.parseInt(w[i + 1]));
    }
}
