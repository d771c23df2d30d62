/*
 * Root XML object that collects SolutionReport entries in one list, with an optional title and
 * user credentials written as attributes; addReport appends in call order, and getReports returns
 * the live list, not a copy.
 */
package org.d2m2.data.report;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * OutputReport groups SolutionReport classes
 */
@Root
public class OutputReport {

	@Attribute(required = false)
	private String title;

	@Attribute(required = false)
	private String userCredentials;

	/**
	 * Starts empty, so addReport works on a new instance without a null check.
	 */
	@ElementList
	private ArrayList<SolutionReport> reports = new ArrayList<SolutionReport>();

	public ArrayList<SolutionReport> getReports() {
		return reports;
	}

	public void addReport(SolutionReport report) {
		reports.add(report);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUserCredentials() {
		return userCredentials;
	}

	public void setUserCredentials(String userCredentials) {
		this.userCredentials = userCredentials;
	};
};
