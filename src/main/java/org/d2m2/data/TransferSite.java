/*
 * Adds ten required numeric XML attributes to the common site fields. A file lacking any of them
 * fails to load as a whole. Every getter returns its stored value unchanged, with nothing derived.
 * DisposalSite builds on this class and adds the second-screening flag.
 */
package org.d2m2.data;

import org.simpleframework.xml.Attribute;

/**
 * A site where material is placed; its figures are the criteria of a custom disposal analysis.
 */
public class TransferSite extends Site {

	@Attribute
	private double initialVolume;

	@Attribute
	private double dispersionRatio;

	@Attribute
	private double materialPerPeriod;

	@Attribute
	private double maintenancePerPeriod;

	@Attribute
	private double unitDisposalCost;

	@Attribute
	private double unitReuseBenefit;

	@Attribute
	private double unitNERBenefit;

	@Attribute
	private double acquisitionCost;

	@Attribute
	private double costOfLease;

	@Attribute
	private double reusedVolume;

	public double getInitialVolume() {
		return initialVolume;
	}

	public double getDispersionRatio() {
		return dispersionRatio;
	}

	public double getMaterialPerPeriod() {
		return materialPerPeriod;
	}

	public double getMaintenancePerPeriod() {
		return maintenancePerPeriod;
	}

	public double getUnitDisposalCost() {
		return unitDisposalCost;
	}

	public double getUnitReuseBenefit() {
		return unitReuseBenefit;
	}

	public double getUnitNERBenefit() {
		return unitNERBenefit;
	}

	public double getAcquisitionCost() {
		return acquisitionCost;
	}

	public double getCostOfLease() {
		return costOfLease;
	}

	public double getReusedVolume() {
		return reusedVolume;
	}
}
