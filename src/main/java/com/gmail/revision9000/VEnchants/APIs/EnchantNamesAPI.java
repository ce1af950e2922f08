/*
 * Maps enchantment levels to display labels from the Names config and back again. getStringLevel
 * returns the configured label for a level, or a space-padded Roman numeral when the label is
 * "default". parseLevelFromString searches a text for those labels.
 */
package com.gmail.revision9000.VEnchants.APIs;

import com.gmail.revision9000.VEnchants.Configs.Names;

public class EnchantNamesAPI {
	
	public static String getStringLevel(int level) {
		String label = Names.get().getString("" + level);
		if(label.equals("")) {
			return "NaN";
		}
		if(label.equalsIgnoreCase("default")) {
			String numeral = "NaN";
			if(level == 1) {
				numeral = " I ";
			}
			if(level == 2) {
				numeral = " II ";
			}
			if(level == 3) {
				numeral = " III ";
			}
			if(level == 4) {
				numeral = " IV ";
			}
			if(level == 5) {
				numeral = " V ";
			}
			if(level == 6) {
				numeral = " VI ";
			}
			if(level == 7) {
				numeral = " VII ";
			}
			if(level == 8) {
				numeral = " VIII ";
			}
			if(level == 9) {
				numeral = " IX ";
			}
			if(level == 10) {
				numeral = " X ";
			}
			
			return numeral;
		}
		
		return label;
		
		
		
	}
	
	/**
	 * Tries levels 1 to 10 in order and returns the first whose label appears in d; with default
	 * labels, "Sharp III " matches " III " at i = 3. Returns 1 when no label matches.
	 */
	public static int parseLevelFromString(String d) {
		for(int i = 1; i <= 10; i++) {
			if(d.contains(getStringLevel(i))) {
				return i;
			}
		}
		return 1;
	}
	
}
