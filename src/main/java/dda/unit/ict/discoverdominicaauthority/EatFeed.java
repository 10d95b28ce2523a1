/*
 * Holds one restaurant row for the eat list: its name, image address, street address, phone number
 * and map coordinates, all in private fields with getters and setters. EatFeedAdapter reads it to
 * fill a card and to build the location and dial intents.
 */
package dda.unit.ict.discoverdominicaauthority;

public class EatFeed {
    private String eat_title;
    private String eat_img;
    private String eat_address;
    private String eat_phone;
    /**
     * Boxed Doubles can be null. The adapter passes them straight into the location intent without
     * checking.
     */
    private Double eat_lon;
    private Double eat_lat;

    /**
     * Longitude comes before latitude. EatFragment passes -61.3884482 then 15.2997982, so eat_lon
     * gets the first value, and swapping the two would misplace the map pin.
     */
    EatFeed(String eat_title, String eat_img, String eat_address, String eat_phone, Double eat_lon, Double eat_lat) {
        this.eat_title = eat_title;
        this.eat_img = eat_img;
        this.eat_address = eat_address;
        this.eat_phone = eat_phone;
        this.eat_lon = eat_lon;
        this.eat_lat = eat_lat;
    }

    public String getEat_title() {
        return eat_title;
    }

    public void setEat_title(String eat_title) {
        this.eat_title = eat_title;
    }

    public String getEat_img() {
        return eat_img;
    }

    public void setEat_img(String eat_img) {
        this.eat_img = eat_img;
    }

    public String getEat_address() {
        return eat_address;
    }

    public void setEat_address(String eat_address) {
        this.eat_address = eat_address;
    }

    public String getEat_phone() {
        return eat_phone;
    }

    public void setEat_phone(String eat_phone) {
        this.eat_phone = eat_phone;
    }

    public Double getEat_lon() {
        return eat_lon;
    }

    public void setEat_lon(Double eat_lon) {
        this.eat_lon = eat_lon;
    }

    public Double getEat_lat() {
        return eat_lat;
    }

    public void setEat_lat(Double eat_lat) {
        this.eat_lat = eat_lat;
    }

}
