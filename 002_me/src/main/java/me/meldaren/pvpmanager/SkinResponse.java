package me.meldaren.pvpmanager;

import java.util.UUID;

import org.json.simple.JSONArray;

/** A profile as the skin service gives it: its properties, each {name, value, signature}. */
public final class SkinResponse {

	public final UUID id;
	public final String name;
	public final JSONArray properties;

	public SkinResponse(final UUID id, final String name, final JSONArray properties) {
		this.id = id;
		this.name = name;
		this.properties = properties;
	}
}
