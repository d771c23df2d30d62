/*
 * Adds an optional secondScreened flag to a transfer site; it stays null until setSecondScreened
 * runs, and reading accepts files without it.
 */
package org.d2m2.data;

import org.simpleframework.xml.Attribute;

/**
 * A transfer site that can be screened; the secondary screening export sets secondScreened.
 */
public class DisposalSite extends TransferSite {

	@Attribute(required = false)
	private Boolean secondScreened;

	public void setSecondScreened(Boolean secondScreened) {
		this.secondScreened = secondScreened;
	}
}
