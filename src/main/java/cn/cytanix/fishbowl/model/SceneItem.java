package cn.cytanix.fishbowl.model;

/** One bowl theme of the theme grid: id, name, price label and picture. */
public class SceneItem {

    public int id;
    public String name;
    public String price;
    public int image;

    public SceneItem(int id, String name, String price, int image) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.image = image;
    }
}
