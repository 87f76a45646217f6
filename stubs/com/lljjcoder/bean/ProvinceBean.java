// Stand-in written for this build: replaces citypickerview's ProvinceBean (com.lljjcoder.bean, not
// served by any registry): one place of a region picker, by id and name.
package com.lljjcoder.bean;

public class ProvinceBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
