/*
 * Holds the state of one child row in a two-level expandable list: checkbox state, image, name,
 * money, guige and count. ExpandBean groups a list of these under a GroupItemBean. toString prints
 * every field for logging.
 */
package com.welvozo.app.mall.bean;

/**
 *  * 二级列表展开子项和子项里面checkbox实体类
 *   
 */
public class ChildItemBean {
    /**
     * A primitive, so it is false when never set.
     */
    private boolean childIsChecked;// 二级列表里面条目前面的CheckBox项
    private String childImage;   // 二级列表里面Image项
    private String name;    // 二级列表里面Text项
    /**
     * Stored as a float, so decimal amounts such as 0.1 are not exact.
     */
    private float money;  // 二级列表里面Money项
    private String guige;  // 二级列表里面Guige项
    private int count;  // 二级列表里面count项

    @Override
    public String toString() {
        // money is printed inside quotes although it is a float, so 12.5 appears as money='12.5'.
        // Null strings print as 'null'.
        return "ChildItemBean{" +
                "childIsChecked=" + childIsChecked +
                ", childImage='" + childImage + '\'' +
                ", name='" + name + '\'' +
                ", money='" + money + '\'' +
                ", guige='" + guige + '\'' +
                ", count=" + count +
                '}';
    }

    public void setChildIsChecked(boolean childIsChecked){
        this.childIsChecked = childIsChecked;
    }

    public  void setChildImage(String childImage){
        this.childImage = childImage;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }

    public  void setCount(int count){
        this.count = count;
    }



    public boolean isChildIsChecked() {
        return childIsChecked;
    }

    public String getChildImage() {
        return childImage;
    }

    public String getName() {
        return name;
    }
    public String getGuige() {
        return guige;
    }
    public float getMoney() {
        return money;
    }
    public int getCount() {
        return count;
    }


}
