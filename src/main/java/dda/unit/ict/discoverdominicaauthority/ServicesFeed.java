/*
 * Holds the data for one service card: names, image address, address line, phone number and map
 * coordinates. ServicesFragment builds one for each item read from the web service, and
 * ServicesFeedAdapter reads the getters to fill cards and to build the map and dial intents.
 */
package dda.unit.ict.discoverdominicaauthority;

class ServicesFeed {
    private String serv_title, serv_sub_title, serv_img, serv_address, serv_phone;
    private Double serv_lon, serv_lat;

    /**
     * Argument order matters: longitude comes before latitude, so callers must not pass them as
     * latitude, longitude.
     */
    ServicesFeed(String serv_title, String serv_sub_title, String serv_img, String serv_address, String serv_phone, Double serv_lon, Double serv_lat) {
        this.serv_title = serv_title;
        this.serv_sub_title = serv_sub_title;
        this.serv_img = serv_img;
        this.serv_address = serv_address;
        this.serv_phone = serv_phone;
        this.serv_lon = serv_lon;
        this.serv_lat = serv_lat;
    }

    String getServ_title() {
        return serv_title;
    }

    public void setServ_title(String serv_title) {
        this.serv_title = serv_title;
    }

    String getServ_sub_title() {
        return serv_sub_title;
    }

    public void setServ_sub_title(String serv_sub_title) {
        this.serv_sub_title = serv_sub_title;
    }

    String getServ_img() {
        return serv_img;
    }

    public void setServ_img(String serv_img) {
        this.serv_img = serv_img;
    }

    public String getServ_address() {
        return serv_address;
    }

    public void setServ_address(String serv_address) {
        this.serv_address = serv_address;
    }

    public String getServ_phone() {
        return serv_phone;
    }

    public void setServ_phone(String serv_phone) {
        this.serv_phone = serv_phone;
    }

    public Double getServ_lon() {
        return serv_lon;
    }

    public void setServ_lon(Double serv_lon) {
        this.serv_lon = serv_lon;
    }

    public Double getServ_lat() {
        return serv_lat;
    }

    public void setServ_lat(Double serv_lat) {
        this.serv_lat = serv_lat;
    }
}
