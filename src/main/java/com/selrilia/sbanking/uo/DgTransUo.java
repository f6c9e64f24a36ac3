/*
 * Holds one point-accrual entry as a point name, a base date and a point value, all text that
 * defaults to null and is returned as given.
 */
package com.selrilia.sbanking.uo;

/**
 * 포인트 적립
 * 
 */
public class DgTransUo {
	
	private String      pointName    = null;
	private String      stdDate      = null;
	private String      point        = null;

	public String getPointName() {
		return pointName;
	}
	public void setPointName(String pointName) {
		this.pointName = pointName;
	}
	public String getStdDate() {
		return stdDate;
	}
	public void setStdDate(String stdDate) {
		this.stdDate = stdDate;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
}
