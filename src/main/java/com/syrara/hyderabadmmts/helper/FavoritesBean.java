/*
 * Holds one favourite search: the from station, the to station and the direction route key. equals
 * compares all three with TextUtils.equals, so a null field matches a null field. hashCode joins
 * the same three fields with dashes, so equal beans always get equal hashes. List lookups can then
 * treat a repeated from/to/direction as one favourite.
 */
package com.syrara.hyderabadmmts.helper;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One saved from/to pair with its route key. FavUtils writes the list of these with
 * ObjectOutputStream, and equal values count as one favourite.
 */
public class FavoritesBean implements Serializable {
    /**
     * A fixed value lets beans that were stored earlier still deserialize after compatible edits
     * to this class.
     */
    private static final long serialVersionUID = 1L;

    private String from;
    private String to;
    private String direction;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FavoritesBean)) return false;
        FavoritesBean fb = (FavoritesBean) o;
        return TextUtils.equals(from, fb.from)
                && TextUtils.equals(to, fb.to)
                && TextUtils.equals(direction, fb.direction);
    }

    @Override
    public int hashCode() {
        return (from + "-" + to + "-" + direction).hashCode();
    }
}
