/*
 * Holds the six text values of one main-feed card, set once by the constructor and read back
 * through getters; there are no setters.
 */
package dda.unit.ict.discoverdominicaauthority;

/**
 * One card of the main feed: title, description, image, view count, author and time stamp.
 */
class MainFeed {
    private String title, desc, imageUrl, views_count, author, timeStamp;

    /**
     * The view count is stored as text like the other values, and no number is parsed from it
     * here.
     */
    MainFeed(String title, String desc, String imageUrl, String views_count, String author, String timeStamp) {
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.views_count = views_count;
        this.author = author;
        this.timeStamp = timeStamp;
    }

    String getTitle() {
        return title;
    }

    String getDesc() {
        return desc;
    }

    String getImageUrl() {
        return imageUrl;
    }

    String getViews_count() {
        return views_count;
    }

    String getAuthor() {
        return author;
    }

    String getTimeStamp() {
        return timeStamp;
    }
}
