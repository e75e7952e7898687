package app.wellelor;

import java.io.Serializable;

/**
 * One chosen menu item, passed to FoodReportFragment in a Bundle under "selected". Price and
 * quantity are whole numbers kept as strings.
 */
public class FoodItem implements Serializable {
    public final String name;
    public final String price;
    public final String quantity;

    public FoodItem(String name, String price, String quantity) {
        this.name = name;
        this.price = price;
        this.quantity = quantity;
    }
}
