/*
 * Fetches a player's profile as JSON over HTTP, turns its name and properties into a SkinResponse
 * and keeps it per UUID, so a profile is requested again only until one lookup succeeds. A
 * process-wide instance comes from getInstance and can be replaced with setInstance; fetchSkin and
 * getSkin both just call fetch.
 */
package me.meldaren.pvpmanager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Gets a player's profile with its skin textures from the session service (its address is the
 * setting "Skin Service", the profile UUID without dashes appended), and keeps what it got.
 */
public final class SkinFetcher {

	private static SkinFetcher instance = new SkinFetcher("http://127.0.0.1:8765/session/minecraft/profile/");
	private final String address;
	/**
	 * Only successful responses are stored, so a failed or non-200 lookup is tried again on the
	 * next call.
	 */
	private final Map<UUID, SkinResponse> cache = new ConcurrentHashMap<>();

	public SkinFetcher(final String address) {
		this.address = address;
	}

	public static SkinFetcher getInstance() {
		return instance;
	}

	public static void setInstance(final SkinFetcher fetcher) {
		instance = fetcher;
	}

	/** The profile, or null when the service has none or cannot be reached. */
	public SkinResponse fetch(final UUID uuid) {
		final SkinResponse known = cache.get(uuid);
		if (known != null) {
			return known;
		}
		try {
			// The 36-character UUID loses its four dashes, giving 32 characters; a call can wait
			// about 3 s to connect and 3 s more to read.
			final HttpURLConnection connection = (HttpURLConnection) new URL(address + uuid.toString().replace("-", "") + "?unsigned=false").openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return null;
			}
			try (InputStream in = connection.getInputStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				final JSONObject json = (JSONObject) new JSONParser().parse(reader);
				final Object properties = json.get("properties");
				// A missing or non-array properties value becomes an empty array, so callers can
				// iterate it without a null check.
				final SkinResponse response = new SkinResponse(uuid, (String) json.get("name"), properties instanceof JSONArray ? (JSONArray) properties : new JSONArray());
				cache.put(uuid, response);
				return response;
			}
		} catch (final IOException | ParseException | ClassCastException e) {
			MessageLogger.debug("Skin service: " + e);
			return null;
		}
	}

	public SkinResponse fetchSkin(final UUID uuid) {
		return fetch(uuid);
	}

	public SkinResponse getSkin(final UUID uuid) {
		return fetch(uuid);
	}
}
