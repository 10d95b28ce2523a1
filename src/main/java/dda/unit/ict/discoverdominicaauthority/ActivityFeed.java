package dda.unit.ict.discoverdominicaauthority;

/**
 * One activity card: name, location, image, description and map coordinates. Longitude comes
 * before latitude, as in the other feeds.
 */
class ActivityFeed {
    private String name, location, imageUrl, description;
    private Double lon, lat;

    ActivityFeed(String name, String location, String type, String imageUrl, String description, String phone, Double lon, Double lat) {
        this.name = name;
        this.location = location;
        this.imageUrl = imageUrl;
        this.description = description;
        this.lon = lon;
        this.lat = lat;
    }

    String getName() {
        return name;
    }

    String getLocation() {
        return location;
    }

    String getImageUrl() {
        return imageUrl;
    }

    String getDescription() {
        return description;
    }

    Double getLon() {
        return lon;
    }

    Double getLat() {
        return lat;
    }
}
