package com.jalvenix.app.entity;

import lombok.Getter;

import java.util.List;

/**
 * The answer of the map service's geocoder: status 1 is OK; a location is "lon,lat".
 */
@Getter
public class GaoDeMapEntity {
    private int status;
    private String info;
    private List<GeocodesBean> geocodes;

    @Getter
    public static class GeocodesBean {
        private String location;
    }
}
