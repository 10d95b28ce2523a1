/*
 * Holds one accommodation's display data: title, image URL, address, phone text and map
 * coordinates. AccomodationsFragment builds these objects, and AccomodationsFeedAdapter reads them
 * to fill a card, dial the phone and open the map.
 */
package dda.unit.ict.discoverdominicaauthority;

public class AccomodationsFeed {

    private String accomm_title, accomm_img, accomm_address, accomm_phone;
    /**
     * Boxed Doubles, so a coordinate may be null; the adapter passes them unchanged into the map
     * intent.
     */
    private Double accomm_lon, accomm_lat;

    /**
     * Package-private, so only classes in this package can create entries; longitude comes before
     * latitude in the argument list.
     */
    AccomodationsFeed(String title, String img, String address, String phone, Double lon, Double lat) {
        this.accomm_title = title;
        this.accomm_img = img;
        this.accomm_address = address;
        this.accomm_phone = phone;
        this.accomm_lon = lon;
        this.accomm_lat = lat;
    }

    public String getAccomm_title() {
        return accomm_title;
    }

    public void setAccomm_title(String accomm_title) {
        this.accomm_title = accomm_title;
    }

    public String getAccomm_img() {
        return accomm_img;
    }

    public void setAccomm_img(String accomm_img) {
        this.accomm_img = accomm_img;
    }

    public String getAccomm_address() {
        return accomm_address;
    }

    public void setAccomm_address(String accomm_address) {
        this.accomm_address = accomm_address;
    }

    public String getAccomm_phone() {
        return accomm_phone;
    }

    public void setAccomm_phone(String accomm_phone) {
        this.accomm_phone = accomm_phone;
    }

    public Double getAccomm_lon() {
        return accomm_lon;
    }

    public void setAccomm_lon(Double accomm_lon) {
        this.accomm_lon = accomm_lon;
    }

    public Double getAccomm_lat() {
        return accomm_lat;
    }

    public void setAccomm_lat(Double accomm_lat) {
        this.accomm_lat = accomm_lat;
    }

}
