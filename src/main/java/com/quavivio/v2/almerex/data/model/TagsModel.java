/*
 * Holds one selectable tag with its image URL, rank, title and modification time, plus two values
 * of display state: whether it is selected and a height. The constructor fills the data fields and
 * always starts a tag unselected.
 */
package com.quavivio.v2.almerex.data.model;

/**
 * <p>
 * This model class stores a tag item.
 */
@SuppressWarnings("ALL")
public class TagsModel {
    private String id;
    private String imageURL;
    private long lastModified;
    private String rank;
    private String title;
    private boolean isSelected;
    /**
     * Starts at 0 and changes only through setHeight, because the constructor does not set it.
     */
    private int height = 0;

    public TagsModel(String imageURL, String rank, String id, String title, long lastModified) {
        this.isSelected = false;
        this.imageURL = imageURL;
        this.rank = rank;
        this.id = id;
        this.title = title;
        this.lastModified = lastModified;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getRank() {
        return rank;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
    }

    public void setHeight(int h) {
        this.height = h;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
