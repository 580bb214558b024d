/*
 * Gives the specially named bows their effects by handling three Bukkit events. On a shot,
 * okatilinca matches the held item's display name against each configured BowNames entry and, if
 * the player has the matching bow.use permission, either replaces the projectile at once or
 * records it in one of Main's per-effect collections. okCarptiginda then looks the landed
 * projectile up in those collections, applies the effect and stops tracking it. okMobacarptinca
 * poisons living entities hit by a tracked poisoned arrow. The repeating troll and creeper tasks
 * run only while their arrow is still tracked.
 */
package com.ixdatia.bowsplus;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Events
  implements Listener
{
  /**
   * Runs before the projectile leaves the bow. The name checks below are independent ifs, so if
   * two BowNames entries hold the same text, both effects run on a single shot.
   */
  @EventHandler
  public void okatilinca(EntityShootBowEvent e)
  {
    if ((e.getEntity() instanceof Player))
    {
      final Player player = (Player)e.getEntity();
      // A held item with no meta or no display name goes no further, so ordinary bows fire
      // normally.
      if (player.getInventory().getItemInHand().hasItemMeta())
      {
        ItemStack hand = player.getItemInHand();
        ItemMeta meta = hand.getItemMeta();
        if (meta.hasDisplayName())
        {
          // The config value has its '&' codes translated, the same way Commands builds the name,
          // and is then compared ignoring case. Colour codes must therefore match as well as the
          // text.
          if (meta.getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.ExplosiveBow"))))
          {
            if (player.hasPermission("bow.use.explosivebow"))
            {
              Projectile oat = (Projectile)e.getProjectile();
              // The arrow flies normally and is only recorded here; the explosion happens when
              // okCarptiginda finds it in patlayiciok.
              Main.patlayiciok.add(oat);
            }
            else
            {
              player.sendMessage("§7[§6Bows+§7]§aYou don't have permission to use this bow.");
            }
          }
          if (meta.getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.SnowBow"))))
          {
            if (player.hasPermission("bow.use.snowbow"))
            {
              Projectile oat = (Projectile)e.getProjectile();
              // Cancelling stops the bow's own arrow. The snowball launched in its place copies
              // the arrow's velocity, so it flies as fast as the draw allowed. It is not added to
              // buzkartopu, so it freezes nothing when it lands.
              e.setCancelled(true);
              Projectile kartopu = player.launchProjectile(Snowball.class);
              kartopu.setVelocity(oat.getVelocity());
            }
            else
            {
              player.sendMessage("§7[§6Bows+§7]§aYou don't have permission to use this bow.");
            }
          }
          if (meta.getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.TeleportBow"))))
          {
            if (player.hasPermission("bow.use.teleportbow"))
            {
              Projectile oat = (Projectile)e.getProjectile();
              Main.isinlayiciok.add(oat);
            }
            else
            {
              player.sendMessage("§7[§6Bows+§7]§aYou don't have permission to use this bow.");
            }
          }
          if (meta.getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.IceBow"))))
          {
            if (player.hasPermission("bow.use.icebow"))
            {
              Projectile oat = (Projectile)e.getProjectile();
              // Unlike the snow bow, the event is not cancelled: setProjectile swaps the arrow for
              // the snowball. Recording the snowball in buzkartopu is what lets the hit handler
              // build ice where it lands.
              Snowball kartopu = player.launchProjectile(Snowball.class);
              kartopu.setVelocity(oat.getVelocity());
              e.setProjectile(kartopu);
              Main.buzkartopu.add(kartopu);
            }
            else
            {
              player.sendMessage("§7[§6Bows+§7]§aYou don't have permission to use this bow.");
            }
          }
          if (meta.getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.PoisonedBow"))))
          {
            if (player.hasPermission("bow.use.poisonedbow"))
            {
              Projectile oat = (Projectile)e.getProjectile();
              Main.zehirliok.add(oat);
            }
            else
            {
              player.sendMessage("§7[§6Bows+§7]§aYou don't have permission to use this bow.");
            }
          }
          if (meta.getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.LightningBow"))))
          {
            if (player.hasPermission("bow.use.lightningbow"))
            {
              Projectile oat = (Projectile)e.getProjectile();
              Main.yildirimok.add(oat);
            }
            else
            {
              player.sendMessage("§7[§6Bows+§7]§aYou don't have permission to use this bow.");
            }
          }
          if (meta.getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.TrollBow"))))
          {
            if (player.hasPermission("bow.use.trollbow"))
            {
              final Projectile oat = (Projectile)e.getProjectile();
              Main.trollok.add(oat);

              // The task has no initial delay and a one-tick period. Each run teleports the
              // shooter to the arrow while keeping the shooter's own yaw. Once the hit handler
              // removes the arrow from trollok, the next run cancels the task.
              new BukkitRunnable()
              {
                public void run()
                {
                  if (Main.trollok.contains(oat))
                  {
                    Location tp = oat.getLocation();
                    Location pLocation = player.getLocation();
                    tp.setYaw(pLocation.getYaw());
                    player.teleport(tp);
                  }
                  else
                  {
                    cancel();
                  }
                }
              }.runTaskTimer(Main.bowsplus, 0L, 1L);
            }
            else
            {
              player.sendMessage("§7[§6Bows+§7]§aYou don't have permission to use this bow.");
            }
          }
          if (meta.getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.CreeperBow"))))
          {
            if (player.hasPermission("bow.use.creeperbow"))
            {
              final Projectile oat = (Projectile)e.getProjectile();
              // The creeper is spawned at the arrow's starting position. When the arrow leaves
              // creeperok, the task stops and the creeper stays where it was last placed. There is
              // no else branch here, so a player without bow.use.creeperbow simply fires a normal
              // arrow with no message.
              final Entity creeper = player.getWorld().spawnEntity(oat.getLocation(), EntityType.CREEPER);
              Main.creeperok.add(oat);
              new BukkitRunnable()
              {
                public void run()
                {
                  if (Main.creeperok.contains(oat))
                  {
                    Location tp = oat.getLocation().add(0.0D, 2.0D, 0.0D);
                    creeper.teleport(tp);
                  }
                  else
                  {
                    cancel();
                  }
                }
              }.runTaskTimer(Main.bowsplus, 0L, 1L);
            }
          }
          if (meta.getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Main.config.getString("BowNames.TNTBow"))))
          {
            if (player.hasPermission("bow.use.tntbow"))
            {
              // Only creative and survival are handled; in any other game mode the ordinary arrow
              // is fired. In creative, primed TNT is spawned at the player's location without
              // using up any TNT item.
              if (player.getGameMode() == GameMode.CREATIVE)
              {
                Entity tnt = player.getWorld().spawnEntity(player.getLocation(), EntityType.PRIMED_TNT);
                // The TNT takes the arrow's launch velocity and replaces it as the event's
                // projectile, so no arrow is fired.
                tnt.setVelocity(e.getProjectile().getVelocity());
                e.setProjectile(tnt);
              }
              if (player.getGameMode() == GameMode.SURVIVAL)
              {
                if (player.getInventory().contains(Material.TNT))
                {
                  // Exactly one TNT item is removed per shot. Without TNT, the message below is
                  // sent but the event is not cancelled, so a normal arrow still flies.
                  player.getInventory().removeItem(new ItemStack[] { new ItemStack(Material.TNT) });
                  Entity tnt = player.getWorld().spawnEntity(player.getLocation(), EntityType.PRIMED_TNT);
                  tnt.setVelocity(e.getProjectile().getVelocity());
                  e.setProjectile(tnt);
                }
                else
                {
                  player.sendMessage("§7[§6Bows+§7]§aYou dont have TNT in you inventory!");
                }
              }
            }
            else
            {
              player.sendMessage("§7[§6Bows+§7]§aYou don't have permission to use this bow.");
            }
          }
        }
      }
    }
  }
  
  /**
   * Runs whenever a projectile lands, on a block or on an entity. Each effect applies only if the
   * projectile is in the matching collection, and the projectile is then removed so the effect
   * fires once.
   */
  @EventHandler
  public void okCarptiginda(ProjectileHitEvent e)
  {
    if ((e.getEntity() instanceof Snowball))
    {
      Snowball kara = (Snowball)e.getEntity();
      // Only ice-bow snowballs are in buzkartopu; snow-bow and vanilla snowballs pass through
      // untouched.
      if (((kara.getShooter() instanceof Player)) && (Main.buzkartopu.contains(kara)))
      {
        Player insa = (Player)kara.getShooter();
        Location drop = kara.getLocation();
        // Main.insaedebiliyorsa decides from the shooter and the landing spot whether ice is
        // placed. The snowball is removed from tracking either way.
        if (Main.insaedebiliyorsa(insa, drop))
        {
          // Corners are built from bare coordinates and then offset by one block on each axis. For
          // example, a landing at (10.5, 64.2, -3.7) gives corners (9.5, 63.2, -4.7) and (11.5,
          // 65.2, -2.7).
          Location l1 = new Location(drop.getWorld(), drop.getX(), drop.getY(), drop.getZ());
          l1.add(new Vector(-1, -1, -1));
          Location l2 = new Location(drop.getWorld(), drop.getX(), drop.getY(), drop.getZ());
          l2.add(new Vector(1, 1, 1));
          Cuboid c = new Cuboid(l1, l2);
          for (Block b : c)
          {
            // Every block the Cuboid yields becomes ice, whatever it was before, air included.
            b.setType(Material.ICE);
          }
        }
        Main.buzkartopu.remove(kara);
      }
    }
    if ((e.getEntity() instanceof Arrow))
    {
      final Arrow oat = (Arrow)e.getEntity();
      if ((oat.getShooter() instanceof Player))
      {
        final Player player = (Player)oat.getShooter();
        // If the shooter is dead, no teleport happens and the arrow stays in isinlayiciok.
        // Otherwise the landing point's pitch is kept but its yaw is replaced with the shooter's
        // current yaw.
        if ((Main.isinlayiciok.contains(oat)) && (!player.isDead()))
        {
          Location tp = oat.getLocation();
          Location pLocation = player.getLocation();
          tp.setYaw(pLocation.getYaw());
          player.teleport(tp);
          
          Main.isinlayiciok.remove(oat);
        }
        if (Main.yildirimok.contains(oat))
        {
          Location drop = oat.getLocation();
          if (Main.insaedebiliyorsa(player, drop))
          {
            oat.getWorld().strikeLightning(oat.getLocation());
          }
          Main.yildirimok.remove(oat);
        }
        if ((Main.patlayiciok.contains(oat)) && 
          (Main.insaedebiliyorsa(player, oat.getLocation())))
        {
          // Power 4.0 with setFire and breakBlocks both false, so the blast lights no fires and
          // breaks no blocks.
          oat.getWorld().createExplosion(oat.getLocation().getX(), oat.getLocation().getY(), oat.getLocation().getZ(), 4.0F, false, false);
        }
        // This removal sits outside the if, so an explosive arrow stops being tracked even when
        // insaedebiliyorsa refused the blast.
        Main.patlayiciok.remove(oat);
        // Removing the arrow from creeperok makes the creeper-follow task cancel itself on its
        // next run.
        if (Main.creeperok.contains(oat)) {
          Main.creeperok.remove(oat);
        }
        if (Main.trollok.contains(oat))
        {
          Location pLocation = player.getLocation();
          Location tp = oat.getLocation();
          tp.setYaw(pLocation.getYaw());
          // The shooter lands one block above the arrow. Removing the arrow from trollok then
          // stops the per-tick teleport task started at shoot time.
          tp.add(0.0D, 1.0D, 0.0D);
          player.teleport(tp);
          Main.trollok.remove(oat);
        }
        if (Main.zehirliok.contains(oat))
        {
          // The poisoned arrow is removed by a scheduled task rather than here, so it is still in
          // zehirliok for the rest of this tick if okMobacarptinca runs afterwards. With zero
          // delay, the task runs once on a later tick, removes the arrow if it is still present,
          // and cancels itself before the 20-tick period can repeat it.
          new BukkitRunnable()
          {
            public void run()
            {
              if (Main.zehirliok.contains(oat)) {
                Main.zehirliok.remove(oat);
              }
              cancel();
            }
          }.runTaskTimer(Main.bowsplus, 0L, 20L);
        }
      }
    }
  }
  
  /**
   * Poisons only living entities struck by a tracked poisoned arrow from a player. The arrow is
   * removed after the first application, so one arrow poisons at most once.
   */
  @EventHandler
  public void okMobacarptinca(EntityDamageByEntityEvent e)
  {
    if ((e.getDamager() instanceof Arrow))
    {
      Arrow oat = (Arrow)e.getDamager();
      if (((oat.getShooter() instanceof Player)) && 
        (Main.zehirliok.contains(oat)) && (e.getEntity() instanceof LivingEntity))
      {
        LivingEntity insan = (LivingEntity)e.getEntity();
        // 200 ticks is 10 seconds at the standard 20 ticks per second, and amplifier 1 is Poison
        // II because amplifiers start at 0.
        insan.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 1));
        Main.zehirliok.remove(oat);
      }
    }
  }
}
