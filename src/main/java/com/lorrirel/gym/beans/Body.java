/*
 * Serializable holder pairing an id with a list of BodyInfo and a list of BodyHeat entries; both
 * lists are null until set, and the setters keep the caller's list reference.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 实体信息
 * 
 */
public class Body implements Serializable {
    private static final long serialVersionUID = -5461285138228213331L;

    private String id;
    private List<BodyInfo> infos;
    private List<BodyHeat> heats;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<BodyInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<BodyInfo> infos) {
        this.infos = infos;
    }

    public List<BodyHeat> getHeats() {
        return heats;
    }

    public void setHeats(List<BodyHeat> heats) {
        this.heats = heats;
    }

}
