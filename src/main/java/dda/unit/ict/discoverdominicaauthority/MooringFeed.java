/*
 * Plain data holder for one mooring: name, description, coordinates, three image URLs and a
 * location label, each with a getter and a setter.
 */
package dda.unit.ict.discoverdominicaauthority;

public class MooringFeed {

    private String name, desc, img, img1, img2, location;

    /**
     * Boxed Doubles, so they may be null, and the getters return them unchanged.
     */
    private Double lon, lat;

    //Constructor is initialized here
    MooringFeed(String title, String desc, Double lon,
                Double lat, String thumbnail, String thumbnail1, String thumbnail2, String location) {
        // Mind the argument order: longitude comes before latitude, and MooringFragment passes
        // Long then Lat to match. The title argument is stored as name.
        this.name = title;
        this.desc = desc;
        this.lon = lon;
        this.lat = lat;
        this.img = thumbnail;
        this.img1 = thumbnail1;
        this.img2 = thumbnail2;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String title) {
            this.name = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String description) {
        this.desc = description;
    }

    public Double getLong() {
        return lon;
    }

    public void setLong(Double lon) {
        this.lon = lon;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
