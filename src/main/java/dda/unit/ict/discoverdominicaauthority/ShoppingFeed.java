/*
 * Holds one shopping card: the store name, item image address, price text and the page to open
 * when the card is tapped.
 */
package dda.unit.ict.discoverdominicaauthority;

class ShoppingFeed {
    private String store_name, store_item_img, store_item_price, store_item_url;

    /**
     * The image address comes first, before the store name, unlike the field order.
     * ShoppingFragment passes its values in this order.
     */
    ShoppingFeed(String store_item_img, String store_name, String store_item_price, String store_item_url) {
        this.store_item_img = store_item_img;
        this.store_name = store_name;
        this.store_item_price = store_item_price;
        this.store_item_url = store_item_url;
    }

    String getStore_item_img() {
        return store_item_img;
    }

    String getStore_name() { return  store_name; }

    /**
     * The price is display text such as "EC $30.00", not a number.
     */
    String getStore_item_price() { return  store_item_price; };

    String getStore_item_url() { return store_item_url; }

    public void setStore_item_img(String store_item_img) {
        this.store_item_img = store_item_img;
    }

    public void setStore_name(String store_name) { this.store_name = store_name; }

    public void setStore_item_price(String store_item_price) { this.store_item_price = store_item_price; }

    public void setStore_item_url(String store_item_url) { this.store_item_url = store_item_url; }
}
