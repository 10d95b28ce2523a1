package dda.unit.ict.discoverdominicaauthority;

/**
 * One business row in the businesses list: name, type line, image, address, phone, map
 * coordinates and the business's id on the server.
 */
class BusinessesFeed {
    private String biz_title;
    private String biz_sub_title;
    private String biz_img;
    private String biz_address;
    private String biz_phone;
    /**
     * Coordinates are boxed Doubles, so the fields and getters can hold null.
     */
    private Double biz_lon;
    private Double biz_lat;
    private int biz_id;

    /**
     * Argument order is title, subtitle, image, address, phone, longitude, latitude, id. Longitude
     * comes before latitude, so swapping them moves the map pin.
     */
    BusinessesFeed(String biz_title, String biz_sub_title, String biz_img, String biz_address, String biz_phone, Double biz_lon, Double biz_lat, int biz_id) {
        this.biz_title = biz_title;
        this.biz_sub_title = biz_sub_title;
        this.biz_img = biz_img;
        this.biz_address = biz_address;
        this.biz_phone = biz_phone;
        this.biz_lon = biz_lon;
        this.biz_lat = biz_lat;
        this.biz_id = biz_id;
    }


    String getBiz_title() {
        return biz_title;
    }

    public void setBiz_title(String biz_title) {
        this.biz_title = biz_title;
    }

    String getBiz_sub_title() {
        return biz_sub_title;
    }

    public void setBiz_sub_title(String biz_sub_title) {
        this.biz_sub_title = biz_sub_title;
    }

    String getBiz_img() {
        return biz_img;
    }

    public void setBiz_img(String biz_img) {
        this.biz_img = biz_img;
    }

    public String getBiz_address() {
        return biz_address;
    }

    public void setBiz_address(String biz_address) {
        this.biz_address = biz_address;
    }

    public String getBiz_phone() {
        return biz_phone;
    }

    public void setBiz_phone(String biz_phone) {
        this.biz_phone = biz_phone;
    }

    public Double getBiz_lon() {
        return biz_lon;
    }

    public void setBiz_lon(Double biz_lon) {
        this.biz_lon = biz_lon;
    }

    public Double getBiz_lat() {
        return biz_lat;
    }

    public void setBiz_lat(Double biz_lat) {
        this.biz_lat = biz_lat;
    }

    int getBiz_id() {
        return biz_id;
    }
}
