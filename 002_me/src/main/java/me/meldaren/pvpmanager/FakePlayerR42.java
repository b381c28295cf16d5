/*
 * Wraps a FakeServerPlayerR4 as a combat hook and controls its tab-list entry. The inherited
 * constructor calls createEntity, which builds the server player and broadcasts a tab add; this
 * constructor then links that player back to this object. The listed flag keeps showInTab and
 * hideFromTab from sending duplicate packets, refreshUuid and showTo leave the tab state as they
 * found it, and reset removes the entry before dropping the entity.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import me.GalviFen.NMS.v1_20_R4.NMS;

import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class FakePlayerR42 extends FakeEntityBaseR4 implements CombatHook {

	static {
		// Runs once when the class loads, asking ReflectionUtil to make GameProfile's name field
		// and Field's modifiers field writable.
		ReflectionUtil.makeFieldWritable(GameProfile.class, "name");
		ReflectionUtil.makeFieldWritable(Field.class, "modifiers");
	}

	public FakePlayerR42(final HookOwner owner, final Location location) {
		super(owner, location);
		entity.setHook(this);
	}

	@Override
	public final void refreshUuid(final UUID uuid) {
		final GameProfile gp = entity.gb();
		NMS.updateProfile(gp, uuid);
		// Saving the flag first lets the hide-then-show sequence resend the entry and then return
		// to its prior state: a hidden player is hidden again.
		final boolean listed = this.listed;
		// resend the tab entry so clients pick up the changed profile
		hideFromTab();
		showInTab();
		if (!listed) {
			hideFromTab();
		}
	}

	private boolean listed;

	private void showInTab() {
		if (listed)
			return;
		final ClientboundPlayerInfoUpdatePacket playerAdd = new ClientboundPlayerInfoUpdatePacket(
				ClientboundPlayerInfoUpdatePacket.a.a, entity);
		NMS.broadcastPacket(playerAdd);
		listed = true;
	}

	private void hideFromTab() {
		if (!listed)
			return;
		final ClientboundPlayerInfoRemovePacket playerRemove = new ClientboundPlayerInfoRemovePacket(
				List.of(entity.cz()));
		NMS.broadcastPacket(playerRemove);
		listed = false;
	}

	@Override
	public final void tick() {
		entity.ao();
	}

	@Override
	public final void reset() {
		hideFromTab();
		super.reset();
	}

	/**
	 * Sends through the given player's handle rather than NMS.broadcastPacket; when the entity is
	 * unlisted, a remove follows the add, so this viewer ends with the same listed state as
	 * everyone else.
	 */
	public final void showTo(final Player player) {
		final ClientboundPlayerInfoUpdatePacket playerAdd = new ClientboundPlayerInfoUpdatePacket(
				ClientboundPlayerInfoUpdatePacket.a.a, entity);
		NMS.getPlayerHandle(player).c.b(playerAdd);
		if (!listed) {
			final ClientboundPlayerInfoRemovePacket playerRemove = new ClientboundPlayerInfoRemovePacket(
					List.of(entity.cz()));
			NMS.getPlayerHandle(player).c.b(playerRemove);
		}
	}

	@Override
	protected final FakeServerPlayerR4 createEntity(final Location loc) {
		final FakeServerPlayerR4 tmpEntity = new FakeServerPlayerR4((HookRef) getEntityHandle(), loc);
		// the entity field has to be set while the tab packet is built
		entity = tmpEntity;
		// showInTab sets listed to true here, and because listed has no initializer, that value
		// survives the rest of construction.
		showInTab();
		entity = null;
		return tmpEntity;
	}
}
