// Stand-in for the Minecraft server's API.
package org.bukkit;

public enum ChatColor {
	/**
	 * No color constants, unlike Bukkit's ChatColor.
	 */
	;

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] c = textToTranslate.toCharArray();
		for (int i = 0; i < c.length - 1; i++) {
			if (c[i] == altColorChar && "0123456789abcdefklmnorx".indexOf(Character.toLowerCase(c[i + 1])) >= 0) {
				c[i] = '\u00a7';
				c[i + 1] = Character.toLowerCase(c[i + 1]);
			}
		}
		return new String(c);
	}
}
