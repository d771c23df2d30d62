/*
 * Carries one site's figures for a solution report: names, an optional dispersion ratio and
 * acquisition period, a table caption, and three lists for added material, removed material and
 * statuses. Simple XML reads and writes every field. The constructors create the three lists
 * empty. The setters replace a whole list with the one passed in, without copying it.
 */
package org.d2m2.data.report;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * The field default maps every field, even an unannotated one, and such fields count as required
 * when read.
 */
@Default(DefaultType.FIELD)
public class SiteSubReport {

	protected String solutionName;
	protected String siteName;
	protected String siteGroupName;
	/**
	 * When this element is absent on read, the double keeps its Java default of 0.0.
	 */
	@Element(required = false)
	protected double dispersionRatio;
	@Element(required = false)
	protected String acquisitionPeriod;
	protected String tableCaption;

	protected ArrayList<VolumeVsCost> addedMaterial;
	protected ArrayList<VolumeVsCost> removedMaterial;
	protected ArrayList<SiteStatus> statuses;

	/**
	 * Gives an empty site name and leaves the other strings null.
	 */
	public SiteSubReport() {
		this("");
	}

	/**
	 * The lists are created here, so the getters return empty lists rather than null until a
	 * setter replaces them.
	 */
	public SiteSubReport(String siteName) {
		this.siteName = siteName;
		addedMaterial = new ArrayList<VolumeVsCost>();
		removedMaterial = new ArrayList<VolumeVsCost>();
		statuses = new ArrayList<SiteStatus>();
	}

	public String getSolutionName() {
		return solutionName;
	}

	public void setSolutionName(String solutionName) {
		this.solutionName = solutionName;
	}

	public String getTableCaption() {
		return tableCaption;
	}

	public void setTableCaption(String tc) {
		tableCaption = tc;
	}

	public String getSiteGroupName() {
		return siteGroupName;
	}

	public void setSiteGroupName(String siteGroupName) {
		this.siteGroupName = siteGroupName;
	}

	public double getDispersionRatio() {
		return dispersionRatio;
	}

	public void setDispersionRatio(double dispersionRatio) {
		this.dispersionRatio = dispersionRatio;
	}

	public ArrayList<VolumeVsCost> getAddedMaterial() {
		return addedMaterial;
	}

	public void setAddedMaterial(ArrayList<VolumeVsCost> material) {
		this.addedMaterial = material;
	}

	public ArrayList<VolumeVsCost> getRemovedMaterial() {
		return removedMaterial;
	}

	public void setRemovedMaterial(ArrayList<VolumeVsCost> removedMaterial) {
		this.removedMaterial = removedMaterial;
	}

	public ArrayList<SiteStatus> getStatuses() {
		return statuses;
	}

	public void setStatuses(ArrayList<SiteStatus> statuses) {
		this.statuses = statuses;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getAcquisitionPeriod() {
		return acquisitionPeriod;
	}

	public void setAcquisitionPeriod(String ap) {
		acquisitionPeriod = ap;
	}
}
