/*
 * Bundles one solution's results: site sub-reports and summary items appended in call order, three
 * cost figures, an optional title, description and user credentials, and a cost-benefit list set
 * as a whole. Under field-default mapping, unannotated fields are serialized too. The title and
 * user credentials become attributes, and the description becomes an optional element.
 */
package org.d2m2.data.report;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Merges different subreports together
 */
@Default(DefaultType.FIELD)
public class SolutionReport {

	private String solutionName;

	@Attribute(required = false)
	private String title;

	@Element(required = false)
	private String description;

	@Attribute(required = false)
	private String userCredentials;

	/**
	 * Each cost is stored exactly as set; totalCost is not derived here from objectiveCost or
	 * fixedCost.
	 */
	private double objectiveCost;
	private double fixedCost;
	private double totalCost;

	private ArrayList<SiteSubReport> subReports = new ArrayList<SiteSubReport>();
	private ArrayList<SummaryItem> summaryItems = new ArrayList<SummaryItem>();
	/**
	 * Unlike the other two lists, this one starts null, so getBenefitList returns null until
	 * setBenefitList is called.
	 */
	private ArrayList<CostBenefit> benefitList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUserCredentials() {
		return userCredentials;
	}

	public void setUserCredentials(String userCredentials) {
		this.userCredentials = userCredentials;
	}

	public ArrayList<SiteSubReport> getSubReports() {
		return subReports;
	}

	public void addSubReport(SiteSubReport subReport) {
		subReports.add(subReport);
	}

	public ArrayList<SummaryItem> getSummaryItems() {
		return summaryItems;
	}

	public void addSummaryItem(SummaryItem summaryItem) {
		summaryItems.add(summaryItem);
	}

	public double getObjectiveCost() {
		return objectiveCost;
	}

	public void setObjectiveCost(double objectiveCost) {
		this.objectiveCost = objectiveCost;
	}

	public double getFixedCost() {
		return fixedCost;
	}

	public void setFixedCost(double fixedCost) {
		this.fixedCost = fixedCost;
	}

	public double getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(double totalCost) {
		this.totalCost = totalCost;
	}

	public String getSolutionName() {
		return solutionName;
	}

	public void setSolutionName(String solutionName) {
		this.solutionName = solutionName;
	}

	public ArrayList<CostBenefit> getBenefitList() {
		return benefitList;
	}

	public void setBenefitList(ArrayList<CostBenefit> benefitList) {
		this.benefitList = benefitList;
	};
};
