package com.gmail.revision9000.VEnchants.APIs;

import com.gmail.revision9000.VEnchants.Configs.Names;

public class EnchantNamesAPI {
	
	/**
	 * Returns the configured label for a level; "default" yields space-padded Roman numerals for 1
	 * to 10 and "NaN" otherwise.
	 */
	public static String getStringLevel(int level) {
		String s1 =  "" + level;
		String g = Names.get().getString(s1);
		if(g.equals("")) {
			return "NaN";
		}
		if(g.equalsIgnoreCase("default")) {
			String str1 = "NaN";
			if(level == 1) {
				str1 = " I ";
			}
			if(level == 2) {
				str1 = " II ";
			}
			if(level == 3) {
				str1 = " III ";
			}
			if(level == 4) {
				str1 = " IV ";
			}
			if(level == 5) {
				str1 = " V ";
			}
			if(level == 6) {
				str1 = " VI ";
			}
			if(level == 7) {
				str1 = " VII ";
			}
			if(level == 8) {
				str1 = " VIII ";
			}
			if(level == 9) {
				str1 = " IX ";
			}
			if(level == 10) {
				str1 = " X ";
			}
			
			return str1;
		}
		
		return g;
		
		
		
	}
	
	/**
	 * Returns the first level whose label appears in d, or 1 if none does. The padding keeps " I "
	 * from matching inside " II ".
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
