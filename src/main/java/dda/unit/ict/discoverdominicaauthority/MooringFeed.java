package dda.unit.ict.discoverdominicaauthority;

public class MooringFeed {

    private String Name, Desc, img, img1, img2, Location;

    private Double Long, Lat;

    //Constructor is initialized here
    MooringFeed(String title, String desc, Double sLong,
                Double sLat, String thumbnail, String thumbnail1, String thumbnail2, String sLocation) {
        this.Name = title;
        this.Desc = desc;
        this.Long = sLong;
        this.Lat = sLat;
        this.img = thumbnail;
        this.img1 = thumbnail1;
        this.img2 = thumbnail2;
        this.Location = sLocation;
    }

    public String getName() {
        return Name;
    }

    public void setName(String title) {
            this.Name = title;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String description) {
        this.Desc = description;
    }

    public Double getLong() {
        return Long;
    }

    public void setLong(Double sLng) {
        this.Long = sLng;
    }

    public Double getLat() {
        return Lat;
    }

    public void setLat(Double sLat) {
        this.Lat = sLat;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String sImage) {
        this.img = sImage;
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
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }
}
