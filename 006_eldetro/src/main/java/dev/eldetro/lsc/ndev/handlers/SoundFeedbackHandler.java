/*
 * Plays a configured sound to a player. The key selects a SoundObject from the cache's sound map,
 * and its name is matched through XSeries to a Bukkit Sound. That sound is played at the player's
 * location with the stored volume and pitch. Senders that are not players are ignored, and a
 * disabled entry produces no sound.
 */
package dev.eldetro.lsc.ndev.handlers;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.ndev.objects.SoundObject;
import com.cryptomorin.xseries.XSound;

import java.util.Optional;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SoundFeedbackHandler {

    /**
     * A name that matches no XSound, a sound that parses to null on this server, or any exception
     * while reading the entry or playing is logged as ERROR_SOUND with the key upper-cased; for
     * example, "click" is logged as "CLICK".
     */
    public void playSound(LifestealCore main, CommandSender sender, String sound) {
        if (!(sender instanceof Player)) {
            return;
        }
        Player p = (Player) sender;
        try {
            if (((SoundObject) main.getNHandler().getCacheHandler().getSoundMap().get(sound)).getEnabled()) {
                Optional<XSound> xSoundOptional = XSound.matchXSound(((SoundObject) main.getNHandler().getCacheHandler().getSoundMap().get(sound)).getName());
                if (xSoundOptional.isPresent()) {
                    XSound xSound = xSoundOptional.get();
                    final Sound parsedSound = xSound.parseSound();
                    if (parsedSound != null) {
                        p.playSound(p.getLocation(), parsedSound, ((SoundObject) main.getNHandler().getCacheHandler().getSoundMap().get(sound)).getVolume(), ((SoundObject) main.getNHandler().getCacheHandler().getSoundMap().get(sound)).getPitch());
                    } else {
                        main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("ERROR_SOUND", main.prefix, sound.toUpperCase());
                    }
                } else {
                    main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("ERROR_SOUND", main.prefix, sound.toUpperCase());
                }
            }
        } catch (Exception e) {
            main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("ERROR_SOUND", main.prefix, sound.toUpperCase());
        }
    }
}
