/*
 * A User that also carries an fid and a finished distance as text. PlanTask keeps two lists of
 * these, one for invites and one for accepts.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 计划完成的状态
 * 
 */
public class PlanFinishStatus extends User implements Serializable {

	private static final long serialVersionUID = -2101374312646688067L;

	private String fid;
	
	private String finishedDist;	//完成的距离

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFinishedDist() {
		return finishedDist;
	}

	public void setFinishedDist(String finishedDist) {
		this.finishedDist = finishedDist;
	}
}
