/*
 * Plain data holder with no constructor logic, so every field stays null or 0 until its setter
 * runs. One group of fields (title, imageUrl, url, category, position) describes an article in a
 * list. The second group, declared below, carries a bookmark row. Both groups live in the same
 * object, so a caller may fill one group and leave the other unset.
 */
package com.seltadex.ariananewsapplication;

public class NewsEntry {

    private String title;

    private String imageUrl;

    private String url;

    private String category;

    /**
     * List position of the entry; it is only stored here and never checked against any list size.
     */
    private int position;

    public void setPosition(int pos) {
        this.position = pos;
    }

    public void setCategory(String cat) {
        this.category = cat;
    }

    public String getCategory() {
        return this.category;
    }

    public void setTitle(String articleTitle) {
        this.title = articleTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String articleUrl) {
        this.url = articleUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getPosition() {
        return this.position;
    }

    // The bookmark as BookmarkDatabase stores it: row id, language tag, link and image.
    private int id;
    private String lang;
    private String link;
    private String image;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLang() {
        return this.lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
