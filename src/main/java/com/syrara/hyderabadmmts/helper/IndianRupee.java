/*
 * Returns the currency symbol for locale en-IN, followed by one space.
 */
package com.syrara.hyderabadmmts.helper;

import java.util.Currency;
import java.util.Locale;

public class IndianRupee {
	public static String getSymbole(){
		  Locale india = new Locale("en", "IN");
		  return Currency.getInstance(india)
                  .getSymbol(india) + " ";
	}
}
