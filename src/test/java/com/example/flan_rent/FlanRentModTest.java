/*
 * Runs each blank-line-separated block of scenarios.txt as a dynamic test named by its first line,
 * on a server in a fresh temporary world with Numismatics detected, after an Op joins, a claim
 * with subclaim is made and Op is teleported inside. Output goes to one buffer reset per scenario,
 * so a "> text" line passes if that text was printed anywhere earlier in it.
 */
package com.example.flan_rent;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.flan_rent.commands.AdminCommands;
import com.example.flan_rent.data.RentalShopData;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.server.Main;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import org.junit.jupiter.api.*;

// Plays scenarios.txt on the console, a new world each; "> text": it was printed. Test lines: mods, restart, age.
class FlanRentModTest {
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @TestFactory
    Stream<DynamicTest> scenarios() throws IOException {
        Files.deleteIfExists(Path.of("flan_rent_data", "player_default_banks.json"));
        Main.load(List.of());
        assertTrue(Files.exists(Path.of("config", "flan_rent-currency.json")));
        System.setOut(new PrintStream(out, true));
        String scenarios = new String(getClass().getResourceAsStream("/scenarios.txt").readAllBytes());
        return Arrays.stream(scenarios.split("\n\n")).map(lines -> DynamicTest.dynamicTest(lines.split("\n")[0], () -> play(lines)));
    }

    private static void play(String scenario) throws IOException {
        Path world = Files.createTempDirectory(Path.of("."), "world");
        out.reset();
        mods("numismatics");
        Main.start(world);
        for (String line : ("join Op op\nclaim 0 0 20 20\nsubclaim 10 10 20 20\ntp Op 5 64 5\n" + scenario).split("\n")) {
            String[] words = line.split(" ");
            // The last word of each line is looked up as a shop name; only age uses it, so age
            // must name an existing shop.
            RentalShopData shop = AdminCommands.rentalShops.get(words[words.length - 1]);
            switch (words[0]) {
                case "#" -> { }
                case ">" -> assertTrue(out.toString().contains(line.substring(2)), out.toString());
                case "mods" -> mods(words[1]);
                case "restart" -> {
                    NeoForge.EVENT_BUS.post(new ServerStoppingEvent(Main.server));
                    Main.start(world);
                }
                case "age" -> {
                    // Moves the rental one day (86,400,000 ms) into the past; a collection date of
                    // 0 stays 0, since it means none yet.
                    shop.createdDate -= 86_400_000;
                    shop.lastRentCollectionDate -= shop.lastRentCollectionDate > 0 ? 86_400_000 : 0;
                }
                default -> Main.run(line);
            }
        }
    }

    /**
     * Replaces the loaded mod list with this one id, then re-runs detection, so "mods
     * lightmanscurrency" switches payShop mid-scenario.
     */
    private static void mods(String modId) {
        ModList.of(List.of(modId));
        CurrencyModCompat.detectCurrencyMod();
    }
}
