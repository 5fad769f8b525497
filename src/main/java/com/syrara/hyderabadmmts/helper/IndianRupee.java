package com.syrara.hyderabadmmts.helper;

import java.util.Currency;
import java.util.Locale;

public class IndianRupee {
	/**
	 * Symbol comes from the platform's en-IN locale data. A trailing space is appended.
	 */
	public static String getSymbole(){
		  return Currency.getInstance(new Locale("en", "IN"))
                  .getSymbol().toString() + " ";
	}
}
