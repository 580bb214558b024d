/*
 * Handles the bow command for players. With no arguments it prints the usage and the bow list.
 * With one argument it gives one named bow, gives every bow at once, or describes each bow's
 * effect. Each bow is a plain vanilla bow whose only special feature is a display name read from
 * the BowNames section of Main.config, with '&' colour codes translated. Events recognises a bow
 * only by comparing the held item's display name with that same config value, so a given bow works
 * only while its name still matches the configuration.
 */
package com.ixdatia.bowsplus;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Commands
  implements CommandExecutor
{
  /**
   * Returns true on every path, so Bukkit never prints the command's usage text, even when the
   * sender is not a player or the argument is not recognised.
   */
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
  {
    // command.getName() is the registered name rather than the typed label, so aliases also reach
    // this branch. Console and command-block senders fail the instanceof check and get no reply at
    // all.
    if ((command.getName().equalsIgnoreCase("bow")) && (sender instanceof Player))
    {
      Player p = (Player)sender;
      
      // Only this help output checks bow.maincommand; the give, allbows and info branches below
      // consult no permission. With two or more arguments no branch matches and the player sees
      // nothing.
      if ((p.hasPermission("bow.maincommand")) && (args.length == 0))
      {
        // Messages use section-sign colour codes directly, while bow names come from the config in
        // '&' form and are translated.
        p.sendMessage("§7[§6Bow+§7]§aCommands: §c/bow <bowname>, /bow info, /bow allbows");
        p.sendMessage("§7[§6Bow+§7]§bBow List: tntbow, teleportbow, explosivebow, lightningbow, trollbow, icebow, poisonedbow, snowbow, creeperbow");
      }
      // Each branch is a separate if rather than else-if, but the names all differ, so only one
      // branch can match a given argument. Matching ignores case, so TNTBOW and tntbow both work.
      if ((args.length == 1) && (args[0].equalsIgnoreCase("tntbow")))
      {
        ItemStack tntbow = new ItemStack(Material.BOW);
        
        ItemMeta tntbowMeta = tntbow.getItemMeta();
        // The name is read from BowNames.TNTBow when the bow is given. The shoot handler compares
        // against the current config value, so editing that value later turns already-given bows
        // back into ordinary bows.
        tntbowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.TNTBow")));
        tntbow.setItemMeta(tntbowMeta);
        
        Inventory inv = p.getInventory();
        // addItem returns the stacks that did not fit, and that result is not used here. With a
        // full inventory the bow is not added, yet the confirmation below is still sent.
        inv.addItem(new ItemStack[] { tntbow });
        
        p.sendMessage("§7[§6Bow+§7]§aYou took TNT Bow.");
      }
      // The name is taken from BowNames.IceBow. The shoot handler swaps shots from this bow for
      // tracked snowballs, which build ice where they land.
      if ((args.length == 1) && (args[0].equalsIgnoreCase("icebow")))
      {
        ItemStack icebow = new ItemStack(Material.BOW);
        
        ItemMeta icebowMeta = icebow.getItemMeta();
        icebowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.IceBow")));
        icebow.setItemMeta(icebowMeta);
        
        Inventory inv = p.getInventory();
        inv.addItem(new ItemStack[] { icebow });
        
        p.sendMessage("§7[§6Bow+§7]§aYou took Ice Bow.");
      }
      // The name comes from BowNames.PoisonedBow. Arrows from this bow are tracked so that the
      // damage handler can poison the first living entity they hit.
      if ((args.length == 1) && (args[0].equalsIgnoreCase("poisonedbow")))
      {
        ItemStack zehirlibow = new ItemStack(Material.BOW);
        
        ItemMeta zehirlibowMeta = zehirlibow.getItemMeta();
        zehirlibowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.PoisonedBow")));
        zehirlibow.setItemMeta(zehirlibowMeta);
        
        Inventory inv = p.getInventory();
        inv.addItem(new ItemStack[] { zehirlibow });
        
        p.sendMessage("§7[§6Bow+§7]§aYou took Poisoned Bow.");
      }
      // The name comes from BowNames.TeleportBow. When its arrow lands, the shooter is moved to
      // the landing point.
      if ((args.length == 1) && (args[0].equalsIgnoreCase("teleportbow")))
      {
        ItemStack isinlayici = new ItemStack(Material.BOW);
        
        ItemMeta isinlayiciMeta = isinlayici.getItemMeta();
        isinlayiciMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.TeleportBow")));
        isinlayici.setItemMeta(isinlayiciMeta);
        
        Inventory inv = p.getInventory();
        inv.addItem(new ItemStack[] { isinlayici });
        
        p.sendMessage("§7[§6Bow+§7]§aYou took Teleport bow.");
      }
      if ((args.length == 1) && (args[0].equalsIgnoreCase("explosivebow")))
      {
        ItemStack patlayicibow = new ItemStack(Material.BOW);
        
        ItemMeta patlayicibowMeta = patlayicibow.getItemMeta();
        patlayicibowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.ExplosiveBow")));
        patlayicibow.setItemMeta(patlayicibowMeta);
        
        Inventory inv = p.getInventory();
        inv.addItem(new ItemStack[] { patlayicibow });
        
        p.sendMessage("§7[§6Bow+§7]§aYou took Explosive Bow.");
      }
      // The name comes from BowNames.LightningBow. Its arrows call down lightning where they land,
      // if Main.insaedebiliyorsa allows it.
      if ((args.length == 1) && (args[0].equalsIgnoreCase("lightningbow")))
      {
        ItemStack yildirimbow = new ItemStack(Material.BOW);
        
        ItemMeta yildirimbowMeta = yildirimbow.getItemMeta();
        yildirimbowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.LightningBow")));
        yildirimbow.setItemMeta(yildirimbowMeta);
        
        Inventory inv = p.getInventory();
        inv.addItem(new ItemStack[] { yildirimbow });
        
        p.sendMessage("§7[§6Bow+§7]§aYou took Ligntning Bow.");
      }
      // The name comes from BowNames.TrollBow. While its arrow is in flight, the shooter is
      // teleported to the arrow every tick.
      if ((args.length == 1) && (args[0].equalsIgnoreCase("trollbow")))
      {
        ItemStack trollbow = new ItemStack(Material.BOW);
        
        ItemMeta trollbowMeta = trollbow.getItemMeta();
        trollbowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.TrollBow")));
        trollbow.setItemMeta(trollbowMeta);
        
        Inventory inv = p.getInventory();
        inv.addItem(new ItemStack[] { trollbow });
        
        p.sendMessage("§7[§6Bow+§7]§aYou took Trollbow.");
      }
      if ((args.length == 1) && (args[0].equalsIgnoreCase("snowbow")))
      {
        ItemStack snowbowbow = new ItemStack(Material.BOW);
        
        ItemMeta snowbowbowMeta = snowbowbow.getItemMeta();
        snowbowbowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.SnowBow")));
        snowbowbow.setItemMeta(snowbowbowMeta);
        
        Inventory inv = p.getInventory();
        inv.addItem(new ItemStack[] { snowbowbow });
        
        p.sendMessage("§7[§6Bow+§7]§aYou took Snow Bow.");
      }
      // The name comes from BowNames.CreeperBow. Each shot spawns a creeper that is kept two
      // blocks above the arrow until the arrow lands.
      if ((args.length == 1) && (args[0].equalsIgnoreCase("creeperbow")))
      {
        ItemStack patlaciyabow = new ItemStack(Material.BOW);
        
        ItemMeta patlaciyabowMeta = patlaciyabow.getItemMeta();
        patlaciyabowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.CreeperBow")));
        patlaciyabow.setItemMeta(patlaciyabowMeta);
        
        Inventory inv = p.getInventory();
        inv.addItem(new ItemStack[] { patlaciyabow });
        
        p.sendMessage("§7[§6Bow+§7]§aYou took Creeper Bow.");
      }
      // Adds all nine bows in this order: TNT, Teleport, Explosive, Lightning, Troll, Ice,
      // Poisoned, Snow, Creeper. Each gets the same config-derived name that the single-bow
      // branches use, and the inventory is fetched once and reused for every addItem.
      if ((args.length == 1) && (args[0].equalsIgnoreCase("allbows")))
      {
        Inventory inv = p.getInventory();
        
        ItemStack tntbow = new ItemStack(Material.BOW);
        
        ItemMeta tntbowMeta = tntbow.getItemMeta();
        tntbowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.TNTBow")));
        tntbow.setItemMeta(tntbowMeta);
        
        inv.addItem(new ItemStack[] { tntbow });
        
        ItemStack isinlayici = new ItemStack(Material.BOW);
        
        ItemMeta isinlayiciMeta = isinlayici.getItemMeta();
        isinlayiciMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.TeleportBow")));
        isinlayici.setItemMeta(isinlayiciMeta);
        
        inv.addItem(new ItemStack[] { isinlayici });
        
        ItemStack patlayicibow = new ItemStack(Material.BOW);
        
        ItemMeta patlayicibowMeta = patlayicibow.getItemMeta();
        patlayicibowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.ExplosiveBow")));
        patlayicibow.setItemMeta(patlayicibowMeta);
        
        inv.addItem(new ItemStack[] { patlayicibow });
        
        ItemStack yildirimbow = new ItemStack(Material.BOW);
        
        ItemMeta yildirimbowMeta = yildirimbow.getItemMeta();
        yildirimbowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.LightningBow")));
        yildirimbow.setItemMeta(yildirimbowMeta);
        
        inv.addItem(new ItemStack[] { yildirimbow });
        
        ItemStack trollbow = new ItemStack(Material.BOW);
        
        ItemMeta trollbowMeta = trollbow.getItemMeta();
        trollbowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.TrollBow")));
        trollbow.setItemMeta(trollbowMeta);
        
        inv.addItem(new ItemStack[] { trollbow });
        
        ItemStack icebow = new ItemStack(Material.BOW);
        
        ItemMeta icebowMeta = icebow.getItemMeta();
        icebowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.IceBow")));
        icebow.setItemMeta(icebowMeta);
        
        inv.addItem(new ItemStack[] { icebow });
        
        ItemStack zehirlibow = new ItemStack(Material.BOW);
        
        ItemMeta zehirlibowMeta = zehirlibow.getItemMeta();
        zehirlibowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.PoisonedBow")));
        zehirlibow.setItemMeta(zehirlibowMeta);
        
        inv.addItem(new ItemStack[] { zehirlibow });
        
        ItemStack snowbowbow = new ItemStack(Material.BOW);
        
        ItemMeta snowbowbowMeta = snowbowbow.getItemMeta();
        snowbowbowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.SnowBow")));
        snowbowbow.setItemMeta(snowbowbowMeta);
        
        inv.addItem(new ItemStack[] { snowbowbow });
        
        ItemStack patlaciyabow = new ItemStack(Material.BOW);
        
        ItemMeta patlaciyabowMeta = patlaciyabow.getItemMeta();
        patlaciyabowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.CreeperBow")));
        patlaciyabow.setItemMeta(patlaciyabowMeta);
        
        inv.addItem(new ItemStack[] { patlaciyabow });
        
        // If the inventory fills partway through, the remaining bows are not added while the
        // earlier ones stay. This message is sent either way.
        p.sendMessage("§7[§6Bow+§7]§aYou took all bows.");
      }
      // Gives nothing; it only sends one description line per bow.
      if ((args.length == 1) && (args[0].equalsIgnoreCase("info")))
      {
        p.sendMessage("§7[§6Bow+§7]§aTNT Bow: Throws TNT.If you're in survival mod you need to have TNT and arrow in your inventory");
        p.sendMessage("§7[§6Bow+§7]§bTeleport Bow: Teleports player");
        p.sendMessage("§7[§6Bow+§7]§cExplosive Bow: Creates explosion at arrow.");
        p.sendMessage("§7[§6Bow+§7]§dLightning Bow: Strikes lightning at arrow.");
        p.sendMessage("§7[§6Bow+§7]§eTrollbow: It has same name with normal bow.It launches player insted of arrow");
        p.sendMessage("§7[§6Bow+§7]§eIce Bow: It creates 3x3x3 ice blocks around the arrow.");
        p.sendMessage("§7[§6Bow+§7]§ePoisoned Bow: Apply 10 second poison II to hitted entity.");
        p.sendMessage("§7[§6Bow+§7]§eSnow Bow: Shoots snowball instead of arrow.");
      }
    }
    return true;
  }
}
