package com.baidu.searchbox.location;

import java.io.Serializable;

/** A point of interest near a position, as the location SDK reports it. */
public class PoiData implements Serializable {
    public double rank;
    public String id;
    public String name;

    public PoiData(double rank, String id, String name) {
        this.rank = rank;
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return "PoiData{rank=" + rank + ", id='" + id + "', name='" + name + "'}";
    }
}
