/*
 * Registers defaults for the plugin's settings, permission nodes and player messages, then saves
 * them into the config file. The constructor does all the work: it reads the config, sets a
 * header, adds the defaults, and turns on copyDefaults before saving. Values already in the file
 * are kept, and only keys that are missing get filled in. Message strings carry & colour codes and
 * placeholders such as %time%, %name%, %syntax% and %amount%, which are stored as literal text
 * here. The recipe classes read BandageCustomItem, PlasterCustomItem and the two custom names from
 * these defaults.
 */
package me.cyvenex.medicinecraft.setup;

import me.cyvenex.medicinecraft.Main;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigSetup {
    private Main plugin;

    public ConfigSetup(Main plugin)
    {
        this.plugin = plugin;

        FileConfiguration config = this.plugin.getConfig();
        // The header text is written at the top of the config file each time it is saved.
        config.options().header("==      ==  ======  ======    ======  ======  ======  ==    ==  ======\r\n"
                +               "====  ====  ==      ==    ==    ==    ==        ==    ====  ==  ==\r\n"
                +               "==========  ====    ==    ==    ==    ==        ==    ========  ====\r\n"
                +               "==  ==  ==  ==      ==    ==    ==    ==        ==    ==  ====  ==\r\n"
                +               "==      ==  ======  ======    ======  ======  ======  ==    ==  ======\r\n\r\n"
                +               "======  ======      ====    ========  ==========\r\n"
                +               "==      ==    ==  ==    ==  ==            ==\r\n"
                +               "==      ======    ========  ====          ==\r\n"
                +               "==      ==    ==  ==    ==  ==            ==\r\n"
                +               "======  ==    ==  ==    ==  ==            ==\r\n\r\n"
                +               "Made by Alder#0001, with Brook#0002 support\n");



        //Config
        config.addDefault("ChanceBleeding", 10);
        // The two chance values are stored as plain integers, and nothing here checks their range.
        config.addDefault("ChanceFracture", 33);
        config.addDefault("BandageCustomName", "&cBandage");
        config.addDefault("PlasterCustomName", "&cPlaster");
        config.addDefault("BandageCustomItem", "WHITE_DYE");
        config.addDefault("PlasterCustomItem", "PHANTOM_MEMBRANE");
        // The cooldowns are stored as integers. No unit is fixed here, although the
        // CommandCooldown message speaks of seconds.
        config.addDefault("MedicateCommandCooldown", 30);
        config.addDefault("BandageCooldown", 1);
        config.addDefault("PlasterCooldown", 1);

        //Permissions
        config.addDefault("Permissions", null);
        // The dotted paths create nested keys, so these three permission node strings sit under
        // the Permissions section.
        config.addDefault("Permissions.HealPlayers", "medicinecraft.heal");
        config.addDefault("Permissions.GiveItems", "medicinecraft.give");
        config.addDefault("Permissions.BypassCooldown", "medicinecraft.bypasscooldown");

        //Messages
        config.addDefault("Messages", null);
        // Each message is a nested key under Messages, and its & codes and %placeholders% are kept
        // as raw text until some code replaces them.
        config.addDefault("Messages.OnlyPlayersCanUse", "&cOnly players can use this command!");
        config.addDefault("Messages.CommandCooldown", "&cPlease, wait %time% seconds to use that command again!");
        config.addDefault("Messages.UseCorrectSyntax", "&cUse the correct command syntax: %syntax%");
        config.addDefault("Messages.NoPermission", "&cYou dont't have permission to use this command.");
        config.addDefault("Messages.CantHealYourself", "&cYou can't heal yourself!");
        config.addDefault("Messages.NoUserFoundNearby", "&cNo user named %name% was found nearby...");
        config.addDefault("Messages.HealedBy", "&aYou are being healed by %name%!");
        config.addDefault("Messages.HealedSomeone", "&aYou healed the user %name%!");
        config.addDefault("Messages.NoItemFound", "&cNo item named %name% was found.");
        config.addDefault("Messages.NoSubCommandFound", "&cNo subcommand called %name% exists. Maybe you typed something wrong...");
        config.addDefault("Messages.ItemGave", "&aYou received (%amount%x) %name%&a!");
        config.addDefault("Messages.ThisWillNotWork", "&cThis will not work haha! The creators of the plugin (Alder and Brook) are smarter than you XD");
        config.addDefault("Messages.YouAreBleeding", "&cYou are bleeding!");
        config.addDefault("Messages.YouBrokeABone", "&cYou broke a bone!");
        config.addDefault("Messages.UseBandage", "&aYou used (1x) %name% &ato stop the bleed.");
        config.addDefault("Messages.UsePlaster", "&aYou used (1x) %name% &ato recover your broken bones.");

        // Without copyDefaults, saveConfig would write only the values already set, and the file
        // would lack the keys added above.
        config.options().copyDefaults(true);
        // Keys already present in the file take precedence over the defaults, so saving here never
        // overwrites a value the user has edited.
        this.plugin.saveConfig();

    }
}
