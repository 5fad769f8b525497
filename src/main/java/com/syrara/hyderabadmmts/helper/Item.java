/*
 * Holds a string resource id, drawn in the icon font, and a display name for one OptionsAdapter
 * cell.
 */
package com.syrara.hyderabadmmts.helper;

public class Item
{
    int logoText;
    String name;

    public Item(int logo, String text)
    {
    	this.logoText = logo;
    	this.name = text;     
    }
    
    public int getLogoText()
    {
        return logoText;
    }
    
    public String getName()
    {
        return name;
    }
}
