/*
 * Mutable holder for the tab list's header and footer text; both are empty strings unless set.
 */
package net.fenvolix.minigames.core.tab;

/**
 * The tab list's header and footer lines (with placeholders).
 */
public class TabList {

	private String header = "";
	private String footer = "";

	public TabList() {
	}

	/**
	 * Values are stored as given, without null checks.
	 */
	public TabList(String header, String footer) {
		this.header = header;
		this.footer = footer;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}
}
