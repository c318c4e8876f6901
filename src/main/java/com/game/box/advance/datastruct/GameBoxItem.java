/*
 * Serializable bean for one game, holding a name, a category, a link and a picture name, filled
 * through setters and read through getters.
 */
package com.game.box.advance.datastruct;

import java.io.Serializable;

/**
 * One game of the bundled database; passed to GamePlayActivity as a serializable extra.
 */
public class GameBoxItem implements Serializable {

    /**
     * A fixed value, so an item written into an intent extra reads back as long as the fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L;

    private String name;

    private String category;

    private String link;

    private String picName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }
}
